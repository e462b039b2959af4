// Stand-in for the maker's base library, not served here (see the class comment).
package com.snmi.baselibrary.utils;

import android.util.Log;

/**
 * Stand-in for the maker's base library (com.snmi.baselibrary, not served here): ApiUtils. The
 * maker's event server is not here: events are only written to the log.
 */
public class ApiUtils {

    private static final String TAG = "ApiUtils";

    public static void report(String event) {
        Log.d(TAG, "report: " + event);
    }
}
