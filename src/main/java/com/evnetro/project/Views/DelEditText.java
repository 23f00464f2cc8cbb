package com.evnetro.project.Views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * Edit text with a clear button at its right end, shown while it has focus and holds text. A tap
 * on the button empties the field. The button is the layout's drawableRight, or the platform's
 * clear icon when the layout sets none.
 */
public class DelEditText extends NomalDelEditText {

    public DelEditText(Context context) {
        this(context, null);
    }

    public DelEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean showsClear() {
        return hasFocus() && length() > 0;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }
}
