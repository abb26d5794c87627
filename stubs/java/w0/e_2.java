// Stand-in for PreferenceInflater: c(parser) builds the preferences of a preferences XML and returns
// its root group. Elements: PreferenceScreen, PreferenceCategory, SwitchPreferenceCompat, ListPreference,
// EditTextPreference, SeekBarPreference.
package w0;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class e_2 {
    private final Context context;

    /**
     * The preference manager is ignored here, while the real inflater attaches the root group to
     * it before reading children.
     */
    public e_2(Context context, androidx.preference.e_2 preferenceManager) {
        this.context = context;
    }

    public PreferenceGroup c(XmlPullParser parser) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        try {
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            if (type != XmlPullParser.START_TAG) {
                throw new InflateException(parser.getPositionDescription() + ": No start tag found!");
            }
            Preference root = create(parser.getName(), attrs);
            if (!(root instanceof PreferenceGroup)) {
                throw new InflateException(parser.getPositionDescription() + ": root is not a PreferenceGroup");
            }
            addChildren(parser, (PreferenceGroup) root, attrs);
            return (PreferenceGroup) root;
        } catch (XmlPullParserException | IOException e) {
            InflateException inflateException = new InflateException(e.getMessage());
            inflateException.initCause(e);
            throw inflateException;
        }
    }

    private void addChildren(XmlPullParser parser, PreferenceGroup parent, AttributeSet attrs)
            throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            Preference preference = create(parser.getName(), attrs);
            parent.addPreference(preference);
            if (preference instanceof PreferenceGroup) {
                addChildren(parser, (PreferenceGroup) preference, attrs);
            }
        }
    }

    private Preference create(String name, AttributeSet attrs) {
        // Only these six tag names are known here, where the real inflater loads any Preference
        // subclass by class name and also reads intent and extra tags.
        switch (name) {
            case "PreferenceScreen":
                return new PreferenceScreen(context, attrs);
            case "PreferenceCategory":
                return new PreferenceCategory(context, attrs);
            case "SwitchPreferenceCompat":
                return new SwitchPreferenceCompat(context, attrs);
            case "ListPreference":
                return new ListPreference(context, attrs);
            case "EditTextPreference":
                return new EditTextPreference(context, attrs);
            case "SeekBarPreference":
                return new SeekBarPreference(context, attrs);
            default:
                throw new InflateException("Unknown preference element <" + name + ">");
        }
    }
}
