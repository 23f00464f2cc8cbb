/*
 * Draws an ImageView's picture clipped to a circle and then strokes a ring around it. onDraw
 * rebuilds the clip path from the current size on every draw, so a size change needs nothing else.
 * setBorderColor only recolours the shared paint and asks for a redraw.
 */
package com.evnetro.project.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

/**
 * Round image: the picture is clipped to the largest centred circle and ringed by a 2dp border,
 * transparent until setBorderColor.
 */
public class CircleImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 2dp converted to pixels, for example 6 px at density 3.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderColor(@ColorInt int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses the smaller half-side, so a 200 by 100 view gets radius 50 centred at (100, 50).
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Saving and restoring confine the clip to the picture, so the border drawn afterwards is
        // not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        float stroke = borderPaint.getStrokeWidth();
        // The border is inset by half the stroke so the ring stays inside the view. With radius 50
        // and a 6 px stroke, the circle is drawn at 47 and the ring covers 44 to 50.
        canvas.drawCircle(cx, cy, radius - stroke / 2, borderPaint);
    }
}
