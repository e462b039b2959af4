/*
 * Drives the "我的" profile tab: it inflates the layout, fills in the user's name and avatar from
 * SPUtils, wires each settings row to its screen or action, and shows a banner ad on each resume
 * for users who are neither VIP nor ad-free. Two rows run database work inside a LoadingDialog and
 * show a toast from its dismiss listener. One clears iconId on every TargetBean and deletes the
 * calendar account; the other fills the TargetBean table with random sample targets through
 * autoInsert and insertDefDb. The view must exist before iniData or initListener runs, since both
 * use requireView().
 */
package com.minetra.dailypunch.ui.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kyle.calendarprovider.calendar.CalendarProviderManager
import com.snmi.baselibrary.activity.CommonWebViewActivity
import com.snmi.baselibrary.fragment.BaseFragment
import com.snmi.baselibrary.utils.CommonUtils
import com.snmi.lib.ad.BannerAdCsjUtils
import com.snmi.lib.ui.splash.ADConstant
import com.snmi.lib.utils.HelpUtils
import com.snmi.login.ui.utils.SharedPUtils
import com.snmi.login.ui.view.AdvisoryKfDialog
import com.minetra.dailypunch.R
import com.minetra.dailypunch.bean.RepeatListBean
import com.minetra.dailypunch.bean.TargetBean
import com.minetra.dailypunch.bean.WeekDayBean
import com.minetra.dailypunch.db.DBRepository
import com.minetra.dailypunch.greendao.gen.TargetBeanDao
import com.minetra.dailypunch.ui.activity.person.AboutActivity
import com.minetra.dailypunch.ui.view.LoadingDialog
import com.minetra.dailypunch.utils.AppMarketUtil
import com.minetra.dailypunch.utils.DateUtil
import com.minetra.dailypunch.utils.DateUtils
import com.minetra.dailypunch.utils.ImageUtils
import com.minetra.dailypunch.utils.SPUtils
import com.umeng.analytics.MobclickAgent
import com.xuexiang.xui.widget.toast.XToast
import java.util.Calendar
import kotlin.random.Random

class PersonFragment : BaseFragment() {

    /**
     * The layout is inflated without attaching to the container; onViewCreated and the other
     * methods then look up views inside it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 使用Fragment的布局
        val view = inflater.inflate(R.layout.fragment_person, container, false)
        return view
    }

    /**
     * Everything shown in the header comes from iniData; nothing else here sets the name or
     * avatar.
     */
    override fun lazyLoad() {
        iniData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set here, not in onCreateView, because initListener reads requireView(),
        // which is only available after onCreateView has returned a view.
        initListener()
        view.findViewById<ImageView>(R.id.iv_left).setVisibility(View.GONE)
        view.findViewById<TextView>(R.id.tv_top_center).setText("我的")
    }

    override fun onResume() {
        super.onResume()
        // Ads are skipped for VIP users and for users AdManager reports as ad-free; otherwise a
        // banner goes into fl_ad each time the fragment resumes.
        if (!SharedPUtils.getIsVip(context) && !com.snmi.lib.ad.AdManager.isAdFree()) {
            // When isOverAuditTime returns true for the fixed string, the banner is shown without
            // a duration; otherwise ADConstant.AD_AUDITING_DURATION is passed as a third argument.
            if (com.snmi.lib.ad.AdManager.isOverAuditTime("2025年11月12日13时")) {
                BannerAdCsjUtils.showBannerAd(activity as Activity, requireView().findViewById<FrameLayout>(R.id.fl_ad))
            } else {
                BannerAdCsjUtils.showBannerAd(activity as Activity, requireView().findViewById<FrameLayout>(R.id.fl_ad), ADConstant.AD_AUDITING_DURATION)
            }
        }
    }

    private fun iniData() {
        // With KEY_IS_LOGIN false only the placeholder name is set, and the avatar is left as the
        // layout defines it.
        if (!(SPUtils.getBoolean("KEY_IS_LOGIN"))) {
            requireView().findViewById<TextView>(R.id.tv_user_name).text = "未登录"
        } else {
            requireView().findViewById<TextView>(R.id.tv_user_name).text = SPUtils.getString("KEY_USER_NAME")
            // A stored header path is used only when it is neither null nor empty; icon_person is
            // passed as the second argument.
            if (SPUtils.getString("KEY_USER_HEADER") != null && SPUtils.getString("KEY_USER_HEADER") != "") {
                activity?.let { ImageUtils.setCircleImage(it, SPUtils.getString("KEY_USER_HEADER"), R.mipmap.icon_person, requireView().findViewById<ImageView>(R.id.iv_header)) }
            }
            // This runs after the stored-path branch, so for header_pos 0 to 5 the preset mipmap
            // is the last image requested for iv_header; any other value leaves the earlier image
            // alone.
            when (SPUtils.getInt("header_pos")) {
                0 -> {
                    activity?.let {
                        ImageUtils.setCircleImage(
                            it,
                            R.mipmap.header1,
                            R.mipmap.header1,
                            requireView().findViewById(R.id.iv_header)
                        )
                    }
                }

                1 -> {
                    activity?.let {
                        ImageUtils.setCircleImage(
                            it,
                            R.mipmap.header2,
                            R.mipmap.header1,
                            requireView().findViewById(R.id.iv_header)
                        )
                    }
                }

                2 -> {
                    activity?.let {
                        ImageUtils.setCircleImage(
                            it,
                            R.mipmap.header3,
                            R.mipmap.header1,
                            requireView().findViewById(R.id.iv_header)
                        )
                    }
                }

                3 -> {
                    activity?.let {
                        ImageUtils.setCircleImage(
                            it,
                            R.mipmap.header4,
                            R.mipmap.header1,
                            requireView().findViewById(R.id.iv_header)
                        )
                    }
                }

                4 -> {
                    activity?.let {
                        ImageUtils.setCircleImage(
                            it,
                            R.mipmap.header5,
                            R.mipmap.header1,
                            requireView().findViewById(R.id.iv_header)
                        )
                    }
                }

                5 -> {
                    activity?.let {
                        ImageUtils.setCircleImage(
                            it,
                            R.mipmap.header6,
                            R.mipmap.header1,
                            requireView().findViewById(R.id.iv_header)
                        )
                    }
                }

                else -> {}
            }
        }
    }

    private fun initListener() {
        // The beian.miit.gov.cn address is handed to CommonWebViewActivity through the "url"
        // extra.
        requireView().findViewById<LinearLayout>(R.id.ll_ipc).setOnClickListener {
            val intent = Intent(activity, CommonWebViewActivity::class.java)
            intent.putExtra("url", "https://beian.miit.gov.cn/")
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_user_service).setOnClickListener {
            CommonUtils.startPrivacyActivity(activity, "用户协议")
        }

        requireView().findViewById<LinearLayout>(R.id.ll_ad_set).setOnClickListener {
            HelpUtils.startAdSetActivity(activity)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_person_service).setOnClickListener {
            CommonUtils.startPrivacyActivity(activity, "隐私协议")
        }
        requireView().findViewById<LinearLayout>(R.id.ll_person_feedback).setOnClickListener {
            // activity!! throws if the fragment is detached when the row is tapped; the dialog
            // gets an empty string as its second argument.
            val kfDialog = AdvisoryKfDialog(activity!!, "")
            kfDialog.showDialog(activity)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_person_open).setOnClickListener {
            // The market jump runs first, then the "person_rating" event is logged.
            AppMarketUtil.goThirdApp(activity)
            MobclickAgent.onEvent(activity, "person_rating")
        }

        requireView().findViewById<LinearLayout>(R.id.ll_person_about).setOnClickListener {
            val intent = Intent(activity, AboutActivity::class.java)
            startActivity(intent)
            MobclickAgent.onEvent(activity, "person_about")
        }

        requireView().findViewById<LinearLayout>(R.id.ll_person_clean_alert).setOnClickListener {
            // The block given to LoadingDialog first deletes the calendar account by name. It then
            // finds every TargetBean whose iconId is not -1, sets it to -1 and updates each row on
            // its own. If activity is null, no dialog is made and nothing runs.
            val loadingDialog = activity?.let {
                LoadingDialog(it, {
                    CalendarProviderManager.deleteCalendarAccountByName(context)
                    val beans = DBRepository.getDaoSession().getTargetBeanDao().queryBuilder()
                        .where(TargetBeanDao.Properties.IconId.notEq(-1)).list()
                    beans.forEach{
                        it.iconId = -1
                        DBRepository.getDaoSession().targetBeanDao.update(it)
                    }
                })
            }
            // The toast comes from the dismiss listener, so it appears only after the dialog
            // closes, and only while the fragment still has a context.
            loadingDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
                context?.let { XToast.info(it, "清空完成").show() }
            })
            loadingDialog?.show()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_person_rating).setOnClickListener {
            // This row does not open a rating screen. It runs autoInsert inside a LoadingDialog
            // and reports completion when the dialog is dismissed.
            val loadingDialog = activity?.let {
                LoadingDialog(it,
                    {
                        autoInsert()
                    }
                )
            }
            loadingDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
                context?.let { XToast.info(it, "随机增加完成1000条").show() }
            })
            loadingDialog?.show()
        }
    }

    /**
     * The inclusive range runs i from 0 through 1000. Each pass saves one target named 自动生成0,
     * 自动生成1 and so on, with an empty icon path.
     */
    internal fun autoInsert() {
        for (i in 0..1000) {
            insertDefDb("自动生成$i", "")
        }
    }

    private fun insertDefDb(name: String, path: String) {
        // The start date is today shifted by a random signed offset per field. The year moves by
        // -2 to 2, the month by -11 to 11 and the day by -23 to 23. For example, +1 year, -5
        // months and +10 days moves a date of 1 March to 11 October of the next year.
        val calendar = Calendar.getInstance()
        if (Random.nextBoolean()) {
            calendar.add(Calendar.YEAR, kotlin.random.Random.nextInt(3))
        } else {
            calendar.add(Calendar.YEAR, -kotlin.random.Random.nextInt(3))
        }
        if (Random.nextBoolean()) {
            calendar.add(Calendar.MONTH, kotlin.random.Random.nextInt(12))
        } else {
            calendar.add(Calendar.MONTH, -kotlin.random.Random.nextInt(12))
        }
        if (Random.nextBoolean()) {
            calendar.add(Calendar.DAY_OF_MONTH, kotlin.random.Random.nextInt(24))
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, -kotlin.random.Random.nextInt(24))
        }

        val beanDay = TargetBean()
        beanDay.createTime =
            DateUtil.date2String(calendar.time, DateUtil.FORMAT_TYPE_DATE2)
        beanDay.iconName = path
        beanDay.name = name
        beanDay.processType = "0"
        beanDay.punchEndTime = "23:59"
        beanDay.punchStartTime = "00:00"
        beanDay.remindTime = "10:00"
        beanDay.punchWeekAmount = 7
        beanDay.repeatMode = "0"
        beanDay.targetStartDate =
            DateUtil.date2String(calendar.time, DateUtil.FORMAT_TYPE_DATE)
        // The end date is 0 to 23 months after the start, so it is never earlier. With 0 months
        // added, the end equals the start.
        calendar.add(Calendar.MONTH, kotlin.random.Random.nextInt(24))
        beanDay.targetEndDate =
            DateUtil.date2String(calendar.time, DateUtil.FORMAT_TYPE_DATE)
        // The +1 makes the count include both ends: equal start and end dates give 1, and a start
        // on the 1st with an end on the 10th of the same month gives 10.
        beanDay.punchTotalAmount =
            DateUtils.differentDaysByMillisecond(
                beanDay.targetStartDate,
                beanDay.targetEndDate
            ) + 1
        // Nothing has been punched yet, so the remaining distance starts at the full total.
        beanDay.distanceTargetAmount = beanDay.punchTotalAmount
        // Each weekday is added on its own coin flip, always with true. The list may be empty or
        // hold all seven days, and days not picked are left out rather than added as false.
        val weekDays: MutableList<WeekDayBean> = ArrayList()
        if (Random.nextBoolean()) {
            weekDays.add(WeekDayBean("周一", true))
        }
        if (Random.nextBoolean()) {
            weekDays.add(WeekDayBean("周二", true))
        }
        if (Random.nextBoolean()) {
            weekDays.add(WeekDayBean("周三", true))
        }
        if (Random.nextBoolean()) {
            weekDays.add(WeekDayBean("周四", true))
        }
        if (Random.nextBoolean()) {
            weekDays.add(WeekDayBean("周五", true))
        }
        if (Random.nextBoolean()) {
            weekDays.add(WeekDayBean("周六", true))
        }
        if (Random.nextBoolean()) {
            weekDays.add(WeekDayBean("周日", true))
        }
        beanDay.setRepeatListBean(RepeatListBean(weekDays))
        // greenDAO's save inserts the row because a new TargetBean is passed here.
        DBRepository.getDaoSession().targetBeanDao.save(beanDay)
    }
}
