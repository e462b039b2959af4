/*
 * Reads the target table and counts punch dates inside the current week. queryTargetList pages
 * through in-progress targets (ProcessType "0"), newest id first, PAGE_SIZE per page.
 * queryDateByTitle turns an eight-character day string into a dashed date.
 */
package com.minetra.dailypunch.utils;

import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.greendao.gen.TargetBeanDao;

import java.util.List;

public class DBUtils {
    private static final int PAGE_SIZE = 10;//每页显示记录大小

    /**
     * 查询记录
     *
     * @param page 页数，每页显示十条
     * @return 进行中的目标列表
     */
    public static List<TargetBean> queryTargetList(int page) {
        return queryTargetListByDate(page);
    }

    /**
     * 查询进行中的目标，按id倒序
     *
     * @param page 页码
     * @return 符合条件的目标列表
     */
    private static List<TargetBean> queryTargetListByDate(int page) {
        return DBRepository.getDaoSession().getTargetBeanDao()
                .queryBuilder()
                .orderDesc(TargetBeanDao.Properties.Id)
                .where(TargetBeanDao.Properties.ProcessType.eq("0"))
                .limit(PAGE_SIZE)
                .offset(PAGE_SIZE * (page))
                .list();
    }

    /**
     * 查询本周打卡次数
     * @param list 打卡日期列表
     * @return 本周内的打卡次数
     */
    public static int queryThisWeekPunchCount(List list) {
        int count = 0;
        // Week bounds come back as "yyyyMMdd", so they and the dash-stripped punch dates compare
        // as eight-digit numbers in date order.
        String []interval  = DateUtils.getThisWeekTimeInterval("yyyyMMdd");
        Long startDate = Long.valueOf(interval[0]);
        Long endDate = Long.valueOf(interval[1]);
        for(int i=0; i<list.size(); i++) {
            // Each element's text, with dashes removed, must parse as a long, or Long.valueOf
            // throws NumberFormatException.
            Long temp = Long.valueOf(list.get(i).toString().replaceAll("-",""));
            if(temp >= startDate && temp <= endDate) {
                count ++;
            }
        }

        return count;
    }
    public static String queryDateByTitle(String day){
        String res = "";
        // Any length other than 8 returns the empty string; "12345678" becomes "1234-56-78".
        if(day.length() != 8) {
            return res;
        }
        res = String.format("%s-%s-%s",day.substring(0,4),day.substring(4,6),day.substring(6,8));
        return res;
    }
}
