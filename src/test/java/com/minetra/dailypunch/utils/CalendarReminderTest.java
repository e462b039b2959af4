/*
 * Checks that saving a target with its remind switch on writes a weekly repeating event with one
 * reminder to the calendar provider, and that the event is removed when the switch is turned off,
 * the target ends or the target is deleted. Targets are created either through AddTargetActivity
 * or directly via CalendarReminderUtils. event() then reads the event and its reminder back as a
 * single joined string for comparison. The event id is kept in the target's icon id.
 */
package com.minetra.dailypunch.utils;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.widget.CompoundButton;

import com.minetra.dailypunch.AppTest;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.greendao.gen.TargetBeanDao;
import com.minetra.dailypunch.ui.activity.target.AddTargetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CalendarReminderTest extends AppTest {
    /**
     * Both calendar permissions, granted through the shadow application whenever a test needs the
     * event written.
     */
    private static final String[] CALENDAR = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

    /** Title|start|duration|rule|reminder minutes of the event; null when it is gone. */
    private String event(long id) {
        try (Cursor e = app.getContentResolver().query(Events.CONTENT_URI,
                new String[]{Events.TITLE, Events.DTSTART, Events.DURATION, Events.RRULE}, Events._ID + "=?",
                new String[]{"" + id}, null);
             Cursor r = app.getContentResolver().query(Reminders.CONTENT_URI, new String[]{Reminders.MINUTES},
                     Reminders.EVENT_ID + "=?", new String[]{"" + id}, null)) {
            // A reminder left without its event is reported as such, rather than as gone.
            if (!e.moveToFirst()) return r.getCount() == 0 ? null : "orphan reminder";
            assertTrue(r.moveToFirst());
            return e.getString(0) + "|" + e.getLong(1) + "|" + e.getString(2) + "|" + e.getString(3) + "|" + r.getInt(0);
        }
    }

    /**
     * Creates a target through the add screen with the remind switch set (it starts off), saves it
     * and reads it back by name, so names must be unique within a test.
     */
    private TargetBean saveNew(String name, boolean remind) {
        AddTargetActivity add = start(AddTargetActivity.class, new Intent(app, AddTargetActivity.class)
                .putExtra("target_name", name).putExtra("target_icon", "icon_run"));
        CompoundButton sw = add.findViewById(R.id.tv_time_remind_btn);
        if (remind) sw.performClick();
        assertEquals(remind, sw.isChecked());
        add.findViewById(R.id.tv_right).performClick();
        idle(0);
        assertTrue(add.isFinishing());
        return DBRepository.getDaoSession().getTargetBeanDao().queryBuilder()
                .where(TargetBeanDao.Properties.Name.eq(name)).unique();
    }

    /**
     * Epoch millis of the given day at HH:mm in the system time zone, matching the event start.
     */
    private static long millis(LocalDate day, String hm) {
        return LocalDateTime.of(day, java.time.LocalTime.parse(hm)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void switchedOnWithPermissionTheTargetBecomesAWeeklyEventWithItsReminder() {
        shadowOf(app).grantPermissions(CALENDAR);
        TargetBean bean = saveNew("跑步", true);
        LocalDate today = LocalDate.now();
        assertEquals(today.toString(), bean.getTargetStartDate());
        // The event id is stored in the icon id, so 0 means no event.
        assertTrue(bean.getIconId() > 0);
        long days = ChronoUnit.DAYS.between(today, LocalDate.parse(bean.getTargetEndDate()));
        // The start is today at 00:00, and 86340 s is 23 h 59 min, the default window. Every
        // weekday repeats, so COUNT is the number of days from today to the end date inclusive.
        assertEquals("跑步|" + millis(today, "00:00") + "|P86340S|FREQ=WEEKLY;WKST=SU;BYDAY=MO,TU,WE,TH,FR,SA,SU;COUNT="
                + (days + 1) + "|-600", event(bean.getIconId()));
        assertTrue(CalendarReminderUtils.hasCalendarEvent(app, bean.getIconId()));
    }

    @Test
    public void switchOffOrNoPermissionAddsNoEventAndEditFollowsTheSwitch() {
        // Without permission, the switch still reads on, but an alert asks for permission and no
        // event is written.
        TargetBean denied = saveNew("读书", true);
        assertEquals("需要日历权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        shadowOf(app).grantPermissions(CALENDAR);
        TargetBean off = saveNew("冥想", false);
        try (Cursor c = app.getContentResolver().query(Events.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        assertEquals(0, denied.getIconId());
        assertEquals(0, off.getIconId());

        TargetBean on = saveNew("跑步", true);
        // Editing a target that has an event shows the switch on, and switching it off and saving
        // deletes the event.
        AddTargetActivity edit = start(AddTargetActivity.class,
                new Intent(app, AddTargetActivity.class).putExtra("targetBean", on));
        CompoundButton sw = edit.findViewById(R.id.tv_time_remind_btn);
        assertTrue(sw.isChecked());
        sw.performClick();
        edit.findViewById(R.id.tv_right).performClick();
        assertNull(event(on.getIconId()));
    }

    @Test
    public void eventFollowsCheckedWeekdaysUntilTheEndDateAndLeavesWhenTheTargetEndsOrIsDeleted() {
        // start is the Sunday before today (never today itself), and end is 40 days later, giving
        // 41 days.
        LocalDate start = LocalDate.now().with(TemporalAdjusters.previous(DayOfWeek.SUNDAY)), end = start.plusDays(40);
        TargetBeanDao dao = DBRepository.getDaoSession().getTargetBeanDao();
        TargetBean[] beans = new TargetBean[2];
        for (int i = 0; i < 2; i++) {
            TargetBean bean = beans[i] = new TargetBean();
            bean.setName("早起" + i);
            bean.setTargetStartDate(start.toString());
            bean.setTargetEndDate(end.toString());
            bean.setPunchStartTime("08:30");
            bean.setPunchEndTime("20:00");
            bean.setRemindTime("08:00");
            bean.setRepeatMode("0");
            dao.insert(bean);
            // Monday is unchecked, so only Sunday and Wednesday enter BYDAY.
            CalendarReminderUtils.addCalendarEvent(app, bean, Arrays.asList(new WeekDayBean("周日", true),
                    new WeekDayBean("周一", false), new WeekDayBean("周三", true)));
        }
        // 6 Sundays and 6 Wednesdays fall within the 41 days from a Sunday
        assertEquals("早起0|" + millis(start, "08:30") + "|P41400S|FREQ=WEEKLY;WKST=SU;BYDAY=SU,WE;COUNT=12|30",
                event(beans[0].getIconId()));
        // In the event above, 41400 s is 08:30 to 20:00 (11.5 h), and 30 minutes is 08:30 minus
        // 08:00. This line checks that the event id was also written back to the stored row.
        assertEquals(beans[0].getIconId(), dao.load(beans[0].getId()).getIconId());

        // Ending one target removes only its own event; the other target's event stays until that
        // target is deleted.
        TargetDataUtils.endTarget(beans[0], "1");
        assertNull(event(beans[0].getIconId()));
        assertEquals("1", dao.load(beans[0].getId()).getProcessType());
        assertNotNull(event(beans[1].getIconId()));
        TargetDataUtils.deleteTarget(beans[1]);
        assertNull(event(beans[1].getIconId()));
        assertNull(dao.load(beans[1].getId()));
    }
}
