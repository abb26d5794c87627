// Stand-in for a Material component (R8 name) whose t(flag) a posted runnable calls; it keeps the flag.
// Nothing in the app creates one.
package f5;

public class g_2 {
    public boolean a;

    public void t(boolean flag) {
        this.a = flag;
    }
}
