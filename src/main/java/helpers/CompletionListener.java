package helpers;

import android.media.MediaPlayer;

import vk.amlich.lichvansu.lichvannien.xemngayam.xemngay.MainActivity2;
import vk.amlich.lichvansu.lichvannien.xemngayam.xemngay.R;

/**
 * When a topic song ends, marks MainActivity2 as stopped and shows the play icon again.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final MainActivity2 activity;

    public CompletionListener(MainActivity2 activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.playState = 1;
        if (activity.playMenuItem != null) {
            activity.playMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.traihintplay));
        }
    }
}
