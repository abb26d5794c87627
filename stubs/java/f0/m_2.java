// Stand-in for androidx.core.provider.FontsContractCompat.FontInfo: a = the font file's content Uri,
// e = the result code (0 OK, 1 font not found, 2 font unavailable, 3 malformed query).
package f0;

import android.net.Uri;

public final class m_2 {
    public final Uri a;
    public final int e;

    public m_2(Uri uri, int resultCode) {
        this.a = uri;
        this.e = resultCode;
    }
}
