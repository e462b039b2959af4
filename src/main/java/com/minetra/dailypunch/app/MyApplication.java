package com.minetra.dailypunch.app;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context that SPUtils, ToastUtil, TargetDataUtils and
 * SplashActivity read. utilcodex's Utils is initialised by its UtilsFileProvider, declared in the manifest.
 */
public class MyApplication extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }
}
