// Stand-in for the kyle CalendarProviderManager library's RRuleConstant (the library is not served here).
package com.kyle.calendarprovider.calendar;

/**
 * Stand-in for the kyle CalendarProviderManager library's RRuleConstant (the library is not served
 * here): recurrence rules (RFC 5545 RRULE) for calendar events.
 */
public class RRuleConstant {

    /** Week day numbers 0 (Sunday) to 6 (Saturday) as RRULE BYDAY codes. */
    private static final String[] WEEK_DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    /**
     * A weekly rule on the given week days (0 = Sunday ... 6 = Saturday; none repeats on the start
     * day's week day), as a String.format pattern: the second format argument is the number of
     * occurrences (COUNT); the first is not used by this pattern.
     */
    public static String repeatWeekly(int[] weekDays) {
        StringBuilder rule = new StringBuilder("FREQ=WEEKLY;WKST=SU;");
        if (weekDays.length > 0) {
            rule.append("BYDAY=");
            for (int i = 0; i < weekDays.length; i++) {
                rule.append(i == 0 ? "" : ",").append(WEEK_DAYS[weekDays[i]]);
            }
            rule.append(';');
        }
        return rule.append("COUNT=%2$d").toString();
    }
}
