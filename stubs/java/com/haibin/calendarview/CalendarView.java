// Stand-in for the haibin CalendarView library's CalendarView, not served here (see the class comment).
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the haibin CalendarView library's CalendarView (not served here): a week bar above
 * either a month grid (6 rows of 7 days, Sunday first) or, when no month_view is given, one week
 * row. The classes named by the month_view / week_view / week_bar_view attributes do the drawing.
 * Today starts selected; the page shown is the month (or week) of the selected day.
 */
public class CalendarView extends LinearLayout {

    private final boolean mMonthMode;
    private final BaseView mPage;
    private OnCalendarSelectListener mSelectListener;
    private Map<String, Calendar> mSchemes = new HashMap<>();
    private int mMinKey = 0;
    private int mMaxKey = Integer.MAX_VALUE;
    Calendar mSelected;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String monthView = a.getString(R.styleable.CalendarView_month_view);
        String weekView = a.getString(R.styleable.CalendarView_week_view);
        String weekBar = a.getString(R.styleable.CalendarView_week_bar_view);
        a.recycle();
        mMonthMode = monthView != null;
        addView(weekBar != null ? create(context, weekBar) : new WeekBar(context),
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPage = (BaseView) create(context, mMonthMode ? monthView : weekView);
        addView(mPage, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mSelected = day(java.util.Calendar.getInstance());
        mSelected.setCurrentMonth(true);
    }

    private static View create(Context context, String className) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create calendar view class " + className, e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    /** Only days from the first date to the last (inclusive, month 1–12) can be selected. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMinKey = minYear * 10000 + minMonth * 100 + minDay;
        mMaxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        mPage.invalidate();
    }

    /** Selects the day and shows its page; the listener hears it with isClick false. */
    public void scrollToCalendar(int year, int month, int day) {
        select(day(year, month, day), false);
    }

    public void scrollToPre() {
        scrollBy(-1);
    }

    public void scrollToNext() {
        scrollBy(1);
    }

    /**
     * Shows the month (or week) that many pages away and selects its first day, or the range's
     * first or last day where the range cuts into that page. A page wholly outside the range is not
     * shown.
     */
    private void scrollBy(int pages) {
        java.util.Calendar c = toJava(mSelected);
        if (mMonthMode) {
            c.set(java.util.Calendar.DAY_OF_MONTH, 1);
            c.add(java.util.Calendar.MONTH, pages);
        } else {
            c.add(java.util.Calendar.DAY_OF_MONTH, 7 * pages);
            c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
        }
        Calendar target = day(c);
        int key = Math.min(Math.max(target.key(), mMinKey), mMaxKey);
        Calendar day = day(key / 10000, key / 100 % 100, key % 100);
        boolean onPage = mMonthMode
                ? day.getYear() == target.getYear() && day.getMonth() == target.getMonth()
                : pageCells(target).contains(day);
        if (onPage) {
            select(day, false);
        }
    }

    /** Days with an entry (keyed by the day's yyyyMMdd toString) get its scheme and colour. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemes = schemeDates;
        mPage.invalidate();
    }

    boolean isInRange(Calendar calendar) {
        return calendar.key() >= mMinKey && calendar.key() <= mMaxKey;
    }

    void onCellClick(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (mSelectListener != null) mSelectListener.onCalendarOutOfRange(calendar);
            return;
        }
        select(calendar, true);
    }

    private void select(Calendar calendar, boolean isClick) {
        calendar.setCurrentMonth(true);
        mSelected = calendar;
        mPage.invalidate();
        if (mSelectListener != null) mSelectListener.onCalendarSelect(calendar, isClick);
    }

    /** The cells of the page holding the selected day, row by row. */
    List<Calendar> pageCells() {
        return pageCells(mSelected);
    }

    private List<Calendar> pageCells(Calendar anchor) {
        java.util.Calendar c = toJava(anchor);
        if (mMonthMode) c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
        int count = mMonthMode ? 42 : 7;
        List<Calendar> cells = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            Calendar cell = day(c);
            cell.setCurrentMonth(cell.getYear() == anchor.getYear() && cell.getMonth() == anchor.getMonth());
            cells.add(cell);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return cells;
    }

    private Calendar day(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return day(c);
    }

    private Calendar day(java.util.Calendar c) {
        Calendar calendar = new Calendar();
        calendar.setYear(c.get(java.util.Calendar.YEAR));
        calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY);
        java.util.Calendar today = java.util.Calendar.getInstance();
        calendar.setCurrentDay(c.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR)
                && c.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR));
        Calendar scheme = mSchemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    private static java.util.Calendar toJava(Calendar calendar) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return c;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }
}
