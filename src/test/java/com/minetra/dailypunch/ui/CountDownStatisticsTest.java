/*
 * Robolectric tests for CountDownStatisticsActivity. The record helper inserts countdown rows
 * dated a given number of days back. Each test opens the screen, reads its total labels and checks
 * which records each time window adds to the pie chart. The pie helper renders the chart onto a
 * bitmap canvas and reads back, in drawing order, the texts that ShadowCanvas recorded.
 */
package com.minetra.dailypunch.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.minetra.dailypunch.AppTest;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.CountDownBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.ui.activity.countdown.CountDownStatisticsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

import java.util.*;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CountDownStatisticsTest extends AppTest {

    /**
     * Dates the record daysAgo days before today and prefixes that date to the clock time, for
     * example "2026-01-09 08:00".
     */
    private static void record(int daysAgo, String time, String name, int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        CountDownBean b = new CountDownBean();
        b.setCreateDate(DateFormat.format("yyyy-MM-dd", c).toString());
        b.setCreateTime(b.getCreateDate() + " " + time);
        b.setName(name);
        b.setDuration(minutes);
        DBRepository.getDaoSession().getCountDownBeanDao().insert(b);
    }

    private static String text(CountDownStatisticsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Centre text, then each slice's name and value, as the pie draws them. */
    private static List<String> pie(CountDownStatisticsActivity a) {
        // idle(2000) lets the chart finish animating before it is drawn.
        idle(2000);
        View chart = a.findViewById(R.id.chart);
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) out.add(shadow.getDrawnTextEvent(i).text);
        return out;
    }

    @Test
    public void totalsAverageTodayAndThePieForEachWindow() {
        // Six records: two today totalling 30 minutes, and 210 minutes over all six. The centre
        // text stays at 210分钟 in every window.
        record(0, "08:00", "读书", 10);
        record(0, "09:00", "跑步", 20);
        record(1, "08:00", "读书", 30);
        record(5, "08:00", "跑步", 40);
        record(20, "08:00", "读书", 50);
        record(40, "08:00", "冥想", 60);
        CountDownStatisticsActivity a = start(CountDownStatisticsActivity.class);
        assertEquals("6", text(a, R.id.tv_total_time));
        assertEquals("210", text(a, R.id.tv_total_duration));
        // 210 minutes averaged per day over a span of about 41 days gives 5 with integer division.
        assertEquals("5", text(a, R.id.tv_avarege_duration_of_day));
        assertEquals("2", text(a, R.id.tv_count_time_today));
        assertEquals("30", text(a, R.id.tv_duration_today));
        // The default window holds today's, yesterday's and the five-day-old record: 读书 10 + 30 =
        // 40 and 跑步 20 + 40 = 60.
        assertEquals(Arrays.asList("210分钟", "读书", "40分钟", "跑步", "60分钟"), pie(a));
        a.findViewById(R.id.ll_yestoday).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.v_yestoday).getVisibility());
        // The yesterday window holds only the 30-minute 读书 record.
        assertEquals(Arrays.asList("210分钟", "读书", "30分钟"), pie(a));
        a.findViewById(R.id.ll_yestoday_30).performClick();
        // The 30-day window adds the 20-day-old 读书 record (10 + 30 + 50 = 90) and still leaves out
        // the 40-day-old 冥想 record.
        assertEquals(Arrays.asList("210分钟", "读书", "90分钟", "跑步", "60分钟"), pie(a));
    }

    @Test
    public void anEmptyWindowHidesThePie() {
        // A three-day-old record falls inside the default window but not yesterday's, so the chart
        // is shown first and then hidden.
        record(3, "08:00", "读书", 10);
        CountDownStatisticsActivity a = start(CountDownStatisticsActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.chart).getVisibility());
        a.findViewById(R.id.ll_yestoday).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.chart).getVisibility());
    }
}
