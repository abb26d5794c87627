// Stand-in for Apollo Kotlin's Adapters under its readable name: the String adapter the generated
// variable writers call.
package api;

import json.JsonWriter;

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
