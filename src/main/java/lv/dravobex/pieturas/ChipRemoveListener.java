/*
 * Removes a clicked chip from one of two chip groups on the routing options screen: kind 0 targets
 * the banned group and any other kind targets the whitelisted group.
 */
package lv.dravobex.pieturas;

import android.view.View;

import com.google.android.material.chip.ChipGroup;

public final class ChipRemoveListener implements View.OnClickListener {

    public final int kind;

    public final RoutingOptions options;

    @Override
    public final void onClick(View view) {
        // The view passed in is the one removed, so this listener only works when it is set on the
        // chip itself.
        switch (kind) {
            default:
            {
                ((ChipGroup)options.findViewById(R.id.whitelisted_chip_group)).removeView(view);
                return;
            }

            case 0:
                ((ChipGroup)options.findViewById(R.id.banned_chip_group)).removeView(view);
                return;
        }
    }

    public ChipRemoveListener(RoutingOptions options, int kind) {
        this.kind = kind;
        this.options = options;
    }
}
