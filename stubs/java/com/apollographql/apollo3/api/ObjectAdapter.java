// Stand-in for Apollo Kotlin's ObjectAdapter under its real name (the same adapter as a2.o_2).
package com.apollographql.apollo3.api;

public class ObjectAdapter<T> extends a2.o_2<T> {
    public ObjectAdapter(a2.a_2<T> wrapped) {
        super(wrapped);
    }
}
