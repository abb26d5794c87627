package lv.dravobex.pieturas;

/**
 * A trip's title (name), block and wheelchair_accessible. wheelchairAccessible is a boxed
 * Integer, so it can hold null when no value is set.
 */
public final class PlaceEntry {
    public String name;
    public Integer wheelchairAccessible;
    public String blockId;
}
