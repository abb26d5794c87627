package lv.dravobex.pieturas;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;

/**
 * Plain data holder. Fields stay null, 0 or false until assigned. steps and points are
 * raw lists whose element types are not checked.
 */
public final class TripInfo {
    public String fromStop;
    public String toStop;
    public LocalDate serviceDate;
    public int stopCount;
    public LocalDateTime realtimeArrival;
    public LocalDateTime realtimeDeparture;
    public boolean transitLeg;
    public int stopSequence;
    public Agency agency;
    public double distance;
    public double price;
    public StopRecord route;
    public ArrayList steps;
    public LocalDateTime departureTime;
    public LocalDateTime arrivalTime;
    public Stop startStop, endStop;
    public String tripId, headsign;
    public ArrayList points;
}
