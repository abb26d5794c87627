// Stand-in for the billing library's shaded ImmutableList statics: immutable copies of lists.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class e_2 {
    public static final c e = new c();

    private e_2() {
    }

    // An immutable copy of the list.
    public static List v(List list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
