// Stand-in for com.google.android.gms.maps.MapsInitializer: a(context) = initialize. It installs the
// bitmap-descriptor factory (androidx.lifecycle.f0_2.g) that BitmapDescriptorFactory.defaultMarker
// needs. SupportMapFragment calls it too, as the real fragment does.
package x3;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import androidx.lifecycle.f0_2;

public final class b_2 {
    private b_2() {
    }

    /**
     * Returns nothing and loads no Play services, unlike the real initialize, which returns a
     * ConnectionResult status code.
     */
    public static synchronized void a(Context context) {
        j3.n_2.f(context, "Context is null");
        if (f0_2.g == null) {
            f0_2.g = new DescriptorFactory();
        }
    }

    private static final class DescriptorFactory extends Binder implements u3.n_2 {
        DescriptorFactory() {
            attachInterface(this, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        }

        @Override
        public p3.b_2 a() {
            return new p3.d_2("defaultMarker");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
