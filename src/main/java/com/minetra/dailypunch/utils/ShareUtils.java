package com.minetra.dailypunch.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * Sends the saved share image to one app with a share intent aimed at that app.
 */
public class ShareUtils {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    /**
     * uri is the content uri of the saved image.
     */
    public static void shareImageToQQ(Activity activity, String uri) {
        shareImage(activity, Uri.parse(uri), QQ_PACKAGE, "未安装QQ");
    }

    /**
     * filePath is the saved image file; it is shared through the app's file provider.
     */
    public static void shareToSinaFriends(Activity activity, String filePath) {
        shareImage(activity, UriUtils.file2Uri(new File(filePath)), WEIBO_PACKAGE, "未安装微博");
    }

    private static void shareImage(Activity activity, Uri uri, String packageName, String notInstalled) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, notInstalled, Toast.LENGTH_SHORT).show();
        }
    }
}
