// Stand-in for XUI's XToast (the library is not served here).
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for XUI's XToast (the library is not served here): builds a plain short Android Toast;
 * the caller shows it.
 */
public class XToast {

    public static Toast info(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
