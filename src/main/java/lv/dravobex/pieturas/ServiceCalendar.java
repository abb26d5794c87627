/*
 * Holds one calendar row as boxed Integers, so any field may stay null when no value was set; it
 * has no logic of its own.
 */
package lv.dravobex.pieturas;

/**
 * A calendar row: the weekday flags (1 runs, 0 not) and the yyyyMMdd date range of a service.
 */
public final class ServiceCalendar {
    public Integer monday;
    public Integer tuesday;
    public Integer wednesday;
    public Integer thursday;
    public Integer friday;
    public Integer saturday;
    public Integer sunday;
    public Integer startDate;
    public Integer endDate;
}
