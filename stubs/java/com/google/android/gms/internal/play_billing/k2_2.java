// Stand-in for library statics that R8 merged into one class under the billing package (clamp, the
// Rx/Apollo glue, error hook). Each member carries only what the app's calls need.
package com.google.android.gms.internal.play_billing;

public final class k2_2 {
    private k2_2() {
    }

    /**
     * coerceIn: value clamped to [min, max].
     */
    public static long k(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + ".");
        }
        return value < min ? min : (value > max ? max : value);
    }

    /**
     * Rx2Apollo.single: a Single that runs the Apollo call when subscribed and emits its response.
     */
    public static <D> i6.a_2<a2.e_2<D>> E(z1.a_2<D> call) {
        return new i6.a_2<a2.e_2<D>>() {
            @Override
            protected void subscribeActual(u5.a_2<a2.e_2<D>> observer) {
                a2.e_2<D> response;
                try {
                    response = call.execute();
                } catch (Throwable t) {
                    observer.onError(t);
                    return;
                }
                observer.onSuccess(response);
            }
        };
    }

    /**
     * RxJavaPlugins.onError with no handler installed: the error is printed.
     */
    public static void H(Throwable error) {
        // Only printed here; RxJavaPlugins also hands the error to the thread's uncaught exception
        // handler.
        error.printStackTrace();
    }

    /**
     * The trip view's title entry from an OTP index trip: the trip's short name, else its headsign,
     * the same choice the offline title makes from the trips table.
     */
    public static lv.dravobex.pieturas.PlaceEntry v(org.json.JSONObject trip) {
        lv.dravobex.pieturas.PlaceEntry entry = new lv.dravobex.pieturas.PlaceEntry();
        entry.name = trip.isNull("tripShortName") ? "" : trip.optString("tripShortName");
        if (entry.name.isEmpty()) {
            entry.name = trip.isNull("tripHeadsign") ? "" : trip.optString("tripHeadsign");
        }
        return entry;
    }
}
