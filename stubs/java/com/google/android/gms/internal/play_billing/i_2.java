// Stand-in for the billing library's shaded empty ImmutableList.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class i_2 {
    public static final List h = Collections.emptyList();

    private i_2() {
    }
}
