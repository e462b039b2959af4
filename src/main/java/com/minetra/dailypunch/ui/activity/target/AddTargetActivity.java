/*
 * Creates a new target or edits one passed in the intent, then saves it to the database and, if
 * calendar permission is granted, to the calendar. onCreate runs iniIntent, iniView, initData and
 * initPermission in that order: the intent decides edit mode and the bean, the views get bound and
 * wired, and the fields are filled with stored or default values. Dates and the reminder time live
 * in text views, with the picked Date kept as a view tag. The punch window lives in
 * punchTimeStart/punchTimeEnd, and the repeat mode lives on mTargetBean. saveTarget validates,
 * derives the punch totals, inserts or updates through the DAO, rebuilds the calendar event,
 * finishes and posts a TargetUpdate event.
 */
package com.minetra.dailypunch.ui.activity.target;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.Utils;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.base.BaseActivity;
import com.minetra.dailypunch.bean.RepeatListBean;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.event.AllEvent;
import com.minetra.dailypunch.ui.adapter.WeedDayListAdapter;
import com.minetra.dailypunch.ui.view.ClockTimeSelectDialog;
import com.minetra.dailypunch.ui.view.EndDateSelectDialog;
import com.minetra.dailypunch.utils.CalendarReminderUtils;
import com.minetra.dailypunch.utils.DateUtil;
import com.minetra.dailypunch.utils.DateUtils;
import com.minetra.dailypunch.utils.UtilsHelp;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AddTargetActivity extends BaseActivity {

    /**
     * Request code passed to ActivityCompat.requestPermissions; onRequestPermissionsResult ignores
     * results carrying any other code.
     */
    private final int mRequestCode = 100;
    /**
     * Weekday items shown by the adapter and toggled by item clicks. saveTarget wraps them in a
     * RepeatListBean in mode "0" and always passes them to the calendar event.
     */
    List<WeekDayBean> weekDays = new ArrayList<>();
    TextView bt_repeat_day, bt_repeat_constant;
    LinearLayout ll_repeat_day;
    RecyclerView rv_weekday;
    ImageView iv_day_reduce, iv_day_plus, iv_icon;
    TextView bt_day_count;
    TextView tv_date_start, tv_date_end, tv_time_remind, tv_time_punch;
    EditText et_name, target_remark;
    /**
     * Only when this switch is on does saveTarget create a new calendar event.
     */
    SwitchButton remindBtn;

    /**
     * punchTimeStart and punchTimeEnd are the two halves of the "start-end" string from the clock
     * dialog, or the stored or default values set in initData.
     */
    String targetIcon, targetName, punchTimeStart, punchTimeEnd;

    /**
     * dayCount is the +/- counter for mode "1" and stays within 1..7. repeatDayCount is the number
     * of checked weekdays, used in mode "0".
     */
    int dayCount = 1, repeatDayCount;
    /**
     * Both calendar permissions are checked and requested together; mPermissionList is handed to
     * UtilsHelp.checkNoGrantedPermissions on every check.
     */
    String[] permissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
    List<String> mPermissionList = new ArrayList<>();
    WeedDayListAdapter weedDayListAdapter;

    TargetBean mTargetBean;
    /**
     * In edit mode this is the stored list. weekDays gets the same element references through
     * addAll, so toggling a day changes these objects too.
     */
    List<WeekDayBean> repeatDateBeans = new ArrayList<>();
    RepeatListBean repeatListBean;

    /**
     * True only when a "targetBean" extra was passed. It selects how initData fills the form and
     * whether saveTarget updates or inserts.
     */
    private boolean isEditMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_target);
        // iniIntent and iniView must run before initData, which reads isEditMode, mTargetBean and
        // every bound view.
        iniIntent();
        iniView();
        initData();
        initPermission();
    }

    /**
     * Without a bean extra, a fresh TargetBean is built carrying only the icon extra. A null or
     * empty name extra is replaced by a fixed default name.
     */
    private void iniIntent() {
        targetName = getIntent().getStringExtra("target_name");
        targetIcon = getIntent().getStringExtra("target_icon");
        mTargetBean = (TargetBean) getIntent().getSerializableExtra("targetBean");
        if (mTargetBean == null) {
            isEditMode = false;
            mTargetBean = new TargetBean();
            mTargetBean.setIconName(targetIcon);
        } else {
            isEditMode = true;
        }
        if (TextUtils.isEmpty(targetName)) {
            targetName = "其他";
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestCode == requestCode) {
            boolean hasPermissionDismiss = false;
            for (int i = 0; i < grantResults.length; i++) {
                // One denied entry is enough to show the notice.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            if (hasPermissionDismiss) {
                Toast.makeText(this, "拒绝权限后不能使用日历提醒功能~", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void iniView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AddTargetActivity.this.finish();
                MobclickAgent.onEvent(Utils.getApp(),"target_add_cancel");
            }
        });
        ((TextView) findViewById(R.id.title_view)).setText("新建目标");
        TextView tvSave = findViewById(R.id.tv_right);
        tvSave.setText("保存");
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTarget();
            }
        });

        remindBtn = findViewById(R.id.tv_time_remind_btn);
        bt_repeat_day = findViewById(R.id.bt_repeat_day);
        bt_repeat_constant = findViewById(R.id.bt_repeat_constant);

        // Selects weekday mode "0": shows the weekday list and hides the counter. rv_weekday and
        // ll_repeat_day are bound a few lines below, which works because these listeners only run
        // on click, after iniView has finished.
        bt_repeat_constant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_repeat_constant.setBackgroundResource(R.drawable.rect_bg_repeat_checked);
                bt_repeat_day.setBackground(null);
                bt_repeat_constant.setTextColor(getResources().getColor(R.color.color_white));
                bt_repeat_day.setTextColor(getResources().getColor(R.color.color_gray_2));

                rv_weekday.setVisibility(View.VISIBLE);
                ll_repeat_day.setVisibility(View.GONE);

                mTargetBean.setRepeatMode("0");
            }
        });

        // Selects counted-days mode "1": shows the +/- counter and hides the weekday list. The
        // counter value is only read from bt_day_count at save time.
        bt_repeat_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_repeat_day.setBackgroundResource(R.drawable.rect_bg_repeat_checked);
                bt_repeat_constant.setBackground(null);
                bt_repeat_constant.setTextColor(getResources().getColor(R.color.color_gray_2));
                bt_repeat_day.setTextColor(getResources().getColor(R.color.color_white));

                rv_weekday.setVisibility(View.GONE);
                ll_repeat_day.setVisibility(View.VISIBLE);
                mTargetBean.setRepeatMode("1");
            }
        });
        ll_repeat_day = findViewById(R.id.ll_repeat_day);
        rv_weekday = findViewById(R.id.rv_weekday);
        iv_day_reduce = findViewById(R.id.iv_day_reduce);
        iv_day_plus = findViewById(R.id.iv_day_plus);
        bt_day_count = findViewById(R.id.bt_day_count);

        // Minus and plus clamp dayCount to 1..7. At 1 the minus click does nothing, and at 7 the
        // plus click does nothing, so the label never leaves that range.
        iv_day_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayCount > 1) {
                    dayCount--;
                    bt_day_count.setText(dayCount + "");
                }
            }
        });
        iv_day_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayCount < 7) {
                    dayCount++;
                    bt_day_count.setText(dayCount + "");
                }
            }
        });
        tv_date_start = findViewById(R.id.tv_date_start);
        ((View) tv_date_start.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerBuilder(AddTargetActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String str = DateUtil.date2String(date, "yyyy-MM-dd");
                        tv_date_start.setText(str);
                        tv_date_start.setTag(date);
                    }
                }).build().show();
            }
        });

        tv_date_end = findViewById(R.id.tv_date_end);
        ((View) tv_date_end.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end dialog opens on the picked start date, or on today if no start has been
                // picked in this session. In edit mode the start field is only text, so its tag
                // stays null until the user picks a start.
                Date defaultDate = new Date();
                if (tv_date_start.getTag() != null) {
                    defaultDate = (Date) tv_date_start.getTag();
                }
                EndDateSelectDialog dialog = new EndDateSelectDialog(AddTargetActivity.this, defaultDate);
                dialog.setCallBack(new EndDateSelectDialog.OnTimeCallBack() {
                    @Override
                    public void call(Date date) {
                        String str = DateUtil.date2String(date, "yyyy-MM-dd");
                        tv_date_end.setText(str);
                        tv_date_end.setTag(date);
                    }
                });
                dialog.show();
            }
        });

        tv_time_remind = findViewById(R.id.tv_time_remind);
        ((View) tv_time_remind.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean array enables only the hour and minute wheels, so the label shows
                // "HH:mm".
                new TimePickerBuilder(AddTargetActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String str = DateUtil.date2String(date, "HH:mm");
                        tv_time_remind.setText(str);
                        tv_time_remind.setTag(date);
                    }
                }).setType(new boolean[]{false, false, false, true, true, false}).
                        build().show();
            }
        });

        tv_time_punch = findViewById(R.id.tv_time_punch);
        ((View) tv_time_punch.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockTimeSelectDialog dialog = new ClockTimeSelectDialog(AddTargetActivity.this);
                dialog.setCallBack(new ClockTimeSelectDialog.OnTimeCallBack() {
                    @Override
                    public void call(String timeStr) {
                        // A value such as "08:00-22:00" splits into "08:00" and "22:00". Any
                        // string that does not yield exactly two parts is ignored, and the
                        // previous window is kept.
                        String str[] = timeStr.split("-");
                        if (str.length != 2) {
                            return;
                        }
                        tv_time_punch.setText(timeStr);
                        punchTimeStart = str[0];
                        punchTimeEnd = str[1];
                    }
                });
                dialog.show();
            }
        });

        iv_icon = findViewById(R.id.iv_icon);
        et_name = findViewById(R.id.et_name);
        target_remark = findViewById(R.id.target_remark);
    }

    @Override
    protected void initData() {
        if (et_name == null) {
            return;
        }
        if (isEditMode) {
            //如果是编辑模式
            et_name.setText(mTargetBean.getName());
            UtilsHelp.setImageBgTint(iv_icon, mTargetBean.getIconName());
            tv_date_start.setText(mTargetBean.getTargetStartDate());
            tv_date_end.setText(mTargetBean.getTargetEndDate());
            tv_time_remind.setText(mTargetBean.getRemindTime());
            punchTimeStart = mTargetBean.getPunchStartTime();
            punchTimeEnd = mTargetBean.getPunchEndTime();
            tv_time_punch.setText(punchTimeStart + "-" + punchTimeEnd);

            // The reminder switch reflects whether a calendar event already exists for the bean's
            // icon id.
            remindBtn.setChecked(CalendarReminderUtils.hasCalendarEvent(this, mTargetBean.getIconId()));

            //更新重复数据
            repeatListBean = mTargetBean.getRepeatListBean();
            // repeatDayCount starts at 0 and ends equal to the number of checked stored days. With
            // no stored list, weekDays stays empty and repeatDayCount stays 0.
            if (repeatListBean != null && repeatListBean.getList() != null) {
                repeatDateBeans = repeatListBean.getList();
                weekDays.addAll(repeatDateBeans);
                // Counts up from the field's initial 0, in either mode, so switching to mode "0"
                // starts from the checked weekdays.
                for (int i = 0; i < repeatDateBeans.size(); i++) {
                    if (repeatDateBeans.get(i).isChecked()) {
                        repeatDayCount++;
                    }
                }
                UtilsHelp.log("update getRepeatListBean", mTargetBean.getRepeatListBean().toString());
            }
            //根据数据库存的mode 来初始化
            if (mTargetBean.getRepeatMode().equals("0")) {
                rv_weekday.setVisibility(View.VISIBLE);
                ll_repeat_day.setVisibility(View.GONE);

                bt_repeat_constant.setBackgroundResource(R.drawable.rect_bg_repeat_checked);
                bt_repeat_day.setBackground(null);
                bt_repeat_constant.setTextColor(getResources().getColor(R.color.color_white));
                bt_repeat_day.setTextColor(getResources().getColor(R.color.color_gray_2));
            } else {
                rv_weekday.setVisibility(View.GONE);
                ll_repeat_day.setVisibility(View.VISIBLE);

                bt_repeat_day.setBackgroundResource(R.drawable.rect_bg_repeat_checked);
                bt_repeat_constant.setBackground(null);
                bt_repeat_constant.setTextColor(getResources().getColor(R.color.color_gray_2));
                bt_repeat_day.setTextColor(getResources().getColor(R.color.color_white));

                bt_day_count.setText(mTargetBean.getPunchRepeatDayCount());
                // Throws NumberFormatException if the stored count is not an integer.
                // keep the +/- counter in step with the stored value
                dayCount = Integer.parseInt(mTargetBean.getPunchRepeatDayCount());
            }
            UtilsHelp.log("update repeatDayCount", repeatDayCount + "");
        } else {
            //新建模式
            if ("custom".equals(targetName)) {
                //忽略自定义...
            } else {
                et_name.setText(targetName);
            }

            UtilsHelp.setImageBgTint(iv_icon, targetIcon);
            //弄个默认值
            tv_date_start.setText(DateUtil.getCurrentDateStr("yyyy-MM-dd"));
            // The default end date is three months after today's date.
            tv_date_end.setText(DateUtils.addDate(DateUtil.getCurrentDateStr("yyyy-MM-dd HH:mm"),
                    3, Calendar.MONTH, "yyyy-MM-dd"));
            tv_time_remind.setText("10:00");

            punchTimeStart = "00:00";
            punchTimeEnd = "23:59";
            tv_time_punch.setText(punchTimeStart + "-" + punchTimeEnd);
            // New targets start in weekday mode with all seven days checked, so repeatDayCount
            // becomes 7 and already matches the checked count.
            mTargetBean.setRepeatMode("0");//默认初始是按周
            weekDays.add(new WeekDayBean("周一", true));
            weekDays.add(new WeekDayBean("周二", true));
            weekDays.add(new WeekDayBean("周三", true));
            weekDays.add(new WeekDayBean("周四", true));
            weekDays.add(new WeekDayBean("周五", true));
            weekDays.add(new WeekDayBean("周六", true));
            weekDays.add(new WeekDayBean("周日", true));

            repeatDayCount = weekDays.size();
        }

        // The starting name is kept as a tag. saveTarget compares against it to tell whether the
        // user typed a different name.
        et_name.setTag(et_name.getText().toString());

        UtilsHelp.log("update weekDays", weekDays.toString());
        weedDayListAdapter = new WeedDayListAdapter(this, weekDays);
        rv_weekday.setAdapter(weedDayListAdapter);

        target_remark.setText(mTargetBean.getInfo());

        // Each tap flips one day and moves repeatDayCount by one in the same direction, keeping it
        // equal to the checked count. For example, seven checked days and one tap leave 6.
        weedDayListAdapter.setOnItemOnClick(new WeedDayListAdapter.OnItemOnClick() {
            @Override
            public void OnItemOnClick(int selectPosition) {
                if (weekDays.get(selectPosition).isChecked()) {
                    weekDays.get(selectPosition).setChecked(false);
                    repeatDayCount--;
                } else {
                    weekDays.get(selectPosition).setChecked(true);
                    repeatDayCount++;
                }
                weedDayListAdapter.notifyItemChanged(selectPosition);
                UtilsHelp.log("update repeatDayCount setOnItemOnClick", repeatDayCount + "");
            }
        });
    }

    /**
     * The explanation dialog appears only when some calendar permission is missing. Cancel does
     * nothing, and saveTarget then skips the calendar steps.
     */
    private void initPermission() {
        if (UtilsHelp.checkNoGrantedPermissions(this, mPermissionList, permissions)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("需要日历权限");
            builder.setMessage("该权限用于读取日程表，写入或删除日程表。");
            builder.setPositiveButton("授予权限",
                    (dialog, which) -> ActivityCompat.requestPermissions(this, permissions, mRequestCode));
            builder.setNegativeButton("取消", (dialogInterface, i) ->
            {
            });

            builder.show();
        }

    }


    /**
     * The checks run in order: date range, punch window, non-empty name, and at least one weekday
     * in mode "0". The first failure shows a toast and returns before anything is written.
     */
    private void saveTarget() {
        if (!DateUtils.dateBefore(tv_date_start.getText().toString(), tv_date_end.getText().toString())) {
            Toast.makeText(this, "开始日期不能大于结束日期！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!DateUtils.timeBefore(punchTimeStart, punchTimeEnd)) {
            Toast.makeText(this, "开始时间不能大于结束时间！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(et_name.getText().toString())) {
            Toast.makeText(this, "目标名称不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        //如果是按周，需要起码设置一天
        if (mTargetBean.getRepeatMode().equals("0")
                && repeatDayCount == 0) {
            Toast.makeText(this, "至少选择一天！", Toast.LENGTH_SHORT).show();
            return;
        }

        // An analytics event with the typed text is sent only when the name differs from the one
        // the form opened with.
        if (!et_name.getText().toString().equals(et_name.getTag())) {
            HashMap<String, String> data = new HashMap<>();
            data.put("input", et_name.getText().toString());
            MobclickAgent.onEvent(Utils.getApp(),"target_custom_data_list",data);
        }

        mTargetBean.setInfo(target_remark.getText().toString());
        mTargetBean.setName(et_name.getText().toString());
        mTargetBean.setIconName(mTargetBean.getIconName());//不变
        mTargetBean.setTargetStartDate(tv_date_start.getText().toString());
        mTargetBean.setTargetEndDate(tv_date_end.getText().toString());

        mTargetBean.setRemindTime(tv_time_remind.getText().toString());
        mTargetBean.setPunchStartTime(punchTimeStart);
        mTargetBean.setPunchEndTime(punchTimeEnd);
        // The create time is rewritten on every save, including edits.
        mTargetBean.setCreateTime(DateUtil.getCurrentDateStr("yyyyMMdd"));
        //重要：这个距离要预算一下修改过后要相差多少,打卡天数问题
        mTargetBean.setDistanceTargetAmount(
                DateUtils.differentDaysByMillisecond(tv_date_start.getText().toString(), tv_date_end.getText().toString()) + 1 -
                        mTargetBean.getPunchDates().size());

        // Counts both end days. For example, a day difference of 13 gives total 14.
        int total = DateUtils.differentDaysByMillisecond(tv_date_start.getText().toString(), tv_date_end.getText().toString()) + 1;

        // Total punches are full weeks times punches per week plus the leftover days. For example,
        // total 30 with 3 days a week gives 3 * 4 + 2 = 14. Mode "1" does the same with the
        // counter value.
        if (mTargetBean.getRepeatMode().equals("0")) {
            mTargetBean.setRepeatListBean(new RepeatListBean(weekDays));

            mTargetBean.setPunchWeekAmount(repeatDayCount);
            mTargetBean.setPunchTotalAmount(mTargetBean.getPunchWeekAmount()
                    * (total / 7) + total % 7);
        } else {
            //按天算
            mTargetBean.setPunchRepeatDayCount(bt_day_count.getText().toString());
            mTargetBean.setPunchWeekAmount(Integer.parseInt(bt_day_count.getText().toString()));
            mTargetBean.setPunchTotalAmount(Integer.parseInt(bt_day_count.getText().toString())
                    * (total / 7) + total % 7);
        }

        // For ranges shorter than a week whose day difference is below the weekly amount, the
        // total becomes the inclusive day count. For example, a difference of 2 with a weekly
        // amount of 5 gives 3.
        if (DateUtils.differentDaysByMillisecond(tv_date_start.getText().toString(), tv_date_end.getText().toString()) < 7
                && DateUtils.differentDaysByMillisecond(tv_date_start.getText().toString(), tv_date_end.getText().toString()) < mTargetBean.getPunchWeekAmount()) {
            mTargetBean.setPunchTotalAmount(DateUtils.differentDaysByMillisecond(tv_date_start.getText().toString(), tv_date_end.getText().toString()) + 1);
        }

        // When start and end are the same date, both the total and the weekly amount are forced to
        // 1, overriding the values above.
        if (tv_date_start.getText().toString().equals(tv_date_end.getText().toString())) {
            mTargetBean.setPunchTotalAmount(1);
            mTargetBean.setPunchWeekAmount(1);
        }

        // Edit mode updates the existing row. New mode first loads by the bean's id and updates if
        // a row is found, otherwise it inserts.
        if (isEditMode) {
            DBRepository.getDaoSession().getTargetBeanDao().update(mTargetBean);
        } else {
            //看下原库则有木有，有的话就覆盖
            TargetBean temp = DBRepository.getDaoSession().getTargetBeanDao().load(mTargetBean.getId());
            // insert returns the new row id. It is written back so that the calendar event and the
            // posted bean carry it.
            if (temp == null) {
                //不存在 id是自增的，不能自己赋值
                long id = DBRepository.getDaoSession().getTargetBeanDao().insert(mTargetBean);
                mTargetBean.setId(id);
            } else {
                DBRepository.getDaoSession().getTargetBeanDao().update(mTargetBean);
            }
        }

        // With permission granted, any existing event for the icon id is deleted first, so
        // switching the reminder off removes it. A new event is added only when the switch is on.
        if (!UtilsHelp.checkNoGrantedPermissions(this, mPermissionList, permissions)) {
            //已授权日历读写权限
            //更新 先删除，再新建 .这样所有的都是最新的
            CalendarReminderUtils.deleteCalendarEvent(this, mTargetBean.getIconId());
            if (remindBtn.isChecked()) {
                CalendarReminderUtils.deleteCalendarEvent(this, mTargetBean.getIconId());
                CalendarReminderUtils.addCalendarEvent(this, mTargetBean, weekDays);
                HashMap<String, String> data = new HashMap<>();
                data.put("bean", mTargetBean.toString());
                MobclickAgent.onEvent(Utils.getApp(),"remind_on",data);
            }
        }

        // The bean is posted as a TargetUpdate event after finish and analytics, so listeners
        // receive the saved values, including any id assigned on insert.
        finish();
        HashMap<String, String> data = new HashMap<>();
        data.put("bean", mTargetBean.toString());
        MobclickAgent.onEvent(Utils.getApp(),"target_add_complete",data);
        AllEvent.TargetUpdate.post(mTargetBean);
    }
}
