/*
 * Turns a target's dates, punch times and chosen weekdays into one repeating calendar event
 * through CalendarProviderManager. It then stores the returned event id in the target's iconId
 * field and saves the target through the target DAO. Deleting and looking up an event go through
 * the same manager with that id. TargetDataUtils reads iconId back when it removes a reminder.
 */
package com.minetra.dailypunch.utils;

import android.content.Context;

import com.kyle.calendarprovider.calendar.CalendarEvent;
import com.kyle.calendarprovider.calendar.CalendarProviderManager;
import com.kyle.calendarprovider.calendar.RRuleConstant;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.db.DBRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日历提醒相关
 */
public class CalendarReminderUtils {
    //添加日历事件
    public static void addCalendarEvent(Context context, TargetBean bean, List<WeekDayBean> mWeekDaySelectedList) {
        // The first event starts and ends on the target's start date, at the punch start and end
        // times, both parsed with the pattern "yyyy-MM-dd HH:mm".
        Date startDate = DateUtil.string2Date(bean.getTargetStartDate() + " " + bean.getPunchStartTime(), "yyyy-MM-dd HH:mm");
        Date endDate = DateUtil.string2Date(bean.getTargetStartDate() + " " + bean.getPunchEndTime(), "yyyy-MM-dd HH:mm");
        int time = 0;
        // Reminder lead time in minutes: punch start minus remind time, e.g. 09:00 and 08:30 give
        // 540 - 510 = 30.
        time = TimeUtil.hmTime(bean.getPunchStartTime()) - TimeUtil.hmTime(bean.getRemindTime());
        // The last day of the range at the punch end time, used only to count the days in the
        // range.
        Date enddate = DateUtil.string2Date(bean.getTargetEndDate() + " " + bean.getPunchEndTime(), "yyyy-MM-dd HH:mm");
        //提醒按所选星期重复，直到结束日期
        List<Integer> temp = new ArrayList<>();
        for (WeekDayBean day : mWeekDaySelectedList) {
            if(!day.isChecked()) {
                continue;
            }
            // Weekdays are numbered 0 for Sunday through 6 for Saturday, matching
            // Calendar.DAY_OF_WEEK - 1 in the counting loop; unmatched names add nothing.
            if ("周一".equals(day.getName())){
                temp.add(1);
            } else if ("周二".equals(day.getName())) {
                temp.add(2);
            } else if ("周三".equals(day.getName())) {
                temp.add(3);
            } else if ("周四".equals(day.getName())) {
                temp.add(4);
            } else if ("周五".equals(day.getName())) {
                temp.add(5);
            } else if ("周六".equals(day.getName())) {
                temp.add(6);
            } else if ("周日".equals(day.getName())) {
                temp.add(0);
            }
        }
        int[] weekDay = new int[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            weekDay[i] = temp.get(i);
        }
        // Integer division drops any part day. An end seven days and nine hours after the start
        // gives 7, so the loop below runs for i = 0..7.
        long day = (enddate.getTime() - startDate.getTime()) / 1000 / 60 / 60 / 24;// 计算开始时间与结束时间有几天
        // The rule's count is the number of days from the start to the last day of the range that
        // fall on a chosen weekday (with none chosen, on the start day's weekday), so the reminder
        // ends with the range.
        int count = 0;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(startDate);
        for (long i = 0; i <= day; i++, calendar.add(java.util.Calendar.DATE, 1)) {
            // With no weekday chosen, i = 0, 7, 14… are counted, so day = 14 gives 3.
            if (temp.isEmpty() ? i % 7 == 0 : temp.contains(calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1)) count++;
        }
        // The weekday numbers build the weekly rule pattern, and String.format fills it with 0 and
        // the count.
        String rrule = String.format(RRuleConstant.repeatWeekly(weekDay),0,count);
        long eventId = CalendarProviderManager.addCalendarEvent(context, new CalendarEvent(bean.getName(),"",""
                ,startDate.getTime(),endDate.getTime(), time,rrule));
        // The event id is narrowed to int and kept in iconId, which the delete calls read back.
        bean.setIconId((int) eventId);
        DBRepository.getDaoSession().getTargetBeanDao().update(bean);
    }
    //删除事件
    public static void deleteCalendarEvent(Context context, int id) {
        CalendarProviderManager.deleteCalendarEvent(context, id);
    }
    //查询事件
    public static boolean hasCalendarEvent(Context context, long id) {
        List<CalendarEvent> events = CalendarProviderManager.queryCalendarEvent(context, id);

        // True when the query returns at least one event for the id.
        return !events.isEmpty();
    }
}
