// Stand-in for the maker's ad library, not served here (see the class comment).
package com.snmi.lib.ui.splash;

/**
 * Stand-in for the maker's ad library (com.snmi.lib, not served here): ADConstant, the gaps
 * between two ads handed to the ad helpers (which show no ad here).
 */
public class ADConstant {
    /** Gap between two ads once the audit time is over, in minutes. */
    public static final int AD_MIN_DURATION = 30;
    /** Gap between two ads while the app is under audit, in minutes. */
    public static final int AD_AUDITING_DURATION = 24 * 60;
}
