// Stand-in for com.google.android.gms.maps.model.MapStyleOptions: c = loadRawResourceStyle, which
// reads the style JSON from a raw resource.
package z3;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class h_2 {
    public final String json;

    public h_2(String json) {
        this.json = j3.n_2.f(json, "json must not be null");
    }

    public static h_2 c(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            return new h_2(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Resources.NotFoundException("Failed to read resource " + resourceId + ": " + e);
        }
    }
}
