/*
 * Drives the target rows on the main screen in Robolectric: the punch dialog and its refusals,
 * undo, edit, end, delete, opening the calendar, and swipe-to-open rows. target() inserts a target
 * spanning a week either side of today, and home() starts MainActivity. names() waits for the
 * background load and reads each row's first text, which row(), tap() and shown() use to find rows
 * by name. dialog(), press() and note() act on the latest showing dialog, and load() and logs()
 * read results straight from the database.
 */
package com.minetra.dailypunch.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.haibin.calendarview.CalendarView;
import com.minetra.dailypunch.AppTest;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.TargetClockInBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.ui.activity.ShareActivity;
import com.minetra.dailypunch.ui.activity.target.AddTargetActivity;
import com.minetra.dailypunch.ui.activity.target.CalendarActivity;
import com.minetra.dailypunch.ui.activity.target.MainActivity;
import com.minetra.dailypunch.ui.view.SwipeLayout;
import com.minetra.dailypunch.ui.view.SwipeLayoutManager;
import com.minetra.dailypunch.utils.CalendarReminderUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen keeps every row laid out as a child of the list; row() indexes children, so it
 * only finds rows that are on screen.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class TargetRowTest extends AppTest {
    /**
     * Current home screen. Row helpers read their list from it, and home() replaces it.
     */
    private MainActivity main;

    // utilcodex's Utils stays bound to the first test's Application unless bound again.
    private static String day(int offset) {
        // Date offset days from today, in the default-locale yyyy-MM-dd form used by the punch
        // lists.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Inserts an in-progress target (process type 0) with the given punch window. weekAmount
     * serves as both the repeat count and the weekly goal, and the given dates seed a mutable
     * punch list.
     */
    private static TargetBean target(String name, String from, String to, int weekAmount, String... dates) {
        TargetBean t = new TargetBean();
        t.setName(name);
        t.setTargetStartDate(day(-7));
        t.setTargetEndDate(day(7));
        t.setPunchStartTime(from);
        t.setPunchEndTime(to);
        t.setRemindTime("08:00");
        t.setProcessType("0");
        t.setRepeatMode("1");
        t.setPunchRepeatDayCount(String.valueOf(weekAmount));
        t.setPunchWeekAmount(weekAmount);
        t.setPunchTotalAmount(15);
        t.setPunchDates(new ArrayList<>(Arrays.asList(dates)));
        DBRepository.getDaoSession().getTargetBeanDao().insert(t);
        return t;
    }

    private static TargetBean load(TargetBean t) {
        // Clearing the session drops cached entities, so load reads the stored row instead of
        // returning an instance the screen may have changed in memory.
        DBRepository.getDaoSession().clear();
        return DBRepository.getDaoSession().getTargetBeanDao().load(t.getId());
    }

    private static List<TargetClockInBean> logs() {
        return DBRepository.getDaoSession().getTargetClockInBeanDao().loadAll();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private List<String> names() {
        // Targets load in the background, so this alternates idling the main looper with short
        // real sleeps until the adapter has rows. It gives up after 100 rounds.
        for (int i = 0; i < 100; i++) {
            idle(1000);
            RecyclerView rv = main.findViewById(R.id.rv_target);
            if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) break;
            SystemClock.sleep(20);
        }
        idle(100); // a load that lands at the end of an idle is laid out only on the next frame
        List<String> out = new ArrayList<>();
        RecyclerView rv = main.findViewById(R.id.rv_target);
        // Each row's first text is its name.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(texts(rv.getChildAt(i)).get(0));
        return out;
    }

    private View row(String name) {
        // Row order matches names(), which also waits for the load.
        int i = names().indexOf(name);
        assertTrue(name, i >= 0);
        return ((RecyclerView) main.findViewById(R.id.rv_target)).getChildAt(i);
    }

    private int shown(String name, int id) {
        return row(name).findViewById(id).getVisibility();
    }

    private void tap(String name, int id) {
        row(name).findViewById(id).performClick();
        idle(100);
    }

    private static Dialog dialog() {
        // A dismissed dialog counts as none, so assertNull(dialog()) passes once the dialog has
        // closed.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static void press(int id) {
        // Throws a NullPointerException when no dialog is showing.
        dialog().findViewById(id).performClick();
        idle(100);
    }

    private static void note(String text) {
        ((EditText) dialog().findViewById(R.id.target_input)).setText(text);
    }

    private void home() {
        main = start(MainActivity.class);
    }

    private void targetsTab() {
        ((RadioButton) main.findViewById(R.id.rb_statistical)).performClick();
    }

    private static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // Swipe of four events sharing one down time, 10 ms apart, at height 30: down, a 20 px
        // move in the drag's direction, a jump to the end point, then up.
        float step = from < to ? 20 : -20;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {from, from + step, to, to};
        for (int i = 0; i < 4; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], 30, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        idle(100);
    }

    @Test
    public void punchTodayWithARemarkOrNone() {
        // Both windows cover the whole day, so the punch is allowed whatever time the test runs.
        TargetBean run = target("跑步", "00:00", "23:59", 7);
        TargetBean read = target("读书", "00:00", "23:59", 7);
        home();
        tap("跑步", R.id.target_func);
        note("五公里");
        press(R.id.target_sub);
        assertEquals("打卡成功！", toast());
        tap("读书", R.id.target_func);
        // A blank remark is stored as the default message asserted below, and the dialog still
        // closes after submitting.
        note("  ");
        press(R.id.target_sub);
        assertNull(dialog());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(Collections.singletonList(day(0)), load(run).getPunchDates());
        assertEquals(Collections.singletonList(day(0)), load(read).getPunchDates());
        // loadAll returns logs in insertion order here, so index 0 is the run log.
        List<TargetClockInBean> logs = logs();
        assertEquals(2, logs.size());
        assertEquals(run.getId(), logs.get(0).getTargetId());
        assertEquals(day(0), logs.get(0).getTargetPunchDate());
        assertEquals("五公里", logs.get(0).getTargetMessage());
        assertEquals("打卡成功", logs.get(1).getTargetMessage());
        // A punched row swaps its punch button for the punched state.
        assertEquals(View.GONE, shown("跑步", R.id.target_func));
        assertEquals(View.VISIBLE, shown("跑步", R.id.target_state));
    }

    @Test
    public void punchIsRefusedOutsideTheWindowAndTwiceADay() {
        // The nap window is chosen to exclude the current time: 18:00-23:59 in the morning, and
        // 00:00-06:00 from noon on.
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
        TargetBean nap = target("午睡", morning ? "18:00" : "00:00", morning ? "23:59" : "06:00", 7);
        // The run window starts at the current minute, so now is inside it.
        TargetBean run = target("跑步", new SimpleDateFormat("HH:mm").format(new Date()), "23:59", 7);
        home();
        tap("午睡", R.id.target_func);
        assertEquals("未到打卡时间！", toast());
        assertNull(dialog());
        tap("跑步", R.id.target_func);
        // Closing the dialog without submitting still leaves one log and today's date, so the
        // second tap is refused as already punched.
        press(R.id.target_close);
        tap("跑步", R.id.target_func);
        assertEquals("今日已打完卡！", toast());
        assertNull(dialog());
        assertEquals(1, logs().size());
        assertEquals(Collections.singletonList(day(0)), load(run).getPunchDates());
        assertTrue(load(nap).getPunchDates().isEmpty());
    }

    @Test
    public void anotherDayRefusesPunchAndUndo() {
        TargetBean run = target("跑步", "00:00", "23:59", 7, day(-1));
        TargetBean read = target("读书", "00:00", "23:59", 7);
        home();
        // Calendar months are 0-based, while scrollToCalendar takes a 1-based month, hence the +
        // 1. The rows then reflect yesterday.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        ((CalendarView) main.findViewById(R.id.calendarView))
                .scrollToCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
        assertEquals(View.VISIBLE, shown("跑步", R.id.target_state));
        assertEquals(View.VISIBLE, shown("读书", R.id.target_func));
        tap("读书", R.id.target_func);
        // On a day other than today, both punching and undoing are refused with a toast, and
        // nothing is written.
        assertEquals("该时段不能打卡！", toast());
        tap("跑步", R.id.target_state);
        assertEquals("该时段不能取消打卡！", toast());
        assertNull(dialog());
        assertEquals(Collections.singletonList(day(-1)), load(run).getPunchDates());
        assertTrue(load(read).getPunchDates().isEmpty());
        assertTrue(logs().isEmpty());
    }

    @Test
    public void reachingTheWeeklyGoalShowsItsMessageAndRefusesThePunch() {
        // The seeded punch must fall in the current Monday-started week: yesterday, unless today
        // is Monday, in which case tomorrow is used.
        int other = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? 1 : -1;
        TargetBean swim = target("游泳", "00:00", "23:59", 1, day(other));
        home();
        // With the goal of 1 already met, the tap shows the message but still opens the dialog,
        // and submitting repeats the message without saving.
        tap("游泳", R.id.target_func);
        assertEquals("本周已完成打卡目标！", toast());
        press(R.id.target_sub);
        assertEquals("本周已完成打卡目标！", toast());
        assertEquals(Collections.singletonList(day(other)), load(swim).getPunchDates());
        assertTrue(logs().isEmpty());
    }

    @Test
    public void punchAndShareOpensTheShareCardForThatTarget() {
        TargetBean run = target("跑步", "00:00", "23:59", 7);
        home();
        tap("跑步", R.id.target_func);
        note("分享一下");
        // Share submits the remark and then opens the share screen, whose card shows the name and
        // a count of 1.
        press(R.id.target_share);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("分享一下", logs().get(0).getTargetMessage());
        ShareActivity share = start(ShareActivity.class, next);
        assertEquals("跑步", ((TextView) share.findViewById(R.id.share_name)).getText().toString());
        assertEquals("1", ((TextView) share.findViewById(R.id.share_time_show)).getText().toString());
    }

    @Test
    public void undoTodaysPunchAfterConfirming() {
        TargetBean run = target("跑步", "00:00", "23:59", 7, day(0));
        // Today's punch is seeded both in the list and as a log, so undo has both to remove.
        DBRepository.getDaoSession().getTargetClockInBeanDao().insert(new TargetClockInBean(run.getId(), day(0), "打卡成功", new Date()));
        home();
        assertEquals(View.VISIBLE, shown("跑步", R.id.target_state));
        tap("跑步", R.id.target_state);
        assertEquals("确定要撤销今天的打卡吗？", ((TextView) dialog().findViewById(R.id.dialog_msg)).getText().toString());
        // bt_left cancels and changes nothing, while bt_right confirms and removes today's date
        // and its log.
        press(R.id.bt_left);
        assertEquals(Collections.singletonList(day(0)), load(run).getPunchDates());
        assertEquals(1, logs().size());
        tap("跑步", R.id.target_state);
        press(R.id.bt_right);
        assertTrue(load(run).getPunchDates().isEmpty());
        assertTrue(logs().isEmpty());
        assertEquals(View.VISIBLE, shown("跑步", R.id.target_func));
        assertEquals(View.GONE, shown("跑步", R.id.target_state));
    }

    @Test
    public void editFromTheRowSavesAnUpdate() {
        TargetBean run = target("跑步", "00:00", "23:59", 3, day(-1));
        home();
        // Editing saves through AddTargetActivity. A count of 2 means the row was updated in
        // place; the second row is a target this class does not insert.
        tap("跑步", R.id.item_btn_edit);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(AddTargetActivity.class.getName(), edit.getComponent().getClassName());
        AddTargetActivity add = start(AddTargetActivity.class, edit);
        EditText name = add.findViewById(R.id.et_name);
        assertEquals("跑步", name.getText().toString());
        name.setText("晨跑");
        add.findViewById(R.id.tv_right).performClick();
        idle(100);
        assertTrue(add.isFinishing());
        TargetBean saved = load(run);
        assertEquals("晨跑", saved.getName());
        // Renaming keeps the weekly goal and the punch dates.
        assertEquals(3, saved.getPunchWeekAmount());
        assertEquals(Collections.singletonList(day(-1)), saved.getPunchDates());
        assertEquals(2, DBRepository.getDaoSession().getTargetBeanDao().count());
        assertTrue(names().contains("晨跑"));
        assertFalse(names().contains("跑步"));
    }

    @Test
    public void endFromTheRowLeavesTheInProgressLists() {
        TargetBean run = target("跑步", "00:00", "23:59", 7);
        home();
        // End sets process type 1, which drops the row from the home list. The targets tab then
        // holds only 早起, which this class does not insert.
        tap("跑步", R.id.item_btn_end);
        assertEquals("1", load(run).getProcessType());
        assertFalse(names().contains("跑步"));
        targetsTab();
        assertEquals(Collections.singletonList("早起"), names());
    }

    @Test
    public void deleteAfterConfirmingRemovesRowAndReminder() {
        TargetBean run = target("跑步", "00:00", "23:59", 7);
        // addCalendarEvent stores the calendar event id in the bean's icon id, which is read back
        // to check the reminder.
        CalendarReminderUtils.addCalendarEvent(app, run, Collections.singletonList(new WeekDayBean("周一", true)));
        long event = run.getIconId();
        assertTrue(CalendarReminderUtils.hasCalendarEvent(app, event));
        home();
        tap("跑步", R.id.item_btn_del);
        assertEquals("是否删除打卡", ((TextView) dialog().findViewById(R.id.dialog_msg)).getText().toString());
        // bt_left cancels, while bt_right deletes both the target and its calendar event.
        press(R.id.bt_left);
        assertNotNull(load(run));
        tap("跑步", R.id.item_btn_del);
        press(R.id.bt_right);
        assertNull(load(run));
        assertFalse(names().contains("跑步"));
        assertFalse(CalendarReminderUtils.hasCalendarEvent(app, event));
        targetsTab();
        assertEquals(Collections.singletonList("早起"), names());
    }

    @Test
    public void rowsOpenTheTargetsCalendar() {
        TargetBean run = target("跑步", "00:00", "23:59", 7);
        home();
        // Tapping the row body, from the home list and from the targets tab, opens the calendar
        // with the same target.
        tap("跑步", R.id.target_space);
        Intent home = shadowOf(main).getNextStartedActivity();
        targetsTab();
        tap("跑步", R.id.target_space);
        Intent tab = shadowOf(main).getNextStartedActivity();
        for (Intent i : Arrays.asList(home, tab)) {
            assertEquals(CalendarActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(run.getId(), ((TargetBean) i.getSerializableExtra("targetBean")).getId());
        }
        assertFalse(start(CalendarActivity.class, tab).isFinishing());
    }

    @Test
    public void atMostOneRowIsOpen() {
        // The manager is a singleton that outlives a test, so any row left open by an earlier test
        // is closed first.
        SwipeLayoutManager.getInstance().closeOpenInstance();
        target("跑步", "00:00", "23:59", 7);
        target("读书", "00:00", "23:59", 7);
        home();
        SwipeLayout run = (SwipeLayout) row("跑步"), read = (SwipeLayout) row("读书");
        // Dragging from 300 to 60 swipes left and opens the row.
        drag(run, 300, 60);
        assertTrue(run.getScrollX() > 0);
        assertTrue(SwipeLayoutManager.getInstance().isOpenInstance(run));
        // While a row is open, a drag on another row only closes the open one, leaving both
        // closed.
        drag(read, 300, 60);
        assertEquals(0, run.getScrollX());
        assertEquals(0, read.getScrollX());
        drag(read, 300, 60);
        assertTrue(read.getScrollX() > 0);
        // Dragging back to the right closes the row. A 60 px left drag is too short to open it,
        // and no row remains registered as open.
        drag(read, 60, 300);
        assertEquals(0, read.getScrollX());
        drag(read, 300, 240);
        assertEquals(0, read.getScrollX());
        assertFalse(SwipeLayoutManager.getInstance().isOpenInstance(read));
    }
}
