/*
 * Plain mutable holder for a latitude, longitude and count, all starting null.
 */
package lv.dravobex.pieturas;

public final class Coordinates {
    public Double latitude;
    public Double longitude;
    public Integer count;
}
