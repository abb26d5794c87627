// Stand-in for Room's MultiInstanceInvalidationClient$observer$1, a top-level class under its R8 name: the
// client's own (remote) observer, which the tracker leaves out when it passes on another instance's
// invalidation. It would tell the service of local changes; no service is bound here, so it does nothing.
package y0;

import java.util.Set;

public final class k_2$a extends i_2.c {
    public k_2$a(String[] tables) {
        super(tables);
    }

    @Override
    public void onInvalidated(Set<String> tables) {
    }
}
