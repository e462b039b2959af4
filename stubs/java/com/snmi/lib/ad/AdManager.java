// Stand-in for the maker's ad library, not served here (see the class comment).
package com.snmi.lib.ad;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the maker's ad library (com.snmi.lib, not served here): AdManager. There is no ad
 * network and no ad-free purchase; only the audit-time check does real work.
 */
public class AdManager {

    /**
     * True once the current time is past the given time, written like "2025年11月12日13时". A time
     * that cannot be read counts as not yet passed.
     */
    public static boolean isOverAuditTime(String time) {
        try {
            Date audit = new SimpleDateFormat("yyyy年MM月dd日HH时", Locale.CHINA).parse(time);
            return System.currentTimeMillis() > audit.getTime();
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * No ad-free purchase exists here.
     */
    public static boolean isAdFree() {
        return false;
    }
}
