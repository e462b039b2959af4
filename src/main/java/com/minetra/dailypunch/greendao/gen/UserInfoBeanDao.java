/*
 * Maps UserInfoBean objects onto the nine-column USER_INFO_BEAN table for greenDAO. Seven columns
 * are nullable: the boxed key and the String fields are bound only when non-null, and a NULL
 * column reads back as null. The two int fields, UserId and UserImg, are NOT NULL: they are always
 * bound and are read with getInt and no null check. Bind slots run from 1 to 9 and cursor reads
 * from offset plus 0 to 8, both in the order that Properties lists.
 */
package com.minetra.dailypunch.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minetra.dailypunch.bean.UserInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO_BEAN".
 */
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, Long> {

    /**
     * Same name as the quoted table name in createTable and dropTable; a rename must change all
     * three.
     */
    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 set the column order shared by createTable, both bindValues overloads
         * and both readEntity overloads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Typed int.class, which is why its column carries NOT NULL and why no null check guards
         * it on read or write.
         */
        public final static Property UserId = new Property(1, int.class, "UserId", false, "USER_ID");
        public final static Property UserStatus = new Property(2, String.class, "UserStatus", false, "USER_STATUS");
        public final static Property UserMobile = new Property(3, String.class, "UserMobile", false, "USER_MOBILE");
        public final static Property RegisterDT = new Property(4, String.class, "RegisterDT", false, "REGISTER_DT");
        public final static Property UserTname = new Property(5, String.class, "UserTname", false, "USER_TNAME");
        /**
         * Also int.class, so, as with UserId, an unset value is stored as 0.
         */
        public final static Property UserImg = new Property(6, int.class, "UserImg", false, "USER_IMG");
        public final static Property UserUnlockPwd = new Property(7, String.class, "UserUnlockPwd", false, "USER_UNLOCK_PWD");
        public final static Property UserPwd = new Property(8, String.class, "UserPwd", false, "USER_PWD");
    }


    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL on USER_ID and USER_IMG follows from their primitive types; the other
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: UserId
                "\"USER_STATUS\" TEXT," + // 2: UserStatus
                "\"USER_MOBILE\" TEXT," + // 3: UserMobile
                "\"REGISTER_DT\" TEXT," + // 4: RegisterDT
                "\"USER_TNAME\" TEXT," + // 5: UserTname
                "\"USER_IMG\" INTEGER NOT NULL ," + // 6: UserImg
                "\"USER_UNLOCK_PWD\" TEXT," + // 7: UserUnlockPwd
                "\"USER_PWD\" TEXT);"); // 8: UserPwd
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error from the database.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Keep this overload and the SQLiteStatement one below in step: same indexes, same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Slots for null strings are left unbound, so clearing first keeps a previous entity's
        // values out of them.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally, since an int can't be null; a default of 0 is written as 0.
        stmt.bindLong(2, entity.getUserId());

        String UserStatus = entity.getUserStatus();
        if (UserStatus != null) {
            stmt.bindString(3, UserStatus);
        }

        String UserMobile = entity.getUserMobile();
        if (UserMobile != null) {
            stmt.bindString(4, UserMobile);
        }

        String RegisterDT = entity.getRegisterDT();
        if (RegisterDT != null) {
            stmt.bindString(5, RegisterDT);
        }

        String UserTname = entity.getUserTname();
        if (UserTname != null) {
            stmt.bindString(6, UserTname);
        }
        // Bound unconditionally at slot 7, like UserId.
        stmt.bindLong(7, entity.getUserImg());

        String UserUnlockPwd = entity.getUserUnlockPwd();
        if (UserUnlockPwd != null) {
            stmt.bindString(8, UserUnlockPwd);
        }

        String UserPwd = entity.getUserPwd();
        if (UserPwd != null) {
            stmt.bindString(9, UserPwd);
        }
    }

    /**
     * Binds the same slots in the same order as the overload above, for the platform statement
     * type that greenDAO may use instead.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        String UserStatus = entity.getUserStatus();
        if (UserStatus != null) {
            stmt.bindString(3, UserStatus);
        }

        String UserMobile = entity.getUserMobile();
        if (UserMobile != null) {
            stmt.bindString(4, UserMobile);
        }

        String RegisterDT = entity.getRegisterDT();
        if (RegisterDT != null) {
            stmt.bindString(5, RegisterDT);
        }

        String UserTname = entity.getUserTname();
        if (UserTname != null) {
            stmt.bindString(6, UserTname);
        }
        stmt.bindLong(7, entity.getUserImg());

        String UserUnlockPwd = entity.getUserUnlockPwd();
        if (UserUnlockPwd != null) {
            stmt.bindString(8, UserUnlockPwd);
        }

        String UserPwd = entity.getUserPwd();
        if (UserPwd != null) {
            stmt.bindString(9, UserPwd);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Used where greenDAO needs only the key for an identity lookup; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // The int columns skip the isNull check because their NOT NULL constraint means they
        // always hold a value.
        UserInfoBean entity = new UserInfoBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // UserId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserStatus
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UserMobile
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // RegisterDT
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UserTname
                cursor.getInt(offset + 6), // UserImg
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // UserUnlockPwd
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // UserPwd
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // Refills a bean already in memory instead of creating one, using the same column offsets
        // as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setUserStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegisterDT(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserTname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserImg(cursor.getInt(offset + 6));
        entity.setUserUnlockPwd(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserPwd(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // Copies the insert's row id into the bean, so a later update or delete finds the same
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfoBean entity) {
        // Returns null for a null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoBean entity) {
        // True once the bean has a row id, whether from an insert or from a read.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Beans of this type have setters for every field, which the in-place readEntity above
        // relies on.
        return true;
    }

}
