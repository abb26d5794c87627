/*
 * When a suggestion is clicked, turns the search field's text into a closable chip at the front of
 * the banned group, then clears the field.
 */
package lv.dravobex.pieturas;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class RoutingOptionsSearchListener implements AdapterView.OnItemClickListener {
    public final RoutingOptions options;
    public final AutoCompleteTextView searchField;

    public RoutingOptionsSearchListener(RoutingOptions options, AutoCompleteTextView autoCompleteTextView) {
        this.options = options;
        this.searchField = autoCompleteTextView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Chip chip = new Chip(new ContextThemeWrapper(this.options, R.style.Widget_Material3_Chip_Input), null);
        String searchText = this.searchField.getText().toString();
        // The label is the text before ten spaces and the tag runs from "[<": "Line A
        // [<a>]7" gives "Line A" and "[<a>]7"; text lacking either marker makes substring throw.
        chip.setText(searchText.substring(0, searchText.indexOf("          ")));
        chip.setTag(searchText.substring(searchText.indexOf("[<")));
        chip.setCloseIconVisible(true);
        // Created with 1, where restored chips use 0.
        chip.setOnClickListener(new ChipRemoveListener2(this.options, 1));
        ((ChipGroup) this.options.findViewById(R.id.banned_chip_group)).addView(chip, 0);
        // Cleared only after the chip has read the text above.
        this.searchField.setText("");
    }
}
