/*
 * A data holder only; whoever builds it assigns the two boxed fields directly.
 */
package lv.dravobex.pieturas;

/**
 * A calendar_dates row: the yyyyMMdd date and the exception type (1 added, 2 removed); either
 * value may be null.
 */
public final class CalendarDate {
    public Integer date;
    public Integer exceptionType;
}
