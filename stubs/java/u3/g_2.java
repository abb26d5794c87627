// Stand-in for ITileOverlayDelegate, the map's side of one tile overlay (what addTileOverlay returns).
package u3;

import android.os.IInterface;

public interface g_2 extends IInterface {
}
