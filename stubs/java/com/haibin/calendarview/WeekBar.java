// Stand-in for the haibin CalendarView library's WeekBar, not served here (see the class comment).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in for the haibin CalendarView library's WeekBar (not served here): the seven weekday
 * names, Sunday first, one above each day column of the calendar.
 */
public class WeekBar extends View {

    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeekBar(Context context) {
        super(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xFF333333);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(int size) {
        mPaint.setTextSize(size);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(Math.round(mPaint.getTextSize() * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Same column width as the day cells below.
        int itemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float baseLine = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < NAMES.length; i++) {
            canvas.drawText(NAMES[i], itemWidth * i + itemWidth / 2f, baseLine, mPaint);
        }
    }
}
