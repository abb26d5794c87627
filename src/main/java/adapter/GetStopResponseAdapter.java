/*
 * Converts the GetStopQuery response between JSON and data: a writes the stop field through writer
 * and e reads it back through reader, while StopAdapter, wrapped in o_2, handles the stop itself.
 */
package adapter;

import a2.a_2;
import a2.g_2;
import a2.n_2;
import a2.o_2;
import app.transit.StopAdapter;
import app.transit.query.GetStopQuery;
import e2.d_2;
import e2.e_2;
import java.util.Arrays;
import java.util.List;

/**
 * Top-level data of GetStopQuery: one optional stop, handled by StopAdapter inside o_2.
 */
public enum GetStopResponseAdapter implements a_2 {
    INSTANCE;

    /**
     * Its one position, 0, is the case in e.
     */
    public static final List<String> fieldNames = Arrays.asList(
        "stop"
    );

    @Override
    public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
        GetStopQuery.Data data = (GetStopQuery.Data) value;
        writer.q0("stop");

        a_2 stopAdapter = new o_2<>(StopAdapter.INSTANCE);
        // Null is written here with k0, so an adapter already of type n_2 is refused.
        if (stopAdapter instanceof n_2) {
            throw new IllegalStateException("The adapter is already nullable");
        }
        GetStopQuery.Stop stop = data.stop;
        // A null stop keeps its key, with k0 in place of the value.
        if (stop == null) {
            writer.k0();
        } else {
            stopAdapter.a(writer, customScalarAdapters, stop);
        }
    }

    @Override
    public final Object e(d_2 reader, g_2 customScalarAdapters) {
        // Stays null unless a stop field is read; a repeated field overwrites it.
        GetStopQuery.Stop stop = null;

        while (true) {
            // Y returns 0 for stop, the only name in fieldNames; anything else ends the object.
            switch (reader.Y(fieldNames)) {
                case 0: {
                    a_2 stopAdapter = new o_2<>(StopAdapter.INSTANCE);
                    if (stopAdapter instanceof n_2) {
                        throw new IllegalStateException("The adapter is already nullable");
                    }
                    // a JSON null is skipped and read as null
                    if (reader.A() == 10) {
                        reader.C();
                        stop = null;
                    } else {
                        stop = (GetStopQuery.Stop) stopAdapter.e(reader, customScalarAdapters);
                    }
                    break;
                }
                default: {
                    // No field is checked, so Data is built with stop null when the input has none.
                    return new GetStopQuery.Data(stop);
                }
            }
        }
    }
}
