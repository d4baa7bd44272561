// Stand-in for the ad SDK's interstitial loader: the ad loads at once and goes to the callback.
package adloader;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.um;

public class InterstitialLoader {
    /** What the app hands in to receive the loaded ad. */
    public interface Callback {
        void onAdLoaded(um ad);
    }

    public static void load(Context context, String adUnitId, AdRequest request, Callback callback) {
        callback.onAdLoaded(new um(adUnitId));
    }
}
