// Stand-in for Android-PickerView 4.x OptionsPickerView (com.bigkoo.pickerview; not served by any registry here): a dialog of up to three linked wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/** Each item is shown by its toString(). */
public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final NumberPicker wheel1, wheel2, wheel3;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener, String title, int textColorCenter,
                             int cancelColor, int submitColor, int dividerColor, int contentTextSize) {
        // This stub shows the picker in a Dialog. The library by default adds it to the activity's
        // decor view and uses a dialog only when configured to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, "取消", cancelColor);
        TextView titleView = button(context, title, 0xFF000000);
        titleView.setGravity(Gravity.CENTER);
        final TextView submit = button(context, "确定", submitColor);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));

        LinearLayout wheels = new LinearLayout(context);
        wheel1 = wheel(context, wheels, textColorCenter, contentTextSize);
        wheel2 = wheel(context, wheels, textColorCenter, contentTextSize);
        wheel3 = wheel(context, wheels, textColorCenter, contentTextSize);
        root.addView(wheels);

        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(0, 0);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird(0);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), submit);
                }
            }
        });
        dialog.setContentView(root);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        setSelectOptions(0, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(wheel1, options1, option1);
        fillSecond(option2, option3);
    }

    private void fillSecond(int option2, int option3) {
        int i = wheel1.getValue();
        fill(wheel2, options2 == null || i >= options2.size() ? null : options2.get(i), option2);
        fillThird(option3);
    }

    private void fillThird(int option3) {
        int i = wheel1.getValue(), j = wheel2.getValue();
        List<List<T>> thirds = options3 == null || i >= options3.size() ? null : options3.get(i);
        fill(wheel3, thirds == null || j >= thirds.size() ? null : thirds.get(j), option3);
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        int count = items == null ? 0 : items.size();
        wheel.setMaxValue(Math.max(count - 1, 0));
        if (count > 0) {
            String[] labels = new String[count];
            // Labels come only from String.valueOf. The library's wheel shows an item that
            // implements IPickerViewData by its getPickerViewText() instead.
            for (int i = 0; i < count; i++) labels[i] = String.valueOf(items.get(i));
            wheel.setDisplayedValues(labels);
        } else {
            wheel.setDisplayedValues(new String[]{""});
        }
        wheel.setValue(selected < count ? selected : 0);
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
    }

    private static NumberPicker wheel(Context context, LinearLayout parent, int textColor, int textSizeSp) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheel.setTextColor(textColor);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics()));
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
