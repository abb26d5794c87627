// Stand-in for Apollo Kotlin's Operation under its real name (the same type as a2.p_2).
package com.apollographql.apollo3.api;

public interface Operation extends a2.p_2 {
    interface Data extends a2.p_2.a_2 {
    }
}
