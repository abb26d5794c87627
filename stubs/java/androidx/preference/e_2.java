// Stand-in for androidx.preference.PreferenceManager under its obfuscated name. a(context) and b(context)
// are getDefaultSharedPreferences and getDefaultSharedPreferencesName (the same file as
// PreferenceManager). An instance serves one preference screen: e is mNoCommit (while set, writes
// gather in the editor d instead of being applied), g is the screen shown.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class e_2 extends PreferenceManager {
    public boolean e;
    public SharedPreferences.Editor d;
    public PreferenceScreen g;

    final Context context;
    private SharedPreferences sharedPreferences;

    public e_2(Context context) {
        this.context = context;
    }

    public static SharedPreferences a(Context context) {
        return getDefaultSharedPreferences(context);
    }

    public static String b(Context context) {
        return getDefaultSharedPreferencesName(context);
    }

    SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = getDefaultSharedPreferences(context);
        }
        return sharedPreferences;
    }

    SharedPreferences.Editor getEditor() {
        if (e) {
            if (d == null) {
                d = getSharedPreferences().edit();
            }
            return d;
        }
        return getSharedPreferences().edit();
    }

    /** Applies a write unless writes are being gathered (e). */
    void tryApply(SharedPreferences.Editor editor) {
        if (!e) {
            editor.apply();
        }
    }
}
