// Stand-in for the maker's base library, not served here (see the class comment).
package com.snmi.baselibrary.utils;

import android.app.Activity;
import android.content.Intent;

import com.snmi.baselibrary.activity.CommonWebViewActivity;

/**
 * Stand-in for the maker's base library (com.snmi.baselibrary, not served here): CommonUtils.
 */
public class CommonUtils {

    /**
     * Opens the agreement or privacy page with the given title. The maker's texts are not here, so
     * the page holds only that title.
     */
    public static void startPrivacyActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
