/*
 * Shows one target's calendar. The TargetBean from the intent sets the title and reaches a single
 * CalendarSimplyFragment through its arguments. That fragment is pushed onto a stack and added to
 * the container, then checkFragment hides every stacked fragment and shows the chosen one. The
 * edit action opens AddTargetActivity with the current bean. An EventBus subscription, registered
 * in onCreate and removed in onDestroy, swaps in an updated bean with the same id and refreshes
 * the title.
 */
package com.minetra.dailypunch.ui.activity.target

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.Utils
import com.minetra.dailypunch.R
import com.minetra.dailypunch.base.BaseActivity
import com.minetra.dailypunch.bean.TargetBean
import com.minetra.dailypunch.event.AllEvent
import com.minetra.dailypunch.ui.calendar.calendar.fragment.CalendarSimplyFragment
import com.umeng.analytics.MobclickAgent
import java.util.Stack
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CalendarActivity : BaseActivity() {
    private val mFragmentStack = Stack<Fragment>()
    private val mCalenderFragment by lazy { CalendarSimplyFragment() }
    var targetBean: TargetBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar)
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            finish()
            // finish() only schedules the close, so this analytics event still runs.
            MobclickAgent.onEvent(
                Utils.getApp(),
                "target_date_back"
            )
        }
        // targetBean is read at click time, so after an update event the newer bean is sent.
        findViewById<TextView>(R.id.tv_top_right).setOnClickListener {
            val intent = Intent(this@CalendarActivity, AddTargetActivity::class.java)
            intent.putExtra("target_name", "custom")
            intent.putExtra("targetBean", targetBean)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_top_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_top_right).text = "编辑"
        // The cast is non-null, so a missing extra throws here.
        targetBean = intent.getSerializableExtra("targetBean") as TargetBean
        findViewById<TextView>(R.id.tv_top_center).text = targetBean?.name
        val bundle = Bundle()
        bundle.putSerializable("targetBean", targetBean)
        // Arguments must be set before initFragment adds the fragment. Later updates from onEvent
        // change only this activity's copy, not this bundle.
        mCalenderFragment.arguments = bundle
        initFragment()
        checkFragment(0)


        AllEvent.TargetUpdate.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AllEvent.TargetUpdate.unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(mBean: TargetBean?){
        mBean?.let {
            // Events for other targets are ignored.
            if (targetBean?.id ==it.id) {
                targetBean = it
                findViewById<TextView>(R.id.tv_top_center).text = targetBean?.name
            }

        }
    }
    private fun initFragment() {

        mFragmentStack.add(mCalenderFragment)

        supportFragmentManager.beginTransaction().apply {
            add(
                R.id.mContentCalendarFrame,
                mCalenderFragment
            )
        }.commit()
    }

    /**
     * positon indexes mFragmentStack, which holds one fragment, so only 0 is in range.
     */
    private fun checkFragment(positon: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        for (fragment in mFragmentStack) {
            transaction.hide(fragment)
        }
        transaction.show(mFragmentStack[positon])

        transaction.commit()
    }
}
