// Stand-in for androidx.activity.result.contract.ActivityResultContracts: StartActivityForResult is the
// contract b.c (its R8 name), under the name MainActivity uses.
package androidx.activity.result.contract;

public final class ActivityResultContracts {
    private ActivityResultContracts() {
    }

    public static class StartActivityForResult extends b.c {
    }
}
