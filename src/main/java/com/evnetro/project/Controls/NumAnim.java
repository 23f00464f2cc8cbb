package com.evnetro.project.Controls;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Counts a TextView up from 0 to a number.
 */
public class NumAnim {

    /**
     * Whole numbers are shown while counting; the last frame shows the number itself, without
     * trailing zeros (12.50 shows as 12.5).
     */
    public static void startAnim(final TextView textView, final double num) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, (float) num);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedFraction() < 1) {
                    textView.setText(String.valueOf((long) (float) (Float) animation.getAnimatedValue()));
                } else {
                    textView.setText(BigDecimal.valueOf(num).stripTrailingZeros().toPlainString());
                }
            }
        });
        animator.start();
    }
}
