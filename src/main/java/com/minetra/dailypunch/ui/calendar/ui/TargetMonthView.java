/*
 * Draws each day cell of the month grid for the calendar library: a filled circle behind the
 * selected day and behind today, a mark image at the bottom of marked days, and the day number in
 * a paint chosen by the day's state. Each drawing method gets the cell's top-left corner (x, y)
 * and works out the cell centre the same way, so the circle, image and number share one axis. The
 * constructor sets the paint colours and decodes the mark bitmap once, and onDrawScheme uses that
 * bitmap without a null check.
 */
package com.minetra.dailypunch.ui.calendar.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.minetra.dailypunch.R;

public class TargetMonthView extends MonthView {


    public TargetMonthView(Context context) {
        super(context);
        mCurDayTextPaint.setColor(Color.WHITE);//当天的文字颜色
        mSelectTextPaint.setColor(Color.BLACK);//选中文字颜色
        mSelectedPaint.setColor(0xFFFDD877);//选中圆圈颜色
        mSchemePaint.setColor(Color.RED);//事件标记颜色
        markBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_mark);
    }

    Bitmap markBitmap;

    /**
     * 只是绘制选中的底色，文字由 onDrawText 绘制
     *
     * @param canvas
     * @param calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     * @return true，因为这里背景是个圆
     **/
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Cell centre, e.g. x = 0, y = 0, mItemWidth = 100, mItemHeight = 80 gives (50, 40); the
        // radius mItemWidth / 3f is then about 33.3, so the circle stays inside the cell.
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, mItemWidth / 3f, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        // 标记图片水平居中，贴着日历Card底部
        Matrix matrix = new Matrix();
        // Left edge is the centre minus half the bitmap width (integer division), top edge is the
        // cell bottom minus the bitmap height: a 20x10 image in a 100x80 cell at (0, 0) lands at
        // (40, 70).
        matrix.setTranslate(cx - markBitmap.getWidth() / 2, y + mItemHeight - markBitmap.getHeight());
        canvas.drawBitmap(markBitmap, matrix, mSchemePaint);
    }

    /**
     * @param canvas       canvas
     * @param calendar     日历日历calendar
     * @param x            日历Card x起点坐标
     * @param y            日历Card y起点坐标
     * @param hasScheme    是否是标记的日期
     * @param isSelected   是否选中
     **/
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Days outside the calendar's allowed range fall through to the other-month paint below,
        // like days of a neighbouring month.
        boolean isInRange = isInRange(calendar);

        // Today gets the same circle as a selection even when it is not selected, which is why its
        // text paint is white.
        if (calendar.isCurrentDay()) {
            //绘制当天标记
            canvas.drawCircle(cx, cy, mItemWidth / 3f, mSelectedPaint);
        }
        if (isSelected) {
            // mTextBaseLine is relative to the cell top, so y is added to place the number in this
            // row.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + y,
                    mSelectTextPaint);
        }
        else {
            // Paint priority: today first, then a day of the shown month that is in range,
            // otherwise the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + y,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

    }


}
