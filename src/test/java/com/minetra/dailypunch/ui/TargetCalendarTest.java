/*
 * Tests the per-target calendar page and the clock-in list screen by running them in Robolectric
 * against targets and logs inserted straight through the DAO session. target() stores a bean with
 * a fixed punch window and reminder, and punch() adds a dated 08:00 log. open() starts
 * CalendarActivity with the bean as an extra. The tests then read the page's text views, record
 * how the month grid is drawn, simulate taps and intercept the activities the page starts. Dates
 * are built relative to today, so every expected string is computed with the same helpers.
 */
package com.minetra.dailypunch.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minetra.dailypunch.AppTest;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.RepeatListBean;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.TargetClockInBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.event.AllEvent;
import com.minetra.dailypunch.ui.activity.ShareActivity;
import com.minetra.dailypunch.ui.activity.target.AddTargetActivity;
import com.minetra.dailypunch.ui.activity.target.CalendarActivity;
import com.minetra.dailypunch.ui.activity.target.TargetClockInActivity;
import com.minetra.dailypunch.utils.TargetDataUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static java.util.Calendar.DAY_OF_MONTH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TargetCalendarTest extends AppTest {
    /**
     * Month names indexed by Calendar.MONTH (0 for January), so header() produces the same
     * year-and-month text the calendar header is expected to show.
     */
    private static final String[] MONTHS = "一月 二月 三月 四月 五月 六月 七月 八月 九月 十月 十一月 十二月".split(" ");

    /**
     * Today shifted by offset days and pinned to 08:00, which is why every expected log line ends
     * in " 08:00"; the seconds are left as they are.
     */
    private static Calendar cal(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(DAY_OF_MONTH, offset);
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        return c;
    }

    private static String day(Calendar c) {
        // Locale.US keeps ASCII digits, so the result matches the yyyy-MM-dd strings the beans
        // store.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private static String header(Calendar c) {
        return c.get(Calendar.YEAR) + "   " + MONTHS[c.get(Calendar.MONTH)];
    }

    /**
     * Inserts a target running from start to end days around today, with a 06:00-09:00 window, a
     * 07:30 reminder and repeat mode 1 with a count of 3. The insert assigns the id that punch()
     * and the screen checks rely on.
     */
    private static TargetBean target(int start, int end, int amount) {
        TargetBean t = new TargetBean("读书", "");
        t.setTargetStartDate(day(cal(start)));
        t.setTargetEndDate(day(cal(end)));
        t.setDistanceTargetAmount(amount);
        t.setPunchStartTime("06:00");
        t.setPunchEndTime("09:00");
        t.setRemindTime("07:30");
        t.setRepeatMode("1");
        t.setPunchRepeatDayCount("3");
        DBRepository.getDaoSession().getTargetBeanDao().insert(t);
        return t;
    }

    /**
     * Records a punch in both places the screens read: the date goes into the target's punch list,
     * a log stamped at 08:00 that day is inserted, and the target row is updated so a later load
     * sees the list.
     */
    private static void punch(TargetBean t, int offset, String remark) {
        Calendar c = cal(offset);
        t.getPunchDates().add(day(c));
        DBRepository.getDaoSession().getTargetClockInBeanDao().insert(new TargetClockInBean(t.getId(), day(c), remark, c.getTime()));
        DBRepository.getDaoSession().getTargetBeanDao().update(t);
    }

    private CalendarActivity open(TargetBean t) {
        return start(CalendarActivity.class, new Intent(app, CalendarActivity.class).putExtra("targetBean", t));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps after a pause: the day header drops selections within 200 ms (wall clock) of the last. */
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(250);
        v.performClick();
    }

    /**
     * Clicks the view and checks that the next started activity is the given screen, carrying the
     * same target id under key. The bean is compared by id, not by reference.
     */
    private static void opens(Activity a, int id, Class<?> screen, String key, TargetBean t) {
        a.findViewById(id).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(t.getId(), ((TargetBean) i.getSerializableExtra(key)).getId());
    }

    @Test
    public void calendarShowsRangeMarksLogsAndCountersAndOpensEditShareAndAllLogs() throws Exception {
        // Offsets -40 and 60 give start_day 40 and surplus_day 60. The four punches give
        // target_day 4, and the unbroken run of today, -1 and -2 gives loop_day 3, because -5 is
        // cut off by a gap.
        TargetBean t = target(-40, 60, 100);
        // Repeat mode 0 shows the checked weekdays instead of a count: Monday and Wednesday, each
        // followed by a space, with unchecked Tuesday left out.
        t.setRepeatMode("0");
        t.setRepeatListBean(new RepeatListBean(Arrays.asList(new WeekDayBean("周一", true), new WeekDayBean("周二", false), new WeekDayBean("周三", true))));
        // Punches are inserted out of date order, so the expected log order shows that the page
        // sorts them.
        for (int k : new int[]{-5, 0, -2, -1}) punch(t, k, "记" + k);
        CalendarActivity a = open(t);
        assertEquals("读书", text(a, R.id.tv_top_center));
        assertEquals(Arrays.asList(day(cal(-40)), day(cal(60)), "06:00-09:00", "07:30", "周一 周三 ", "40", "4", "3", "60"),
                Arrays.asList(text(a, R.id.tv_punch_start_date), text(a, R.id.tv_punch_end_date), text(a, R.id.tv_punch_time),
                        text(a, R.id.tv_punch_remind_time), text(a, R.id.tv_punch_repeat_count), text(a, R.id.start_day),
                        text(a, R.id.target_day), text(a, R.id.loop_day), text(a, R.id.surplus_day)));
        // Only two logs are expected, the newest by date first, each as a date-time line followed
        // by its remark line.
        assertEquals(Arrays.asList(day(cal(0)) + " 08:00", "备注：记0", day(cal(-1)) + " 08:00", "备注：记-1"), texts(a.findViewById(R.id.target_clock)));
        assertEquals(header(cal(0)), text(a, R.id.tv_calendar_date_year_month));

        // Each cell of the month page draws its mark (a bitmap) before its day number.
        View month = ((ViewGroup) a.findViewById(R.id.calendarView)).getChildAt(1);
        List<Boolean> marked = new ArrayList<>();
        // Canvas that records, for each drawText, whether a drawBitmap came since the previous
        // text, giving one mark flag per day cell.
        month.draw(new Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)) {
            boolean mark;

            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                mark = true;
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                marked.add(mark);
                mark = false;
            }
        });
        // Start of the 6x7 grid is the Sunday on or before the 1st. For example, a 1st falling on
        // a Wednesday (DAY_OF_WEEK 4) moves back 4 - 1 = 3 days.
        Calendar cell = cal(0);
        cell.set(DAY_OF_MONTH, 1);
        cell.add(DAY_OF_MONTH, Calendar.SUNDAY - cell.get(Calendar.DAY_OF_WEEK));
        // Each of the 42 cells, including days of the neighbouring months, must be marked exactly
        // when its date is in the punch list.
        assertEquals(42, marked.size());
        for (int i = 0; i < 42; i++, cell.add(DAY_OF_MONTH, 1)) {
            assertEquals(day(cell), t.getPunchDates().contains(day(cell)), marked.get(i));
        }

        // The last cell is always in the next month; the arrows page back and forth.
        Thread.sleep(250);
        // A lone ACTION_UP at the centre of the bottom-right cell (column 6.5 of 7, row 5.5 of 6)
        // selects that day. The sleep before it waits out the same 200 ms guard as tap().
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, month.getWidth() / 7 * 6.5f, month.getHeight() / 6 * 5.5f, 0));
        // The loop left cell one day past the grid, so stepping back lands on the last cell.
        cell.add(DAY_OF_MONTH, -1);
        assertEquals(header(cell), text(a, R.id.tv_calendar_date_year_month));
        tap(a.findViewById(R.id.tv_calendar_left));
        assertEquals(header(cal(0)), text(a, R.id.tv_calendar_date_year_month));
        tap(a.findViewById(R.id.tv_calendar_right));
        assertEquals(header(cell), text(a, R.id.tv_calendar_date_year_month));

        // Edit and the full log list receive the bean under targetBean, while the share screen
        // receives it under bean.
        opens(a, R.id.tv_top_right, AddTargetActivity.class, "targetBean", t);
        opens(a, R.id.share, ShareActivity.class, "bean", t);
        opens(a, R.id.calendar_all, TargetClockInActivity.class, "targetBean", t);
    }

    @Test
    public void calendarRefreshesOnUpdatesOfItsOwnTargetOnly() {
        // With no punches, the log list shows its empty text, the repeat line is built from the
        // count 3, and target_day is 0.
        TargetBean t = target(-3, 30, 40);
        CalendarActivity a = open(t);
        assertEquals(Arrays.asList("无打卡日志", "每周3天", "0"),
                Arrays.asList(texts(a.findViewById(R.id.target_clock)).get(0), text(a, R.id.tv_punch_repeat_count), text(a, R.id.target_day)));
        // An update for a different target id, with another name and count, must leave this page
        // unchanged.
        TargetBean other = target(-3, 30, 40);
        other.setName("跑步");
        other.setPunchRepeatDayCount("5");
        AllEvent.TargetUpdate.post(other);
        assertEquals(Arrays.asList("读书", "每周3天"), Arrays.asList(text(a, R.id.tv_top_center), text(a, R.id.tv_punch_repeat_count)));
        // Loaded by id, so the update refers to this page's target. After the rename and
        // punchClock, the page must show the new name, the remark at index 1 after its date line,
        // and both counters at 1.
        TargetBean fresh = DBRepository.getDaoSession().getTargetBeanDao().load(t.getId());
        fresh.setName("晨读");
        TargetDataUtils.punchClock(fresh, "早读");
        assertEquals(Arrays.asList("晨读", "备注：早读", "1", "1"), Arrays.asList(text(a, R.id.tv_top_center),
                texts(a.findViewById(R.id.target_clock)).get(1), text(a, R.id.target_day), text(a, R.id.loop_day)));
    }

    @Test
    public void countersAndOpeningMonthFollowTheTargetsRange() {
        // A start 40 days ahead shows the not-started text and hides the elapsed-days label.
        // surplus_day counts the 60 days from start to end rather than from today, and the
        // calendar opens on the start month.
        CalendarActivity future = open(target(40, 100, 60));
        assertEquals(Arrays.asList("未开始", "60", header(cal(40))), Arrays.asList(text(future, R.id.start_day),
                text(future, R.id.surplus_day), text(future, R.id.tv_calendar_date_year_month)));
        assertEquals(View.GONE, future.findViewById(R.id.start_day_).getVisibility());
        // A range that ended 50 days ago shows the ended and finished texts and opens on the end
        // month.
        CalendarActivity ended = open(target(-100, -50, 30));
        assertEquals(Arrays.asList("已结束", "已完成", header(cal(-50))), Arrays.asList(text(ended, R.id.start_day),
                text(ended, R.id.surplus_day), text(ended, R.id.tv_calendar_date_year_month)));
    }

    @Test
    public void clockInListShowsOnlyThisTargetsLogsNewestFirst() {
        // other is punched between t's punches to check that the list filters by target id and
        // sorts by date rather than by insertion order.
        TargetBean t = target(-10, 10, 20);
        TargetBean other = target(-10, 10, 20);
        punch(t, -3, "甲");
        punch(t, 0, "乙");
        punch(other, -2, "丙");
        punch(t, -1, "丁");
        TargetClockInActivity a = start(TargetClockInActivity.class, new Intent(app, TargetClockInActivity.class).putExtra("targetBean", t));
        assertEquals("读书", text(a, R.id.tv_top_center));
        // Unlike the calendar page, this list shows every log of the target, and the remark
        // appears without a prefix.
        assertEquals(Arrays.asList(day(cal(0)) + " 08:00", "乙", day(cal(-1)) + " 08:00", "丁", day(cal(-3)) + " 08:00", "甲"),
                texts(a.findViewById(R.id.target_clock_list)));
        // Without a targetBean extra, the activity finishes at once.
        assertTrue(start(TargetClockInActivity.class).isFinishing());
    }
}
