/*
 * Builds a row of equal-width bordered boxes and lays a 48dp-high number edit text over it, with
 * transparent text, background and cursor. A length filter caps the edit text at MAX characters.
 * afterTextChanged copies each character into its box and clears the remaining boxes.
 * getEditContent reads the text back from the edit text, not from the boxes.
 */
package com.evnetro.project.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row of MAX boxes for an SMS code. The digits go into a hidden edit text that covers the row and
 * are shown one per box. The listener hears inputComplete once every box is filled and
 * invalidContent after any other change.
 */
public class VerifyCodeView extends RelativeLayout {

    /**
     * MAX sets the number of boxes, the length filter and the completion check together.
     */
    private static final int MAX = 4;

    private EditText editText;
    private TextView[] boxes = new TextView[MAX];
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < MAX; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke((int) dp, Color.GRAY);
            border.setCornerRadius(4 * dp);
            box.setBackground(border);
            // A width of 0 with weight 1 splits the row's width equally among the boxes. Their
            // 48dp height matches the edit text laid over them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (48 * dp), 1);
            // Each box has 6dp on each side, so neighbouring boxes sit 12dp apart.
            params.leftMargin = params.rightMargin = (int) (6 * dp);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Added after the row, so it is drawn on top and receives the taps over the boxes.
        editText = new EditText(context);
        // Requests a number keyboard.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, the text "27" puts 2 and 7 into the first two boxes and empties the
                // last two. Deleting a digit runs this again and clears that digit's box.
                for (int i = 0; i < MAX; i++) {
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener != null) {
                    // inputComplete fires on every change that leaves exactly MAX characters.
                    // invalidContent fires for every shorter text, including the empty text left
                    // after deleting the last digit.
                    if (s.length() == MAX) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
    }

    /**
     * A listener set after text was typed hears nothing until the next change.
     */
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
