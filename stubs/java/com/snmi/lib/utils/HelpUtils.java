// Stand-in for the maker's ad library, not served here (see the class comment).
package com.snmi.lib.utils;

import android.app.Activity;
import android.content.Intent;

import com.snmi.lib.ui.AdSetActivity;

/**
 * Stand-in for the maker's ad library (com.snmi.lib, not served here): HelpUtils.
 */
public class HelpUtils {

    /**
     * Opens the ad settings screen.
     */
    public static void startAdSetActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AdSetActivity.class));
    }
}
