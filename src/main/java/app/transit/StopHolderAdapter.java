/*
 * Handles the top-level Data of GetStopRoutesQuery. Its only field, stop, is a StopRoutes passed
 * to an o_2 around RoutesListAdapter, which hands routes on to RouteAdapter and agencies to
 * StopIdAdapter. No field here is checked, so e builds Data even when stop never appears.
 */
package app.transit;

import a2.a_2;
import a2.g_2;
import a2.n_2;
import a2.o_2;
import app.transit.query.GetStopRoutesQuery;
import e2.d_2;
import e2.e_2;
import java.util.Arrays;
import java.util.List;

public enum StopHolderAdapter implements a_2 {
    INSTANCE;

    public static final List<String> fieldNames = Arrays.asList(
        "stop"
    );

    @Override
    public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
        GetStopRoutesQuery.Data data = (GetStopRoutesQuery.Data) value;
        writer.q0("stop");

        a_2 stopAdapter = new o_2<>(RoutesListAdapter.INSTANCE);
        if (stopAdapter instanceof n_2) {
            throw new IllegalStateException("The adapter is already nullable");
        }
        GetStopRoutesQuery.StopRoutes stop = data.stop;
        // A null stop is sent to writer.k0(); the wrapped adapter only ever receives a StopRoutes.
        if (stop == null) {
            writer.k0();
        } else {
            stopAdapter.a(writer, customScalarAdapters, stop);
        }
    }

    @Override
    public final Object e(d_2 reader, g_2 customScalarAdapters) {
        GetStopRoutesQuery.StopRoutes stop = null;

        while (true) {
            switch (reader.Y(fieldNames)) {
                case 0: {
                    a_2 stopAdapter = new o_2<>(RoutesListAdapter.INSTANCE);
                    if (stopAdapter instanceof n_2) {
                        throw new IllegalStateException("The adapter is already nullable");
                    }
                    // a JSON null is skipped and read as null
                    if (reader.A() == 10) {
                        reader.C();
                        stop = null;
                    } else {
                        stop = (GetStopRoutesQuery.StopRoutes) stopAdapter.e(reader, customScalarAdapters);
                    }
                    break;
                }
                default: {
                    // stop is null here both when the input holds null for it and when it is
                    // absent.
                    return new GetStopRoutesQuery.Data(stop);
                }
            }
        }
    }
}
