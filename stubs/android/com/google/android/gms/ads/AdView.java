// Stand-in for the ad SDK's banner view: an empty view that logs the banner it would show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // It draws no banner, so it takes no room.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner ad shown in " + getContext().getClass().getSimpleName());
    }
}
