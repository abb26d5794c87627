// Stand-in for androidx.preference.PreferenceCategory: a titled section of the screen.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PreferenceCategory extends PreferenceGroup {
    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    View onCreateView(ViewGroup parent) {
        TextView header = new TextView(parent.getContext());
        header.setPadding(dp(16), dp(16), dp(16), dp(4));
        header.setTypeface(Typeface.DEFAULT_BOLD);
        TypedArray a = parent.getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        header.setTextColor(a.getColor(0, header.getCurrentTextColor()));
        a.recycle();
        return header;
    }

    @Override
    void onBindView(View view) {
        ((TextView) view).setText(title);
        view.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }
}
