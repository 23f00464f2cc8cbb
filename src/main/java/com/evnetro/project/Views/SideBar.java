/*
 * Draws 26 letters in equal cells down the view's height and maps each touch position to a cell.
 * onTouchEvent keeps the last reported cell in touched, so the listener fires only when the finger
 * enters a new cell. Lifting or cancelling resets it, so the next touch reports again even on the
 * same letter.
 */
package com.evnetro.project.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A to Z index. Touching or dragging over a letter reports it once each time the letter
 * under the finger changes.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onLetterTouchedChangeListener listener;
    /**
     * -1 means no finger is down; it matches no letter index, so the first touch always reports.
     */
    private int touched = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterTouchedChangeListener(onLetterTouchedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal share of the height, for example 20 px per letter in a 520 px
        // view.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Subtracting half of ascent plus descent centres each glyph vertically on the middle
            // of its cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            return true;
        }
        // For example, y = 250 in a 520 px view gives 250 / 520 * 26 = 12.5, which truncates to
        // 12, the letter M.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamping means a drag above or below the view reports A or Z instead of indexing outside
        // the array.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != touched) {
            touched = index;
            if (listener != null) {
                listener.onTouchedLetterChange(LETTERS[index]);
            }
        }
        return true;
    }

    public interface onLetterTouchedChangeListener {
        void onTouchedLetterChange(String letter);
    }
}
