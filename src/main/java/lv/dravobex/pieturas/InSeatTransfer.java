/*
 * Plain data holder for one transfer row; it has no logic, and every field starts null until its
 * reader sets it.
 */
package lv.dravobex.pieturas;

/**
 * A transfers row: the stops and trips at either end of a transfer.
 */
public final class InSeatTransfer {
    public String fromStopId;
    public String toStopId;
    public String fromTripId;
    public String toTripId;
}
