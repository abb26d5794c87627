package lv.dravobex.pieturas;

/**
 * Mutable holder whose fields are set by callers; selected starts false.
 */
public final class RouteInfo {
    public String title;
    public String code;
    public boolean selected = false;
    public int position, count;
    /**
     * Final, so it cannot be changed after construction.
     */
    public final String placeholder = "";
    public String label;
}
