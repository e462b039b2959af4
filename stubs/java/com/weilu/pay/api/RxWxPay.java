// Stand-in for the RxWxPay library, not served here (see the class comment).
package com.weilu.pay.api;

import android.app.Application;

/**
 * Stand-in for the RxWxPay library (WeChat pay, not served here): there is no billing here, so
 * there is nothing to set up.
 */
public class RxWxPay {

    public static void init(Application application, String appName, String versionName, String packageName) {
    }
}
