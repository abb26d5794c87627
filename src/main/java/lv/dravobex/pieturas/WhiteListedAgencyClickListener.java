/*
 * Turns the agency picked from an autocomplete list into a removable input chip at the front of
 * the whitelisted chip group, then clears the input field. Clicking the chip later removes it
 * through ChipRemoveListener with kind 1.
 */
package lv.dravobex.pieturas;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class WhiteListedAgencyClickListener implements AdapterView.OnItemClickListener {
  public final RoutingOptions options;

  public final AutoCompleteTextView input;

  public WhiteListedAgencyClickListener(RoutingOptions options,
      AutoCompleteTextView input) {
    this.options = options;
    this.input = input;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    Chip chip = new Chip(new ContextThemeWrapper(this.options,
        R.style.Widget_Material3_Chip_Input), null);
    String text = this.input.getText().toString();
    // the label ends at the run of spaces, the tag starts at "[<"
    chip.setText(text.substring(0, text.indexOf("          ")));
    chip.setTag(text.substring(text.indexOf("[<")));
    chip.setCloseIconVisible(true);
    chip.setOnClickListener(new ChipRemoveListener(this.options, 1));
    ((ChipGroup) this.options.findViewById(R.id.whitelisted_chip_group)).addView(
        chip, 0);
    this.input.setText("");
  }
}
