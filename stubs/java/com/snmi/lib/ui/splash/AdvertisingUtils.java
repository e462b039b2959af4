// Stand-in for the maker's ad library, not served here (see the class comment).
package com.snmi.lib.ui.splash;

/**
 * Stand-in for the maker's ad library (com.snmi.lib, not served here): AdvertisingUtils. There is
 * no ad configuration server, so there is nothing to load.
 */
public class AdvertisingUtils {

    public static void initSmConifg() {
    }
}
