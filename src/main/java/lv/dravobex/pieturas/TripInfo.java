package lv.dravobex.pieturas;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;

/**
 * Plain data holder. Fields stay null, 0 or false until assigned. alternatives and segments are
 * raw lists whose element types are not checked.
 */
public final class TripInfo {
    public String fromStop;
    public String toStop;
    public LocalDate serviceDate;
    public int stopCount;
    public LocalDateTime validUntil;
    public LocalDateTime validFrom;
    public boolean hasTransfers;
    public int stopSequence;
    public Agency route;
    public double durationHours;
    public double distance;
    public StopRecord fare;
    public ArrayList alternatives;
    public LocalDateTime departureTime;
    public LocalDateTime arrivalTime;
    public Stop startStop, endStop;
    public String tripId, routeColor;
    public ArrayList segments;
}
