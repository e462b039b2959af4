/*
 * Runs a countdown focus timer screen. The user picks a length in minutes on a scale, starts the
 * CountDownView and hears a ring from stored preferences while it runs. A natural finish or a
 * manual stop writes a CountDownBean row to the database and swaps the clock for a finish panel. A
 * target chosen in a dialog fragment comes back as an EventBus event and is punched only on a
 * natural finish. The listeners share the fields below: `duration` is set by the scale,
 * `startTime`/`endTime` are set by the start and stop buttons, and `mTargetBean` is set by the
 * event and cleared after a finish.
 */
package com.minetra.dailypunch.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.ImageViewCompat

import com.snmi.baselibrary.fragment.BaseFragment
import com.snmi.baselibrary.utils.CommonUtils
import com.minetra.dailypunch.R
import com.minetra.dailypunch.bean.CountDownBean
import com.minetra.dailypunch.bean.RingSelectItem
import com.minetra.dailypunch.bean.TargetBean
import com.minetra.dailypunch.db.DBRepository
import com.minetra.dailypunch.ui.activity.countdown.CountDownStatisticsActivity
import com.minetra.dailypunch.ui.activity.countdown.RingSelectActivity
import com.minetra.dailypunch.ui.view.CountDownView
import com.minetra.dailypunch.ui.view.ScaleView
import com.minetra.dailypunch.ui.view.YDialog
import com.minetra.dailypunch.utils.AudioPlayer
import com.minetra.dailypunch.utils.DateUtil
import com.minetra.dailypunch.utils.SPUtils
import com.minetra.dailypunch.utils.TargetDataUtils
import com.minetra.dailypunch.utils.UtilsHelp
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.fragment_time.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimeFragment : BaseFragment() {
    /**
     * Wall-clock milliseconds taken on the start and stop taps; only the stop handler reads them,
     * to get the minutes it records.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * Set by the TargetBean event and cleared after a natural finish; the stop handler neither
     * punches it nor clears it.
     */
    private var mTargetBean:TargetBean? = null
    /**
     * Built fresh just before each insert in onFinish and in the stop handler, so reading it
     * before either has run throws.
     */
    private lateinit var countDownSaveBean: CountDownBean
    /**
     * Minutes picked on the scale; it stays 0 until the scale reports a value.
     */
    private var duration: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_time, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is required before either @Subscribe handler below will receive events;
        // onDestroyView unregisters, so a recreated view registers again.
        EventBus.getDefault().register(this)
        initView()
        iniListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun lazyLoad() {
    }


    private fun initView() {
        // The top bar hides the left icon and shows the top-right icon tinted opaque white; the
        // top-right icon opens the privacy page in iniListener.
        view!!.findViewById<ImageView>(R.id.iv_left).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.iv_top_right).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.iv_top_right).setImageResource(R.mipmap.icon_ask)
        view!!.findViewById<TextView>(R.id.tv_top_center).setText(R.string.main_time)
        ImageViewCompat.setImageTintList(
                view!!.findViewById(R.id.iv_top_right),
                ColorStateList.valueOf(0xFFFFFFFF.toInt()))

        // Called by CountDownView when the time runs out, as opposed to the user tapping stop.
        tb_count_down.setCallBack(object : CountDownView.CallBack {
            override fun onFinish() {
                // The synthetic view lookups are null once the view is gone, so a late callback
                // does nothing.
                if (rl_finish_time == null) return
                AudioPlayer.getInstance(activity).stopPlay()
                // 倒计时结束
                countDownSaveBean = CountDownBean()
                if (tv_target_name != null) {
                    if (!TextUtils.isEmpty(tv_target_name.text)) {
                        countDownSaveBean.name = tv_target_name.text.toString()
                    } else {
                        countDownSaveBean.name = "其它"
                    }
                } else {
                    countDownSaveBean.name = "其它"
                }
                countDownSaveBean.createDate = DateUtil.long2String(DateUtil.currentTimeMillis(), DateUtil.FORMAT_TYPE_DATE)
                countDownSaveBean.createTime = DateUtil.long2String(DateUtil.currentTimeMillis(), DateUtil.FORMAT_TYPE_8)
                // A length under 5 is recorded as 25. For example, if the scale never moved,
                // duration is 0 and the row says 25 minutes; at 30 it says 30.
                if (duration >= 5) {
                    countDownSaveBean.duration = duration
                } else {
                    countDownSaveBean.duration = 25
                }
                DBRepository.getDaoSession().getCountDownBeanDao().insert(countDownSaveBean)
                val vibrator: Vibrator? = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                val longs = longArrayOf(100, 400, 100, 400)
                // The pattern alternates delay and vibrate times in milliseconds, and -1 plays it
                // once without repeating; with no vibrator service the call is skipped.
                vibrator?.vibrate(longs, -1)
                rl_finish_time.visibility = View.VISIBLE
                iv_finish_time.visibility = View.VISIBLE
                ll_time_opt.visibility = View.GONE
                tv_finish_time.setText(countDownSaveBean.duration.toString()+"分钟")
                rl_time.visibility = View.GONE
                // Only a result of 1 shows the weekly-goal toast. The target is cleared either
                // way, although its name stays on screen for the next run.
                if(mTargetBean!=null){
                    val punchRes = TargetDataUtils.punchClock(mTargetBean,"倒计时打卡")
                    if(punchRes == 1){
                        Toast.makeText(activity,"本周已完成打卡目标！",Toast.LENGTH_SHORT).show()
                    }
                }
                mTargetBean=null

                // The dialog's confirm callback has an empty body, so confirming only does what
                // YDialog itself does.
                activity?.let {
                    var yDialog = YDialog(it, "本次计时已结束，持续时间" + countDownSaveBean.duration.toString() + "分钟", "倒计时", object : YDialog.OnClick {
                        override fun onY() {
                        }
                    })
                    yDialog.show()
                }

            }

        })

        // Tapping the finish icon returns the screen to idle: it stops the view, re-enables target
        // selection and shows the start button and clock again.
        iv_finish_time.setOnClickListener {
            tb_count_down.stop()
            bt_add_target.isEnabled = true
            ll_target.isEnabled = true
            ll_target.visibility = View.GONE
            bt_add_target.visibility = View.VISIBLE
            bt_pause.visibility = View.GONE
            bt_start.visibility = View.VISIBLE
            bt_stop.visibility = View.GONE
            bt_continue.visibility = View.GONE
            rl_finish_time.visibility = View.GONE
            iv_finish_time.visibility = View.GONE
            ll_time_opt.visibility = View.VISIBLE
            rl_time.visibility = View.VISIBLE
        }

        // `iv_setup_light` is visible while keep-screen-on is active, so tapping it turns that
        // off; openLight and offLight swap which of the two views shows.
        view!!.findViewById<TextView>(R.id.iv_setup_light).setOnClickListener {
            MobclickAgent.onEvent(activity, "UM_TIME_OFFLIGHT")
            offLight()
            Toast.makeText(activity, "已关闭屏幕常亮模式", Toast.LENGTH_SHORT).show()
        }
        view!!.findViewById<TextView>(R.id.iv_setup_no_light).setOnClickListener {
            MobclickAgent.onEvent(activity, "UM_TIME_OPENLIGHT")
            openLight()
            Toast.makeText(activity, "已开启屏幕常亮模式", Toast.LENGTH_SHORT).show()
        }
        view!!.findViewById<TextView>(R.id.iv_music).setOnClickListener {
            startActivity(Intent(activity, RingSelectActivity::class.java))
            MobclickAgent.onEvent(activity, "UM_TIME_MUSIC")
        }
        view!!.findViewById<TextView>(R.id.iv_catelog).setOnClickListener {
            startActivity(Intent(activity, CountDownStatisticsActivity::class.java))
            MobclickAgent.onEvent(activity, "UM_TIME_STATISTICS")
        }

        // Both the add button and the target row open the same picker; the choice arrives later
        // through updateData(TargetBean).
        view!!.findViewById<TextView>(R.id.bt_add_target).setOnClickListener {
            val dialogFragment = CountDownSelectTargetFragment()
            dialogFragment.show(activity!!.supportFragmentManager, "DF")
            MobclickAgent.onEvent(activity, "UM_TIME_ADD_TARGET")
        }
        view!!.findViewById<LinearLayout>(R.id.ll_target).setOnClickListener {
            val dialogFragment = CountDownSelectTargetFragment()
            dialogFragment.show(activity!!.supportFragmentManager, "DF")
        }

        // Tapping the countdown toggles the duration scale
        view!!.findViewById<CountDownView>(R.id.tb_count_down).setOnClickListener {
            if(horizontalScale.visibility == View.VISIBLE){
                horizontalScale.visibility = View.GONE
            }else{
                horizontalScale.visibility = View.VISIBLE
            }
        }
        // Scale values are minutes, truncated. For example, 25.7 gives duration 25, and the
        // countdown is set to 25 × 60 × 1000 = 1,500,000 ms.
        horizontalScale.setValueChangeListener(object :ScaleView.OnValueChangeListener{
            override fun onValueChange(value: Float) {
                duration = value.toInt()
                tb_count_down.setTime(duration.toLong()*60*1000)
            }
        })


        // Hidden at setup, so the music and statistics click handlers above only run if these
        // views are shown again.
        iv_music.visibility = View.GONE
        iv_catelog.visibility = View.GONE

        // Keep-screen-on starts off every time the view is created.
        offLight()

    }

    private fun iniListener() {
        bt_start.setOnClickListener {
            startTime = System.currentTimeMillis()
            bt_pause.visibility = View.VISIBLE
            bt_start.visibility = View.GONE
            // The ring choice is read from preferences. "default_ring_url" plays the bundled raw
            // file, "no_ring_url" stops audio, any other non-empty value is played as a URL, and
            // null or empty falls back to the bundled file.
            if(SPUtils.getString("SELECT_RING_URL")!=null&&!SPUtils.getString("SELECT_RING_URL").equals("")){
                if(SPUtils.getString("SELECT_RING_URL").equals("default_ring_url")){
                    AudioPlayer.getInstance(activity).playRaw(R.raw.ring_weac_alarm_clock_default, true, false)
                }else if (SPUtils.getString("SELECT_RING_URL").equals("no_ring_url")){
                    AudioPlayer.getInstance(activity).stop()
                }else {
                    if(!SPUtils.getString("SELECT_RING_URL").equals("")){
                        AudioPlayer.getInstance(activity).play(SPUtils.getString("SELECT_RING_URL"),true,false)
                    }
                }
                Log.i("倒计时音乐",SPUtils.getString("SELECT_RING_URL"))
            }else{
                Log.i("倒计时音乐","默认")
                AudioPlayer.getInstance(activity).playRaw(R.raw.ring_weac_alarm_clock_default, true, false)
            }

            horizontalScale.visibility = View.GONE

            MobclickAgent.onEvent(activity, "UM_TIME_START")
            // 倒计时开始，获取当前的时间戳，结束时再获取时间戳，只有超过3分钟记入统计里
            tb_count_down.start()
            // Target selection is locked while the countdown runs. It is unlocked by the finish
            // icon, or by a stop under three minutes.
            bt_add_target.isEnabled = false
            ll_target.isEnabled = false
        }
        // Pausing silences the ring; continue or onResume plays it again.
        bt_pause.setOnClickListener {
            bt_pause.visibility = View.GONE
            bt_stop.visibility = View.VISIBLE
            bt_continue.visibility = View.VISIBLE
            tb_count_down.pause()
            AudioPlayer.getInstance(activity).stopPlay()
            MobclickAgent.onEvent(activity, "UM_TIME_PAUSE")
        }
        bt_continue.setOnClickListener {
            bt_pause.visibility = View.VISIBLE
            bt_stop.visibility = View.GONE
            bt_continue.visibility = View.GONE
            tb_count_down.resume()
            // TextUtils.isEmpty covers both null and empty, giving the same four-way choice as the
            // start handler.
            if(!TextUtils.isEmpty(SPUtils.getString("SELECT_RING_URL"))){
                if (SPUtils.getString("SELECT_RING_URL") == "default_ring_url") {
                    AudioPlayer.getInstance(activity).playRaw(R.raw.ring_weac_alarm_clock_default, true, false)
                } else if (SPUtils.getString("SELECT_RING_URL") == "no_ring_url") {
                    AudioPlayer.getInstance(activity).stop()
                } else {
                    if(SPUtils.getString("SELECT_RING_URL")!=""){
                        AudioPlayer.getInstance(activity).play(SPUtils.getString("SELECT_RING_URL"),true,false)
                    }

                }
            }else{
                AudioPlayer.getInstance(activity).playRaw(R.raw.ring_weac_alarm_clock_default, true, false)
            }
        }
        // A manual stop records real elapsed minutes instead of the scale value.
        bt_stop.setOnClickListener {
            endTime = System.currentTimeMillis()
            // This local `duration` hides the scale field. The integer division floors the result:
            // a stop 299,999 ms after start gives 4. Pause and continue never move startTime, so
            // paused time counts too.
            val duration = ((endTime - startTime) / 1000 / 60).toInt()
            UtilsHelp.log("check countdown finish time", duration.toString())
            // Runs under three minutes save nothing and go straight back to the idle layout.
            if (duration < 3) {
                Toast.makeText(activity, "倒计时时间小于三分钟，不计入统计!", Toast.LENGTH_SHORT).show()
                bt_pause.visibility = View.GONE
                bt_start.visibility = View.VISIBLE
                bt_stop.visibility = View.GONE
                bt_continue.visibility = View.GONE
                rl_finish_time.visibility = View.GONE
                iv_finish_time.visibility = View.GONE
                ll_time_opt.visibility = View.VISIBLE
                rl_time.visibility = View.VISIBLE
                tb_count_down.stop()
                bt_add_target.isEnabled = true
                ll_target.isEnabled = true
                ll_target.visibility = View.GONE
                bt_add_target.visibility = View.VISIBLE
            } else {
                // 倒计时结束
                countDownSaveBean = CountDownBean()
                // Unlike onFinish, there is no null check on tv_target_name here.
                if (!TextUtils.isEmpty(tv_target_name.text)) {
                    countDownSaveBean.name = tv_target_name.text.toString()
                } else {
                    countDownSaveBean.name = "其它"
                }
                countDownSaveBean.createDate = DateUtil.long2String(DateUtil.currentTimeMillis(), DateUtil.FORMAT_TYPE_DATE)
                countDownSaveBean.createTime = DateUtil.long2String(DateUtil.currentTimeMillis(), DateUtil.FORMAT_TYPE_8)
                countDownSaveBean.duration = duration
                DBRepository.getDaoSession().getCountDownBeanDao().insert(countDownSaveBean)
                rl_finish_time.visibility = View.VISIBLE
                iv_finish_time.visibility = View.VISIBLE
                ll_time_opt.visibility = View.GONE
                tv_finish_time.setText(countDownSaveBean.duration.toString()+"分钟")
                rl_time.visibility = View.GONE
                tb_count_down.stop()
                // After a saved stop, target selection stays disabled until the finish icon is
                // tapped.
                bt_add_target.isEnabled = false
                ll_target.isEnabled = false
            }

            // A stop always turns keep-screen-on off, vibrates once and silences audio, whichever
            // branch ran.
            offLight()
            val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            val longs = longArrayOf(100, 400, 100, 400)
            vibrator.vibrate(longs, -1)

            AudioPlayer.getInstance(activity).stopPlay()

        }
        iv_top_right.setOnClickListener {
            CommonUtils.startPrivacyActivity(activity,"隐私政策")
        }
    }

    /**
     * Turns keep-screen-on on and shows the "turn off" control; the null checks let this run on
     * layouts without those views, though `view!!` still needs a live view.
     */
    fun openLight() {
        UtilsHelp.keepScreenLongLight(activity, true)
        if (view!!.findViewById<TextView>(R.id.iv_setup_light) != null)
            view!!.findViewById<TextView>(R.id.iv_setup_light).visibility = View.VISIBLE
        if (view!!.findViewById<TextView>(R.id.iv_setup_no_light) != null)
            view!!.findViewById<TextView>(R.id.iv_setup_no_light).visibility = View.GONE
    }

    /**
     * Called at setup and on every stop, so keep-screen-on never outlives a stop.
     */
    fun offLight() {
        UtilsHelp.keepScreenLongLight(activity, false)
        if (view!!.findViewById<TextView>(R.id.iv_setup_light) != null)
            view!!.findViewById<TextView>(R.id.iv_setup_light).visibility = View.GONE
        if (view!!.findViewById<TextView>(R.id.iv_setup_no_light) != null)
            view!!.findViewById<TextView>(R.id.iv_setup_no_light).visibility = View.VISIBLE
    }

    /**
     * Stops audio when the fragment itself is destroyed, which can be later than onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        AudioPlayer.getInstance(activity).stop()
    }

    override fun onResume() {
        super.onResume()
        // The ring plays again on every resume unless CountDownView reports paused. This branch
        // does not check whether start was ever tapped.
        if (tb_count_down.isPause) {
            AudioPlayer.getInstance(activity).stopPlay()
        } else {
            if(!TextUtils.isEmpty(SPUtils.getString("SELECT_RING_URL"))){
                if (SPUtils.getString("SELECT_RING_URL") == "default_ring_url") {
                    AudioPlayer.getInstance(activity).playRaw(R.raw.ring_weac_alarm_clock_default, true, false)
                } else if (SPUtils.getString("SELECT_RING_URL") == "no_ring_url") {
                    AudioPlayer.getInstance(activity).stop()
                } else {
                    if(SPUtils.getString("SELECT_RING_URL")!=""){
                        AudioPlayer.getInstance(activity).play(SPUtils.getString("SELECT_RING_URL"),true,false)
                    }
                }
            }else{
                AudioPlayer.getInstance(activity).playRaw(R.raw.ring_weac_alarm_clock_default, true, false)
            }

        }
    }

    /**
     * Delivered on the main thread once onViewCreated has registered. It shows the target row with
     * the target's icon tint and name, hides the add button, and keeps the bean for punching on
     * finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateData(targetBean: TargetBean) {
        ll_target.visibility = View.VISIBLE
        UtilsHelp.setImageBgTint(iv_target, targetBean.iconName)
        tv_target_name.setText(targetBean.name)
        bt_add_target.visibility = View.GONE
        mTargetBean = targetBean
    }

    /**
     * Only acts while bt_pause is visible, that is, while running and not paused. After 1000 ms on
     * the main looper it applies the new ring, passing false as the second argument where start
     * and continue pass true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateData(ringSelectItem: RingSelectItem) {
        if (bt_pause.visibility == View.VISIBLE) {
            // 说明的在计时中
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    if (ringSelectItem.url == "default_ring_url") {
                        AudioPlayer.getInstance(activity).playRaw(R.raw.ring_weac_alarm_clock_default, false, false)
                    } else if(ringSelectItem.url == "no_ring_url") {
                        AudioPlayer.getInstance(activity).stop()
                    }else{
                        AudioPlayer.getInstance(activity).play(ringSelectItem.url, false, false)
                        UtilsHelp.log("选择歌曲", ringSelectItem.url)
                    }

                }
            }, 1000)
        }
    }

}
