package lv.dravobex.pieturas;

/**
 * A stop_times row. The Integer fields stay null until set, unlike int fields; the *TimeSod
 * fields are seconds from the start of the service day.
 */
public final class StopRecord2 {
    public String stopId;
    public String tripId;
    public Integer stopSequence;
    public Integer pickupType;
    public Integer departureTimeSod;
    public String platformCode;
    public Integer arrivalTimeSod;
    public Integer dropOffType;
    public String headsign;
}
