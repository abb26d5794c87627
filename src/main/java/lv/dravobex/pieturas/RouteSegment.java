package lv.dravobex.pieturas;

import java.time.LocalDateTime;
import java.util.ArrayList;

public final class RouteSegment {
    /**
     * totalPrice stays -1.0 until assigned, so 0 can't be taken to mean unset.
     */
    public double totalPrice = -1.0;
    public LocalDateTime startTime;
    public LocalDateTime endTime;
    public String rawJson;
    public ArrayList<TripInfo> legs;
}
