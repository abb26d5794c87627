/*
 * Converts a GetStopRoutesQuery.StopRoutes, whose only field is the routes list, by handing the
 * whole list to an m_2 built around an o_2 of RouteAdapter. StopHolderAdapter wraps this adapter
 * in turn for its stop field, so this sits between the top-level data and single routes.
 */
package app.transit;

import a2.a_2;
import a2.g_2;
import a2.m_2;
import a2.n_2;
import a2.o_2;
import app.transit.query.GetStopRoutesQuery;
import e2.d_2;
import e2.e_2;
import java.util.Arrays;
import java.util.List;

public enum RoutesListAdapter implements a_2 {
    INSTANCE;

    public static final List<String> fieldNames = Arrays.asList(
        "routes"
    );

    @Override
    public final void a(e_2 writer, g_2 customScalarAdapters, Object value) {
        GetStopRoutesQuery.StopRoutes stopRoutes = (GetStopRoutesQuery.StopRoutes) value;
        writer.q0("routes");

        a_2 routesAdapter = new m_2<>(new o_2<>(RouteAdapter.INSTANCE));
        if (routesAdapter instanceof n_2) {
            throw new IllegalStateException("The adapter is already nullable");
        }
        List<GetStopRoutesQuery.Route> routes = stopRoutes.routes;
        // Only a null list is sent to writer.k0(); an empty list is non-null and still goes
        // through the adapter.
        if (routes == null) {
            writer.k0();
        } else {
            routesAdapter.a(writer, customScalarAdapters, routes);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object e(d_2 reader, g_2 customScalarAdapters) {
        List<GetStopRoutesQuery.Route> routes = null;

        while (true) {
            switch (reader.Y(fieldNames)) {
                case 0: {
                    a_2 routesAdapter = new m_2<>(new o_2<>(RouteAdapter.INSTANCE));
                    if (routesAdapter instanceof n_2) {
                        throw new IllegalStateException("The adapter is already nullable");
                    }
                    // a JSON null is skipped and read as null
                    if (reader.A() == 10) {
                        reader.C();
                        routes = null;
                    } else {
                        // The adapter returns Object, so this cast to List is unchecked, which is
                        // why e suppresses unchecked warnings. An element of the wrong type would
                        // only fail later, when it is used as a Route.
                        routes = (List<GetStopRoutesQuery.Route>) routesAdapter.e(reader, customScalarAdapters);
                    }
                    break;
                }
                default: {
                    // routes stays null if the input never names it, and StopRoutes is built
                    // without any check on it.
                    return new GetStopRoutesQuery.StopRoutes(routes);
                }
            }
        }
    }
}
