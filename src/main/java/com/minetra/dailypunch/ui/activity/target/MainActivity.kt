/*
 * Hosts the main tab screen. onCreate runs init, which requests runtime permissions if any are
 * missing, shows the first tab and wires the bottom RadioGroup. Each tab change builds a fresh
 * fragment and swaps it into mContentFrame, moving userVisibleHint from the old fragment to the
 * new one. An interstitial ad may appear half a second after every resume and every tab change,
 * unless AdManager reports the user as ad-free. onResume also resets the shared
 * AppConstant.IS_UPDATE_TYPE flag.
 */
package com.minetra.dailypunch.ui.activity.target

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.widget.RadioGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.snmi.lib.ad.AdManager
import com.snmi.lib.ad.NewInteractionExpressUtils
import com.snmi.lib.ui.splash.ADConstant
import com.minetra.dailypunch.R
import com.minetra.dailypunch.base.BaseActivity
import com.minetra.dailypunch.constant.AppConstant
import com.minetra.dailypunch.ui.fragment.HomeFragment
import com.minetra.dailypunch.ui.fragment.PersonFragment
import com.minetra.dailypunch.ui.fragment.TargetPageFragment
import com.minetra.dailypunch.ui.fragment.TaskFragment
import com.umeng.analytics.MobclickAgent

class MainActivity : BaseActivity() {

    /**
     * Holds the last tab index picked in the RadioGroup: 0, 1 or 3.
     */
    private var check = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        init()
    }

    /** 权限集合  */
    private var permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /** 权限集合  */
    private var mPermissionList: MutableList<String> = ArrayList()

    /** 授权码  */
    private val mRequestCode = 100

    private fun initPermission() {
        // The list is cleared first so that each call collects only the permissions still denied.
        mPermissionList.clear()

        for (i in permissions.indices) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i])
            }
        }

        /**
         * 判断权限集合
         */
        if (mPermissionList.size > 0) {//有权限没有通过，需要申请
            // The whole permissions array is requested, including entries already granted, and the
            // result is tagged with mRequestCode, 100.
            ActivityCompat.requestPermissions(this, permissions, mRequestCode)
        }
    }

    private fun checkFragment(positon: Int) {
        // A new instance is built on every call, so fragment state is not kept across tab
        // switches. Any position other than 0, 1 or 2, such as 3, gives PersonFragment.
        val mFragment = when (positon) {
            0 -> {
                HomeFragment()
            }
            1 -> {
                TargetPageFragment()
            }
            2 -> {
                TaskFragment()
            }
            else -> {
                PersonFragment()
            }
        }
        // The outgoing fragment is marked hidden before the replace removes it. On the first call
        // the container is empty, so this step does nothing.
        supportFragmentManager.findFragmentById(R.id.mContentFrame)?.userVisibleHint = false

        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.mContentFrame, mFragment)
            // commitNow runs the replace synchronously, so the new fragment is attached before its
            // hint is set below.
            it.commitNow()
        }
        mFragment.userVisibleHint = true

    }




    override fun getName(): String {
        return "main"
    }
    private fun showScreenAd(){
         if (!AdManager.isAdFree()){
                // isVisibleToUser is checked only after 500 ms, so no ad appears if the activity
                // no longer reports itself visible by then.
                Handler().postDelayed({
                    if(isVisibleToUser){
                        // The duration constant passed depends on whether AdManager reports the
                        // given audit time as past.
                        if (AdManager.isOverAuditTime("2025年11月12日13时")){
                            NewInteractionExpressUtils.showExpressAdByDay(
                                this,
                                ADConstant.AD_MIN_DURATION)
                        }else{
                            NewInteractionExpressUtils.showExpressAdByDay(
                                this,
                                ADConstant.AD_AUDITING_DURATION)
                        }
                    }

                }, 500)
        }
    }
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // The flag is reset on every resume, so an update type set elsewhere lasts only until this
        // screen comes back.
        AppConstant.IS_UPDATE_TYPE = AppConstant.UPDATE_TYPE_NONE
         showScreenAd()
    }

    fun init() {

        initPermission()
        checkFragment(0)
        initRBClickListener()

    }

    private fun initRBClickListener() {
        findViewById<RadioGroup>(R.id.rgMainContainer)
            .setOnCheckedChangeListener { group, checkedId ->
                showScreenAd()
                when (checkedId) {
                    R.id.rb_main -> {

                        check = 0
                        checkFragment(0)

                        MobclickAgent.onEvent(Utils.getApp(), "fic_A")

                    }
                    R.id.rb_statistical -> {

                        check = 1
                        checkFragment(1)

                        MobclickAgent.onEvent(Utils.getApp(), "fic_S")

                    }
                    R.id.rb_mine -> {

                        check = 3

                        MobclickAgent.onEvent(Utils.getApp(), "fic_B")

                        // Position 3 falls to the else branch and shows PersonFragment.
                        checkFragment(3)
                    }
                }
            }
    }


}
