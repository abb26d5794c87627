// Stand-in for BackStackRecord (a FragmentTransaction): e(containerId, fragment, tag, op) records an
// operation (1 add, 2 replace) and d(allowStateLoss) commits them on the framework FragmentManager.
package androidx.fragment.app;

import android.app.FragmentTransaction;

public class a_2 {
    private final FragmentTransaction transaction;

    public a_2(y_2 fragmentManager) {
        this.transaction = fragmentManager.manager.beginTransaction();
    }

    public void e(int containerViewId, Fragment fragment, String tag, int op) {
        switch (op) {
            case 1:
                transaction.add(containerViewId, fragment, tag);
                break;
            case 2:
                transaction.replace(containerViewId, fragment, tag);
                break;
            default:
                throw new IllegalArgumentException("Unknown fragment operation " + op);
        }
    }

    public int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
