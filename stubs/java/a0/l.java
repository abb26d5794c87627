// Stand-in for androidx.core.graphics.TypefaceCompat: a = its implementation, whose b(context, fonts, style)
// (createFromFontInfo) builds a typeface from the first font found, or gives null.
package a0;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class l {
    public static final Impl a = new Impl();

    private l() {
    }

    public static final class Impl {
        Impl() {
        }

        public Typeface b(Context context, f0.m_2[] fonts, int style) {
            // Unlike TypefaceCompat, which picks the font closest to the requested weight and
            // slant, this stub takes the first usable one.
            for (f0.m_2 font : fonts) {
                if (font.e != 0) {
                    continue;
                }
                try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(font.a, "r", null)) {
                    if (descriptor == null) {
                        return null;
                    }
                    Typeface typeface = new Typeface.Builder(descriptor.getFileDescriptor()).build();
                    return typeface == null ? null : Typeface.create(typeface, style);
                } catch (IOException e) {
                    return null;
                }
            }
            return null;
        }
    }
}
