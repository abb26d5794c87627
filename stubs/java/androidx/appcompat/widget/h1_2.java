// Stand-in for an AppCompat widget helper (R8 name) whose a() a posted runnable calls. Nothing in the app
// creates one, and a() does nothing here.
package androidx.appcompat.widget;

public class h1_2 {
    public void a() {
    }
}
