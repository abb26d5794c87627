/*
 * Removes a clicked chip from one of two chip groups on the RoutingOptions screen. listKind picks
 * the group once, at construction. The clicked view is the chip itself, so the chip removes
 * itself.
 */
package lv.dravobex.pieturas;

import android.view.View;

import com.google.android.material.chip.ChipGroup;

public final class ChipRemoveListener2 implements View.OnClickListener {
    public final int listKind;
    public final RoutingOptions options;

    public ChipRemoveListener2(RoutingOptions options, int listKind) {
        this.listKind = listKind;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 picks the whitelisted group; every other value, not just 1, picks the banned
        // group.
        switch (listKind) {
            case 0:
                ChipGroup whiteChipGroup = options.findViewById(R.id.whitelisted_chip_group);
                whiteChipGroup.removeView(view);
                break;
            default:
                ChipGroup bannedChipGroup = options.findViewById(R.id.banned_chip_group);
                bannedChipGroup.removeView(view);
                break;
        }
    }
}
