// Stand-in for datatransport's TimeModule_EventClockFactory: provides the wall clock; a_2.a is the instance.
package b3;

public final class b_2 implements p6.a_2<b3.a_2> {
    @Override
    public b3.a_2 get() {
        return System::currentTimeMillis;
    }

    public static final class a_2 {
        public static final b_2 a = new b_2();

        private a_2() {
        }
    }
}
