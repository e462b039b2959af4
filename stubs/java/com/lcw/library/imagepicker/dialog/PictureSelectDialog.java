// Stand-in for lcw ImagePicker's PictureSelectDialog (the library is not served here).
package com.lcw.library.imagepicker.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.lcw.library.imagepicker.ImagePickerActivity;

import java.io.File;

/**
 * Stand-in for lcw ImagePicker's PictureSelectDialog (the library is not served here): a dialog
 * over the top activity offering the album and the camera. The album starts ImagePickerActivity
 * for request code 200 (the chosen path comes back in the "selectItems" string-list extra); the
 * camera captures into outFile, a new file in the app's cache shared through the app's
 * FileProvider (authority "<package>.fileprovider"), for request code 201.
 */
public class PictureSelectDialog {

    /** The file the last camera capture writes to. */
    public static File outFile;

    private String mTitle;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void show() {
        Activity activity = ActivityUtils.getTopActivity();
        new AlertDialog.Builder(activity)
                .setTitle(mTitle)
                .setItems(new String[]{"相册", "拍照"}, (dialog, which) -> {
                    if (which == 0) {
                        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), 200);
                    } else {
                        takePicture(activity);
                    }
                })
                .show();
    }

    private static void takePicture(Activity activity) {
        outFile = new File(activity.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", outFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, 201);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }
}
