// Stand-in for PreferenceGroupAdapter: one list row per preference of a screen, in order, with each
// category followed by its preferences.
package androidx.preference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

final class PreferenceGroupAdapter extends RecyclerView.e_2 {
    private final List<Preference> rows = new ArrayList<>();

    PreferenceGroupAdapter(PreferenceGroup group) {
        group.collectRows(rows);
    }

    @Override
    public int a() {
        return rows.size();
    }

    @Override
    public RecyclerView.a0_2 h(RecyclerView parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(frame);
    }

    @Override
    public void g(RecyclerView.a0_2 holder, int position) {
        Holder row = (Holder) holder;
        Preference preference = rows.get(position);
        FrameLayout frame = (FrameLayout) row.a;
        if (row.preference != preference) {
            frame.removeAllViews();
            frame.addView(preference.onCreateView(frame));
            row.preference = preference;
        }
        View view = frame.getChildAt(0);
        preference.onBindView(view);
    }

    static final class Holder extends RecyclerView.a0_2 {
        Preference preference;

        Holder(View itemView) {
            super(itemView);
        }
    }
}
