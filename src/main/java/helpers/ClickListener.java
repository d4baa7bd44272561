/*
 * Dispatches a click by the kind fixed at construction: kinds 1, 2 and 4 play a topic sound and
 * then start the snow effect from the clicked view, kind 0 opens the note, kind 3 starts
 * VanKhanActivity, and any other kind does nothing.
 */
package helpers;

import android.content.Intent;
import android.view.View;

import vk.amlich.lichvansu.lichvannien.xemngayam.xemngay.MainActivity2;
import vk.amlich.lichvansu.lichvannien.xemngayam.xemngay.VanKhanActivity;

/**
 * Click handler of MainActivity2's views: 0 note0, 1 note1, 2 note2, 3 txtVanKhan, 4 the card.
 */
public class ClickListener implements View.OnClickListener {
    private final MainActivity2 activity;
    private final int kind;

    public ClickListener(MainActivity2 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.showOpenNote();
                break;
            case 1:
                // Sound indexes differ from the kind: kind 1 plays 2, kind 2 plays 3 and kind 4
                // plays 0.
                activity.playTopicSound(2);
                activity.snowEffect.animateFrom(view);
                break;
            case 2:
                activity.playTopicSound(3);
                activity.snowEffect.animateFrom(view);
                break;
            case 3:
                activity.startActivity(new Intent(activity, VanKhanActivity.class));
                break;
            case 4:
                activity.playTopicSound(0);
                activity.snowEffect.animateFrom(view);
                break;
        }
    }
}
