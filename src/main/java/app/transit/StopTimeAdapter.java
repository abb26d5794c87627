/*
 * Writes and reads a GetTripStopTimesQuery.Stoptime. The two Integer times go through a2.c.e,
 * pickupType and dropoffType share PickupModeAdapter, and the nested stop goes through an o_2
 * around StopDetailAdapter. Both methods follow fieldNames order. No field goes to o3.a_2.g, so a
 * Stoptime can be built with every field null.
 */
package app.transit;

import a2.a_2;
import a2.g_2;
import a2.n_2;
import a2.o_2;
import app.motion.PickupModeAdapter;
import app.status.PickupMode;
import app.transit.query.GetTripStopTimesQuery;
import e2.d_2;
import e2.e_2;
import java.util.Arrays;
import java.util.List;

/**
 * Parse a Stoptime query result
 */
public enum StopTimeAdapter implements a_2 {

    INSTANCE;

    /**
     * Case labels in e are positions here: 0 and 1 are the times, 2 is pickupType, 3 is
     * dropoffType and 4 is stop.
     */
    public static final List<String> fieldNames = Arrays.asList(
        "scheduledArrival",
        "scheduledDeparture",
        "pickupType",
        "dropoffType",
        "stop"
    );

    @Override
    public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
        // A value of another type throws ClassCastException, and a null value fails when its first
        // field is read.
        GetTripStopTimesQuery.Stoptime stoptime = (GetTripStopTimesQuery.Stoptime) value;
        writer.q0("scheduledArrival");

        a2.c.e.a(writer, customScalarAdapters, stoptime.scheduledArrival);

        writer.q0("scheduledDeparture");

        a2.c.e.a(writer, customScalarAdapters, stoptime.scheduledDeparture);

        writer.q0("pickupType");

        // One PickupModeAdapter serves both pickupType and dropoffType, so any change to it
        // affects both fields.
        a_2 pickupModeAdapter = PickupModeAdapter.INSTANCE;
        if (pickupModeAdapter instanceof n_2) {
            throw new IllegalStateException("The adapter is already nullable");
        }
        PickupMode pickupType = stoptime.pickupType;
        if (pickupType == null) {
            writer.k0();
        } else {
            pickupModeAdapter.a(writer, customScalarAdapters, pickupType);
        }

        writer.q0("dropoffType");

        if (pickupModeAdapter instanceof n_2) {
            throw new IllegalStateException("The adapter is already nullable");
        }
        PickupMode dropoffType = stoptime.dropoffType;
        // A null dropoffType is sent to writer.k0() and skips the adapter, just as a null
        // pickupType does above.
        if (dropoffType == null) {
            writer.k0();
        } else {
            pickupModeAdapter.a(writer, customScalarAdapters, dropoffType);
        }

        writer.q0("stop");

        // The o_2 wrapper is built anew on each call, while StopDetailAdapter inside it is the
        // shared singleton.
        a_2 stopAdapter = new o_2<>(StopDetailAdapter.INSTANCE);
        if (stopAdapter instanceof n_2) {
            throw new IllegalStateException("The adapter is already nullable");
        }
        GetTripStopTimesQuery.StopDetails stop = stoptime.stop;
        if (stop == null) {
            writer.k0();
        } else {
            stopAdapter.a(writer, customScalarAdapters, stop);
        }
    }

    @Override
    public final Object e(d_2 reader, g_2 customScalarAdapters) {
        // The times are boxed Integer, so an absent time stays null rather than becoming 0.
        Integer scheduledArrival = null;
        Integer scheduledDeparture = null;
        PickupMode pickupType = null;
        PickupMode dropoffType = null;
        GetTripStopTimesQuery.StopDetails stop = null;

        while (true) {
            switch (reader.Y(fieldNames)) {
                case 0: {
                    scheduledArrival = a2.c.e.e(reader, customScalarAdapters);
                    break;
                }
                case 1: {
                    scheduledDeparture = a2.c.e.e(reader, customScalarAdapters);
                    break;
                }
                case 2: {
                    a_2 pickupModeAdapter = PickupModeAdapter.INSTANCE;
                    if (pickupModeAdapter instanceof n_2) {
                        throw new IllegalStateException("The adapter is already nullable");
                    }
                    // a JSON null is skipped and read as null
                    if (reader.A() == 10) {
                        reader.C();
                        pickupType = null;
                    } else {
                        pickupType = (PickupMode) pickupModeAdapter.e(reader, customScalarAdapters);
                    }
                    break;
                }
                case 3: {
                    a_2 pickupModeAdapter = PickupModeAdapter.INSTANCE;
                    if (pickupModeAdapter instanceof n_2) {
                        throw new IllegalStateException("The adapter is already nullable");
                    }
                    // Same test as for pickupType: when A() returns 10, C() is called and
                    // dropoffType stays null without the adapter running.
                    if (reader.A() == 10) {
                        reader.C();
                        dropoffType = null;
                    } else {
                        dropoffType = (PickupMode) pickupModeAdapter.e(reader, customScalarAdapters);
                    }
                    break;
                }
                case 4: {
                    a_2 stopAdapter = new o_2<>(StopDetailAdapter.INSTANCE);
                    if (stopAdapter instanceof n_2) {
                        throw new IllegalStateException("The adapter is already nullable");
                    }
                    // The same test guards stop, so StopDetailAdapter is only asked to read when
                    // A() is not 10.
                    if (reader.A() == 10) {
                        reader.C();
                        stop = null;
                    } else {
                        stop = (GetTripStopTimesQuery.StopDetails) stopAdapter.e(reader, customScalarAdapters);
                    }
                    break;
                }
                default: {
                    // Every argument may be null here, since no field is checked before
                    // construction.
                    return new GetTripStopTimesQuery.Stoptime(
                        scheduledArrival,
                        scheduledDeparture,
                        pickupType,
                        dropoffType,
                        stop
                    );
                }
            }
        }
    }
}
