// Stand-in for the maker's ad library, not served here (see the class comment).
package com.snmi.lib.ui.splash;

import android.content.Context;

/**
 * Stand-in for the maker's ad library (com.snmi.lib, not served here): TTAdManagerHolder, the
 * holder of the Pangle (穿山甲) ad SDK. That SDK is not here, so there is nothing to set up.
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
    }
}
