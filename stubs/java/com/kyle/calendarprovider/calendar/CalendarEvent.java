// Stand-in for the kyle CalendarProviderManager library's CalendarEvent (the library is not served here).
package com.kyle.calendarprovider.calendar;

/**
 * Stand-in for the kyle CalendarProviderManager library's CalendarEvent (the library is not served
 * here): one calendar event. Times are epoch milliseconds; advanceMinutes is how long before the
 * start the reminder goes off; rRule is an RFC 5545 recurrence rule, or empty for a single event.
 */
public class CalendarEvent {

    final String title;
    final String description;
    final String location;
    final long start;
    final long end;
    final int advanceMinutes;
    final String rRule;

    public CalendarEvent(String title, String description, String location, long start, long end,
                         int advanceMinutes, String rRule) {
        this.title = title;
        this.description = description;
        this.location = location;
        this.start = start;
        this.end = end;
        this.advanceMinutes = advanceMinutes;
        this.rRule = rRule;
    }
}
