package lv.dravobex.pieturas;

import java.time.LocalDateTime;

/**
 * Mutable holder for one departure row. order starts at -1, delays at 0 and note empty. occupancy
 * and status stay null unless set.
 */
public final class Departure {
  public String tripId;

  public String routeId;

  public String shortName;

  public String headsign;

  public String color;

  public String serviceId;

  public String shapeId;

  public String blockId;

  public String vehicleId;

  public int routeType;

  public int direction;

  public int stopSequence;

  public int scheduleSeconds;

  public boolean realtime;

  public LocalDateTime expectedTime;

  public LocalDateTime scheduledTime;

  public String note = "";

  public boolean delayed = false;

  public boolean cancelled = false;

  public int delaySeconds = 0;

  public String status = null;

  public int order = -1;

  public Integer occupancy = null;

  public int priority = 0;

  public int offset = 0;
}
