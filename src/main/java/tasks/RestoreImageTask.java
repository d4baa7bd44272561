/*
 * Keeps the activity and the view until it runs, so it must run while both are still usable; the
 * drawable is looked up by id only at run time.
 */
package tasks;

import android.widget.ImageView;

import vk.amlich.lichvansu.lichvannien.xemngayam.xemngay.MainActivity2;

/**
 * Puts the original image back after MainActivity2's short flash.
 */
public class RestoreImageTask implements Runnable {
    private final MainActivity2 activity;
    private final ImageView imageView;
    private final int imageResId;

    public RestoreImageTask(MainActivity2 activity, ImageView imageView, int imageResId) {
        this.activity = activity;
        this.imageView = imageView;
        this.imageResId = imageResId;
    }

    @Override
    public void run() {
        imageView.setImageDrawable(activity.getResources().getDrawable(imageResId));
    }
}
