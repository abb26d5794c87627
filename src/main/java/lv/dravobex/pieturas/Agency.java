/*
 * Mutable holder for one agency row's id, name, URL and phone; any field may be null.
 */
package lv.dravobex.pieturas;

public final class Agency {
    public String agencyId;
    public String name;
    public String url;
    public String phone;
}
