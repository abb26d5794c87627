// Stand-in for androidx.preference.SwitchPreferenceCompat: a boolean setting shown with a switch; a click
// on the row flips it.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

public class SwitchPreferenceCompat extends Preference {
    public SwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    Object onGetDefaultValue(TypedArray a, int index) {
        return a.getBoolean(index, false);
    }

    @Override
    void onSetInitialValue(Object value) {
        persistBoolean((Boolean) value);
    }

    boolean isChecked() {
        return prefs().getBoolean(key, defaultValue != null && (Boolean) defaultValue);
    }

    @Override
    void onClick() {
        persistBoolean(!isChecked());
        notifyChanged();
    }

    @Override
    View onCreateView(ViewGroup parent) {
        View row = super.onCreateView(parent);
        Switch toggle = new Switch(parent.getContext());
        toggle.setClickable(false);
        toggle.setFocusable(false);
        ((ViewGroup) row.findViewWithTag("widget")).addView(toggle);
        return row;
    }

    @Override
    void onBindView(View view) {
        super.onBindView(view);
        ViewGroup widget = view.findViewWithTag("widget");
        ((Switch) widget.getChildAt(0)).setChecked(isChecked());
    }
}
