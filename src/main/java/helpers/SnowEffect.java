/*
 * Each animateFrom call adds five 48 by 48 pixel ImageViews to rootView at the clicked view's
 * window position, slides each down and a little sideways, then removes it. Every public field
 * must be set before the first call: random, activity and rootView non-null and every array
 * non-empty, since nextInt on a zero length throws.
 */
package helpers;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Drops a few images, picked at random from the four arrays, from a view down over rootView.
 */
public class SnowEffect {
    public Random random;
    /** 1 lets animateFrom drop images; any other value makes it do nothing. */
    public int active;
    public Activity activity;
    public ViewGroup rootView;
    public Drawable[] snowDrawables;
    public Drawable[] snowflakeDrawables;
    public Drawable[] candyDrawables;
    public Drawable[] giftDrawables;

    public void animateFrom(View view) {
        if (active != 1) {
            return;
        }
        Drawable[][] sets = {snowDrawables, snowflakeDrawables, candyDrawables, giftDrawables};
        int[] from = new int[2];
        view.getLocationInWindow(from);
        // Distance to the bottom of rootView, but at least the view's height plus one: a view at y
        // 600 in an 1800-tall root falls 1200, and a 100-tall view at y 1790 falls 101.
        int fall = Math.max(rootView.getHeight() - from[1], view.getHeight() + 1);
        for (int n = 0; n < 5; n++) {
            // Each of the four arrays is equally likely whatever its length, so one item of a
            // short array turns up more often than one of a long array.
            Drawable[] set = sets[random.nextInt(sets.length)];
            final ImageView piece = new ImageView(activity);
            piece.setImageDrawable(set[random.nextInt(set.length)]);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(48, 48);
            // The max with 1 keeps nextInt legal for a zero-width view.
            params.leftMargin = from[0] + random.nextInt(Math.max(view.getWidth(), 1));
            params.topMargin = from[1];
            rootView.addView(piece, params);
            Animation drop = new TranslateAnimation(0, random.nextInt(121) - 60, 0, fall);
            // Sideways drift is -60 to 60 px and the duration 1000 to 1999 ms.
            drop.setDuration(1000 + random.nextInt(1000));
            drop.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted so the piece leaves rootView after the animation callback
                    // has returned, not while it runs.
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            rootView.removeView(piece);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            piece.startAnimation(drop);
        }
    }
}
