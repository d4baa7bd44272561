package androidx.activity;

import vk.amlich.lichvansu.lichvannien.xemngayam.xemngay.MainActivity2;

/**
 * A task posted by an activity; case 6 plays MainActivity2's current topic song from its start.
 */
public final class f_2 implements Runnable {
    private final int kind;
    private final Object target;

    public f_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                MainActivity2 activity = (MainActivity2) target;
                if (activity.mediaPlayer != null) {
                    try {
                        activity.mediaPlayer.pause();
                    } catch (Exception e) {
                    }
                }
                activity.playTopicSong();
                break;
        }
    }
}
