/*
 * One listener class serves both roles in the prayer-list dialog, chosen by kind; any other kind
 * ignores the click.
 */
package callbacks;

import android.content.DialogInterface;

import vk.amlich.lichvansu.lichvannien.xemngayam.xemngay.VanKhanActivity;

/**
 * VanKhanActivity's prayer list: 0 is the close button, 1 the item listener that shows prayer
 * which + 1.
 */
public class MenuDialogListener implements DialogInterface.OnClickListener {
    private final VanKhanActivity activity;
    private final int kind;

    public MenuDialogListener(VanKhanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                // which is the zero-based row, so row 0 opens prayer 1.
                activity.showVanKhan(which + 1);
                break;
        }
    }
}
