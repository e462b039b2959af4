/*
 * Maps CountDownBean objects to rows of the COUNT_DOWN_BEAN table and back for greenDAO.
 * Properties fixes each field's ordinal, and the other methods share that index scheme: a field's
 * SQL bind position is its ordinal plus one, and its cursor column is offset plus its ordinal.
 * createTable and dropTable manage the schema. The two bindValues methods write an entity into an
 * insert or update statement, and readKey and the two readEntity methods read a row back. The key
 * methods let the base DAO copy the generated row id into the entity and tell new entities from
 * stored ones.
 */
package com.minetra.dailypunch.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minetra.dailypunch.bean.CountDownBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <p>
 * DAO for table "COUNT_DOWN_BEAN".
 */
public class CountDownBeanDao extends AbstractDao<CountDownBean, Long> {

    public static final String TABLENAME = "COUNT_DOWN_BEAN";

    /**
     * Properties of entity CountDownBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable and the indices used in bindValues
         * and readEntity; Id maps to the _id primary key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateTime = new Property(1, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateDate = new Property(2, String.class, "createDate", false, "CREATE_DATE");
        public final static Property TotalDuration = new Property(3, int.class, "totalDuration", false, "TOTAL_DURATION");
        public final static Property TotalTimeCount = new Property(4, int.class, "totalTimeCount", false, "TOTAL_TIME_COUNT");
        public final static Property AverageDurationOfDay = new Property(5, int.class, "averageDurationOfDay", false, "AVERAGE_DURATION_OF_DAY");
        public final static Property DurationToday = new Property(6, int.class, "durationToday", false, "DURATION_TODAY");
        public final static Property TimeCountToday = new Property(7, int.class, "timeCountToday", false, "TIME_COUNT_TODAY");
        public final static Property Duration = new Property(8, int.class, "duration", false, "DURATION");
        public final static Property Info = new Property(9, String.class, "info", false, "INFO");
        public final static Property Name = new Property(10, String.class, "name", false, "NAME");
        public final static Property IconId = new Property(11, String.class, "iconId", false, "ICON_ID");
        public final static Property Value = new Property(12, String.class, "value", false, "VALUE");
        public final static Property Color = new Property(13, String.class, "color", false, "COLOR");
    }


    public CountDownBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used by DaoSession, which passes itself so this DAO belongs to that session.
     */
    public CountDownBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table instead of
        // raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // String columns are nullable while every int column is NOT NULL, which is why the read
        // methods check isNull only for the id and the strings.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNT_DOWN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CREATE_TIME\" TEXT," + // 1: createTime
                "\"CREATE_DATE\" TEXT," + // 2: createDate
                "\"TOTAL_DURATION\" INTEGER NOT NULL ," + // 3: totalDuration
                "\"TOTAL_TIME_COUNT\" INTEGER NOT NULL ," + // 4: totalTimeCount
                "\"AVERAGE_DURATION_OF_DAY\" INTEGER NOT NULL ," + // 5: averageDurationOfDay
                "\"DURATION_TODAY\" INTEGER NOT NULL ," + // 6: durationToday
                "\"TIME_COUNT_TODAY\" INTEGER NOT NULL ," + // 7: timeCountToday
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"INFO\" TEXT," + // 9: info
                "\"NAME\" TEXT," + // 10: name
                "\"ICON_ID\" TEXT," + // 11: iconId
                "\"VALUE\" TEXT," + // 12: value
                "\"COLOR\" TEXT);"); // 13: color
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // As in createTable, ifExists true makes dropping an absent table harmless.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNT_DOWN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountDownBean entity) {
        // Statements are reused across entities and null fields are skipped rather than bound, so
        // clearing first stops a previous entity's value from staying in a slot; an unbound slot
        // is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so SQLite's AUTOINCREMENT picks the key on insert.
        if (id != null) {
            // Position 1 because SQLite bind indices start at 1, one above the id's ordinal 0.
            stmt.bindLong(1, id);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(3, createDate);
        }
        // Primitive ints are always bound; for example getDuration, ordinal 8, goes to bind
        // position 9.
        stmt.bindLong(4, entity.getTotalDuration());
        stmt.bindLong(5, entity.getTotalTimeCount());
        stmt.bindLong(6, entity.getAverageDurationOfDay());
        stmt.bindLong(7, entity.getDurationToday());
        stmt.bindLong(8, entity.getTimeCountToday());
        stmt.bindLong(9, entity.getDuration());

        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(10, info);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }

        String iconId = entity.getIconId();
        if (iconId != null) {
            stmt.bindString(12, iconId);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(13, value);
        }

        String color = entity.getColor();
        if (color != null) {
            // color has ordinal 13, so it binds at position 14, the last slot.
            stmt.bindString(14, color);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CountDownBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(3, createDate);
        }
        stmt.bindLong(4, entity.getTotalDuration());
        stmt.bindLong(5, entity.getTotalTimeCount());
        stmt.bindLong(6, entity.getAverageDurationOfDay());
        stmt.bindLong(7, entity.getDurationToday());
        stmt.bindLong(8, entity.getTimeCountToday());
        stmt.bindLong(9, entity.getDuration());

        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(10, info);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }

        String iconId = entity.getIconId();
        if (iconId != null) {
            stmt.bindString(12, iconId);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(13, value);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(14, color);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in column offset plus 0, and a NULL there becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CountDownBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 0 color is
        // read from column 13. Arguments follow the ordinal order of Properties, and int columns
        // are read without an isNull check because the schema declares them NOT NULL.
        CountDownBean entity = new CountDownBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createTime
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createDate
                cursor.getInt(offset + 3), // totalDuration
                cursor.getInt(offset + 4), // totalTimeCount
                cursor.getInt(offset + 5), // averageDurationOfDay
                cursor.getInt(offset + 6), // durationToday
                cursor.getInt(offset + 7), // timeCountToday
                cursor.getInt(offset + 8), // duration
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // info
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // name
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // iconId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // value
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // color
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CountDownBean entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the readEntity
        // that builds a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotalDuration(cursor.getInt(offset + 3));
        entity.setTotalTimeCount(cursor.getInt(offset + 4));
        entity.setAverageDurationOfDay(cursor.getInt(offset + 5));
        entity.setDurationToday(cursor.getInt(offset + 6));
        entity.setTimeCountToday(cursor.getInt(offset + 7));
        entity.setDuration(cursor.getInt(offset + 8));
        entity.setInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIconId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setValue(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setColor(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(CountDownBean entity, long rowId) {
        // Copies the database-assigned row id back so the entity can be found and updated by key
        // after insert.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CountDownBean entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(CountDownBean entity) {
        // A null id marks the entity as not yet stored; unlike getKey this dereferences entity, so
        // it needs a non-null argument.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
