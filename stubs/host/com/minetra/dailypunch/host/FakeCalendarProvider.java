// Host-side stand-in for the device's calendar provider (authority com.android.calendar).
package com.minetra.dailypunch.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

/**
 * Host-side stand-in for the device's calendar provider (authority com.android.calendar), which
 * Robolectric does not have: the Calendars, Events and Reminders tables in SQLite, for the columns
 * the app's calendar stand-in writes. As on a device, only a sync adapter (CALLER_IS_SYNCADAPTER)
 * may add calendars, an event needs its calendar, start and time zone plus an end (single event) or
 * a duration (repeating event), and deleting a calendar deletes its events and an event its
 * reminders. Deleted rows are removed at once. Registered by the launcher and the tests with
 * Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY); never
 * in the app's manifest.
 */
public class FakeCalendarProvider extends ContentProvider {

    private static final String CALENDARS = "Calendars";
    private static final String EVENTS = "Events";
    private static final String REMINDERS = "Reminders";

    private static final int MATCH_TABLE = 1;
    private static final int MATCH_ROW = 2;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only these three tables are matched. The platform's calendar provider also serves paths
        // such as instances and attendees, which here make table() throw IllegalArgumentException.
        for (String path : new String[]{"calendars", "events", "reminders"}) {
            MATCHER.addURI(CalendarContract.AUTHORITY, path, MATCH_TABLE);
            MATCHER.addURI(CalendarContract.AUTHORITY, path + "/#", MATCH_ROW);
        }
    }

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), "fake_calendar.db", null, 1) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + CALENDARS + " ("
                        + Calendars._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Calendars.ACCOUNT_NAME + " TEXT, "
                        + Calendars.ACCOUNT_TYPE + " TEXT, "
                        + Calendars.NAME + " TEXT, "
                        + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, "
                        + Calendars.CALENDAR_COLOR + " INTEGER, "
                        + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, "
                        + Calendars.OWNER_ACCOUNT + " TEXT, "
                        + Calendars.VISIBLE + " INTEGER, "
                        + Calendars.SYNC_EVENTS + " INTEGER, "
                        + Calendars.CALENDAR_TIME_ZONE + " TEXT)");
                db.execSQL("CREATE TABLE " + EVENTS + " ("
                        + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Events.CALENDAR_ID + " INTEGER NOT NULL REFERENCES " + CALENDARS + "("
                        + Calendars._ID + ") ON DELETE CASCADE, "
                        + Events.TITLE + " TEXT, "
                        + Events.DESCRIPTION + " TEXT, "
                        + Events.EVENT_LOCATION + " TEXT, "
                        + Events.DTSTART + " INTEGER, "
                        + Events.DTEND + " INTEGER, "
                        + Events.DURATION + " TEXT, "
                        + Events.RRULE + " TEXT, "
                        + Events.EVENT_TIMEZONE + " TEXT, "
                        + Events.HAS_ALARM + " INTEGER, "
                        + Events.DELETED + " INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE TABLE " + REMINDERS + " ("
                        + Reminders._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Reminders.EVENT_ID + " INTEGER NOT NULL REFERENCES " + EVENTS + "("
                        + Events._ID + ") ON DELETE CASCADE, "
                        + Reminders.MINUTES + " INTEGER, "
                        + Reminders.METHOD + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        if (MATCHER.match(uri) == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown calendar uri " + uri);
        }
        switch (uri.getPathSegments().get(0)) {
            case "calendars":
                return CALENDARS;
            case "events":
                return EVENTS;
            default:
                return REMINDERS;
        }
    }

    /** The selection, narrowed to the row a ".../#" uri names. */
    private static String where(Uri uri, String selection) {
        if (MATCHER.match(uri) != MATCH_ROW) {
            return selection;
        }
        String row = BaseColumns._ID + "=?";
        return TextUtils.isEmpty(selection) ? row : row + " AND (" + selection + ")";
    }

    /** The selection's arguments, with the row id of a ".../#" uri first. */
    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (MATCHER.match(uri) != MATCH_ROW) {
            return selectionArgs;
        }
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mHelper.getReadableDatabase().query(table(uri), projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (CALENDARS.equals(table)
                && !"true".equals(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER))) {
            throw new IllegalArgumentException("Only a sync adapter may add calendars: " + uri);
        }
        if (EVENTS.equals(table)) {
            boolean repeating = !TextUtils.isEmpty(values.getAsString(Events.RRULE));
            if (values.getAsLong(Events.CALENDAR_ID) == null || values.getAsLong(Events.DTSTART) == null
                    || values.getAsString(Events.EVENT_TIMEZONE) == null
                    || (repeating ? values.getAsString(Events.DURATION) == null : values.getAsLong(Events.DTEND) == null)) {
                throw new IllegalArgumentException("An event needs calendar_id, dtstart, eventTimezone and "
                        + (repeating ? "duration" : "dtend") + ": " + values);
            }
        }
        long id = mHelper.getWritableDatabase().insertOrThrow(table, null, values);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(table(uri), where(uri, selection), whereArgs(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().update(table(uri), values, where(uri, selection),
                whereArgs(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every uri in this stub. The platform's calendar provider names a MIME
        // type for its event and reminder uris.
        return null;
    }
}
