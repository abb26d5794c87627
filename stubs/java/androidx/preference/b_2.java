// Stand-in for PreferenceFragmentCompat: a Fragment showing the preferences of its manager's screen as a
// list. W is its PreferenceManager (e_2); g0(rootKey) is onCreatePreferences, run from onCreate; Y
// (mHavePrefs) says a screen is set and Z (mInitDone) that the list view exists; message 1 to b0 binds
// the screen to the list.
package androidx.preference;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public abstract class b_2 extends Fragment {
    private static final String ARG_PREFERENCE_ROOT = "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";
    private static final int MSG_BIND_PREFERENCES = 1;

    public e_2 W;
    public boolean Y;
    public boolean Z;
    public final Handler b0 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_BIND_PREFERENCES) {
                bindPreferences();
            }
        }
    };

    private RecyclerView list;

    public abstract void g0(String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        W = new e_2(a0());
        Bundle arguments = getArguments();
        g0(arguments != null ? arguments.getString(ARG_PREFERENCE_ROOT) : null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Y) {
            bindPreferences();
        }
        Z = true;
    }

    @Override
    public void onDestroyView() {
        b0.removeMessages(MSG_BIND_PREFERENCES);
        if (Y && W.g != null) {
            W.g.r();
        }
        if (list != null) {
            list.setAdapter(null);
        }
        list = null;
        super.onDestroyView();
    }

    private void bindPreferences() {
        if (list != null && W.g != null) {
            list.setAdapter(new PreferenceGroupAdapter(W.g));
        }
    }
}
