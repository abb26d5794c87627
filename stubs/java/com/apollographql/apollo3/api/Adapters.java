// Stand-in for Apollo Kotlin's Adapters under its real name: the String adapter the generated
// variable writers call.
package com.apollographql.apollo3.api;

import com.apollographql.apollo3.api.json.JsonWriter;

public final class Adapters {
    private Adapters() {
    }

    public static final class StringAdapter {
        private StringAdapter() {
        }

        public static void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, String value) {
            writer.value(value);
        }
    }
}
