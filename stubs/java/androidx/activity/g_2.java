// Stand-in for the R8-moved variables writer of the generated GetIdsFromStopsQuery: "stopIds", then
// the ids as a list of nullable strings.
package androidx.activity;

public final class g_2 {
    private g_2() {
    }

    public static void a(e2.e_2 writer, a2.g_2 customScalarAdapters, app.transit.query.GetIdsFromStopsQuery query) {
        writer.q0("stopIds");
        new a2.m_2<>(a2.c.c).a(writer, customScalarAdapters, query.stopIds);
    }
}
