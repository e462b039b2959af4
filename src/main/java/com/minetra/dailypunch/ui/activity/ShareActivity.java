/*
 * Renders a shareable card for one target and lets the user share it or save it as an image.
 * initView binds the views and loads the background from the saved preference, or picks a random
 * one when none is stored. initData reads the target from the launching intent and fills the card
 * text. Clicks go through onClick, which snapshots the card to a PNG via saveShareImg and hands
 * the file or its URI to the share helpers or the media store. When storage permission is missing,
 * the button name kept in type lets onPermissionsGranted replay that action after the grant.
 */
package com.minetra.dailypunch.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.dialog.PictureSelectDialog;
import com.snmi.baselibrary.activity.BaseActivity;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.utils.DateUtil;
import com.minetra.dailypunch.utils.ShareUtils;
import com.minetra.dailypunch.utils.ToastUtil;
import com.xuexiang.xui.widget.toast.XToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ShareActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    ImageView share_bg;
    TextView share_remark, share_name, share_time_show, share_date;
    View share_btn_wx;
    View share_btn_qq;
    View share_btn_sina;
    View share_btn_save;

    View share_content;
    View share_image;
    View share_refresh;
    View iv_left;
    TextView tv_top_center;

    /**
     * A field initializer, so the stored background path is read once per activity instance,
     * before initView checks it; a missing or empty value makes initView roll a random background
     * instead.
     */
    String mBgPath = SPStaticUtils.getString("share_bg_img");

    /**
     * Written only by saveShareImg, so both stay null until the first successful capture; later
     * shares reuse whatever the latest capture left here.
     */
    File shareFile;
    Uri shareUrl;

    TargetBean mBean;

    @Override
    protected void onCreate(@Nullable Bundle saveStates) {
        super.onCreate(saveStates);
        // A transparent status bar lets the background image run up behind it.
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void initView() {
        share_bg = findViewById(R.id.share_bg);
        share_remark = findViewById(R.id.share_remark);
        share_name = findViewById(R.id.share_name);
        share_time_show = findViewById(R.id.share_time_show);
        share_date = findViewById(R.id.share_date);
        share_btn_wx = findViewById(R.id.share_btn_wx);
        share_btn_qq = findViewById(R.id.share_btn_qq);
        share_btn_sina = findViewById(R.id.share_btn_sina);
        share_btn_save = findViewById(R.id.share_btn_save);

        share_content = findViewById(R.id.share_content);
        share_image = findViewById(R.id.share_image);
        share_refresh = findViewById(R.id.share_refresh);
        iv_left = findViewById(R.id.iv_left);
        tv_top_center = findViewById(R.id.tv_top_center);
        tv_top_center.setText("分享");
        // With no saved background, refreshShare both displays a random one and stores it, so the
        // next visit takes the else branch and shows the same image.
        if (TextUtils.isEmpty(mBgPath)) {
            refreshShare();
        } else {
            Glide.with(share_bg).load(mBgPath).into(share_bg);
        }
    }

    /**
     * Fills the card from mBean and does nothing when no target was passed. An empty info falls
     * back to a fixed encouragement line, the number shown is the size of the punch date list, and
     * the date printed is today, not a date from the target.
     */
    private void setBeanShow() {
        if (mBean == null) {
            return;
        }
        if (TextUtils.isEmpty(mBean.getInfo())) {
            share_remark.setText("每天都要加油，坚持就是胜利！");
        } else {
            share_remark.setText(mBean.getInfo());
        }
        share_name.setText(mBean.getName());
        // Concatenating with an empty string turns the int into text; passing a bare int to
        // setText would make Android treat it as a string resource id.
        share_time_show.setText(mBean.getPunchDates().size() + "");
        share_date.setText(DateUtil.getCurrentDateStr("yyyy-MM-dd"));
    }

    @Override
    protected void initData() {
        // setBeanShow writes to the TextViews bound in initView, so those views must already be
        // bound; the target arrives as a Serializable extra under the key bean.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("bean")) {
            mBean = (TargetBean) intent.getSerializableExtra("bean");
        }
        setBeanShow();
    }

    @Override
    protected void initListener() {
        share_btn_wx.setOnClickListener(this);
        share_btn_qq.setOnClickListener(this);
        share_btn_sina.setOnClickListener(this);
        share_btn_save.setOnClickListener(this);
        share_image.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        share_refresh.setOnClickListener(this);
    }


    /**
     * Opens the picker at once when camera permission is held; otherwise it shows an explanation
     * dialog, and only its positive button asks the system, under request code 101, which
     * onPermissionsGranted and onPermissionsDenied both key on.
     */
    private void startPictureSelectPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startPictureSelect();//已经同意过
        } else {
            //第一次申请
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("需要相机权限");
            builder.setMessage("该权限用于访问相册或相机，可以更换背景图片");
            builder.setPositiveButton("授予权限", ((dialog, which) -> {
                // Checked again because the state can change between showing the dialog and
                // pressing the button.
                if (!EasyPermissions.hasPermissions(this, perms)) {
                    EasyPermissions.requestPermissions(
                            this, "需要访问相册", 101, perms);
                } else {
                    startPictureSelect();
                }
            }));
            builder.setNegativeButton("取消", ((dialog, which) -> {
            }));
            builder.show();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * onActivityResult handles what comes back under codes 200 (a list of picked paths) and 201
     * (the file in PictureSelectDialog.outFile).
     */
    private void startPictureSelect() {
        Thread.dumpStack();
        PictureSelectDialog selectDialog = new PictureSelectDialog();
        selectDialog.setTitle("背景选择");
        selectDialog.show();
    }


    /**
     * Renders share_content into a bitmap, writes it as share_tmp.png in the external cache dir
     * (replacing the previous capture), and stores both the file and a Uri for it. The trailing
     * true asks ImageUtils to recycle the bitmap after writing. Without write permission it only
     * shows a rationale dialog and returns, leaving shareFile and shareUrl as they were; the
     * request then uses code 1001.
     */
    private void saveShareImg() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Bitmap bitmap = ImageUtils.view2Bitmap(share_content);
            shareFile = new File(getExternalCacheDir(), "share_tmp.png");
            ImageUtils.save(bitmap, shareFile, Bitmap.CompressFormat.PNG, true);
            shareUrl = UriUtils.file2Uri(shareFile);
        } else {
            //第一次申请
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("需要存储权限");
            builder.setMessage("该权限用于保存图片到相册");
            builder.setPositiveButton("授予权限", ((dialog, which) -> {
                // If either storage permission is still missing both are requested under 1001;
                // otherwise the same capture as the branch above runs right here.
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    EasyPermissions.requestPermissions(
                            this, "需要获取存储权限", 1001, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    Bitmap bitmap = ImageUtils.view2Bitmap(share_content);
                    shareFile = new File(getExternalCacheDir(), "share_tmp.png");
                    ImageUtils.save(bitmap, shareFile, Bitmap.CompressFormat.PNG, true);
                    shareUrl = UriUtils.file2Uri(shareFile);
                }
            }));
            builder.setNegativeButton("取消", ((dialog, which) -> {
            }));
            builder.show();
        }
    }

    /**
     * Picks one of the fixed background URLs at random, shows it, and persists it under
     * share_bg_img so initView reuses it rather than rolling again.
     */
    private void refreshShare() {
        String[] dataStr = new String[]{
                "http://cdn.images.example/share_bg_01.jpg",
                "http://cdn.images.example/share_bg_02.jpg",
                "http://cdn.images.example/share_bg_03.jpg",
                "http://cdn.images.example/share_bg_04.jpg",
                "http://cdn.images.example/share_bg_05.jpg",
                "http://cdn.images.example/share_bg_06.jpg",
                "http://cdn.images.example/share_bg_07.jpg",
                "http://cdn.images.example/share_bg_08.jpg",
                "http://cdn.images.example/share_bg_09.jpg",
                "http://cdn.images.example/share_bg_10.jpg",
                "http://cdn.images.example/share_bg_11.jpg",
                "http://cdn.images.example/share_bg_12.jpg",
                "http://cdn.images.example/share_bg_13.jpg",
                "http://cdn.images.example/share_bg_14.jpg",
                "http://cdn.images.example/share_bg_15.jpg",
                "http://cdn.images.example/share_bg_16.jpg",
                "http://cdn.images.example/share_bg_17.jpg",
                "http://cdn.images.example/share_bg_18.jpg",
                "http://cdn.images.example/share_bg_19.jpg",
                "http://cdn.images.example/share_bg_20.jpg",
                "http://cdn.images.example/share_bg_21.jpg",
                "http://cdn.images.example/share_bg_22.jpg",
                "http://cdn.images.example/share_bg_23.png"
        };
        // nextInt(23) yields 0 to 22, exactly the indices of the 23 entries above, so this bound
        // has to track the array's size; a fresh Random each call means the previous pick can
        // repeat.
        int index = new Random().nextInt(23);
        String str = dataStr[index];
        SPStaticUtils.put("share_bg_img", str);//存储起来，方便下次读取
        Glide.with(share_bg).load(str).into(share_bg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 with RESULT_OK carries the picked paths under selectItems; only the
        // first entry is used.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            ArrayList<String> arrayList = data.getStringArrayListExtra("selectItems");
            // An empty selection leaves both the current background and the stored path unchanged.
            if (arrayList.isEmpty()) {
                return;
            }
            mBgPath = arrayList.get(0);
            SPStaticUtils.put("share_bg_img", mBgPath);//存储起来，方便下次读取
            Glide.with(share_bg).load(mBgPath).into(share_bg);
        } else if (requestCode == 103) {    // 从设置页面返回
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                startPictureSelect();
            }
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            // Only the preference and the view are updated here; mBgPath keeps its earlier value.
            SPStaticUtils.put("share_bg_img", PictureSelectDialog.outFile.getAbsolutePath());//存储起来，方便下次读取
            Glide.with(share_bg).load(PictureSelectDialog.outFile).into(share_bg);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 101) {
            startPictureSelect();
        }
        if (requestCode == 1001) {
            if (type.equals("share_btn_wx")) {
                saveShareImg();
            } else if (type.equals("share_btn_qq")) {
                saveShareImg();
                if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ShareUtils.shareImageToQQ(this, shareUrl.toString());
                }
            } else if (type.equals("share_btn_sina")) {
                saveShareImg();
                if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ShareUtils.shareToSinaFriends(this, shareFile.getAbsolutePath());
                }
            } else if (type.equals("share_btn_save")) {
                saveShareImg();
                if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    try {
                        if (shareFile != null) {
                            // insertImage copies the PNG from the cache dir into the media store,
                            // titled with the file name.
                            MediaStore.Images.Media.insertImage(this.getContentResolver(), shareFile.getAbsolutePath(), shareFile.getName(), "打卡分享" + (mBean == null ? "" : mBean.getName()));
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Sits after the try block, so the toast appears even when insertImage threw
                    // and the exception was only printed.
                    XToast.info(this, "保存成功").show();
                }
            }
        }
    }

    /**
     * Name of the last share or save button pressed; empty until a click, and read only when
     * storage permission arrives under 1001.
     */
    String type = "";

    @Override
    public void onClick(View v) {
        if (v == share_btn_wx) {
            saveShareImg();
            type = "share_btn_wx";
        } else if (v == iv_left) {
            finish();
        } else if (v == share_btn_qq) {
            type = "share_btn_qq";
            saveShareImg();
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Passes the Uri produced by the saveShareImg call just above, as a string.
                ShareUtils.shareImageToQQ(this, shareUrl.toString());
            }
        } else if (v == share_btn_sina) {
            type = "share_btn_sina";
            saveShareImg();
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // This helper takes the absolute file path of the capture rather than its Uri.
                ShareUtils.shareToSinaFriends(this, shareFile.getAbsolutePath());
            }
        } else if (v == share_btn_save) {
            type = "share_btn_save";
            saveShareImg();
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                try {
                    if (shareFile != null) {
                        // The description combines a fixed prefix with the target's name, if any.
                        MediaStore.Images.Media.insertImage(this.getContentResolver(), shareFile.getAbsolutePath(), shareFile.getName(), "打卡分享" + (mBean == null ? "" : mBean.getName()));
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                XToast.info(this, "保存成功").show();
            }
        } else if (v == share_image) {
            startPictureSelectPermission();
        } else if (v == share_refresh) {
            refreshShare();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == 101) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("需要访问相册")
                        .setRequestCode(103)
                        .build().show();
            }
            if (requestCode == 1001) {
                ToastUtil.INSTANCE.toast("请允许存储权限");
            }
        }
    }
}
