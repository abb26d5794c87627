// Stand-in for AppCompatActivity (FragmentActivity, ComponentActivity): an android.app.Activity that is
// a LifecycleOwner, hands out its fragment manager (s) and delegate (v), and registers activity results
// (r) that come back through startActivityForResult / onActivityResult.
package d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class d_2 extends Activity implements androidx.lifecycle.l {
    // Request codes of registered results start here; the index in results is added to it.
    private static final int FIRST_REQUEST_CODE = 0x5000;

    private final androidx.lifecycle.m_2 lifecycle = new androidx.lifecycle.m_2(this);
    private final ArrayList<Registration> results = new ArrayList<>();
    private androidx.fragment.app.y_2 fragments;
    private h_2 delegate;

    @Override
    public androidx.lifecycle.m_2 m() {
        return lifecycle;
    }

    /** getSupportFragmentManager. */
    public androidx.fragment.app.y_2 s() {
        if (fragments == null) {
            // This wraps the framework fragment manager, not a support FragmentManager as in
            // AppCompat.
            fragments = new androidx.fragment.app.y_2(getFragmentManager());
        }
        return fragments;
    }

    /** getDelegate. */
    public h_2 v() {
        if (delegate == null) {
            delegate = new h_2(this);
        }
        return delegate;
    }

    /**
     * registerForActivityResult, with the callback first. It may run in a field initialiser, before the
     * activity is attached: nothing but the registration happens until the launcher is used.
     */
    public final androidx.activity.result.d_2<Intent> r(androidx.activity.result.b_2<androidx.activity.result.a_2> callback,
                                                       b.c contract) {
        // Registration is not checked against the lifecycle here, where AndroidX throws once the
        // owner is STARTED; request codes are fixed as base plus index instead of the registry's
        // random ones, so the first registration gets 0x5000.
        Registration registration = new Registration(FIRST_REQUEST_CODE + results.size(), callback, contract);
        results.add(registration);
        return registration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.e(androidx.lifecycle.g_2.b_2.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.e(androidx.lifecycle.g_2.b_2.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.e(androidx.lifecycle.g_2.b_2.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.e(androidx.lifecycle.g_2.b_2.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.e(androidx.lifecycle.g_2.b_2.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.e(androidx.lifecycle.g_2.b_2.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode - FIRST_REQUEST_CODE;
        if (index >= 0 && index < results.size()) {
            Registration registration = results.get(index);
            registration.callback.a(registration.contract.b(resultCode, data));
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** One registered result: its launcher starts the activity under the registration's request code. */
    private final class Registration extends androidx.activity.result.d_2<Intent> {
        final int requestCode;
        final androidx.activity.result.b_2<androidx.activity.result.a_2> callback;
        final b.c contract;

        Registration(int requestCode, androidx.activity.result.b_2<androidx.activity.result.a_2> callback, b.c contract) {
            this.requestCode = requestCode;
            this.callback = callback;
            this.contract = contract;
        }

        @Override
        public void launch(Intent input) {
            startActivityForResult(contract.a(d_2.this, input), requestCode);
        }
    }
}
