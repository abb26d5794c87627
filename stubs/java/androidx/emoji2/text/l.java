// Stand-in for androidx.emoji2.text.FontRequestEmojiCompatConfig (R8 name), its parts a posted runnable uses:
// a_2 = FontProviderHelper, b_2 = FontRequestMetadataLoader. The font request is reduced to the font file's
// content Uri. Nothing in the app creates a loader.
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;

public final class l {
    private l() {
    }

    /** FontProviderHelper: the typeface is built through a0.l. */
    public static class a_2 {
    }

    /** FontRequestMetadataLoader: a = context, c = helper, d = lock, h = the callback (null once cleaned up). */
    public static final class b_2 {
        public final Context a;
        public final a_2 c;
        public final Object d = new Object();
        public f_2.h_2 h;
        private final Uri fontUri;

        public b_2(Context context, Uri fontUri, a_2 helper, f_2.h_2 callback) {
            this.a = context;
            this.fontUri = fontUri;
            this.c = helper;
            this.h = callback;
        }

        /** retrieveFontInfo: result code 1 (font not found) when the request names no font. */
        public f0.m_2 d() {
            // Makes no font-provider query, unlike the library, which fetches the font through
            // FontsContractCompat.
            return new f0.m_2(fontUri, fontUri == null ? 1 : 0);
        }

        /** cleanUp: the callback is dropped, so nothing more is delivered. */
        public void b() {
            synchronized (d) {
                h = null;
            }
        }
    }
}
