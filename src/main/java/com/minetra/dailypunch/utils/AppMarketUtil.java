package com.minetra.dailypunch.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens this app's page in an app market.
 */
public class AppMarketUtil {

    /**
     * Without any market installed it shows a toast instead.
     */
    public static void goThirdApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
