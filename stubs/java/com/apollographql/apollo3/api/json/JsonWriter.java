// Stand-in for Apollo Kotlin's JsonWriter under its real name; e2.e_2 is the same writer under
// its obfuscated name and implements this.
package com.apollographql.apollo3.api.json;

public interface JsonWriter {
    JsonWriter name(String name);

    JsonWriter value(String value);
}
