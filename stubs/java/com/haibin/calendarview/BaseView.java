// Stand-in for the haibin CalendarView library, not served here (see the class comment).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Stand-in for the haibin CalendarView library (not served here): the part MonthView and WeekView
 * share. It lays out rows of 7 day cells across the width, holds the paints the subclasses draw
 * with, asks the subclass to draw each cell of the CalendarView's page and reports taps on a cell
 * to the CalendarView.
 */
abstract class BaseView extends View {

    protected Paint mCurMonthTextPaint;
    protected Paint mOtherMonthTextPaint;
    protected Paint mCurDayTextPaint;
    protected Paint mSelectTextPaint;
    protected Paint mSelectedPaint;
    protected Paint mSchemePaint;
    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of the day text, measured from the top of a cell. */
    protected float mTextBaseLine;

    private final int mRows;

    BaseView(Context context, int rows) {
        super(context);
        mRows = rows;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        mCurMonthTextPaint = paint(0xFF333333, textSize);
        mOtherMonthTextPaint = paint(0xFFCCCCCC, textSize);
        mCurDayTextPaint = paint(0xFFFF5555, textSize);
        mSelectTextPaint = paint(0xFFFFFFFF, textSize);
        mSelectedPaint = paint(0xFF5A9BEF, textSize);
        mSchemePaint = paint(0xFFFF5555, textSize);
    }

    private static Paint paint(int color, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /** Whether the day lies within the CalendarView's range, i.e. can be selected. */
    protected boolean isInRange(Calendar calendar) {
        return ((CalendarView) getParent()).isInRange(calendar);
    }

    /** Draws one cell whose top left corner is (x, y). */
    abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());
        int height = resolveSize(Math.round(mRows * rowHeight), heightMeasureSpec);
        setMeasuredDimension(width, height);
        mItemWidth = width / 7;
        mItemHeight = height / mRows;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CalendarView calendarView = (CalendarView) getParent();
        List<Calendar> cells = calendarView.pageCells();
        for (int i = 0; i < cells.size(); i++) {
            Calendar calendar = cells.get(i);
            // A day's own scheme colour, when set, replaces the scheme paint's colour for its cell.
            int schemeColor = mSchemePaint.getColor();
            if (calendar.getSchemeColor() != 0) mSchemePaint.setColor(calendar.getSchemeColor());
            drawCell(canvas, calendar, i % 7 * mItemWidth, i / 7 * mItemHeight,
                    calendar.getScheme() != null, calendar.equals(calendarView.mSelected));
            mSchemePaint.setColor(schemeColor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int column = (int) (event.getX() / mItemWidth);
            int row = (int) (event.getY() / mItemHeight);
            if (column >= 0 && column < 7 && row >= 0 && row < mRows) {
                CalendarView calendarView = (CalendarView) getParent();
                calendarView.onCellClick(calendarView.pageCells().get(row * 7 + column));
            }
        }
        return true;
    }
}
