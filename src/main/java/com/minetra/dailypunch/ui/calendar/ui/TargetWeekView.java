/*
 * Draws each day cell of the one-row week strip for the calendar library, with the same look as
 * the month view: a circle behind the selected day and today, a mark image at the bottom of marked
 * days, and the day number in a paint picked by state. The library passes only the cell's left x,
 * because the row starts at the view's top, so every vertical coordinate is measured from 0. Paint
 * colours and the mark bitmap are set up once in the constructor.
 */
package com.minetra.dailypunch.ui.calendar.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.minetra.dailypunch.R;

public class TargetWeekView extends WeekView {


    public TargetWeekView(Context context) {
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
     * @return true，因为这里背景是个圆
     **/
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // With no row offset the centre's y is half the item height, e.g. mItemHeight = 80 gives
        // cy = 40.
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, mItemWidth / 3f, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        // 标记图片水平居中，贴着日历Card底部
        Matrix matrix = new Matrix();
        // Top is mItemHeight minus the bitmap height, so a 10 px tall image in an 80 px row starts
        // at 70 and touches the bottom edge.
        matrix.setTranslate(cx - markBitmap.getWidth() / 2, mItemHeight - markBitmap.getHeight());
        canvas.drawBitmap(markBitmap, matrix, mSchemePaint);
    }

    /**
     * @param canvas       canvas
     * @param calendar     日历日历calendar
     * @param x            日历Card x起点坐标
     * @param hasScheme    是否是标记的日期
     * @param isSelected   是否选中
     **/
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // An out-of-range day is drawn with the other-month paint even when it belongs to the
        // current month.
        boolean isInRange = isInRange(calendar);

        // Today's circle uses the selection colour whether or not it is selected.
        if (calendar.isCurrentDay()) {
            //绘制当天标记
            canvas.drawCircle(cx, cy, mItemWidth / 3f, mSelectedPaint);
        }

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine,
                    mSelectTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

    }


}
