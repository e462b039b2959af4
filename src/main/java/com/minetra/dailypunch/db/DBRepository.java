/*
 * Holds one process-wide greenDAO session: initNewDataBase opens the database through MyOpenHelper
 * and stores a new session, which getDaoSession then hands out.
 */
package com.minetra.dailypunch.db;

import android.content.Context;

import com.minetra.dailypunch.greendao.gen.DaoMaster;
import com.minetra.dailypunch.greendao.gen.DaoSession;

public class DBRepository {
    public static String DB_NAME = "data-punch";


    /**
     * Stays null until initNewDataBase has run.
     */
    public static DaoSession mDaoSession;

    public static void initNewDataBase(Context context) {
        MyOpenHelper helper = new MyOpenHelper(context, DB_NAME, null);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return mDaoSession;
    }

}
