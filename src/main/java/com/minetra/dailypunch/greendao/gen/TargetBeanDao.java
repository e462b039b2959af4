/*
 * Maps TargetBean objects to rows of the TARGET_BEAN SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues writes an entity's fields into a
 * prepared statement by 1-based parameter index, and readKey and readEntity read them back from a
 * cursor by 0-based column offset, so the column order in Properties, createTable, bindValues and
 * readEntity must stay identical. Two converter fields turn a RepeatListBean and a List<String>
 * into TEXT columns and back. After an insert, updateKeyAfterInsert stores the generated row id in
 * the entity, which getKey and hasKey then report.
 */
package com.minetra.dailypunch.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minetra.dailypunch.bean.RepeatListBean;
import com.minetra.dailypunch.bean.TargetBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TARGET_BEAN".
*/
public class TargetBeanDao extends AbstractDao<TargetBean, Long> {

    /**
     * Name of the backing table; createTable and dropTable spell the same name out literally
     * inside their SQL, so a rename has to change all three places.
     */
    public static final String TABLENAME = "TARGET_BEAN";

    /**
     * Properties of entity TargetBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal: it equals the cursor offset used in
         * readEntity and is one less than the parameter index used in bindValues. The true flag
         * marks this as the primary key, stored in the column "_id" rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Category = new Property(2, String.class, "category", false, "CATEGORY");
        /**
         * Properties of type int.class map to INTEGER NOT NULL columns, so they are always bound
         * and are read with getInt without a null check; String and Long properties map to
         * nullable columns.
         */
        public final static Property IconId = new Property(3, int.class, "iconId", false, "ICON_ID");
        public final static Property IconName = new Property(4, String.class, "iconName", false, "ICON_NAME");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property PunchProcess = new Property(7, String.class, "punchProcess", false, "PUNCH_PROCESS");
        public final static Property Period = new Property(8, String.class, "period", false, "PERIOD");
        public final static Property Info = new Property(9, String.class, "info", false, "INFO");
        public final static Property TargetStartDate = new Property(10, String.class, "targetStartDate", false, "TARGET_START_DATE");
        public final static Property TargetEndDate = new Property(11, String.class, "targetEndDate", false, "TARGET_END_DATE");
        public final static Property RemindTime = new Property(12, String.class, "remindTime", false, "REMIND_TIME");
        public final static Property PunchStartTime = new Property(13, String.class, "punchStartTime", false, "PUNCH_START_TIME");
        public final static Property PunchEndTime = new Property(14, String.class, "punchEndTime", false, "PUNCH_END_TIME");
        public final static Property ProcessType = new Property(15, String.class, "processType", false, "PROCESS_TYPE");
        public final static Property PunchCount = new Property(16, int.class, "punchCount", false, "PUNCH_COUNT");
        public final static Property PunchCountThisWeek = new Property(17, int.class, "punchCountThisWeek", false, "PUNCH_COUNT_THIS_WEEK");
        public final static Property DistanceTargetPunchCount = new Property(18, int.class, "distanceTargetPunchCount", false, "DISTANCE_TARGET_PUNCH_COUNT");
        public final static Property SerialPunchCount = new Property(19, int.class, "serialPunchCount", false, "SERIAL_PUNCH_COUNT");
        public final static Property BestSerialPunchCount = new Property(20, int.class, "bestSerialPunchCount", false, "BEST_SERIAL_PUNCH_COUNT");
        /**
         * Declared as String because the column holds TEXT, although the entity field is a
         * RepeatListBean; repeatListBeanConverter translates between the two on every write and
         * read.
         */
        public final static Property RepeatListBean = new Property(21, String.class, "repeatListBean", false, "REPEAT_LIST_BEAN");
        public final static Property PunchRepeatDayCount = new Property(22, String.class, "punchRepeatDayCount", false, "PUNCH_REPEAT_DAY_COUNT");
        public final static Property RepeatMode = new Property(23, String.class, "repeatMode", false, "REPEAT_MODE");
        public final static Property PunchWeekAmount = new Property(24, int.class, "punchWeekAmount", false, "PUNCH_WEEK_AMOUNT");
        public final static Property PunchTotalAmount = new Property(25, int.class, "punchTotalAmount", false, "PUNCH_TOTAL_AMOUNT");
        public final static Property DistanceTargetAmount = new Property(26, int.class, "distanceTargetAmount", false, "DISTANCE_TARGET_AMOUNT");
        /**
         * Also stored as TEXT; the entity holds a List<String>, and punchDatesConverter translates
         * it in both directions.
         */
        public final static Property PunchDates = new Property(27, String.class, "punchDates", false, "PUNCH_DATES");
    }

    /**
     * One converter instance per DAO, shared by both bindValues overloads and both readEntity
     * overloads, so any state a converter kept would be shared across all those calls.
     */
    private final TargetBean.PunchRepeatDays repeatListBeanConverter = new TargetBean.PunchRepeatDays();
    private final TargetBean.PunchDates punchDatesConverter = new TargetBean.PunchDates();

    public TargetBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also links the DAO to a DaoSession, passed straight to AbstractDao.
     */
    public TargetBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins "CREATE TABLE IF NOT EXISTS "TARGET_BEAN" (", and
        // an existing table is left untouched; with false, SQLite raises an error if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so when bindValues leaves parameter 1
        // unbound on insert, SQLite generates the id; AUTOINCREMENT also keeps ids of deleted rows
        // from being reused. The order of the columns here must match the property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"TARGET_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CATEGORY\" TEXT," + // 2: category
                "\"ICON_ID\" INTEGER NOT NULL ," + // 3: iconId
                "\"ICON_NAME\" TEXT," + // 4: iconName
                "\"CREATE_TIME\" TEXT," + // 5: createTime
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"PUNCH_PROCESS\" TEXT," + // 7: punchProcess
                "\"PERIOD\" TEXT," + // 8: period
                "\"INFO\" TEXT," + // 9: info
                "\"TARGET_START_DATE\" TEXT," + // 10: targetStartDate
                "\"TARGET_END_DATE\" TEXT," + // 11: targetEndDate
                "\"REMIND_TIME\" TEXT," + // 12: remindTime
                "\"PUNCH_START_TIME\" TEXT," + // 13: punchStartTime
                "\"PUNCH_END_TIME\" TEXT," + // 14: punchEndTime
                "\"PROCESS_TYPE\" TEXT," + // 15: processType
                "\"PUNCH_COUNT\" INTEGER NOT NULL ," + // 16: punchCount
                "\"PUNCH_COUNT_THIS_WEEK\" INTEGER NOT NULL ," + // 17: punchCountThisWeek
                "\"DISTANCE_TARGET_PUNCH_COUNT\" INTEGER NOT NULL ," + // 18: distanceTargetPunchCount
                "\"SERIAL_PUNCH_COUNT\" INTEGER NOT NULL ," + // 19: serialPunchCount
                "\"BEST_SERIAL_PUNCH_COUNT\" INTEGER NOT NULL ," + // 20: bestSerialPunchCount
                "\"REPEAT_LIST_BEAN\" TEXT," + // 21: repeatListBean
                "\"PUNCH_REPEAT_DAY_COUNT\" TEXT," + // 22: punchRepeatDayCount
                "\"REPEAT_MODE\" TEXT," + // 23: repeatMode
                "\"PUNCH_WEEK_AMOUNT\" INTEGER NOT NULL ," + // 24: punchWeekAmount
                "\"PUNCH_TOTAL_AMOUNT\" INTEGER NOT NULL ," + // 25: punchTotalAmount
                "\"DISTANCE_TARGET_AMOUNT\" INTEGER NOT NULL ," + // 26: distanceTargetAmount
                "\"PUNCH_DATES\" TEXT);"); // 27: punchDates
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error; with false, dropping a table that
        // does not exist makes SQLite raise one.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TARGET_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TargetBean entity) {
        // Clearing is required because statements are reused and every nullable field is simply
        // skipped when null; without this, a value bound for a previous entity would stay in that
        // slot instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite assign a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }
        // Primitive int fields cannot be null, so they are bound unconditionally as longs;
        // parameter 4 matches property ordinal 3.
        stmt.bindLong(4, entity.getIconId());
 
        String iconName = entity.getIconName();
        if (iconName != null) {
            stmt.bindString(5, iconName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
        stmt.bindLong(7, entity.getType());
 
        String punchProcess = entity.getPunchProcess();
        if (punchProcess != null) {
            stmt.bindString(8, punchProcess);
        }
 
        String period = entity.getPeriod();
        if (period != null) {
            stmt.bindString(9, period);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(10, info);
        }
 
        String targetStartDate = entity.getTargetStartDate();
        if (targetStartDate != null) {
            stmt.bindString(11, targetStartDate);
        }
 
        String targetEndDate = entity.getTargetEndDate();
        if (targetEndDate != null) {
            stmt.bindString(12, targetEndDate);
        }
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(13, remindTime);
        }
 
        String punchStartTime = entity.getPunchStartTime();
        if (punchStartTime != null) {
            stmt.bindString(14, punchStartTime);
        }
 
        String punchEndTime = entity.getPunchEndTime();
        if (punchEndTime != null) {
            stmt.bindString(15, punchEndTime);
        }
 
        String processType = entity.getProcessType();
        if (processType != null) {
            stmt.bindString(16, processType);
        }
        stmt.bindLong(17, entity.getPunchCount());
        stmt.bindLong(18, entity.getPunchCountThisWeek());
        stmt.bindLong(19, entity.getDistanceTargetPunchCount());
        stmt.bindLong(20, entity.getSerialPunchCount());
        stmt.bindLong(21, entity.getBestSerialPunchCount());
 
        RepeatListBean repeatListBean = entity.getRepeatListBean();
        if (repeatListBean != null) {
            // The converter runs only for a non-null value; a null RepeatListBean leaves the
            // column NULL, and readEntity maps that NULL back to null without calling the
            // converter.
            stmt.bindString(22, repeatListBeanConverter.convertToDatabaseValue(repeatListBean));
        }
 
        String punchRepeatDayCount = entity.getPunchRepeatDayCount();
        if (punchRepeatDayCount != null) {
            stmt.bindString(23, punchRepeatDayCount);
        }
 
        String repeatMode = entity.getRepeatMode();
        if (repeatMode != null) {
            stmt.bindString(24, repeatMode);
        }
        stmt.bindLong(25, entity.getPunchWeekAmount());
        stmt.bindLong(26, entity.getPunchTotalAmount());
        stmt.bindLong(27, entity.getDistanceTargetAmount());
 
        List<String> punchDates = entity.getPunchDates();
        if (punchDates != null) {
            // The list is serialized into a single TEXT value in the last column, parameter 28
            // (ordinal 27); a null list is stored as NULL, not as an empty string.
            stmt.bindString(28, punchDatesConverter.convertToDatabaseValue(punchDates));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, written against Android's SQLiteStatement;
     * the two must be edited together, or the two statement paths will store rows differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TargetBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }
        stmt.bindLong(4, entity.getIconId());
 
        String iconName = entity.getIconName();
        if (iconName != null) {
            stmt.bindString(5, iconName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
        stmt.bindLong(7, entity.getType());
 
        String punchProcess = entity.getPunchProcess();
        if (punchProcess != null) {
            stmt.bindString(8, punchProcess);
        }
 
        String period = entity.getPeriod();
        if (period != null) {
            stmt.bindString(9, period);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(10, info);
        }
 
        String targetStartDate = entity.getTargetStartDate();
        if (targetStartDate != null) {
            stmt.bindString(11, targetStartDate);
        }
 
        String targetEndDate = entity.getTargetEndDate();
        if (targetEndDate != null) {
            stmt.bindString(12, targetEndDate);
        }
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(13, remindTime);
        }
 
        String punchStartTime = entity.getPunchStartTime();
        if (punchStartTime != null) {
            stmt.bindString(14, punchStartTime);
        }
 
        String punchEndTime = entity.getPunchEndTime();
        if (punchEndTime != null) {
            stmt.bindString(15, punchEndTime);
        }
 
        String processType = entity.getProcessType();
        if (processType != null) {
            stmt.bindString(16, processType);
        }
        stmt.bindLong(17, entity.getPunchCount());
        stmt.bindLong(18, entity.getPunchCountThisWeek());
        stmt.bindLong(19, entity.getDistanceTargetPunchCount());
        stmt.bindLong(20, entity.getSerialPunchCount());
        stmt.bindLong(21, entity.getBestSerialPunchCount());
 
        RepeatListBean repeatListBean = entity.getRepeatListBean();
        if (repeatListBean != null) {
            stmt.bindString(22, repeatListBeanConverter.convertToDatabaseValue(repeatListBean));
        }
 
        String punchRepeatDayCount = entity.getPunchRepeatDayCount();
        if (punchRepeatDayCount != null) {
            stmt.bindString(23, punchRepeatDayCount);
        }
 
        String repeatMode = entity.getRepeatMode();
        if (repeatMode != null) {
            stmt.bindString(24, repeatMode);
        }
        stmt.bindLong(25, entity.getPunchWeekAmount());
        stmt.bindLong(26, entity.getPunchTotalAmount());
        stmt.bindLong(27, entity.getDistanceTargetAmount());
 
        List<String> punchDates = entity.getPunchDates();
        if (punchDates != null) {
            stmt.bindString(28, punchDatesConverter.convertToDatabaseValue(punchDates));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so a row starting at
        // column 0 reads the key from column 0, and one whose columns start at 28 reads it from
        // column 28. A NULL key yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TargetBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 28 columns to the TargetBean constructor in ordinal
        // order, so the constructor's parameter order must match the Properties ordinals. Nullable
        // columns become null when NULL, and int columns go through getInt directly.
        TargetBean entity = new TargetBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category
            cursor.getInt(offset + 3), // iconId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // iconName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createTime
            cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // punchProcess
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // period
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // info
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // targetStartDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // targetEndDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remindTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // punchStartTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // punchEndTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // processType
            cursor.getInt(offset + 16), // punchCount
            cursor.getInt(offset + 17), // punchCountThisWeek
            cursor.getInt(offset + 18), // distanceTargetPunchCount
            cursor.getInt(offset + 19), // serialPunchCount
            cursor.getInt(offset + 20), // bestSerialPunchCount
            cursor.isNull(offset + 21) ? null : repeatListBeanConverter.convertToEntityProperty(cursor.getString(offset + 21)), // repeatListBean
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // punchRepeatDayCount
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // repeatMode
            cursor.getInt(offset + 24), // punchWeekAmount
            cursor.getInt(offset + 25), // punchTotalAmount
            cursor.getInt(offset + 26), // distanceTargetAmount
            cursor.isNull(offset + 27) ? null : punchDatesConverter.convertToEntityProperty(cursor.getString(offset + 27)) // punchDates
        );
        // The converted repeatListBean and punchDates values come from the shared converter
        // fields, so the returned entity holds whatever objects those converters produce.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TargetBean entity, int offset) {
        // Overwrites every field of an existing instance instead of allocating a new one, reading
        // the same offsets with the same null handling as the constructor-based variant above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIconId(cursor.getInt(offset + 3));
        entity.setIconName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setPunchProcess(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPeriod(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTargetStartDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTargetEndDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemindTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPunchStartTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPunchEndTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProcessType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPunchCount(cursor.getInt(offset + 16));
        entity.setPunchCountThisWeek(cursor.getInt(offset + 17));
        entity.setDistanceTargetPunchCount(cursor.getInt(offset + 18));
        entity.setSerialPunchCount(cursor.getInt(offset + 19));
        entity.setBestSerialPunchCount(cursor.getInt(offset + 20));
        // A NULL column sets the field to null without calling the converter, so the converter
        // only ever sees non-null strings.
        entity.setRepeatListBean(cursor.isNull(offset + 21) ? null : repeatListBeanConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setPunchRepeatDayCount(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRepeatMode(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPunchWeekAmount(cursor.getInt(offset + 24));
        entity.setPunchTotalAmount(cursor.getInt(offset + 25));
        entity.setDistanceTargetAmount(cursor.getInt(offset + 26));
        // Mirrors bindValues: the TEXT written by punchDatesConverter.convertToDatabaseValue is
        // parsed back by convertToEntityProperty, so the two conversions must stay inverse to each
        // other for a list to survive a save and reload.
        entity.setPunchDates(cursor.isNull(offset + 27) ? null : punchDatesConverter.convertToEntityProperty(cursor.getString(offset + 27)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TargetBean entity, long rowId) {
        // rowId is the id SQLite assigned on insert; writing it into the entity means a later
        // update or delete of the same object targets this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TargetBean entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TargetBean entity) {
        // Unlike getKey, this dereferences entity without a check, so a null entity throws; an
        // entity whose id is still null, such as one built but never inserted, reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this table may be changed through its
        // update methods, which bind values through the same bindValues code as inserts.
        return true;
    }
    
}
