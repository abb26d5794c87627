package lv.dravobex.pieturas;

/**
 * rating is a boxed Integer, so it can hold null when no rating is set.
 */
public final class PlaceEntry {
    public String name;
    public Integer rating;
    public String address;
}
