// Stand-in for Room's MultiInstanceInvalidationClient (R8 name): a = the database name, b = its invalidation
// tracker, e = the id the service gave, f = the client's own observer (k_2$a), g = the bound service (null
// while unbound), h = the callback it registers (k_2$b). Nothing in the app creates one.
package y0;

public final class k_2 {
    public final String a;
    public final i_2 b;
    public int e;
    public i_2.c f;
    public volatile g_2 g;
    public final k_2$b h;

    public k_2(String name, i_2 tracker, String[] tables) {
        this.a = name;
        this.b = tracker;
        this.f = new k_2$a(tables);
        this.h = new k_2$b();
    }
}
