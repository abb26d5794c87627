// Stand-in for androidx.emoji2.text.MetadataListReader (R8 name): a(font) finds the emoji metadata in an
// OpenType font (the "Emji" data map of its "meta" table) and returns the font's bytes from there on.
package androidx.emoji2.text;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class m_2 {
    private static final int META_TAG = 0x6D657461; // "meta"
    private static final int EMJI_TAG = 0x456D6A69; // "Emji"

    private m_2() {
    }

    public static ByteBuffer a(ByteBuffer font) throws IOException {
        ByteBuffer in = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        try {
            int tableCount = in.getShort(4) & 0xFFFF;
            long metaOffset = -1;
            for (int i = 0; i < tableCount; i++) {
                int record = 12 + i * 16;
                if (in.getInt(record) == META_TAG) {
                    metaOffset = in.getInt(record + 8) & 0xFFFFFFFFL;
                    break;
                }
            }
            if (metaOffset >= 0) {
                long mapCount = in.getInt((int) metaOffset + 12) & 0xFFFFFFFFL;
                for (int i = 0; i < mapCount; i++) {
                    int map = (int) metaOffset + 16 + i * 12;
                    if (in.getInt(map) == EMJI_TAG) {
                        in.position((int) (metaOffset + (in.getInt(map + 4) & 0xFFFFFFFFL)));
                        // Gives the bytes unparsed; the library's reader returns a parsed
                        // MetadataList instead.
                        return in.slice();
                    }
                }
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            throw new IOException("Cannot read metadata.", e);
        }
        throw new IOException("Cannot read metadata.");
    }
}
