/*
 * Tests the share screen, which draws a target card (name, remark, punch count, date) over a
 * background path or URL stored under `share_bg_img`. Save and the share buttons need storage
 * permission and the background picker needs camera permission. For each, the screen first shows
 * its own explanation dialog and then starts the system permission request. `answer` presses that
 * dialog's positive button, checks the request code and permission names, and sends back a grant
 * or denial. The tests then check the resumed action, the toast, or the send intent that follows.
 */
package com.minetra.dailypunch.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lcw.library.imagepicker.ImagePickerActivity;
import com.lcw.library.imagepicker.dialog.PictureSelectDialog;
import com.minetra.dailypunch.AppTest;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.ui.activity.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTest {
    private static final String BG = "share_bg_img";
    /**
     * Read and write external storage, in the order the screen is expected to request them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void noStoredBackground() {
        // FileProvider caches the first test's (temporary) directories.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // No stored background, so the screen picks a random one on open.
        SPStaticUtils.remove(BG);
    }

    private ShareActivity open(String info) {
        TargetBean t = new TargetBean("跑步", "");
        t.setInfo(info);
        // Three punch dates, so the card's count reads "3".
        t.setPunchDates(new ArrayList<>(Arrays.asList("2024-01-01", "2024-01-02", "2024-01-03")));
        return start(ShareActivity.class, new Intent(app, ShareActivity.class).putExtra("bean", t));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started activity and checks it is an image send to the given package, with
     * the stream pointing at the cached `share_tmp.png`.
     */
    private static void sent(Activity a, String pkg) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals(pkg, i.getPackage());
        assertEquals("image/*", i.getType());
        assertTrue(((Uri) i.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith("share_tmp.png"));
    }

    private static String title() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /** Taps "授予权限" in the app's dialog, checks the system request, and answers it. */
    private void answer(Activity a, int code, String[] perms, boolean grant) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The request was just taken from the for-result queue; this drops the same start from the
        // plain started-activity queue so later `sent` checks do not see it.
        shadowOf(a).getNextStartedActivity();
        assertEquals(code, request.requestCode);
        assertArrayEquals(perms, request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        if (grant) shadowOf(app).grantPermissions(perms);
        else shadowOf(app).denyPermissions(perms);
        int[] results = new int[perms.length];
        // Every requested permission gets the same result, matching the grant or denial given to
        // the shadow application just above.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, perms).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void cardShowsTheTargetOnARandomStoredBackgroundThatRefreshes() {
        ShareActivity a = open("");
        // An empty info string makes the card show the default remark; the date is today's,
        // formatted `yyyy-MM-dd`.
        assertEquals(Arrays.asList("分享", "每天都要加油，坚持就是胜利！", "跑步", "3", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())),
                Arrays.asList(text(a, R.id.tv_top_center), text(a, R.id.share_remark), text(a, R.id.share_name), text(a, R.id.share_time_show), text(a, R.id.share_date)));
        String first = SPStaticUtils.getString(BG);
        assertTrue(first, first.matches("http://cdn\\.images\\.example/share_bg_\\d\\d\\.(jpg|png)"));
        // The background is random and may repeat, so refresh is tapped up to 50 times until the
        // stored value changes.
        for (int i = 0; i < 50 && first.equals(SPStaticUtils.getString(BG)); i++) a.findViewById(R.id.share_refresh).performClick();
        assertNotEquals(first, SPStaticUtils.getString(BG));
        SPStaticUtils.put(BG, "/sdcard/mine.jpg");
        // Reopening with the info "坚持" shows it as the remark, and a background already stored is
        // kept, not replaced by a random one.
        assertEquals("坚持", text(open("坚持"), R.id.share_remark));
        assertEquals("/sdcard/mine.jpg", SPStaticUtils.getString(BG));
    }

    @Test
    public void withStoragePermissionTheCardIsWrittenAndSharedToQqAndWeibo() {
        shadowOf(app).grantPermissions(STORAGE);
        ShareActivity a = open("");
        File file = new File(a.getExternalCacheDir(), "share_tmp.png");
        a.findViewById(R.id.share_btn_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Host artefact: legacy Bitmap.createBitmap returns the drawing cache, which view2Bitmap recycles.
        a.findViewById(R.id.share_content).setDrawingCacheEnabled(true);
        a.findViewById(R.id.share_btn_wx).performClick();
        // This share button writes the card image to the external cache but starts no activity.
        assertTrue(file.length() > 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.share_btn_qq).performClick();
        sent(a, "com.tencent.mobileqq");
        a.findViewById(R.id.share_btn_sina).performClick();
        sent(a, "com.sina.weibo");
    }

    @Test
    public void storagePermissionIsAskedAndTheTappedShareResumesOnceGranted() {
        ShareActivity a = open("");
        a.findViewById(R.id.share_content).setDrawingCacheEnabled(true); // see the test above
        a.findViewById(R.id.share_btn_save).performClick();
        assertEquals("需要存储权限", title());
        // Request code 1001 is the storage request; denying it produces a toast instead of the
        // save.
        answer(a, 1001, STORAGE, false);
        assertEquals("请允许存储权限", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.share_btn_qq).performClick();
        // While the permission is still denied, the tapped share button starts nothing and asks
        // again, and the next `answer` clicks that dialog.
        assertNull(shadowOf(a).getNextStartedActivity());
        answer(a, 1001, STORAGE, true);
        // The share that waited for the permission goes ahead as soon as it is granted.
        sent(a, "com.tencent.mobileqq");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCardWithNoTargetIsSavedBeforeAndAfterThePermission() {
        // Started without a target extra, so the card is drawn with no target.
        ShareActivity a = start(ShareActivity.class);
        a.findViewById(R.id.share_btn_save).performClick();
        answer(a, 1001, STORAGE, true);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.share_btn_save).performClick();
        // The second save shows a toast again without any permission dialog, giving two toasts in
        // all.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void backgroundComesFromAlbumOrCameraAfterTheCameraPermission() {
        String[] camera = {Manifest.permission.CAMERA};
        ShareActivity a = open("");
        String random = SPStaticUtils.getString(BG);
        a.findViewById(R.id.share_image).performClick();
        assertEquals("需要相机权限", title());
        // Request code 101 is the camera request. Denying it starts an activity for result with
        // code 103, which is kept to be answered later.
        answer(a, 101, camera, false);
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(103, settings.requestCode);
        a.findViewById(R.id.share_image).performClick();
        answer(a, 101, camera, true);
        assertEquals("背景选择", title());

        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), album.intent.getComponent().getClassName());
        // Request code 200 is the album picker.
        assertEquals(200, album.requestCode);
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", new ArrayList<>()));
        // An empty selection leaves the stored background unchanged.
        assertEquals(random, SPStaticUtils.getString(BG));
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"))));
        // With several picked paths, only the first is stored.
        assertEquals("/sdcard/a.jpg", SPStaticUtils.getString(BG));

        // Resets the dialog record, so the title check below can only match a dialog reopened by
        // the result.
        ShadowAlertDialog.reset();
        // Returning from the code 103 screen, even cancelled, shows the background chooser again.
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle(0);
        assertEquals("背景选择", title());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(201, shot.requestCode);
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // Request code 201 is the camera; a successful result with no data stores the picker's
        // output file path.
        assertEquals(PictureSelectDialog.outFile.getAbsolutePath(), SPStaticUtils.getString(BG));
    }
}
