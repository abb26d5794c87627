/*
 * Converts the Availability value to and from its JSON string: a writes the label and e matches
 * the raw string.
 */
package app.motion;

import a2.a_2;
import a2.g_2;
import app.status.Availability;
import e2.d_2;
import e2.e_2;

/**
 * Reads and writes the WheelchairBoarding enum. Known values give the Availability constants, so
 * callers can compare them by identity; any other value gives an UnknownAvailability.
 */
public enum WheelchairBoardingAdapter implements a_2 {
    INSTANCE;

    @Override
    public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
        writer.value(((Availability) value).label);
    }

    @Override
    public final Object e(d_2 reader, g_2 customScalarAdapters) {
        // Matching is exact and case-sensitive, as with any String switch.
        String rawValue = reader.nextString();
        switch (rawValue) {
            case "NO_INFORMATION":
                return Availability.NO_INFORMATION;
            case "POSSIBLE":
                return Availability.POSSIBLE;
            case "NOT_POSSIBLE":
                return Availability.NOT_POSSIBLE;
            default:
                // The raw string is kept in the unknown value rather than dropped.
                return new Availability.UnknownAvailability(rawValue);
        }
    }
}
