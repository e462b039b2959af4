/*
 * Moves TargetClockInBean objects to and from the five-column TARGET_CLOCK_IN_BEAN table for
 * greenDAO. On write, bindValues binds each non-null field to its 1-based statement slot and
 * leaves null ones unbound, so they are stored as NULL. On read, readEntity and readKey take the
 * same columns from 0-based cursor positions shifted by offset. The Date field goes through
 * DBConverter.DATE in both directions, and updateKeyAfterInsert copies the new row id into the
 * bean. The column order in Properties, createTable, bindValues and readEntity must stay the same
 * for all of these to agree.
 */
package com.minetra.dailypunch.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minetra.dailypunch.bean.TargetClockInBean;
import com.minetra.dailypunch.db.converter.DBConverter;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TARGET_CLOCK_IN_BEAN".
 */
public class TargetClockInBeanDao extends AbstractDao<TargetClockInBean, Long> {

    public static final String TABLENAME = "TARGET_CLOCK_IN_BEAN";

    /**
     * Properties of entity TargetClockInBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the property's ordinal; it matches the column's position in
         * createTable and its cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A plain INTEGER column with no foreign key declared, so nothing in this table checks
         * that the id names an existing row.
         */
        public final static Property TargetId = new Property(1, Long.class, "targetId", false, "TARGET_ID");
        public final static Property TargetPunchDate = new Property(2, String.class, "targetPunchDate", false, "TARGET_PUNCH_DATE");
        public final static Property TargetMessage = new Property(3, String.class, "targetMessage", false, "TARGET_MESSAGE");
        // The Date is stored as epoch milliseconds, so ordering by Time orders by the moment.
        public final static Property Time = new Property(4, Long.class, "time", false, "TIME");
    }

    /**
     * One converter instance, shared by both bindValues overloads and both readEntity overloads.
     */
    private final DBConverter.DATE timeConverter = new DBConverter.DATE();

    public TargetClockInBeanDao(DaoConfig config) {
        super(config);
    }

    public TargetClockInBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TARGET_CLOCK_IN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TARGET_ID\" INTEGER," + // 1: targetId
                "\"TARGET_PUNCH_DATE\" TEXT," + // 2: targetPunchDate
                "\"TARGET_MESSAGE\" TEXT," + // 3: targetMessage
                "\"TIME\" INTEGER);"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TARGET_CLOCK_IN_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Keep this overload and the SQLiteStatement one below in step: same indexes, same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TargetClockInBean entity) {
        // Statements are reused between entities and null fields are skipped. Without clearing
        // first, a null field would keep the previous entity's value in that slot.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, and SQLite then picks the next key for the row.
            stmt.bindLong(1, id);
        }

        Long targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindLong(2, targetId);
        }

        String targetPunchDate = entity.getTargetPunchDate();
        if (targetPunchDate != null) {
            stmt.bindString(3, targetPunchDate);
        }

        String targetMessage = entity.getTargetMessage();
        if (targetMessage != null) {
            stmt.bindString(4, targetMessage);
        }

        // DBConverter.DATE does not take null, so a null time leaves the column NULL.
        Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, timeConverter.convertToDatabaseValue(time));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TargetClockInBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindLong(2, targetId);
        }

        String targetPunchDate = entity.getTargetPunchDate();
        if (targetPunchDate != null) {
            stmt.bindString(3, targetPunchDate);
        }

        String targetMessage = entity.getTargetMessage();
        if (targetMessage != null) {
            stmt.bindString(4, targetMessage);
        }

        Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, timeConverter.convertToDatabaseValue(time));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TargetClockInBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so the same code works when this table's
        // columns start partway through a joined row.
        TargetClockInBean entity = new TargetClockInBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // targetId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // targetPunchDate
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // targetMessage
                cursor.isNull(offset + 4) ? null : timeConverter.convertToEntityProperty(cursor.getLong(offset + 4)) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TargetClockInBean entity, int offset) {
        // Refills an existing bean in place, field by field, with the same null rules as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTargetPunchDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTargetMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : timeConverter.convertToEntityProperty(cursor.getLong(offset + 4)));
    }

    @Override
    protected final Long updateKeyAfterInsert(TargetClockInBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id is the _id value, so the bean now holds its stored
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TargetClockInBean entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TargetClockInBean entity) {
        // Expects a non-null entity. True means the bean already has a row id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update beans of this type and refresh them in place from the table.
        return true;
    }

}
