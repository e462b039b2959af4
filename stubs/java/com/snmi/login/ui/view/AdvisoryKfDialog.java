// Stand-in for the maker's sign-in library, not served here (see the class comment).
package com.snmi.login.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the maker's sign-in library (com.snmi.login, not served here): AdvisoryKfDialog, a
 * plain dialog saying how to reach customer service.
 */
public class AdvisoryKfDialog {

    private final Context context;
    /** The customer-service contact; empty when the app has none to give. */
    private final String kfNumber;

    public AdvisoryKfDialog(Context context, String kfNumber) {
        this.context = context;
        this.kfNumber = kfNumber;
    }

    public void showDialog(Activity activity) {
        String message;
        if (TextUtils.isEmpty(kfNumber)) {
            message = "如有问题或建议，请在“我的 → 关于我们”中点击意见反馈告诉我们。";
        } else {
            message = "客服联系方式：" + kfNumber + "\n也可以在“我的 → 关于我们”中点击意见反馈告诉我们。";
        }
        new AlertDialog.Builder(activity != null ? activity : context)
                .setTitle("联系客服")
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }
}
