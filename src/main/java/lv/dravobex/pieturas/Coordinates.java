package lv.dravobex.pieturas;

/**
 * The fields are boxed, so each stays null until set, unlike primitive zero.
 */
public final class Coordinates {
    public Double minValue;
    public Double maxValue;
    public Integer count;
}
