package lv.dravobex.pieturas;

/**
 * Mutable holder whose fields are set by callers; showCode starts false.
 */
public final class RouteInfo {
    public String title;
    public String code;
    public boolean showCode = false;
    public int textColor, badgeColor;
    /**
     * Final, so it cannot be changed after construction.
     */
    public final String subtitle = "";
    public String label;
}
