// Stand-in for Apollo Kotlin's CustomScalarAdapters under its real name; a2.g_2 implements it.
package com.apollographql.apollo3.api;

public interface CustomScalarAdapters {
}
