// Stand-in for androidx.preference.ListPreference: a string setting picked from android:entries, stored as
// the matching android:entryValues item. A click opens the choice dialog. The summary shows the chosen
// entry (through "%s" when the summary has one).
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ListPreference extends Preference {
    // Sorted, as obtainStyledAttributes wants them.
    private static final int[] ATTRS = {android.R.attr.entries, android.R.attr.entryValues};

    final CharSequence[] entries;
    final CharSequence[] entryValues;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        entries = a.getTextArray(0);
        entryValues = a.getTextArray(1);
        a.recycle();
    }

    @Override
    void onSetInitialValue(Object value) {
        persistString((String) value);
    }

    String getValue() {
        return prefs().getString(key, (String) defaultValue);
    }

    int findIndexOfValue(String value) {
        if (value != null && entryValues != null) {
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].toString().equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    CharSequence getSummary() {
        int index = findIndexOfValue(getValue());
        CharSequence entry = index >= 0 && entries != null ? entries[index] : null;
        if (summary == null) {
            // With no summary set, the entry is shown here, while the library gives no summary
            // unless a simple summary provider is set.
            return entry;
        }
        String text = summary.toString();
        return text.contains("%s") ? String.format(text, entry == null ? "" : entry) : summary;
    }

    @Override
    void onClick() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(entries, findIndexOfValue(getValue()), (dialog, which) -> {
                    persistString(entryValues[which].toString());
                    notifyChanged();
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
