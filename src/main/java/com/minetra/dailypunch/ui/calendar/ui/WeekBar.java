/*
 * Restyles the library's weekday header with grey text sized 13 dp, converted to pixels.
 */
package com.minetra.dailypunch.ui.calendar.ui;

import android.content.Context;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 自定义WeekBar
 **/

public class WeekBar extends com.haibin.calendarview.WeekBar {

    public WeekBar(Context context) {
        super(context);
        setTextColor(0xff999999);
        setTextSize(SizeUtils.dp2px(13));
    }

}
