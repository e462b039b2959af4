// Stand-in for the maker's ad library, not served here (see the class comment).
package com.snmi.lib.ad;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's ad library (com.snmi.lib, not served here): BannerAdCsjUtils. There is
 * no ad network, so no banner is shown and the container is left as it is.
 */
public class BannerAdCsjUtils {

    public static void showBannerAd(Activity activity, FrameLayout container) {
    }

    public static void showBannerAd(Activity activity, FrameLayout container, int duration) {
    }
}
