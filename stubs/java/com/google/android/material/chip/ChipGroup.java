// Stand-in for ChipGroup: a group of chips that wrap onto new rows (a wrapping FlexboxLayout).
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;

public class ChipGroup extends FlexboxLayout {
    public ChipGroup(Context context) {
        super(context);
    }

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
