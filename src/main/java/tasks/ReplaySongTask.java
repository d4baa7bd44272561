package tasks;

import vk.amlich.lichvansu.lichvannien.xemngayam.xemngay.MainActivity2;

/**
 * Plays MainActivity2's current topic song from its start.
 */
public final class ReplaySongTask implements Runnable {
    private final MainActivity2 activity;

    public ReplaySongTask(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mediaPlayer != null) {
            try {
                activity.mediaPlayer.pause();
            } catch (Exception e) {
            }
        }
        activity.playTopicSong();
    }
}
