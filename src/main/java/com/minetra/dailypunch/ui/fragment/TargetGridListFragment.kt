/*
 * Lists the targets that apply to one day and keeps that list in step with target edits and
 * deletions. setView installs a TargetStateListAdapter. iniData then pages through
 * DBUtils.queryTargetList and passes each page to loadData, which keeps only the targets whose
 * date range covers the day and whose repeat rule fits it. onEvent handles TargetUpdate and
 * TargetDel posts on the main thread and either patches one row or reloads from page zero.
 */
package com.minetra.dailypunch.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.Utils
import com.minetra.dailypunch.R
import com.minetra.dailypunch.bean.TargetBean
import com.minetra.dailypunch.constant.AppConstant
import com.minetra.dailypunch.db.DBRepository
import com.minetra.dailypunch.event.AllEvent
import com.minetra.dailypunch.greendao.gen.TargetBeanDao
import com.minetra.dailypunch.ui.activity.target.TargetSelectActivity
import com.minetra.dailypunch.ui.adapter.TargetStateListAdapter
import com.minetra.dailypunch.utils.DBUtils
import com.minetra.dailypunch.utils.DateUtils
import com.umeng.analytics.MobclickAgent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TargetGridListFragment : Fragment() {
    /**
     * Day in yyyyMMdd digits, read from the "query_date" argument; while it is null, iniData loads
     * nothing.
     */
    private var queryDate: String? = null
    /**
     * Next page index for DBUtils.queryTargetList. A load leaves it past the last page, so every
     * reload must reset it to 0 first.
     */
    private var offset = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_target_list, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        queryDate = arguments?.getString("query_date")
        // setView must run before iniData, because iniData looks up the adapter on the
        // RecyclerView and skips loading when there is none.
        setView()
        // Registered here and unregistered in onDestroyView, so onEvent only runs while
        // requireView() can succeed.
        AllEvent.TargetUpdate.register(this)
        AllEvent.TargetDel.register(this)
        iniData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AllEvent.TargetUpdate.unregister(this)
        AllEvent.TargetDel.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: TargetBean?) {
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_target)
        val adapter = rv?.adapter as TargetStateListAdapter?
        if (adapter != null) {
            if (bean == null) {
                adapter.data.clear()
                offset = 0
                iniData()
            }
            if (bean != null) {
                val dataIterator = adapter.data.iterator()
                var index = -1
                while (dataIterator.hasNext()) {
                    index++
                    val targetBean = dataIterator.next()
                    // Rows are matched by id. The row is removed, then put back at the same
                    // position only if the stored target still exists and its processType is not
                    // "1". A deleted or processType "1" target therefore drops out, and only the
                    // first match is handled.
                    if (targetBean.id == bean.id) {
                        adapter.remove(index)

                        //已完成的发生编辑
                        val daoSession = DBRepository.getDaoSession()
                        val list = daoSession.targetBeanDao.queryBuilder()
                            .where(TargetBeanDao.Properties.Id.eq(bean.id))
                            .list()
                        val item = list.firstOrNull()
                        //未完成的添加回去
                        if (item != null && "1" != item.processType) {
                            adapter.addData(index, bean)
                            adapter.notifyItemChanged(index)
                        }
                        return
                    }
                }
                // No row had this id, so the whole list is rebuilt from the database.
                adapter.data.clear()
                offset = 0
                iniData()
            }
        }
    }


    private fun iniData() {
        if (queryDate == null) return
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_target)
        val adapter = rv?.adapter as TargetStateListAdapter?
        if (adapter != null) {
            // Matches from every page are gathered and handed over in one setNewData call, which
            // replaces the old rows.
            val loadData = mutableListOf<TargetBean>()
            // Pages through the targets, gathering those that show on queryDate, until a page
            // comes back null or empty. offset keeps counting between calls.
            do {
                val queryTargetList = DBUtils.queryTargetList((offset++))
                loadData.addAll(loadData(queryTargetList))
            } while (!queryTargetList.isNullOrEmpty())
            //刷新
            adapter.setNewData(loadData)

        }
    }

    /**
     * 读取数据
     */
    private fun loadData(queryTargetList: List<TargetBean>?): List<TargetBean> {
        val filter = mutableListOf<TargetBean>()
        if (queryTargetList != null && queryTargetList.size > 0) {
            // Rebuilds the day as year-month-day from digits 0-4, 4-6 and 6-8 of queryDate. The
            // dashes are stripped again below, so all three dates compare as plain yyyyMMdd
            // numbers with both ends inclusive.
            val currentDate = String.format(
                "%s-%s-%s",
                queryDate?.substring(0, 4),
                queryDate?.substring(4, 6),
                queryDate?.substring(6, 8)
            )
            for (index in queryTargetList.indices) {
                // Any exception while checking a target, such as a date that does not parse as a
                // number, leaves that target out without affecting the rest.
                try {
                    val targetBean = queryTargetList[index]
                    val startTime = targetBean.targetStartDate.replace("-", "").toLong()
                    val endTime = targetBean.targetEndDate.replace("-", "").toLong()
                    val targetTime = currentDate.replace("-", "").toLong()
                    //时间范围不在显示范围内的则不显示
                    if (startTime <= targetTime && endTime >= targetTime) {
                        //循环模式是自定义，需要判断周期是否在范围内
                        if (targetBean.repeatMode == AppConstant.repeat_mode_constant) {
                            val repeatListBean = targetBean.repeatListBean
                            if (repeatListBean.list != null && repeatListBean.list.size > 0) {
                                for (indexRepeat in repeatListBean.list.indices) {
                                    if (repeatListBean.list.get(indexRepeat).name == DateUtils.getWeekOfDate(
                                            currentDate
                                        )
                                    ) {
                                        if (repeatListBean.list.get(indexRepeat).isChecked) {
                                            filter.add(targetBean)
                                        }
                                    }
                                }
                                continue
                            }
                        }
                        // Day-count targets and custom targets with an empty weekday list reach
                        // this point. Only the day-count mode is added, so targets in any other
                        // mode are dropped.
                        if (targetBean.repeatMode == AppConstant.repeat_mode_day_count) {
                            filter.add(targetBean)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        return filter
    }


    //set view
    private fun setView() {
        val adapter = TargetStateListAdapter(queryDate)
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_target)
        rv.setAdapter(adapter)
        // The add button opens TargetSelectActivity and reports a "target_add" analytics event.
        requireView().findViewById<ImageView>(R.id.home_add).setOnClickListener {
            startActivity(Intent(activity, TargetSelectActivity::class.java))
            MobclickAgent.onEvent(Utils.getApp(), "target_add")
        }
    }
}
