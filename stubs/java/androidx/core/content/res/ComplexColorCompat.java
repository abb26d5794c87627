// Stand-in for androidx.core.content.res.ComplexColorCompat: a color given as a shader, a color state list
// or a plain color. inflate(resources, id, theme) reads a <selector> color resource; gradients are not read.
package androidx.core.content.res;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Shader;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ComplexColorCompat {
    private final Shader shader;
    private final ColorStateList colorStateList;
    private final int color;

    public ComplexColorCompat(Shader shader, ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    public static ComplexColorCompat inflate(Resources resources, int resId, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        String tag;
        try (XmlResourceParser parser = resources.getXml(resId)) {
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            }
            if (type != XmlPullParser.START_TAG) {
                throw new XmlPullParserException("No start tag found");
            }
            tag = parser.getName();
            // The library builds a shader from a gradient root tag, but this stub throws on
            // gradients as it does on any tag other than selector.
            if (!"selector".equals(tag)) {
                throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + tag);
            }
        }
        ColorStateList colors = resources.getColorStateList(resId, theme);
        return new ComplexColorCompat(null, colors, colors.getDefaultColor());
    }
}
