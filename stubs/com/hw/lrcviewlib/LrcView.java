// Stand-in for LrcView (com.hw.lrcviewlib; not served by any registry here): shows the lyric row for the play time; a vertical drag picks a row and seeks to it.
package com.hw.lrcviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;
import java.util.Locale;

public class LrcView extends View {
    private final LrcSetting setting = new LrcSetting();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private List<LrcRow> rows;
    private String noDataMessage = "";
    private ILrcViewSeekListener seekListener;
    private int current;
    /** Row i is drawn at the middle of the view plus i row heights minus this. */
    private float offset;
    private boolean dragging;
    private float downY, lastY;
    private ValueAnimator animator;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public LrcSetting getLrcSetting() {
        return setting;
    }

    public void commitLrcSettings() {
        invalidate();
    }

    public void setNoDataMessage(String message) {
        noDataMessage = message;
        invalidate();
    }

    public void setLrcViewSeekListener(ILrcViewSeekListener listener) {
        seekListener = listener;
    }

    /** Null or empty shows the no-data message. */
    public void setLrcData(List<LrcRow> rows) {
        this.rows = rows;
        current = 0;
        offset = 0;
        invalidate();
    }

    /** Moves to the last row starting at or before time (ms). */
    public void smoothScrollToTime(long time) {
        if (rows == null || rows.isEmpty() || dragging) return;
        int index = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).time <= time) index = i;
        }
        if (index != current) {
            current = index;
            scrollToRow(index);
        }
    }

    private float rowHeight() {
        return Math.max(setting.normalRowTextSize, setting.heightLightRowTextSize) * 1.8f;
    }

    private int nearestRow() {
        return Math.max(0, Math.min(rows.size() - 1, Math.round(offset / rowHeight())));
    }

    private void scrollToRow(int index) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, index * rowHeight());
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        if (rows == null || rows.isEmpty()) {
            drawRow(canvas, noDataMessage, middle, setting.messageColor, setting.messagePaintTextSize);
            return;
        }
        int tried = dragging ? nearestRow() : -1;
        float height = rowHeight();
        for (int i = 0; i < rows.size(); i++) {
            float y = middle + i * height - offset;
            if (y < -height || y > getHeight() + height) continue;
            if (i == tried) {
                drawRow(canvas, rows.get(i).text, y, setting.trySelectRowColor, setting.trySelectRowTextSize);
            } else if (i == current) {
                drawRow(canvas, rows.get(i).text, y, setting.heightRowColor, setting.heightLightRowTextSize);
            } else {
                drawRow(canvas, rows.get(i).text, y, setting.normalRowColor, setting.normalRowTextSize);
            }
        }
        if (dragging) {
            paint.setColor(setting.selectLineColor);
            paint.setStrokeWidth(setting.selectLineTextSize);
            canvas.drawLine(0, middle, getWidth(), middle, paint);
            long time = rows.get(tried).time / 1000;
            paint.setColor(setting.timeTextColor);
            paint.setTextSize(setting.timeTextSize);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.format(Locale.US, "%02d:%02d", time / 60, time % 60), getWidth(), middle - 4, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    private void drawRow(Canvas canvas, String text, float y, int color, int size) {
        paint.setColor(color);
        paint.setTextSize(size);
        canvas.drawText(text == null ? "" : text, getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rows == null || rows.isEmpty()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (animator != null) animator.cancel();
                }
                if (dragging) {
                    offset = Math.max(0, Math.min((rows.size() - 1) * rowHeight(), offset - (event.getY() - lastY)));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    current = nearestRow();
                    scrollToRow(current);
                    if (seekListener != null) {
                        seekListener.onSeek(rows.get(current), rows.get(current).time);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
        }
        return true;
    }
}
