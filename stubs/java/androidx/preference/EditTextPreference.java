// Stand-in for androidx.preference.EditTextPreference: a string setting edited in a dialog. Without a
// summary, the row shows the stored text.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextPreference extends Preference {
    public EditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void onSetInitialValue(Object value) {
        persistString((String) value);
    }

    String getText() {
        return prefs().getString(key, (String) defaultValue);
    }

    @Override
    CharSequence getSummary() {
        // Falls back to the stored text; the library shows that text only when a simple summary
        // provider is set, and otherwise leaves the summary empty.
        return summary != null ? summary : getText();
    }

    @Override
    void onClick() {
        EditText input = new EditText(context);
        input.setText(getText());
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    persistString(input.getText().toString());
                    notifyChanged();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
