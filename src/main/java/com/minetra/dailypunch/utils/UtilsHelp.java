package com.minetra.dailypunch.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minetra.dailypunch.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Small helpers shared by the screens.
 */
public class UtilsHelp {

    private static final String[] MONTHS_CHINESE = {"一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月"};

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Shows a target's icon. A web address is loaded with Glide; any other name is looked up as a
     * drawable of the app ("icon_default", "healthy_10"). An empty, unknown or failing icon shows
     * R.drawable.custom_icon.
     */
    public static void setImageBgTint(ImageView imageView, String iconName) {
        if (TextUtils.isEmpty(iconName)) {
            imageView.setImageResource(R.drawable.custom_icon);
            return;
        }
        if (iconName.startsWith("http://") || iconName.startsWith("https://")) {
            Glide.with(imageView)
                    .load(iconName)
                    .apply(new RequestOptions().error(R.drawable.custom_icon))
                    .into(imageView);
            return;
        }
        Context context = imageView.getContext();
        int resId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        imageView.setImageResource(resId != 0 ? resId : R.drawable.custom_icon);
    }

    /**
     * Fills noGranted with the permissions not yet granted (clearing it first) and returns true
     * when there is any.
     */
    public static boolean checkNoGrantedPermissions(Activity activity, List<String> noGranted, String[] permissions) {
        noGranted.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                noGranted.add(permission);
            }
        }
        return !noGranted.isEmpty();
    }

    /**
     * Keeps the screen on while the activity's window is shown (true) or lets it turn off again
     * (false).
     */
    public static void keepScreenLongLight(Activity activity, boolean keepOn) {
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The distinct names in the order they first appear.
     */
    public static List<String> removeDuplicate(List<String> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /**
     * "01" to "12" give "一月" to "十二月", for example "03" gives "三月".
     */
    public static String getMonthChinese(String month) {
        return MONTHS_CHINESE[Integer.parseInt(month) - 1];
    }
}
