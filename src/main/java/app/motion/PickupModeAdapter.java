/*
 * Converts the PickupMode value to and from its JSON string, with a writing the label and e
 * matching the raw string.
 */
package app.motion;

import a2.a_2;
import a2.g_2;
import app.status.PickupMode;
import e2.d_2;
import e2.e_2;

/**
 * Reads and writes the PickupDropoffType enum. Known values give the PickupMode constants, so
 * callers can compare them by identity; any other value gives an UnknownPickupMode.
 */
public enum PickupModeAdapter implements a_2 {
    INSTANCE;

    @Override
    public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
        writer.value(((PickupMode) value).label);
    }

    @Override
    public final Object e(d_2 reader, g_2 customScalarAdapters) {
        // Matching is exact and case-sensitive, as with any String switch.
        String rawValue = reader.nextString();
        switch (rawValue) {
            case "SCHEDULED":
                return PickupMode.SCHEDULED;
            case "NONE":
                return PickupMode.NONE;
            case "CALL_AGENCY":
                return PickupMode.CALL_AGENCY;
            case "COORDINATE_WITH_DRIVER":
                return PickupMode.COORDINATE_WITH_DRIVER;
            default:
                // The raw string is kept in the unknown value rather than dropped.
                return new PickupMode.UnknownPickupMode(rawValue);
        }
    }
}
