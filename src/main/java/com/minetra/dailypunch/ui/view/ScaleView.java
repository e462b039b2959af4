/*
 * Draws only the ticks that fit across the view around the current value, and turns horizontal
 * drags into value changes. mValue is the only state. onDraw places minute m at centerX + (m -
 * mValue) * mSpacing, and onTouchEvent shifts mValue by the finger's movement measured in tick
 * spacings through setValue, which clamps, redraws and notifies.
 */
package com.minetra.dailypunch.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal scale of minutes (0 to 120) under a fixed pointer in the middle. Dragging moves the
 * scale; the value under the pointer is reported while dragging and, rounded to whole minutes, on
 * release.
 */
public class ScaleView extends View {
    /**
     * setValue clamps to 0..MAX_VALUE and onDraw draws no tick beyond it.
     */
    private static final int MAX_VALUE = 120;

    private final float mSpacing;
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The minute under the pointer: fractional while dragging, whole after release, and 0 at
     * start.
     */
    private float mValue;
    /**
     * The x of the previous touch event, so each move applies only the change since then.
     */
    private float mLastX;
    private OnValueChangeListener mListener;

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Space between two minute ticks.
        mSpacing = dp(10);
        mTickPaint.setColor(0xFF9E9E9E);
        mTickPaint.setStrokeWidth(dp(1));
        mTextPaint.setColor(0xFF9E9E9E);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPointerPaint.setColor(0xFFFF5722);
        mPointerPaint.setStrokeWidth(dp(2));
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        int height = getHeight();
        // Only minutes within half the width of the pointer are drawn. For a 300 px view with 30
        // px spacing and mValue 12.4, centerX / mSpacing is 5, so minutes 7 to 18 are drawn.
        int first = Math.max(0, (int) Math.floor(mValue - centerX / mSpacing));
        int last = Math.min(MAX_VALUE, (int) Math.ceil(mValue + centerX / mSpacing));
        for (int minute = first; minute <= last; minute++) {
            // With the same numbers, minute 13 lands 0.6 spacings, or 18 px, right of centre.
            float x = centerX + (minute - mValue) * mSpacing;
            // Every 10 minutes a long tick with its number, every 5 a middle one.
            float length = minute % 10 == 0 ? height * 0.45f : minute % 5 == 0 ? height * 0.3f : height * 0.18f;
            canvas.drawLine(x, 0, x, length, mTickPaint);
            if (minute % 10 == 0) {
                // The baseline is raised by the descent, so the digits stay inside the view.
                canvas.drawText(String.valueOf(minute), x, height - mTextPaint.descent(), mTextPaint);
            }
        }
        // The pointer is drawn last, so it sits over the ticks.
        canvas.drawLine(centerX, 0, centerX, height * 0.55f, mPointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                // Keeps a scrolling parent from taking the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Claiming the down event makes the move, up and cancel events come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right brings smaller minutes under the pointer.
                setValue(mValue - (event.getX() - mLastX) / mSpacing);
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setValue(Math.round(mValue));
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void setValue(float value) {
        value = Math.max(0, Math.min(MAX_VALUE, value));
        // A value equal to the current one skips the redraw and the callback. This covers repeated
        // clamps at 0 or 120 and a release already on a whole minute.
        if (value == mValue) {
            return;
        }
        mValue = value;
        invalidate();
        if (mListener != null) {
            mListener.onValueChange(mValue);
        }
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }
}
