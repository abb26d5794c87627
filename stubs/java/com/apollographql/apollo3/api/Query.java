// Stand-in for Apollo Kotlin's Query under its real names; it is an a2.q_2, whose obfuscated
// members forward to the readable ones, so the client runs both kinds of generated query.
package com.apollographql.apollo3.api;

import com.apollographql.apollo3.api.json.JsonWriter;

public interface Query<D> extends Operation, a2.q_2<D> {
    String id();

    String document();

    void serializeVariables(JsonWriter writer, CustomScalarAdapters customScalarAdapters);

    ObjectAdapter adapter();

    @Override
    default String c() {
        return id();
    }

    @Override
    default String d() {
        return document();
    }

    @Override
    default void a(e2.e_2 writer, a2.g_2 customScalarAdapters) {
        serializeVariables(writer, customScalarAdapters);
    }

    @Override
    default a2.o_2<D> b() {
        return adapter();
    }
}
