/*
 * Opens the app's SQLite database through greenDAO, seeds one default target row when the database
 * is first created, and migrates the four entity tables on a version change. onCreate lets the
 * base class build the schema, then insertDefDb saves the seed through a session opened on that
 * same Database handle. onUpgrade hands the DAO classes to MigrationHelper, whose listener
 * rebuilds the tables.
 */
package com.minetra.dailypunch.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.minetra.dailypunch.bean.RepeatListBean;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.greendao.gen.CountDownBeanDao;
import com.minetra.dailypunch.greendao.gen.DaoMaster;
import com.minetra.dailypunch.greendao.gen.DaoSession;
import com.minetra.dailypunch.greendao.gen.TargetBeanDao;
import com.minetra.dailypunch.greendao.gen.TargetClockInBeanDao;
import com.minetra.dailypunch.greendao.gen.UserInfoBeanDao;
import com.minetra.dailypunch.utils.DateUtil;
import com.minetra.dailypunch.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.greendao.database.Database;

/**
 * 描述:每次数据库升级都只需要修改数据库版本就可以了
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    static DaoSession daoSession;

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
        insertDefDb(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The listener ignores the ifNotExists and ifExists flags it receives and always passes
        // true, so creating or dropping never fails because a table is already there or already
        // gone.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, true);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, true);
            }
        }, CountDownBeanDao.class, TargetClockInBeanDao.class, UserInfoBeanDao.class, TargetBeanDao.class);

    }


    private void insertDefDb(Database db) {
        Calendar instance = Calendar.getInstance();

        TargetBean bean = new TargetBean();
        bean.setCreateTime(DateUtil.date2String(instance.getTime(), "yyyyMMdd"));
        bean.setIconName("healthy_10");
        bean.setName("早起");
        bean.setProcessType("0");
        bean.setPunchEndTime("23:59");
        bean.setPunchStartTime("00:00");
        bean.setRemindTime("10:00");
        bean.setPunchWeekAmount(7);
        bean.setRepeatMode("0");
        bean.setTargetStartDate(DateUtil.date2String(instance.getTime(), "yyyy-MM-dd"));
        // add changes instance in place, so the creation stamp and start date must be formatted
        // before this line; the end date is three calendar months after the start.
        instance.add(Calendar.MONTH, 3);
        bean.setTargetEndDate(DateUtil.date2String(instance.getTime(), "yyyy-MM-dd"));

        // Counts both ends of the range, so a day difference of 91 gives 92 punches; the remaining
        // count starts equal to that total.
        bean.setPunchTotalAmount(DateUtils.differentDaysByMillisecond(bean.getTargetStartDate(), bean.getTargetEndDate()) + 1);
        bean.setDistanceTargetAmount(bean.getPunchTotalAmount());
        ArrayList<WeekDayBean> weekDayBeans = new ArrayList<>();
        weekDayBeans.add(new WeekDayBean("周一", true));
        weekDayBeans.add(new WeekDayBean("周二", true));
        weekDayBeans.add(new WeekDayBean("周三", true));
        weekDayBeans.add(new WeekDayBean("周四", true));
        weekDayBeans.add(new WeekDayBean("周五", true));
        weekDayBeans.add(new WeekDayBean("周六", true));
        weekDayBeans.add(new WeekDayBean("周日", true));

        bean.setRepeatListBean(new RepeatListBean(weekDayBeans));

        // A new session is built on the db passed in because onCreate runs inside getWritableDb,
        // before DBRepository has stored its own session.
        new DaoMaster(db).newSession().getTargetBeanDao().save(bean);
    }
}
