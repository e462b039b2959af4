// Stand-in for the maker's ad library, not served here (see the class comment).
package com.snmi.lib.ui.splash;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the maker's ad library (com.snmi.lib, not served here): BaseSplashActivity. On
 * create it sets up the SDKs through the subclass, then goes straight to the main screen, since
 * there is no splash ad to show here.
 */
public abstract class BaseSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSDK();
        initCode();
        // Whether or not the app asks for no ad, no ad network is here to supply a splash ad, so
        // both answers go on to the main screen.
        isShowNoAd();
        gotoMain();
        finish();
    }

    /** Opens the app's main screen. */
    protected abstract void gotoMain();

    /** Sets up the third-party SDKs. */
    protected abstract void initSDK();

    /** True when the app wants no splash ad. */
    protected abstract boolean isShowNoAd();

    protected abstract void initCode();
}
