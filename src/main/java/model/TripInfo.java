/*
 * Data holder whose public fields are set by its reader; the boxed times and access flag can be
 * null, while stopSequence is a primitive and defaults to 0.
 */
package model;

/**
 * Live state of one trip, read from its per-trip file by StopDepartures.fetchLiveTrip: the stop
 * row the vehicle reported, its live arrival and departure in seconds of the day (null when the
 * file says "None"), wheelchair access (1 accessible, 2 not, null unknown) and the vehicle id.
 */
public final class TripInfo {
    public int stopSequence;
    public String tripId;
    public Integer arrivalTime;
    public Integer departureTime;
    public Integer wheelchairAccessible;
    public String vehicleId;
}
