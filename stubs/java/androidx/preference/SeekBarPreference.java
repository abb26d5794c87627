// Stand-in for androidx.preference.SeekBarPreference: an int setting from 0 to android:max, set with a
// seek bar under the row's text.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class SeekBarPreference extends Preference {
    final int max;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        max = a.getInt(0, 100);
        a.recycle();
    }

    @Override
    Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    void onSetInitialValue(Object value) {
        persistInt((Integer) value);
    }

    int getValue() {
        return prefs().getInt(key, defaultValue == null ? 0 : (Integer) defaultValue);
    }

    @Override
    boolean isSelectable() {
        return false;
    }

    @Override
    View onCreateView(ViewGroup parent) {
        View row = super.onCreateView(parent);
        // The bar goes under the title and summary.
        LinearLayout texts = (LinearLayout) row.findViewWithTag("title").getParent();
        SeekBar bar = new SeekBar(parent.getContext());
        bar.setMax(max);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    persistInt(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                persistInt(seekBar.getProgress());
            }
        });
        texts.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    void onBindView(View view) {
        super.onBindView(view);
        LinearLayout texts = (LinearLayout) view.findViewWithTag("title").getParent();
        ((SeekBar) texts.getChildAt(texts.getChildCount() - 1)).setProgress(getValue());
    }
}
