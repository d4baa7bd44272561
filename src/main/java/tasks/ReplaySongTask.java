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
        // playTopicSong lets the current player go before it starts the song anew.
        activity.playTopicSong();
    }
}
