/*
 * Changes a target's state and keeps the database, the calendar reminder and listeners in step.
 * Every change that goes through writes the TargetBean via its DAO and posts an AllEvent. Deleting
 * or ending a target removes the calendar event whose id CalendarReminderUtils stored in iconId.
 * punchClock adds today's date, recounts the week, marks completion and inserts a clock-in record,
 * and UnPunchClock reverses today's punch.
 */
package com.minetra.dailypunch.utils;

import android.text.TextUtils;

import com.minetra.dailypunch.app.MyApplication;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.TargetClockInBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.event.AllEvent;
import com.minetra.dailypunch.greendao.gen.TargetClockInBeanDao;

import java.util.Date;
import java.util.List;

public class TargetDataUtils {

    public static void deleteTarget(final TargetBean targetBean) {
        if (null == targetBean) {
            return;
        }
        DBRepository.getDaoSession().getTargetBeanDao().delete(targetBean);
        // The reminder is removed only when the name is non-empty, using the id kept in iconId.
        if(!TextUtils.isEmpty(targetBean.getName())) {
            CalendarReminderUtils.deleteCalendarEvent(MyApplication.mContext, targetBean.getIconId());
        }
        // Listeners are told only after the row is deleted.
        AllEvent.TargetDel.post(targetBean);
    }

    /**
     * 结束目标
     *
     * @param targetBean  目标
     * @param processType 状态，1已完成
     */
    public static void endTarget(final TargetBean targetBean, String processType) {
        if (null == targetBean) {
            return;
        }
        // The doc comment gives "1" as completed, and the in-progress query in DBUtils matches
        // "0".
        targetBean.setProcessType(processType);
        DBRepository.getDaoSession().getTargetBeanDao().update(targetBean);
        if(!TextUtils.isEmpty(targetBean.getName())) {
            CalendarReminderUtils.deleteCalendarEvent(MyApplication.mContext, targetBean.getIconId());
        }
        AllEvent.TargetUpdate.post(targetBean);
    }

    /**
     * 打卡
     *
     * @param targetBean 目标
     * @param remark     打卡记录
     */
    public static int punchClock(TargetBean targetBean, String remark) {
        //判断本周是否已经达到打卡天数
        if(targetBean.getPunchDates()!=null && targetBean.getPunchDates().size()>0 && DBUtils.queryThisWeekPunchCount(targetBean.getPunchDates()) >= targetBean.getPunchWeekAmount()) {
            // Returns 0 when this week's count has already reached the weekly amount.
            return 0;
        }
        // Today in "yyyy-MM-dd", the format stored in punch dates and read by
        // queryThisWeekPunchCount.
        String now = DateUtil.getCurrentDateStr("yyyy-MM-dd");
        List<String> punchDateList = targetBean.getPunchDates();
        // Punching again on the same day adds no date, but the steps below still save the target
        // and insert another clock-in record.
        if (!punchDateList.contains(now)) {
            targetBean.getPunchDates().add(now);
        }
        //更新目标，本周数增加一天
        targetBean.setPunchCountThisWeek(DBUtils.queryThisWeekPunchCount(punchDateList));
        //判断是否可以结束目标
        if (targetBean.getPunchTotalAmount() == targetBean.getPunchDates().size()) {
            targetBean.setProcessType("1");//完成了目标
        }
        // save inserts the target or updates it, depending on whether the entity already has a
        // key.
        DBRepository.getDaoSession().getTargetBeanDao().save(targetBean);
        //添加打卡记录
        DBRepository.getDaoSession().getTargetClockInBeanDao().insert(new TargetClockInBean(targetBean.getId(), now, remark, new Date()));
        AllEvent.TargetUpdate.post(targetBean);
        return 1;
    }

    public static int UnPunchClock(TargetBean targetBean) {
        // The type is reset before the date check.
        targetBean.setType(0);
        String now = DateUtil.getCurrentDateStr("yyyy-MM-dd");
        // Only today's punch can be undone. When nothing is removed, the type change above stays
        // in memory and is not stored.
        if (null != targetBean.getPunchDates() && targetBean.getPunchDates().contains(now)) {
            targetBean.getPunchDates().remove(now);
            // Checked after the removal, so undoing the punch that finished the target reopens it.
            if (targetBean.getPunchTotalAmount() - targetBean.getPunchDates().size() > 0) {
                targetBean.setProcessType("0");
            }
            DBRepository.getDaoSession().getTargetBeanDao().update(targetBean);
            // Deletes every clock-in record of this target dated today.
            DBRepository.getDaoSession().getTargetClockInBeanDao().queryBuilder()
                    .where(TargetClockInBeanDao.Properties.TargetId.eq(targetBean.getId()))
                    .where(TargetClockInBeanDao.Properties.TargetPunchDate.eq(now))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            AllEvent.TargetUpdate.post(targetBean);
            return 1;
        }
        return 0;
    }
}
