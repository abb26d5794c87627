// Stand-in for Apollo Kotlin's built-in scalar adapters (Adapters): a = String, c = nullable String,
// d = nullable Double, e = nullable Int.
package a2;

/**
 * Only String and nullable String, Double and Int adapters are here, while Apollo's Adapters also
 * offers Boolean, Long and other scalar adapters.
 */
public final class c {
    private c() {
    }

    public static final a_2<String> a = new a_2<String>() {
        @Override
        public void a(e2.e_2 writer, g_2 customScalarAdapters, String value) {
            writer.value(value);
        }

        @Override
        public String e(e2.d_2 reader, g_2 customScalarAdapters) {
            return reader.nextString();
        }
    };

    private static final a_2<Double> DOUBLE = new a_2<Double>() {
        @Override
        public void a(e2.e_2 writer, g_2 customScalarAdapters, Double value) {
            writer.value(value);
        }

        @Override
        public Double e(e2.d_2 reader, g_2 customScalarAdapters) {
            return reader.nextDouble();
        }
    };

    private static final a_2<Integer> INT = new a_2<Integer>() {
        @Override
        public void a(e2.e_2 writer, g_2 customScalarAdapters, Integer value) {
            writer.value(value);
        }

        @Override
        public Integer e(e2.d_2 reader, g_2 customScalarAdapters) {
            return reader.nextInt();
        }
    };

    public static final n_2<String> c = new n_2<>(a);

    public static final n_2<Double> d = new n_2<>(DOUBLE);

    public static final n_2<Integer> e = new n_2<>(INT);
}
