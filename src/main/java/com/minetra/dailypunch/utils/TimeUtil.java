/*
 * Converts "HH:mm" text to minutes since midnight: the first part times 60, plus every later part
 * as minutes. An unparsable part counts as 0, so "08:30" gives 510, "ab:15" gives 15 and "1:2:3"
 * gives 65.
 */
package com.minetra.dailypunch.utils;

public class TimeUtil {

    /**
     * 时间转换
     *
     * @param time 00:00 格式的时间
     * @return 转换后的分钟数
     */
    public static int hmTime(String time) {
        int times = 0;
        String[] timeStr = time.split(":");
        for (int i = 0; i < timeStr.length; i++) {
            int s = 0;
            try {
                s = Integer.parseInt(timeStr[i].trim());
            } catch (NumberFormatException e) {
                s = 0;
                e.printStackTrace();
            }
            times += (i == 0) ? (s * 60) : s;
        }
        return times;
    }
}
