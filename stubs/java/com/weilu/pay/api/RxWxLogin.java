// Stand-in for the RxWxPay library's RxWxLogin, not served here (see the class comment).
package com.weilu.pay.api;

import android.app.Application;

/**
 * Stand-in for the RxWxPay library's RxWxLogin (WeChat sign-in, not served here): there is no
 * sign-in here, so there is nothing to set up.
 */
public class RxWxLogin {

    public static void init(Application application, String appName, String versionName, String packageName) {
    }
}
