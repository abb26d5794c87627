// Stand-in for androidx.preference.PreferenceGroup: a preference holding others. C(key) is
// findPreference; attaching or detaching the group does the same to its children.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference {
    final List<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPreference(Preference preference) {
        children.add(preference);
        if (manager != null) {
            preference.o(manager);
        }
    }

    public Preference C(String key) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null");
        }
        if (key.equals(this.key)) {
            return this;
        }
        for (Preference child : children) {
            if (key.equals(child.key)) {
                return child;
            }
            if (child instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) child).C(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void o(e_2 preferenceManager) {
        super.o(preferenceManager);
        for (Preference child : children) {
            child.o(preferenceManager);
        }
    }

    @Override
    public void r() {
        super.r();
        for (Preference child : children) {
            child.r();
        }
    }

    @Override
    boolean isSelectable() {
        return false;
    }

    /** The rows this group shows: its children, each group followed by its own rows. */
    void collectRows(List<Preference> rows) {
        for (Preference child : children) {
            rows.add(child);
            if (child instanceof PreferenceGroup) {
                ((PreferenceGroup) child).collectRows(rows);
            }
        }
    }
}
