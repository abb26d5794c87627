/*
 * Abstract holder of a boolean a (initially false), a copy-on-write list of a_2 and a listener c;
 * subclasses implement a().
 */
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class l {
    public h0.a_2<Boolean> c;
    public final CopyOnWriteArrayList<a_2> b = new CopyOnWriteArrayList<>();
    public boolean a = false;

    public abstract void a();
}
