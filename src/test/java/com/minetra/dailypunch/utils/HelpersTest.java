/*
 * Exercises the app's date, database, punch-clock, calendar-reminder, file and view helpers under
 * Robolectric, using the setup inherited from AppTest. The day and monday helpers build dates
 * relative to the real current day, so the same assertions hold on any run date. The target helper
 * inserts rows through DBRepository's DaoSession. Tests call clear() on that session before
 * load(), so greenDAO reads the row back from the database instead of returning the cached object
 * the test already changed. The default time zone and the AllEvent subscriptions are global state,
 * and each test that changes them restores them in a finally block.
 */
package com.minetra.dailypunch.utils;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Base64;
import android.view.View;

import com.minetra.dailypunch.AppTest;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.TargetClockInBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.event.AllEvent;
import com.minetra.dailypunch.expand.CommonExKt;
import com.minetra.dailypunch.greendao.gen.DaoSession;
import com.minetra.dailypunch.ui.calendar.utils.CustomUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HelpersTest extends AppTest {

    /**
     * Formats the current date shifted by offset days as yyyy-MM-dd in the default zone. Today
     * gives 0 and yesterday gives -1.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Offset from today to this week's Monday. */
    private static int monday() {
        // Calendar numbers Sunday 1 through Saturday 7, so (d + 5) % 7 gives 0 on Monday (2 + 5 =
        // 7), 1 on Tuesday and 6 on Sunday (1 + 5). Sunday therefore belongs to the week that
        // began six days earlier.
        return -((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7);
    }

    /**
     * The row is stored with the fields set here, and insert gives it its id. Changes a test makes
     * to the returned object afterwards reach the database only if the helper under test saves
     * them.
     */
    private static TargetBean target(String name, String processType) {
        TargetBean t = new TargetBean();
        t.setName(name);
        t.setProcessType(processType);
        t.setTargetStartDate(day(0));
        t.setTargetEndDate(day(7));
        t.setPunchStartTime("08:00");
        t.setPunchEndTime("09:00");
        t.setRemindTime("07:30");
        DBRepository.getDaoSession().getTargetBeanDao().insert(t);
        return t;
    }

    @Test
    public void dateAndTimeRules() {
        // The test expects equal dates and equal times to count as "before", and a time missing
        // its minutes ("09") to give false.
        assertTrue(DateUtils.dateBefore("2026-02-01", "2026-02-01"));
        assertFalse(DateUtils.dateBefore("2026-02-02", "2026-02-01"));
        assertTrue(DateUtils.timeBefore("08:00", "08:00"));
        assertFalse(DateUtils.timeBefore("09:30", "08:00"));
        assertFalse(DateUtils.timeBefore("09", "10:00"));
        // 31 + 28 + 31 = 90 days from January 1 to April 1.
        assertEquals(90, DateUtils.differentDaysByMillisecond("2026-01-01", "2026-04-01"));
        // The input must carry a time part. Adding a month to January 31 is expected to clamp to
        // February 28, while a bare date yields "".
        assertEquals("2026-02-28", DateUtils.addDate("2026-01-31 10:00", 1, Calendar.MONTH, "yyyy-MM-dd"));
        assertEquals("", DateUtils.addDate("2026-01-01", 1, Calendar.DATE, "yyyy-MM-dd"));
        assertEquals("周日", DateUtils.getWeekOfDate("2026-08-02"));
        // The streak counts back from today through consecutive days and stops at the missing day
        // -3, giving 3. The next line expects a streak that ends yesterday to still count (2).
        assertEquals(3, DateUtils.getNowSustainDay(asList(day(0), day(-1), day(-2), day(-4))));
        assertEquals(2, DateUtils.getNowSustainDay(asList(day(-1), day(-2))));
        // 9 * 60 + 5 = 545 minutes after midnight, just as 8 * 60 + 30 = 510 below. An unparsable
        // hour adds nothing, so "x:10" gives 10.
        assertEquals(545, DateUtil.hmToLong("09:05"));
        assertNull(DateUtil.string2Date("12:34", DateUtil.FORMAT_TYPE_8));
        assertEquals(510, TimeUtil.hmTime("08:30"));
        assertEquals(10, TimeUtil.hmTime("x:10"));
    }

    @Test
    public void daysBetweenDatesCountCalendarDaysInDaylightSavingZones() {
        TimeZone zone = TimeZone.getDefault();
        // The span from March 1 to April 1 is one hour short of 31 days here. A count that floored
        // elapsed milliseconds by 86,400,000 would give 30, so the test expects 31.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // 2026-03-29 has 23 hours there; the target form's total is this + 1
            assertEquals(31, DateUtils.differentDaysByMillisecond("2026-03-01", "2026-04-01"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void dbUtilsPagesInProgressTargetsAndCountsThisWeek() {
        // Eleven in-progress targets ("0") and one ended target ("1"), which the paged query must
        // skip.
        for (int i = 1; i <= 11; i++) target("t" + i, "0");
        target("ended", "1");
        // Pages hold 10 rows each. The test expects the newest target (t11) first.
        List<TargetBean> first = DBUtils.queryTargetList(0), second = DBUtils.queryTargetList(1);
        assertEquals(10, first.size());
        assertEquals("t11", first.get(0).getName());
        // Page 1 holds t1 plus 早起, an in-progress target already in the database before these
        // inserts, which sorts last. That makes 12 in-progress rows in total.
        assertEquals(2, second.size());
        assertEquals("早起", second.get(1).getName());
        int m = monday();
        // Last Sunday (m - 1) and next Monday (m + 7) fall outside the Monday-to-Sunday week,
        // leaving 2.
        assertEquals(2, DBUtils.queryThisWeekPunchCount(asList(day(m - 1), day(m), day(m + 6), day(m + 7))));
        // A yyyyMMdd title comes back as yyyy-MM-dd.
        assertEquals("2026-01-02", DBUtils.queryDateByTitle("20260102"));
    }

    @Test
    public void punchAndUndoToday() {
        DaoSession s = DBRepository.getDaoSession();
        TargetBean t = target("读书", "0");
        // A weekly amount of 7 never blocks a punch. A total of 2 keeps the target open after one
        // punch.
        t.setPunchWeekAmount(7);
        t.setPunchTotalAmount(2);
        // punchClock returns 1 when it stores the punch, adding today's date, counting it for the
        // week and writing a clock-in row with the message.
        assertEquals(1, TargetDataUtils.punchClock(t, "好"));
        s.clear();
        TargetBean stored = s.getTargetBeanDao().load(t.getId());
        assertEquals(asList(asList(day(0)), 1, "0"),
                asList(stored.getPunchDates(), stored.getPunchCountThisWeek(), stored.getProcessType()));
        TargetClockInBean log = s.getTargetClockInBeanDao().loadAll().get(0);
        assertEquals(asList(t.getId(), day(0), "好"), asList(log.getTargetId(), log.getTargetPunchDate(), log.getTargetMessage()));

        // An undo removes today's date and the clock-in row and returns 1. With nothing left to
        // undo it returns 0.
        assertEquals(1, TargetDataUtils.UnPunchClock(stored));
        s.clear();
        assertTrue(s.getTargetBeanDao().load(t.getId()).getPunchDates().isEmpty());
        assertEquals(0, s.getTargetClockInBeanDao().count());
        assertEquals(0, TargetDataUtils.UnPunchClock(s.getTargetBeanDao().load(t.getId())));

        t = target("一次", "0");
        t.setPunchWeekAmount(7);
        // With a total of 1, the single punch completes the target and sets its processType to
        // "1".
        t.setPunchTotalAmount(1);
        TargetDataUtils.punchClock(t, "");
        s.clear();
        assertEquals("1", s.getTargetBeanDao().load(t.getId()).getProcessType());
        // undoing the punch that finished it reopens it
        TargetDataUtils.UnPunchClock(s.getTargetBeanDao().load(t.getId()));
        s.clear();
        assertEquals("0", s.getTargetBeanDao().load(t.getId()).getProcessType());

        int m = monday();
        t = target("每周一次", "0");
        t.setPunchWeekAmount(1);
        // This date is set only on the in-memory object after insert. The stored row still has no
        // dates, so an empty list afterwards shows punchClock saved nothing once the weekly amount
        // of 1 was used up.
        t.setPunchDates(new ArrayList<>(asList(day(m))));
        assertEquals(0, TargetDataUtils.punchClock(t, ""));
        s.clear();
        assertTrue(s.getTargetBeanDao().load(t.getId()).getPunchDates().isEmpty());
        assertEquals(0, s.getTargetClockInBeanDao().count());
    }

    public static class Catcher {
        final List<TargetBean> got = new ArrayList<>();
        @Subscribe public void on(TargetBean bean) { got.add(bean); }
    }

    @Test
    public void endAndDeleteTargetDropTheReminderAndTellTheLists() {
        Catcher updates = new Catcher(), deletes = new Catcher();
        // Registered inside try so the finally block always unregisters, and later tests post to
        // no stale catchers.
        AllEvent.TargetUpdate.register(updates);
        AllEvent.TargetDel.register(deletes);
        try {
            DaoSession s = DBRepository.getDaoSession();
            List<WeekDayBean> days = asList(new WeekDayBean("周一", true));
            TargetBean t = target("跑步", "0");
            CalendarReminderUtils.addCalendarEvent(app, t, days);
            // The test reads the new calendar event's id back from the target's getIconId.
            long event = t.getIconId();
            assertTrue(CalendarReminderUtils.hasCalendarEvent(app, event));
            // endTarget is expected to store the given processType, delete the reminder event and
            // post the target once on TargetUpdate.
            TargetDataUtils.endTarget(t, "1");
            s.clear();
            assertEquals("1", s.getTargetBeanDao().load(t.getId()).getProcessType());
            assertFalse(CalendarReminderUtils.hasCalendarEvent(app, event));
            assertEquals(asList(t), updates.got);

            // The reminder is added again so the test can check that deleteTarget removes it as
            // well.
            CalendarReminderUtils.addCalendarEvent(app, t, days);
            event = t.getIconId();
            TargetDataUtils.deleteTarget(t);
            assertNull(s.getTargetBeanDao().load(t.getId()));
            assertFalse(CalendarReminderUtils.hasCalendarEvent(app, event));
            assertEquals(asList(t), deletes.got);
        } finally {
            AllEvent.TargetUpdate.unregister(updates);
            AllEvent.TargetDel.unregister(deletes);
        }
    }

    @Test
    public void albumPathAndImageBase64() throws Exception {
        assertEquals("/x/b.png", getPhotoFromPhotoAlbum.getRealPathFromUri(app, Uri.parse("file:///x/b.png")));
        assertNull(getPhotoFromPhotoAlbum.getRealPathFromUri(app, Uri.parse("content://nobody/7")));
        String downloads = "com.android.providers.downloads.documents";
        // Registers a provider for the downloads-documents authority that answers
        // DocumentsContract.PROVIDER_INTERFACE. Without it, DocumentsContract does not treat the
        // built uri as a document uri. A document id of the form "msf:12" is expected to give
        // null.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = downloads;
        provider.packageName = app.getPackageName();
        provider.name = "Downloads";
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new ComponentName(app, "Downloads"), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        assertNull(getPhotoFromPhotoAlbum.getRealPathFromUri(app, DocumentsContract.buildDocumentUri(downloads, "msf:12")));
        File file = new File(app.getCacheDir(), "p.bin");
        // Includes 0xff and 0 so the Base64 round trip covers bytes outside printable ASCII.
        byte[] bytes = {1, 2, 3, (byte) 0xff, 0};
        Files.write(file.toPath(), bytes);
        assertArrayEquals(bytes, Base64.decode(ImageUtils.INSTANCE.imageToBase64(file.getPath()), Base64.DEFAULT));
        assertNull(ImageUtils.INSTANCE.imageToBase64(new File(app.getCacheDir(), "none").getPath()));
    }

    @Test
    public void viewAndTextHelpers() throws Exception {
        SpannableString text = TextSpanUtil.INSTANCE.getToSpan("已结束");
        StrikethroughSpan[] spans = text.getSpans(0, 3, StrikethroughSpan.class);
        assertEquals(asList(1, 0, 3), asList(spans.length, text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])));

        View view = new View(app);
        int[] taps = new int[2];
        // The second onClick replaces the first listener and returns the same view. One click
        // therefore counts only in taps[1].
        CommonExKt.onClick(view, () -> { taps[0]++; return Unit.INSTANCE; });
        assertSame(view, CommonExKt.onClick(view, () -> { taps[1]++; return Unit.INSTANCE; }));
        view.performClick();
        assertArrayEquals(new int[]{0, 1}, taps);

        assertTrue(CustomUtils.readFromAssets(app).contains("{\"date\": \"2026-01-01\", \"name\": \"元旦\", \"off\": true}"));
        // The first sleep moves any earlier call out of the window. After that, a call 20 ms after
        // another is expected to count as a double click, and one 210 ms later is not.
        Thread.sleep(210);
        assertFalse(CustomUtils.isFastDoubleClick());
        Thread.sleep(20);
        assertTrue(CustomUtils.isFastDoubleClick());
        Thread.sleep(210);
        assertFalse(CustomUtils.isFastDoubleClick());
    }
}
