// Stand-in for kotlin.jvm.internal.Intrinsics under a made-up package: e and d come from
// kotlin.jvm.internal.Intrinsics, the same class under its real name.
package internal;

public final class Intrinsics extends kotlin.jvm.internal.Intrinsics {
    private Intrinsics() {
    }
}
