/*
 * Shows one target's punch-in record: a month calendar limited to the target's date range, a mark
 * on every day that has a clock-in row, summary counts, and the two newest clock-in entries.
 * onViewCreated binds the views and wires the listeners. It then reads the TargetBean from the
 * arguments, draws everything through setData, and registers with AllEvent.TargetUpdate. onEvent
 * redraws through setData when an update for the same target id arrives, and onDestroyView
 * unregisters. Clicks scroll the calendar or open the clock-in list or share screen, and selecting
 * a day rewrites the year-month header.
 */
package com.minetra.dailypunch.ui.calendar.calendar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.Utils;
import com.haibin.calendarview.CalendarView;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.TargetClockInBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.event.AllEvent;
import com.minetra.dailypunch.greendao.gen.TargetClockInBeanDao;
import com.minetra.dailypunch.ui.activity.ShareActivity;
import com.minetra.dailypunch.ui.activity.target.TargetClockInActivity;
import com.minetra.dailypunch.ui.calendar.ui.view.BaseFragment;
import com.minetra.dailypunch.ui.calendar.utils.CustomUtils;
import com.minetra.dailypunch.utils.DateUtil;
import com.minetra.dailypunch.utils.DateUtils;
import com.minetra.dailypunch.utils.UtilsHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.Query;

public class CalendarSimplyFragment extends BaseFragment
        implements View.OnClickListener, CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener,
        CalendarView.OnCalendarLongClickListener {


    private CalendarView calendarView;
    private View tv_calendar_left;
    private View tv_calendar_right;
    private ViewGroup targetClock;
    private View share;
    private View targetClockTitle;
    private TextView tv_calendar_date_year_month;

    private TextView tv_punch_start_date;
    private TextView tv_punch_end_date;
    private TextView tv_punch_time;
    private TextView tv_punch_remind_time;
    private TextView tv_punch_repeat_count;
    private TextView startDay;
    private TextView startDay_;
    private TextView targetDay;
    private TextView loopDay;
    private TextView surplusDay;
    private View calendarAll;
    private TargetBean targetBean;

    /**
     * Year, 1-based month and day of the most recently selected date, written by onCalendarSelect.
     */
    private int[] clickdata = new int[3];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar_simply, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        isPrepared = true;    //这里设为true，才能进行懒加载，由于只需加载一次，所以在初始化时在这里设置
        lazyLoad();
        initData();
        // Registration comes after initData, so any update handled by onEvent is compared against
        // the bean already read from the arguments.
        AllEvent.TargetUpdate.register(this);
    }

    private void initView(View view) {
        calendarView = view.findViewById(R.id.calendarView);
        tv_calendar_left = view.findViewById(R.id.tv_calendar_left);
        tv_calendar_right = view.findViewById(R.id.tv_calendar_right);
        targetClock = view.findViewById(R.id.target_clock);
        share = view.findViewById(R.id.share);
        targetClockTitle = view.findViewById(R.id.target_clock_title);
        tv_calendar_date_year_month = view.findViewById(R.id.tv_calendar_date_year_month);
        tv_punch_start_date = view.findViewById(R.id.tv_punch_start_date);
        tv_punch_end_date = view.findViewById(R.id.tv_punch_end_date);
        tv_punch_time = view.findViewById(R.id.tv_punch_time);
        tv_punch_remind_time = view.findViewById(R.id.tv_punch_remind_time);
        tv_punch_repeat_count = view.findViewById(R.id.tv_punch_repeat_count);
        startDay = view.findViewById(R.id.start_day);
        startDay_ = view.findViewById(R.id.start_day_);
        targetDay = view.findViewById(R.id.target_day);
        loopDay = view.findViewById(R.id.loop_day);
        surplusDay = view.findViewById(R.id.surplus_day);
        calendarAll = view.findViewById(R.id.calendar_all);
    }


    /**
     * Every listener is this fragment; onClick tells the views apart by id, and day selection
     * arrives in onCalendarSelect.
     */
    public void initListener() {
        //添加日历布局控件的监听器
        calendarView.setOnCalendarSelectListener(this);

        tv_calendar_left.setOnClickListener(this);
        tv_calendar_right.setOnClickListener(this);
        calendarAll.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    public void initData() {
        // The bean is stored under the key "targetBean", the same key the calendar_all click uses
        // when passing it on; a null bean makes setData draw nothing.
        targetBean = (TargetBean) getArguments().getSerializable("targetBean");
        setData(targetBean);
    }

    /**
     * Rebuilds every view from the bean, so it can be rerun on an update: createTargetClockView
     * clears its container first and setSchemeDate receives a freshly built map.
     */
    private void setData(TargetBean targetBean) {
        if (targetBean != null) {
            createTargetClockView(targetBean);
            tv_punch_start_date.setText(targetBean.getTargetStartDate());
            tv_punch_end_date.setText(targetBean.getTargetEndDate());
            tv_punch_time.setText(targetBean.getPunchStartTime() + "-" + targetBean.getPunchEndTime());
            tv_punch_remind_time.setText(targetBean.getRemindTime());
            // Repeat mode "0" lists the names of the checked entries, each followed by a space;
            // any other mode shows the per-week count as "每周N天". In mode "0" with a null or empty
            // list the text keeps its previous value.
            if (targetBean.getRepeatMode().equals("0")) {
                if (targetBean.getRepeatListBean().getList() != null && targetBean.getRepeatListBean().getList().size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < targetBean.getRepeatListBean().getList().size(); i++) {
                        if (targetBean.getRepeatListBean().getList().get(i).isChecked()) {
                            stringBuilder.append(targetBean.getRepeatListBean().getList().get(i).getName() + " ");

                        }
                    }
                    tv_punch_repeat_count.setText(stringBuilder.toString());
                }
            } else {
                tv_punch_repeat_count.setText("每周" + targetBean.getPunchRepeatDayCount() + "天");
            }

            // A negative day count is shown as not started, a count above getDistanceTargetAmount
            // as ended, and anything else as the number itself with the startDay_ label visible; a
            // start ten days before today shows 10.
            int differentDaysByMillisecond = DateUtils.differentDaysByMillisecond(targetBean.getTargetStartDate(), DateUtil.getCurrentDateStr("yyyy-MM-dd"));
            if (differentDaysByMillisecond < 0) {
                startDay.setText("未开始");
                startDay_.setVisibility(View.GONE);
            } else if (differentDaysByMillisecond > targetBean.getDistanceTargetAmount()) {
                startDay.setText("已结束");
                startDay_.setVisibility(View.GONE);
            } else {
                startDay.setText(String.valueOf(differentDaysByMillisecond));
                startDay_.setVisibility(View.VISIBLE);
            }
            // Total number of punch dates recorded on the bean, whichever days they fall on.
            targetDay.setText(String.valueOf(targetBean.getPunchDates().size()));

            DateUtil.getCurrentDateStr("yyyy-MM-dd");
            loopDay.setText(String.valueOf(DateUtils.getNowSustainDay(targetBean.getPunchDates())));
            // Remaining days are clamped into 0..getDistanceTargetAmount: 40 with an amount of 30
            // shows 30, and -5 becomes 0, which shows "已完成".
            int surplusDayi = DateUtils.differentDaysByMillisecond(DateUtil.getCurrentDateStr("yyyy-MM-dd"), targetBean.getTargetEndDate());
            surplusDayi = Math.min(Math.max(surplusDayi, 0), targetBean.getDistanceTargetAmount());
            if (surplusDayi <= 0) {
                surplusDay.setText("已完成");
            } else {
                surplusDay.setText(String.valueOf(surplusDayi));
            }
            Date targetStartDate = DateUtil.string2Date(targetBean.getTargetStartDate(), "yyyy-MM-dd");
            Date targetEndDate = DateUtil.string2Date(targetBean.getTargetEndDate(), "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.setTime(targetEndDate);
            calendar.setTime(targetStartDate);

            // java.util.Calendar months are zero-based while CalendarView takes 1-based months,
            // hence the +1; the range keeps the view between the target's start and end dates.
            calendarView.setRange(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DATE),
                    calendarEnd.get(Calendar.YEAR),
                    calendarEnd.get(Calendar.MONTH) + 1,
                    calendarEnd.get(Calendar.DATE));
            Calendar calendarToday = Calendar.getInstance();
            // Today is clamped into the range, so a target that has not begun opens on its start
            // date and a finished one opens on its end date.
            calendarToday.setTimeInMillis(Math.min(Math.max(calendarToday.getTimeInMillis(), calendar.getTimeInMillis()), calendarEnd.getTimeInMillis()));

            //更新当前日历视图
            int mCurrentYear = calendarToday.get(Calendar.YEAR);
            int mCurrentMonth = calendarToday.get(Calendar.MONTH) + 1;
            int mCurrentDay = calendarToday.get(Calendar.DAY_OF_MONTH);
            calendarView.scrollToCalendar(mCurrentYear, mCurrentMonth,
                    mCurrentDay);


            // Pads the month to two digits for getMonthChinese, so March becomes "03", matching
            // what onCalendarSelect passes.
            String monthDay = String.format("%02d", mCurrentMonth);
            tv_calendar_date_year_month.setText(mCurrentYear + "   " + UtilsHelp.getMonthChinese(monthDay));

            // Unlike createTargetClockView this query has no limit, so every clock-in row of the
            // target becomes a scheme marked "卡" on its 1-based date.
            Query<TargetClockInBean> targetClockInBeanQuery = DBRepository.getDaoSession().getTargetClockInBeanDao().queryBuilder()
                    .where(TargetClockInBeanDao.Properties.TargetId.eq(targetBean.getId())).build();
            HashMap<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
            List<TargetClockInBean> targetClockInBeans = targetClockInBeanQuery.list();
            for (TargetClockInBean targetClockInBean : targetClockInBeans) {
                Calendar punchCalendar = Calendar.getInstance();
                punchCalendar.setTime(targetClockInBean.getTime());
                com.haibin.calendarview.Calendar schemeCalendar = getSchemeCalendar(punchCalendar.get(Calendar.YEAR)
                        , punchCalendar.get(Calendar.MONTH) + 1, punchCalendar.get(Calendar.DATE), ColorUtils.getRandomColor(false), "卡");
                map.put(schemeCalendar.toString(), schemeCalendar);
            }

            calendarView.setSchemeDate(map);
        }
    }

    /**
     * Builds a library Calendar carrying only the date, the mark color and the scheme text; month
     * must already be 1-based.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Built once and then reused, so the target id bound on the first build stays in effect;
     * onEvent only reaches setData for that same id.
     */
    Query<TargetClockInBean> mTargetClockList;

    private void createTargetClockView(TargetBean targetBean) {
        // Newest rows first by time, at most two of them.
        if (mTargetClockList == null)
            mTargetClockList = DBRepository.getDaoSession().getTargetClockInBeanDao().queryBuilder()
                    .where(TargetClockInBeanDao.Properties.TargetId.eq(targetBean.getId()))
                    .orderDesc(TargetClockInBeanDao.Properties.Time)
                    .limit(2).build();
        List<TargetClockInBean> targetClockInBeans = mTargetClockList.list();
        // Clearing first keeps a rerun of setData from appending the entries a second time.
        targetClock.removeAllViews();
        for (TargetClockInBean targetClockInBean : targetClockInBeans) {
            View targetClockInView = View.inflate(getActivity(), R.layout.item_target_clock_calendar, null);
            TextView clock_time = targetClockInView.findViewById(R.id.clock_time);
            clock_time.setText(DateUtil.date2String(targetClockInBean.getTime(), "yyyy-MM-dd HH:mm"));
            TextView clock_msg = targetClockInView.findViewById(R.id.clock_msg);
            clock_msg.setText("备注：" + targetClockInBean.getTargetMessage());
            targetClock.addView(targetClockInView);
        }
        // With no rows the container gets a single centered placeholder text filling it.
        if (targetClockInBeans.size() == 0) {
            TextView textView = new TextView(getActivity());
            textView.setText("无打卡日志");
            textView.setTextColor(0xffeeeeee);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            targetClock.addView(textView);
        }
    }

    @Override
    public void lazyLoad() {
        if (!isPrepared || isVisible) {
        }
    }


    @Override
    public void onClick(View v) {
        // The left and right arrows move the calendar one month back or forward, within the range
        // set in setData.
        switch (v.getId()) {
            case R.id.tv_calendar_left:
                calendarView.scrollToPre();
                break;
            case R.id.calendar_all:
                Intent intent = new Intent(getActivity(), TargetClockInActivity.class);
                // The whole bean is passed under "targetBean"; the share screen receives it under
                // "bean" instead.
                intent.putExtra("targetBean", targetBean);
                startActivity(intent);
                // Records the analytics event "punch_data" each time the full clock-in list is
                // opened.
                MobclickAgent.onEvent(Utils.getApp(), "punch_data");
                break;
            case R.id.share:
                Intent intents = new Intent(getContext(), ShareActivity.class);
                intents.putExtra("bean", targetBean);
                startActivity(intents);
                break;
            case R.id.tv_calendar_right:
                calendarView.scrollToNext();
                break;
        }
    }


    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }


    @Override
    public void onMonthChange(int year, int month) {
        Log.e("onMonthChange", "  -- " + year + "  --  " + month);
    }


    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so updates stop reaching a fragment whose
        // views are gone.
        AllEvent.TargetUpdate.unregister(this);
    }

    /**
     * MAIN delivery lets setData touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TargetBean bean) {
        if (bean == null)
            return;
        // Only an update for the displayed target replaces the stored bean and redraws; updates
        // for other targets are ignored.
        if (bean.getId().equals(targetBean.getId())) {
            this.targetBean = bean;
            setData(bean);
        }
    }

    @Override
    public void onCalendarLongClickOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarLongClick(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // A rapid repeat selection returns early, leaving both the header and clickdata unchanged.
        if (CustomUtils.isFastDoubleClick()) {
            return;
        }
        // The week title array is indexed by calendar.getWeek(); an index outside the array leaves
        // weekName empty.
        String[] weeks_names = getResources().getStringArray(R.array.week_title);
        String weekName = "";
        for (int i = 0; i < weeks_names.length; i++) {
            if (calendar.getWeek() == i) {
                weekName = weeks_names[i];
                break;
            }
        }
        // Month and day are zero-padded, so month 3 and day 7 give "03" and "07", and selectyear
        // becomes the year followed by 0307.
        String monthDay;
        if (calendar.getMonth() < 10)
            monthDay = "0" + calendar.getMonth();
        else
            monthDay = String.valueOf(calendar.getMonth());

        String dayDecp;
        if (calendar.getDay() < 10)
            dayDecp = "0" + calendar.getDay();
        else
            dayDecp = String.valueOf(calendar.getDay());

        String selectyear = calendar.getYear() + monthDay + dayDecp;
        clickdata[0] = calendar.getYear();
        // Parsing the padded strings back yields plain numbers again, so "03" is stored as 3.
        clickdata[1] = Integer.valueOf(monthDay);
        clickdata[2] = Integer.valueOf(dayDecp);

        Log.d("mrs", "--------------selectDay-------" + selectyear);
        int year = calendar.getYear();
        // The header shows the selected day's year and month in the same format setData uses.
        tv_calendar_date_year_month.setText(year + "   " + UtilsHelp.getMonthChinese(monthDay));
    }
}
