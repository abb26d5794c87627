package lv.dravobex.pieturas;

import java.time.LocalDateTime;
import java.util.ArrayList;

public final class RouteSegment {
    /**
     * distance stays -1.0 until assigned, so 0 can't be taken to mean unset.
     */
    public double distance = -1.0;
    public LocalDateTime startTime;
    public LocalDateTime endTime;
    public String label;
    public ArrayList stops;
}
