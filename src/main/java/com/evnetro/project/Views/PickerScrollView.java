package com.evnetro.project.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evnetro.project.Beans.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the selected entry sits in the middle, larger and darker, with its neighbours
 * fading above and below. Dragging moves the list a row at a time. When the finger lifts, the list
 * settles on the middle row and the listener gets that entry.
 */
public class PickerScrollView extends View {

    private List<Pickers> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    /**
     * How far the rows are dragged from their resting place, in pixels; positive is downwards.
     */
    private float mMoveLen;
    private float mLastDownY;
    private float mMaxTextSize, mMinTextSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener mSelectListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        mMaxTextSize = 20 * sp;
        mMinTextSize = 14 * sp;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<Pickers> datas) {
        mDataList = datas;
        mCurrentSelected = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    private float rowHeight() {
        return mMaxTextSize * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float center = getHeight() / 2f;
        for (int i = -3; i <= 3; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float offset = i * row + mMoveLen;
            // 1 at the middle, falling to 0 half the view's height away.
            float scale = Math.max(0, 1 - Math.abs(offset) / center);
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setColor(Color.argb((int) (255 * (0.3f + 0.7f * scale)), 0x33, 0x33, 0x33));
            float baseline = center + offset - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(mDataList.get(index).getShowConetnt(), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float row = rowHeight();
                while (mMoveLen > row / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= row;
                }
                while (mMoveLen < -row / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += row;
                }
                // The first and last entries cannot be dragged further than half a row.
                mMoveLen = Math.max(-row / 2, Math.min(row / 2, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null && mCurrentSelected < mDataList.size()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        return true;
    }

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }
}
