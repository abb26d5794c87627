// Stand-in for Apollo Kotlin's ObjectAdapter under its readable name (the same adapter as a2.o_2).
package api;

public class ObjectAdapter<T> extends a2.o_2<T> {
    public ObjectAdapter(a2.a_2<T> wrapped) {
        super(wrapped);
    }
}
