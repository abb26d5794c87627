/*
 * Handles the top-level Data of GetTripStopTimesQuery. Its only field, trip, goes through an o_2
 * around TripAdapter2, and a trip that is null or never named yields Data with a null trip.
 */
package app.transit;

import a2.a_2;
import a2.g_2;
import a2.n_2;
import a2.o_2;
import app.transit.query.GetTripStopTimesQuery;
import e2.d_2;
import e2.e_2;
import java.util.Arrays;
import java.util.List;

public enum TripHolderAdapter implements a_2 {
    INSTANCE;

    public static final List<String> fieldNames = Arrays.asList(
        "trip"
    );

    @Override
    public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
        // A value of another type throws ClassCastException, and a null value fails on the
        // data.trip access.
        GetTripStopTimesQuery.Data data = (GetTripStopTimesQuery.Data) value;
        writer.q0("trip");

        a_2 tripAdapter = new o_2<>(TripAdapter2.INSTANCE);
        if (tripAdapter instanceof n_2) {
            throw new IllegalStateException("The adapter is already nullable");
        }
        GetTripStopTimesQuery.Trip trip = data.trip;
        // A null trip is sent to writer.k0() instead of the wrapped adapter.
        if (trip == null) {
            writer.k0();
        } else {
            tripAdapter.a(writer, customScalarAdapters, trip);
        }
    }

    @Override
    public final Object e(d_2 reader, g_2 customScalarAdapters) {
        GetTripStopTimesQuery.Trip trip = null;

        while (true) {
            switch (reader.Y(fieldNames)) {
                case 0: {
                    a_2 tripAdapter = new o_2<>(TripAdapter2.INSTANCE);
                    if (tripAdapter instanceof n_2) {
                        throw new IllegalStateException("The adapter is already nullable");
                    }
                    // a JSON null is skipped and read as null
                    if (reader.A() == 10) {
                        reader.C();
                        trip = null;
                    } else {
                        trip = (GetTripStopTimesQuery.Trip) tripAdapter.e(reader, customScalarAdapters);
                    }
                    break;
                }
                default: {
                    // No check runs on trip before construction.
                    return new GetTripStopTimesQuery.Data(trip);
                }
            }
        }
    }
}
