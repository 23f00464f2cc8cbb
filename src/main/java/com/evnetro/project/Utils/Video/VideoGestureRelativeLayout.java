/*
 * Every touch goes through onTouchEvent into a GestureDetector, whose callbacks classify the drag
 * and pass it on to the listener set with setVideoGestureListener. The detector callbacks and
 * onTouchEvent share the mode field. onDown clears it, the first scroll fixes it, and onTouchEvent
 * clears it again on lift or cancel. Until a listener is set, touches are still consumed but
 * nothing is reported.
 */
package com.evnetro.project.Utils.Video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Player surface that turns touches into player gestures. A drag is classified once, at its first
 * scroll: mostly sideways is a seek, otherwise the left half sets brightness and the right half
 * volume. The seek ends when the finger lifts.
 */
public class VideoGestureRelativeLayout extends RelativeLayout {

    /**
     * NONE means the current touch has not been classified yet; the other values hold for the rest
     * of that drag.
     */
    private static final int NONE = 0, BRIGHTNESS = 1, VOLUME = 2, FF_REW = 3;

    private GestureDetector gestureDetector;
    private VideoGestureListener mListener;
    private int mode = NONE;

    public VideoGestureRelativeLayout(Context context) {
        this(context, null);
    }

    public VideoGestureRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoGestureRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new touch starts unclassified, so a seek from the previous drag cannot
                // carry over into this one.
                mode = NONE;
                if (mListener != null) {
                    mListener.onDown(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Classification compares the current point with the down point, so without e1
                // there is no start to measure from.
                if (mListener == null || e1 == null) {
                    return false;
                }
                if (mode == NONE) {
                    // This uses total movement since the down, not the per-callback distance. For
                    // example, 40 px right and 10 px down is a seek. Equal movement counts as
                    // vertical.
                    if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
                        mode = FF_REW;
                    } else if (e1.getX() < getWidth() / 2f) {
                        mode = BRIGHTNESS;
                    } else {
                        mode = VOLUME;
                    }
                }
                // Once set, the mode stays fixed, so a drag that later turns vertical keeps
                // seeking. distanceX and distanceY are the movement since the previous scroll
                // callback.
                if (mode == FF_REW) {
                    mListener.onFF_REWGesture(e1, e2, distanceX, distanceY);
                } else if (mode == BRIGHTNESS) {
                    mListener.onBrightnessGesture(e1, e2, distanceX, distanceY);
                } else {
                    mListener.onVolumeGesture(e1, e2, distanceX, distanceY);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.onSingleTapGesture(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleTapGesture(e);
                }
                return true;
            }
        });
    }

    public void setVideoGestureListener(VideoGestureListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // The detector runs first, and the end of a seek is reported before mode is cleared below,
        // since clearing it first would drop this call.
        if (event.getAction() == MotionEvent.ACTION_UP && mode == FF_REW && mListener != null) {
            mListener.onEndFF_REW(event);
        }
        // A cancel also ends the gesture but sends no onEndFF_REW.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mode = NONE;
        }
        // Returning true for every event claims the whole touch sequence for this view.
        return true;
    }

    public interface VideoGestureListener {
        void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onSingleTapGesture(MotionEvent e);

        void onDoubleTapGesture(MotionEvent e);

        void onDown(MotionEvent e);

        void onEndFF_REW(MotionEvent e);
    }
}
