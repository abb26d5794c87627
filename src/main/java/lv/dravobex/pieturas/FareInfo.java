/*
 * The boxed types keep a NULL price apart from 0.0; unboxing a null one throws
 * NullPointerException.
 */
package lv.dravobex.pieturas;

/**
 * A fare_attributes row as the fare finders return it. transferDuration is in seconds; price and
 * transferDuration stay null when the column is NULL.
 */
public final class FareInfo {
    public String fareId;
    public Double price;
    public Integer transferDuration;
}
