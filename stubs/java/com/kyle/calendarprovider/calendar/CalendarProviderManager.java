// Stand-in for the kyle CalendarProviderManager library's CalendarProviderManager (the library is not served here).
package com.kyle.calendarprovider.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Stand-in for the kyle CalendarProviderManager library's CalendarProviderManager (the library is
 * not served here): keeps the app's events in a local calendar account of the device's calendar
 * provider (android.provider.CalendarContract). The account is named after the app's package and
 * is created on the first event.
 */
public class CalendarProviderManager {

    private static String accountName(Context context) {
        return context.getPackageName();
    }

    /** The uri as the sync adapter of the app's own local account, which may add and remove calendars. */
    private static Uri asSyncAdapter(Uri uri, Context context) {
        return uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, accountName(context))
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
    }

    /** Id of the app's calendar, created when missing; -1 when it cannot be created. */
    private static long obtainCalendarAccountId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String name = accountName(context);
        try (Cursor cursor = resolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID},
                Calendars.ACCOUNT_NAME + "=? AND " + Calendars.ACCOUNT_TYPE + "=?",
                new String[]{name, CalendarContract.ACCOUNT_TYPE_LOCAL}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        String displayName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        ContentValues values = new ContentValues();
        values.put(Calendars.ACCOUNT_NAME, name);
        values.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(Calendars.NAME, displayName);
        values.put(Calendars.CALENDAR_DISPLAY_NAME, displayName);
        values.put(Calendars.CALENDAR_COLOR, 0xFF3B95DA);
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        values.put(Calendars.OWNER_ACCOUNT, name);
        values.put(Calendars.VISIBLE, 1);
        values.put(Calendars.SYNC_EVENTS, 1);
        values.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        Uri uri = resolver.insert(asSyncAdapter(Calendars.CONTENT_URI, context), values);
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    /**
     * Adds the event, with its reminder advanceMinutes before the start, to the app's calendar.
     * Returns the new event's id, or -1 when it could not be added.
     */
    public static long addCalendarEvent(Context context, CalendarEvent calendarEvent) {
        long calendarId = obtainCalendarAccountId(context);
        if (calendarId < 0) {
            return -1;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, calendarId);
        event.put(Events.TITLE, calendarEvent.title);
        event.put(Events.DESCRIPTION, calendarEvent.description);
        event.put(Events.EVENT_LOCATION, calendarEvent.location);
        event.put(Events.DTSTART, calendarEvent.start);
        // A repeating event gives the length of one occurrence (RFC 5545 duration) instead of an end.
        if (TextUtils.isEmpty(calendarEvent.rRule)) {
            event.put(Events.DTEND, calendarEvent.end);
        } else {
            event.put(Events.DURATION, "P" + (calendarEvent.end - calendarEvent.start) / 1000 + "S");
            event.put(Events.RRULE, calendarEvent.rRule);
        }
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(Events.HAS_ALARM, 1);
        Uri eventUri = resolver.insert(Events.CONTENT_URI, event);
        if (eventUri == null) {
            return -1;
        }
        long eventId = ContentUris.parseId(eventUri);

        ContentValues reminder = new ContentValues();
        reminder.put(Reminders.EVENT_ID, eventId);
        reminder.put(Reminders.MINUTES, calendarEvent.advanceMinutes);
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        resolver.insert(Reminders.CONTENT_URI, reminder);
        return eventId;
    }

    /** Deletes the event with this id, and with it its reminders. Returns the number of events deleted. */
    public static int deleteCalendarEvent(Context context, long id) {
        return context.getContentResolver().delete(Events.CONTENT_URI, Events._ID + "=?", new String[]{String.valueOf(id)});
    }

    /** The event with this id, unless deleted: a list of one, or an empty list. */
    public static List<CalendarEvent> queryCalendarEvent(Context context, long id) {
        ContentResolver resolver = context.getContentResolver();
        List<CalendarEvent> events = new ArrayList<>();
        try (Cursor cursor = resolver.query(Events.CONTENT_URI,
                new String[]{Events.TITLE, Events.DESCRIPTION, Events.EVENT_LOCATION, Events.DTSTART,
                        Events.DTEND, Events.DURATION, Events.RRULE},
                Events._ID + "=? AND " + Events.DELETED + "=0", new String[]{String.valueOf(id)}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                long start = cursor.getLong(3);
                long end = cursor.isNull(4) ? start + durationMillis(cursor.getString(5)) : cursor.getLong(4);
                events.add(new CalendarEvent(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        start, end, advanceMinutes(resolver, id), cursor.getString(6)));
            }
        }
        return events;
    }

    /** Minutes of the event's first reminder, 0 when it has none. */
    private static int advanceMinutes(ContentResolver resolver, long eventId) {
        try (Cursor cursor = resolver.query(Reminders.CONTENT_URI, new String[]{Reminders.MINUTES},
                Reminders.EVENT_ID + "=?", new String[]{String.valueOf(eventId)}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** Length of an RFC 5545 duration in the "P<seconds>S" form written above; 0 for any other form. */
    private static long durationMillis(String duration) {
        if (duration != null && duration.matches("P\\d+S")) {
            return Long.parseLong(duration.substring(1, duration.length() - 1)) * 1000;
        }
        return 0;
    }

    /** Removes the app's calendar account: its calendars, and with them their events. Returns the calendars removed. */
    public static int deleteCalendarAccountByName(Context context) {
        return context.getContentResolver().delete(asSyncAdapter(Calendars.CONTENT_URI, context),
                Calendars.ACCOUNT_NAME + "=? AND " + Calendars.ACCOUNT_TYPE + "=?",
                new String[]{accountName(context), CalendarContract.ACCOUNT_TYPE_LOCAL});
    }
}
