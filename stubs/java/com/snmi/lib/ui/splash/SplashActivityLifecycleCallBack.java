// Stand-in for the maker's ad library, not served here (see the class comment).
package com.snmi.lib.ui.splash;

/**
 * Stand-in for the maker's ad library (com.snmi.lib, not served here):
 * SplashActivityLifecycleCallBack. It would let splash ads run without asking for permissions;
 * there are no splash ads here, so there is nothing to change.
 */
public class SplashActivityLifecycleCallBack {

    public static void NoPermission() {
    }
}
