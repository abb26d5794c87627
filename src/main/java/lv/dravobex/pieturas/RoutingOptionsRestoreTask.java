/*
 * Copies saved routing settings into the RoutingOptions screen: two number fields, two seek bars,
 * five mode chips and two agency chip groups. Mode chips are set from substrings of modes, and
 * each saved agency becomes a new closable input chip.
 */
package lv.dravobex.pieturas;

import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

public final class RoutingOptionsRestoreTask implements Runnable {
    /**
     * Shown with at most two decimals after rounding; a whole value such as 2 appears as "2,0"
     * because Double.toString keeps one decimal.
     */
    public final double walkSpeed;
    public final int walkReluctance;
    public final String modes;
    /**
     * Agency lists; each entry gets a chip tagged "[<a>]" plus its agencyId.
     */
    public final List bannedChips;
    public final List whitelistedChips;
    /**
     * Applied directly as seek bar progress, with no range check here.
     */
    public final int transferValue;
    /**
     * Rounded to one decimal before display: 3.14 shows as "3,1".
     */
    public final double minTransfer;
    public final RoutingOptions options;

    public RoutingOptionsRestoreTask(RoutingOptions options, double walkSpeed, int walkReluctance, String modes, ArrayList bannedChips, ArrayList whitelistedChips, int transferValue, double minTransfer) {
        this.options = options;
        this.walkSpeed = walkSpeed;
        this.walkReluctance = walkReluctance;
        this.modes = modes;
        this.bannedChips = bannedChips;
        this.whitelistedChips = whitelistedChips;
        this.transferValue = transferValue;
        this.minTransfer = minTransfer;
    }

    /**
     * Walk speed is rounded to two decimals and min transfer to one, then '.' becomes ','.
     * Example: 1.3333 shows as "1,33", and 2.25 rounds half up to "2,3". The bus chip matches the
     * whole entry BUS, so "TROLLEYBUS" alone leaves it unchecked.
     */
    @Override // java.lang.Runnable
    public final void run() {
        ((EditText) this.options.findViewById(R.id.walk_speed_et)).setText(Double.toString(Math.round(this.walkSpeed * 100.0d) / 100.0d).replace(".", ","));
        ((SeekBar) this.options.findViewById(R.id.walk_reluctance_seekbar)).setProgress(this.walkReluctance);
        ((Chip) this.options.findViewById(R.id.train_chip)).setChecked(this.modes.contains("RAIL"));
        ((Chip) this.options.findViewById(R.id.bus_chip)).setChecked(("," + this.modes + ",").contains(",BUS,"));
        ((Chip) this.options.findViewById(R.id.tram_chip)).setChecked(this.modes.contains("TRAM"));
        ((Chip) this.options.findViewById(R.id.boat_chip)).setChecked(this.modes.contains("FERRY"));
        ((Chip) this.options.findViewById(R.id.trolleybus_chip)).setChecked(this.modes.contains("TROLLEYBUS"));
        // Chips are inserted at index 0, so they end up in reverse list order: agencies A then B
        // display as B, A, ahead of any chips already in the group.
        for (Agency agency : (List<Agency>) this.bannedChips) {
            Chip chip2 = new Chip(new ContextThemeWrapper(this.options, R.style.Widget_Material3_Chip_Input), null);
            chip2.setText(agency.name);
            chip2.setTag("[<a>]" + agency.agencyId);
            chip2.setCloseIconVisible(true);
            // Banned chips get ChipRemoveListener and whitelisted ones ChipRemoveListener2, both
            // created with 0.
            chip2.setOnClickListener(new ChipRemoveListener(this.options, 0));
            ((ChipGroup) this.options.findViewById(R.id.banned_chip_group)).addView(chip2, 0);
        }
        for (Agency agency2 : (List<Agency>) this.whitelistedChips) {
            Chip chip3 = new Chip(new ContextThemeWrapper(this.options, R.style.Widget_Material3_Chip_Input), null);
            chip3.setText(agency2.name);
            chip3.setTag("[<a>]" + agency2.agencyId);
            chip3.setCloseIconVisible(true);
            chip3.setOnClickListener(new ChipRemoveListener2(this.options, 0));
            ((ChipGroup) this.options.findViewById(R.id.whitelisted_chip_group)).addView(chip3, 0);
        }
        ((SeekBar) this.options.findViewById(R.id.transfer_seekbar)).setProgress(this.transferValue);
        ((EditText) this.options.findViewById(R.id.min_transfer_et)).setText(Double.toString(Math.round(this.minTransfer * 10.0d) / 10.0d).replace(".", ","));
    }
}
