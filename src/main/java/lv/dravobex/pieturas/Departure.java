package lv.dravobex.pieturas;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Mutable holder for one departure row. order starts at -1, delays at 0 and note empty. occupancy
 * and usualDelay stay null unless set. backgroundColor and textColor are colour ints.
 */
public final class Departure {
  public String tripId;

  public String routeId;

  public String routeShortName;

  public String routeLongName;

  public String agencyId;

  public String stopId;

  public String headsign;

  public String newHeadsign;

  public int backgroundColor;

  public int textColor;

  public String serviceId;

  public String shapeId;

  public String blockId;

  public String vehicleId;

  public int routeType;

  public int directionId;

  public int stopSequence;

  public int scheduleSeconds;

  public boolean realtime;

  public boolean showEarlier;

  public int wheelchairAccessible;

  public boolean accessibilityRealtime;

  public Integer usualDelay;

  public String operator;

  public String platformCode;

  public int pickupType;

  public int dropOffType;

  public LocalDateTime expectedTime;

  public LocalDateTime scheduledTime;

  /** The GTFS service day the trip runs on; scheduledTime falls a day later past 24:00. */
  public LocalDate serviceDate;

  public String note = "";

  public boolean delayed = false;

  public boolean cancelled = false;

  public int delaySeconds = 0;

  public int status;

  public int order = -1;

  public Integer occupancy = null;

  public int priority = 0;

  public int offset = 0;
}
