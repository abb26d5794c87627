/*
 * Reads attributes while inflating from XML, so that attributes absent from the XML fall back to
 * caller defaults instead of TypedArray values. hasAttribute checks the parser for the attribute
 * in the android namespace, and each parser-aware getter calls it before reading the TypedArray.
 * loadComplexColor wraps a plain color int directly and otherwise inflates the referenced color
 * resource. resolveThemeAttr and obtainStyledAttrs choose between a themed and an unthemed lookup.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.res.ComplexColorCompat;

import org.xmlpull.v1.XmlPullParser;

public final class AttrUtils {
    /**
     * Returns an attribute id, not a resolved value. The theme resolves attrRes with references
     * followed, and resourceId stays 0 when the attribute is missing or ends at a literal, so the
     * caller gets fallbackAttrRes in those cases.
     */
    public static int resolveThemeAttr(Context context, int attrRes, int fallbackAttrRes) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attrRes, value, true);

        if (value.resourceId == 0)
            return fallbackAttrRes;

        return attrRes;
    }

    public static boolean hasAttribute(XmlPullParser parser, String attr)
    {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attr) != null;
    }

    public static ComplexColorCompat loadComplexColor(TypedArray typedArray, XmlPullParser parser, Resources.Theme theme, String attrName, int index) {
        // When the XML never names the attribute, the result is an empty color with value 0, even
        // if the TypedArray would report a value for the index.
        if (!hasAttribute(parser, attrName))
            return new ComplexColorCompat(null, null, 0);

        TypedValue value = new TypedValue();
        typedArray.getValue(index, value);

        // Types outside the color-int range mean the value is a reference, for example to a color
        // state list file, so the resource id at this index is inflated against the given theme.
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            Resources resources = typedArray.getResources();
            int resourceId = typedArray.getResourceId(index, 0);
            ComplexColorCompat complexColor = null;

            // Any exception during inflation is logged and swallowed. A bad color resource then
            // yields the same empty color as a missing attribute, not a crash.
            try {
                complexColor = ComplexColorCompat.inflate(resources, resourceId, theme);
            } catch (Exception e) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
            }

            if (complexColor != null)
                return complexColor;

            return new ComplexColorCompat(null, null, 0);
        }

        // For the color-int types, TypedValue.data holds the ARGB value itself.
        return new ComplexColorCompat(null, null, value.data);
    }

    /**
     * The default is returned both when the XML lacks the attribute and when the TypedArray cannot
     * supply a float at the index.
     */
    public static float getFloatAttr(TypedArray typedArray, XmlPullParser parser, String attrName, int index, float defaultVal) {
        if (!hasAttribute(parser, attrName))
            return defaultVal;

        return typedArray.getFloat(index, defaultVal);
    }

    public static int getIntAttr(TypedArray typedArray, XmlPullParser parser, String attrName, int index, int defaultVal) {
        if (!hasAttribute(parser, attrName))
            return defaultVal;

        return typedArray.getInt(index, defaultVal);
    }

    /**
     * getString gives null for an unset index, so the fallback index is read only when the primary
     * one is absent. The result is still null if both are unset.
     */
    public static String getStringAttr(TypedArray typedArray, int primaryIndex, int fallbackIndex) {
        String value = typedArray.getString(primaryIndex);
        return value == null ? typedArray.getString(fallbackIndex) : value;
    }

    public static TypedArray obtainStyledAttrs(Resources res, Resources.Theme theme, AttributeSet attrs, int[] attrSet) {
        // Without a theme, plain Resources.obtainAttributes is used, so theme attribute references
        // in the XML are not resolved.
        if (theme == null)
            return res.obtainAttributes(attrs, attrSet);

        return theme.obtainStyledAttributes(attrs, attrSet, 0, 0);
    }

}
