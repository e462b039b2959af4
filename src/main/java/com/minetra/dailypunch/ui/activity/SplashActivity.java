/*
 * Supplies the startup hooks of BaseSplashActivity. initSDK configures the ad, analytics,
 * database, payment and login libraries, and gotoMain sets AppConstant.showInsertAd before opening
 * MainActivity. When each hook is called is decided by the base class.
 */
package com.minetra.dailypunch.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.snmi.lib.ad.AdManager;
import com.snmi.lib.ui.splash.AdvertisingUtils;
import com.snmi.lib.ui.splash.BaseSplashActivity;
import com.snmi.lib.ui.splash.SplashActivityLifecycleCallBack;
import com.snmi.lib.ui.splash.TTAdManagerHolder;
import com.minetra.dailypunch.app.MyApplication;
import com.minetra.dailypunch.constant.AppConstant;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.ui.activity.target.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.weilu.pay.api.RxWxLogin;
import com.weilu.pay.api.RxWxPay;

public class SplashActivity extends BaseSplashActivity {


    @Override
    protected void gotoMain() {
        // The flag is a static field in AppConstant, so once set here it stays true for the rest
        // of the process.
        AppConstant.showInsertAd = true;
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void initSDK() {
        //审核时间检查
        AdManager.isOverAuditTime("2025年11月12日13时");
        //字节穿山甲
        TTAdManagerHolder.init(this);

        SplashActivityLifecycleCallBack.NoPermission();
        // App key and channel are read from the manifest meta-data; the final null is the push
        // secret, left unset.
        UMConfigure.init(this, MetaDataUtils.getMetaDataInApp("UMENG_APPKEY"), MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.setLogEnabled(true);
        //集成崩溃统计
        MobclickAgent.setCatchUncaughtExceptions(true);
        UMConfigure.setEncryptEnabled(true);
        //初始化数据库
        DBRepository.initNewDataBase(this);
        AdvertisingUtils.initSmConifg();
        // 微信支付初始化
        RxWxPay.init((Application) MyApplication.mContext, AppUtils.getAppName(), AppUtils.getAppVersionName(), AppUtils.getAppPackageName());

        //微信登录
        RxWxLogin.init((Application) MyApplication.mContext, AppUtils.getAppName(), AppUtils.getAppVersionName(), AppUtils.getAppPackageName());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected boolean isShowNoAd() {
        if (!TextUtils.isEmpty(MetaDataUtils.getMetaDataInApp("wxAppid")) && SPStaticUtils.getBoolean("is_open_ad")) {
        }
        return false;
    }

    @Override
    protected void initCode() {

    }
}
