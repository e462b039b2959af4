/*
 * Tests for the greenDAO database behind DBRepository. The first test builds a database at the
 * previous schema version by hand, reopens it through DBRepository and checks that the upgrade
 * keeps every row and adds a usable countdown table. The other two tests write target, clock-in
 * and countdown records through their DAOs and read them back. Each test takes its session from
 * DBRepository.getDaoSession(). It calls session.clear() before each read-back, so load() queries
 * the table instead of returning the cached instance that was just written.
 */
package com.minetra.dailypunch.db;

import android.database.sqlite.SQLiteDatabase;

import com.minetra.dailypunch.AppTest;
import com.minetra.dailypunch.bean.CountDownBean;
import com.minetra.dailypunch.bean.RepeatListBean;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.TargetClockInBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.greendao.gen.CountDownBeanDao;
import com.minetra.dailypunch.greendao.gen.DaoMaster;
import com.minetra.dailypunch.greendao.gen.DaoSession;
import com.minetra.dailypunch.greendao.gen.TargetClockInBeanDao;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class DatabaseTest extends AppTest {

    @Test
    public void upgradeFromAnOlderSchemaKeepsTheRows() {
        // The live connection is closed before the file is deleted, so the hand-built old database
        // fully replaces it.
        DBRepository.getDaoSession().getDatabase().close();
        app.deleteDatabase(DBRepository.DB_NAME);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DBRepository.DB_NAME), null);
        // Only the target and clock-in tables exist in the old file; there is no COUNT_DOWN_BEAN
        // table, so the upgrade must create it, which the insert at the end of the test relies on.
        old.execSQL("CREATE TABLE TARGET_BEAN (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, ICON_ID INTEGER NOT NULL,"
                + " PROCESS_TYPE TEXT, TARGET_START_DATE TEXT, PUNCH_WEEK_AMOUNT INTEGER NOT NULL, REPEAT_LIST_BEAN TEXT, PUNCH_DATES TEXT)");
        old.execSQL("CREATE TABLE TARGET_CLOCK_IN_BEAN (_id INTEGER PRIMARY KEY AUTOINCREMENT, TARGET_ID INTEGER,"
                + " TARGET_PUNCH_DATE TEXT, TARGET_MESSAGE TEXT, TIME INTEGER)");
        // REPEAT_LIST_BEAN and PUNCH_DATES hold JSON text, which the upgraded DAO's converters
        // must turn back into a RepeatListBean and a list of date strings.
        old.execSQL("INSERT INTO TARGET_BEAN VALUES (5, '读书', 42, '1', '2026-01-01', 3,"
                + " '{\"list\":[{\"name\":\"周三\",\"checked\":true}]}', '[\"2026-01-02\"]')");
        // TIME holds epoch milliseconds; it must load back as a Date whose getTime() is the same
        // number.
        old.execSQL("INSERT INTO TARGET_CLOCK_IN_BEAN VALUES (9, 5, '2026-01-02', '好', 1767312000000)");
        // A version one below SCHEMA_VERSION makes the next open run the upgrade path instead of
        // creating a fresh schema.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        DBRepository.initNewDataBase(app);
        DaoSession session = DBRepository.getDaoSession();
        List<TargetBean> targets = session.getTargetBeanDao().loadAll();
        assertEquals(1, targets.size());
        TargetBean t = targets.get(0);
        assertEquals(asList(5L, "读书", 42, "1", "2026-01-01", 3), asList(t.getId(), t.getName(),
                t.getIconId(), t.getProcessType(), t.getTargetStartDate(), t.getPunchWeekAmount()));
        assertEquals(asList(new WeekDayBean("周三", true)), t.getRepeatListBean().getList());
        assertEquals(asList("2026-01-02"), t.getPunchDates());
        TargetClockInBean c = session.getTargetClockInBeanDao().load(9L);
        assertEquals(asList(5L, "2026-01-02", "好", 1767312000000L),
                asList(c.getTargetId(), c.getTargetPunchDate(), c.getTargetMessage(), c.getTime().getTime()));
        // This insert succeeds only if the upgrade created the countdown table that the old file
        // lacked.
        session.getCountDownBeanDao().insert(new CountDownBean());
        assertEquals(1, session.getCountDownBeanDao().count());
    }

    @Test
    public void targetsKeepEveryFieldThroughTheDao() {
        DaoSession session = DBRepository.getDaoSession();
        List<WeekDayBean> days = asList(new WeekDayBean("周一", true), new WeekDayBean("周日", false));
        // The constructor fills all 28 columns, including a two-day RepeatListBean and a mutable
        // list of two punch dates.
        TargetBean bean = new TargetBean(null, "跑步", "运动", 7, "sport_1", "20260101", 2, "p", "w", "备注",
                "2026-01-01", "2026-02-01", "07:30", "08:00", "09:00", "0", 3, 1, 4, 5, 6,
                new RepeatListBean(days), "2", "0", 4, 32, 29, new ArrayList<>(asList("2026-01-05", "2026-01-06")));
        long id = session.getTargetBeanDao().insert(bean);
        // Without clear(), load(id) would return bean itself, and the comparison would prove
        // nothing about the stored row.
        session.clear();
        TargetBean loaded = session.getTargetBeanDao().load(id);
        // The comparison goes through toString, so it covers every field that toString prints.
        assertEquals(bean.toString(), loaded.toString());
        // The loaded list is changed in place and then updated: 2 stored dates plus 1 gives the 3
        // expected after reloading, which shows the converter writes the new list.
        loaded.getPunchDates().add("2026-01-07");
        session.getTargetBeanDao().update(loaded);
        session.clear();
        assertEquals(3, session.getTargetBeanDao().load(id).getPunchDates().size());
        // A bean from the no-argument constructor must load with an empty list, not null, because
        // isEmpty() is called on it directly.
        long freshId = session.getTargetBeanDao().insert(new TargetBean());
        session.clear();
        assertTrue(session.getTargetBeanDao().load(freshId).getPunchDates().isEmpty());
    }

    @Test
    public void clockInAndCountdownRecordsSaveLoadUpdateDelete() {
        DaoSession session = DBRepository.getDaoSession();
        TargetClockInBeanDao clockIns = session.getTargetClockInBeanDao();
        Date when = new Date(1767312000000L);
        long id = clockIns.insert(new TargetClockInBean(3L, "2026-01-02", "早", when));
        session.clear();
        TargetClockInBean c = clockIns.load(id);
        assertEquals(asList(3L, "2026-01-02", "早", when),
                asList(c.getTargetId(), c.getTargetPunchDate(), c.getTargetMessage(), c.getTime()));
        c.setTargetMessage("晚");
        clockIns.update(c);
        session.clear();
        assertEquals("晚", clockIns.load(id).getTargetMessage());
        clockIns.deleteByKey(id);
        // A count of 0 after deleteByKey assumes this test's insert was the only clock-in row.
        assertEquals(0, clockIns.count());

        CountDownBeanDao countDowns = session.getCountDownBeanDao();
        long cid = countDowns.insert(new CountDownBean(null, "2026-01-02 08:00", "2026-01-02", 90, 3, 30, 25, 1, 25,
                "info", "读书", "study_1", "v", "#ff0000"));
        session.clear();
        CountDownBean d = countDowns.load(cid);
        // Seven of the fourteen constructor values are checked after the round trip.
        assertEquals(asList("2026-01-02 08:00", "2026-01-02", 90, 25, "读书", "study_1", "#ff0000"), asList(d.getCreateTime(),
                d.getCreateDate(), d.getTotalDuration(), d.getDuration(), d.getName(), d.getIconId(), d.getColor()));
        d.setDuration(40);
        countDowns.update(d);
        session.clear();
        assertEquals(40, countDowns.load(cid).getDuration());
        countDowns.delete(d);
        assertEquals(0, countDowns.count());
    }
}
