// Stand-in for Apollo Kotlin's subscription WebSocket protocol; a_2 is its Factory. Constructed only.
package m2;

public final class c {
    private c() {
    }

    public static final class a_2 {
        private final int flags;

        public a_2(int flags) {
            this.flags = flags;
        }
    }
}
