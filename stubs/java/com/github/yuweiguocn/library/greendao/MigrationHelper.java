/*
 * Stand-in for the GreenDaoUpgradeHelper library's MigrationHelper (not served here): on a schema
 * upgrade it keeps the rows of the listed greenDAO tables, copying the columns that the old and the
 * new table share, while the listener drops and recreates the tables.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    /**
     * Drops and recreates all tables of the schema; called once, between saving and restoring
     * the rows.
     */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    /**
     * Moves each listed DAO's existing table aside, lets the listener drop and recreate all tables,
     * then copies the saved rows back into the new tables and drops the saved copies. A column the
     * new table has and the old one lacks gets NULL, or 0 where the new column is a primitive
     * (NOT NULL) one.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
            Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // A table that did not exist before the upgrade has no rows to keep.
            if (tableExists(db, config.tablename)) {
                db.execSQL("ALTER TABLE \"" + config.tablename + "\" RENAME TO \""
                        + config.tablename + TEMP_SUFFIX + "\"");
                saved.add(config);
            }
        }

        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);

        for (DaoConfig config : saved) {
            String tempName = config.tablename + TEMP_SUFFIX;
            List<String> oldColumns = columnsOf(db, tempName);

            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            List<Object> zeros = new ArrayList<>();
            for (Property property : config.properties) {
                String column = property.columnName;
                boolean shared = oldColumns.contains(column);
                if (!shared && !property.type.isPrimitive()) {
                    continue;
                }
                if (into.length() > 0) {
                    into.append(',');
                    select.append(',');
                }
                into.append('"').append(column).append('"');
                if (shared) {
                    select.append('"').append(column).append('"');
                } else {
                    select.append('?');
                    zeros.add(0);
                }
            }
            if (into.length() > 0) {
                String sql = "INSERT INTO \"" + config.tablename + "\" (" + into + ") SELECT "
                        + select + " FROM \"" + tempName + "\"";
                db.execSQL(sql, zeros.toArray());
            }
            db.execSQL("DROP TABLE \"" + tempName + "\"");
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnsOf(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
