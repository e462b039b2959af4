// Stand-in for the haibin CalendarView library's MonthView, not served here (see the class comment).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Stand-in for the haibin CalendarView library's MonthView (not served here): the month grid
 * (6 rows of 7 days). For each cell a subclass draws the selected background (when selected; a
 * true return lets the scheme be drawn over it), then the scheme (when the day has one), then the
 * text.
 */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context, 6);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean drawScheme = !isSelected || onDrawSelected(canvas, calendar, x, y, hasScheme);
        if (hasScheme && drawScheme) onDrawScheme(canvas, calendar, x, y);
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }
}
