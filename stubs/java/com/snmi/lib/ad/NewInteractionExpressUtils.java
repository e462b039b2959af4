// Stand-in for the maker's ad library, not served here (see the class comment).
package com.snmi.lib.ad;

import android.app.Activity;

/**
 * Stand-in for the maker's ad library (com.snmi.lib, not served here): NewInteractionExpressUtils.
 * There is no ad network, so no interstitial ad is shown.
 */
public class NewInteractionExpressUtils {

    public static void showExpressAdByDay(Activity activity, int duration) {
    }
}
