/*
 * Shows statistics for countdown records: queryData loads every record with a non-empty creation
 * time, oldest first, and fills the total, daily average, count and today views. It also draws a
 * pie chart of duration per name for a chosen period. The yesterday, 7-day and 30-day tabs each
 * move the indicator and call setPieChart. setPieChart queries the database once per distinct
 * name, sums durations inside the period and passes one aggregated bean per name to
 * setPieChartData. The click handlers read list and totalDutation, which queryData fills at the
 * end of onCreate.
 */
package com.minetra.dailypunch.ui.activity.countdown;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.CountDownBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.greendao.gen.CountDownBeanDao;
import com.minetra.dailypunch.utils.DateUtil;
import com.minetra.dailypunch.utils.DateUtils;
import com.minetra.dailypunch.utils.UtilsHelp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * 倒数日统计页面
 */

public class CountDownStatisticsActivity extends AppCompatActivity {
    private RelativeLayout rl_top_left;
    private TextView tv_total_duration;
    private TextView tv_avarege_duration_of_day;
    private TextView tv_total_time;
    private TextView tv_duration_today;
    private TextView tv_count_time_today;
    private LinearLayout ll_yestoday;
    private LinearLayout ll_yestoday_7;
    private LinearLayout ll_yestoday_30;
    private View v_yestoday;
    private View v_yestoday_7;
    private View v_yestoday_30;
    private PieChart chart;
    /**
     * Every record loaded by queryData; the tab handlers pass it to setPieChart only to collect
     * the distinct names.
     */
    private List<CountDownBean> list;
    /**
     * Sum of all loaded durations. It is reset and rebuilt by queryData and used as the chart's
     * center text, so the center shows the all-time total whichever period is selected.
     */
    int totalDutation = 0;

    /**
     * Replaces the list's contents in place with the contents of a HashSet, so equality follows
     * CountDownBean's equals and hashCode and the original order is not kept. The same list object
     * is returned.
     */
    public static List<CountDownBean> removeDuplicate(List<CountDownBean> list) {
        HashSet<CountDownBean> h = new HashSet<CountDownBean>(list);
        list.clear();
        list.addAll(h);
        return list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_down_statistics);
        rl_top_left = findViewById(R.id.rl_top_left);
        rl_top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chart = findViewById(R.id.chart);
        tv_total_duration = findViewById(R.id.tv_total_duration);
        tv_avarege_duration_of_day = findViewById(R.id.tv_avarege_duration_of_day);
        tv_total_time = findViewById(R.id.tv_total_time);
        tv_duration_today = findViewById(R.id.tv_duration_today);
        tv_count_time_today = findViewById(R.id.tv_count_time_today);

        ll_yestoday = findViewById(R.id.ll_yestoday);
        ll_yestoday_7 = findViewById(R.id.ll_yestoday_7);
        ll_yestoday_30 = findViewById(R.id.ll_yestoday_30);

        v_yestoday = findViewById(R.id.v_yestoday);
        v_yestoday_7 = findViewById(R.id.v_yestoday_7);
        v_yestoday_30 = findViewById(R.id.v_yestoday_30);
        ll_yestoday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_yestoday.setVisibility(View.VISIBLE);
                v_yestoday_7.setVisibility(View.INVISIBLE);
                v_yestoday_30.setVisibility(View.INVISIBLE);
                // Yesterday's date becomes startDate, and tag 1 makes setPieChart match records
                // whose creation time contains that exact date.
                setPieChart(chart, list,totalDutation+"分钟", false, DateUtils.addDate(DateUtil.getCurrentDateStr("yyyy-MM-dd HH:mm"),-1,Calendar.DAY_OF_YEAR,"yyyy-MM-dd"),1);
            }
        });

        ll_yestoday_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_yestoday.setVisibility(View.INVISIBLE);
                v_yestoday_7.setVisibility(View.VISIBLE);
                v_yestoday_30.setVisibility(View.INVISIBLE);
                // startDate is seven days back and tag 7 keeps records dated from startDate
                // through today, both ends included.
                setPieChart(chart, list,totalDutation+"分钟", false, DateUtils.addDate(DateUtil.getCurrentDateStr("yyyy-MM-dd HH:mm"),-7,Calendar.DAY_OF_YEAR,"yyyy-MM-dd"),7);
            }
        });
        ll_yestoday_30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_yestoday.setVisibility(View.INVISIBLE);
                v_yestoday_7.setVisibility(View.INVISIBLE);
                v_yestoday_30.setVisibility(View.VISIBLE);
                // Same as the 7-day tab but thirty days back, which selects the tag 30 branch in
                // setPieChart.
                setPieChart(chart, list,totalDutation+"分钟", false, DateUtils.addDate(DateUtil.getCurrentDateStr("yyyy-MM-dd HH:mm"),-30,Calendar.DAY_OF_YEAR,"yyyy-MM-dd"),30);
            }
        });
        // Runs after every view and listener is bound, because it writes to the text views and the
        // chart.
        queryData();

    }

    private void queryData() {
        // Reset so that calling this again does not add onto the previous total.
        totalDutation = 0;
        list = DBRepository.getDaoSession().getCountDownBeanDao().queryBuilder()
                .where(CountDownBeanDao.Properties.CreateTime.notEq(""))
                .orderAsc(CountDownBeanDao.Properties.CreateTime)
                .list();
        // With no records, none of the views are written, so the layout's defaults stay and the
        // chart is not built here.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                totalDutation += list.get(i).getDuration();
            }
            tv_total_duration.setText(totalDutation + "");

            // The last six characters are cut from the oldest record's creation time, which for a
            // value shaped like yyyy-MM-dd HH:mm leaves only the date. That date is compared with
            // today to count the days since the first record.
            int diffDays = DateUtils.differentDaysByMillisecond(list.get(0).getCreateTime().substring(0, list.get(0).getCreateTime().length() - 6), DateUtil.getCurrentDateStr("yyyy-MM-dd"));
            // Integer average over the days including today. For example, a total of 100 with
            // diffDays 3 gives 100 / 4 = 25. The +1 also keeps the divisor from being zero when
            // the first record is from today.
            tv_avarege_duration_of_day.setText((totalDutation / (diffDays + 1)) + "");
            tv_total_time.setText(list.size() + "");

            // A LIKE match on today's yyyy-MM-dd finds every record whose creation time contains
            // today's date.
            List<CountDownBean> listToday = DBRepository.getDaoSession().getCountDownBeanDao().queryBuilder()
                    .where(CountDownBeanDao.Properties.CreateTime.like("%" + DateUtil.getCurrentDateStr("yyyy-MM-dd") + "%"))
                    .list();
            // If nothing was recorded today, the two today views keep their previous text.
            if (listToday != null && listToday.size() > 0) {
                int dutationToday = 0;
                for (int i = 0; i < listToday.size(); i++) {
                    dutationToday += listToday.get(i).getDuration();
                }
                tv_count_time_today.setText(listToday.size() + "");
                tv_duration_today.setText(dutationToday + "");
            }

            chart.setVisibility(View.VISIBLE);
            //设置饼状图的基本信息
            setPieChart(chart, list, totalDutation+"分钟", false,  DateUtils.addDate(DateUtil.getCurrentDateStr("yyyy-MM-dd HH:mm"),-7,Calendar.DAY_OF_YEAR,"yyyy-MM-dd"),7);


        }


    }

    /**
     * 给饼状图设置数据
     */
    public void setPieChartData(PieChart chart, List<CountDownBean> countTimes) {
        // Slice labels, index-aligned with yValues: label i names the slice whose value is entry
        // i.
        ArrayList<String> xValues = new ArrayList<String>(); // xVals用来表示每个饼块上的内容
        ArrayList<Entry> yValues = new ArrayList<>(); // yVals用来表示封装每个饼块的实际数据

        // 饼图数据
        int size = countTimes.size();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < size; i++) {//这里的i为 x轴 和 y轴 的 第i个数的坐标
            CountDownBean bean = countTimes.get(i);
            //名称作为饼块的标识
            xValues.add(bean.getName());
            //时长作为饼块的数据
            float c = bean.getDuration();
            // The second Entry argument is the index that ties this value to xValues.get(i).
            yValues.add(new Entry(c, i));
            //每个饼块对应一个颜色
            String color = "#FF3B95DA";
            colors.add(Color.parseColor(color));
        }

        // 饼图的数据保存在PieDataSet中，并传入饼图数据的颜色
        PieDataSet dataSet = new PieDataSet(yValues, "");
        dataSet.setSliceSpace(5.0f);//块与块之间的距离
        dataSet.setSelectionShift(5f);//当选定某一块时块凸出的距离

        // The slice colors come from the two color resources, resolved against this activity's
        // context.
        dataSet.setColors(new int[]{R.color.red, R.color.black}, this);
        // 将颜色应用到上面的饼图数据里.
        dataSet.setValueLinePart1OffsetPercentage(80.f);//数据连接线距图形片内部边界的距离，为百分数
        dataSet.setValueLinePart1Length(0.3f);//第一段连接线的长度
        dataSet.setValueLinePart2Length(0.4f);//第二段连接线的长度
        dataSet.setValueLineColor(Color.YELLOW);//连接线的颜色
        // Values are drawn outside the slices, joined by the two-part lines configured above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(xValues, dataSet);//是将 xValues的 类型String 和 yVlues的已经动过处理为一个Float坐标的类型进行绑定
        // Every slice value is shown as a whole number followed by the minute unit.
        data.setValueFormatter(new MyValueFormatter("分钟"));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.DKGRAY);

        chart.setData(data);

        // 取消高亮
        chart.highlightValues(null);

        //去掉描述
        chart.setDescription(null);
        // Redraws with the new data. setPieChart starts its animation after this returns.
        chart.invalidate(); // 刷新

    }

    /**
     * 饼状图
     */
    public void setPieChart(PieChart chart, List<CountDownBean> countTimes, String str, boolean legent, String startDate, int tag) {

        // Removing the dashes turns a yyyy-MM-dd date into an eight-digit yyyyMMdd number. Numeric
        // order then matches calendar order, so the range test below is a plain long comparison.
        Long longStartDate = Long.valueOf(startDate.replaceAll("-", ""));
        Long longToday = Long.valueOf(DateUtil.getCurrentDateStr("yyyy-MM-dd").replaceAll("-", ""));
        List<CountDownBean> counts = new ArrayList<CountDownBean>();
        List<String> appName = new ArrayList<String>();
        List<List<CountDownBean>> cc = new ArrayList<List<CountDownBean>>();
        for (int i = 0; i < countTimes.size(); i++) {//这里是取出集合中的名称
            appName.add(countTimes.get(i).getName());
        }
        // One slice per distinct name, taken from the records that were passed in.
        List<String> listAppName = UtilsHelp.removeDuplicate(appName);
        for (int i = 0; i < listAppName.size(); i++) {
            List<CountDownBean> encodes = null;
            // The callers here pass only 1, 7 or 30 as tag. Tag 1 matches one day by substring,
            // while 7 and 30 filter by date range in memory.
            if (tag ==1) {
                encodes =  DBRepository.getDaoSession().getCountDownBeanDao().queryBuilder()
                        .where(CountDownBeanDao.Properties.CreateTime.like("%"+startDate+"%"), CountDownBeanDao.Properties.Name.eq(listAppName.get(i)))
                        .list();
            } else if (tag  == 7 || tag  == 30) {
                List<CountDownBean> encodes2 = DBRepository.getDaoSession().getCountDownBeanDao().queryBuilder()
                        .where(CountDownBeanDao.Properties.CreateTime.notEq(""), CountDownBeanDao.Properties.Name.eq(listAppName.get(i)))
                        .list();
                encodes = new ArrayList<CountDownBean>();
                for (int j = 0; j < encodes2.size(); j++) {
                    // Each candidate's createDate is converted the same way as the bounds and kept
                    // only if startDate <= date <= today.
                    if (Long.valueOf(encodes2.get(j).getCreateDate().replaceAll("-", "")) >= longStartDate && Long.valueOf(encodes2.get(j).getCreateDate().replaceAll("-", "")) <= longToday) {
                        encodes.add(encodes2.get(j));
                    }
                }

            }


            CountDownBean countTime = new CountDownBean();

            int duration = 0;
            // Durations are summed across the name's records in the period. Color and running
            // total are written on each pass, so after the loop the bean holds the full sum.
            for (int j = 0; j < encodes.size(); j++) {
                duration += encodes.get(j).getDuration();
                String randominit = "#FF3B95DA";
                countTime.setColor(randominit);
                countTime.setDuration(duration);
            }
            countTime.setName(listAppName.get(i));
            // Names with no records in the period get no slice.
            if (encodes != null && encodes.size() > 0) {
                counts.add(countTime);
            }

        }

        // With nothing to show, the chart is hidden rather than drawn empty. The data is still set
        // below.
        if(counts.size() <= 0) {
            chart.setVisibility(View.GONE);
        }else {
            chart.setVisibility(View.VISIBLE);
        }
        chart.setUsePercentValues(false);//使用百分比，只有为true，显示的才是%。
        chart.setExtraOffsets(15.f, 10.f, 15.f, 10.f);//这里预留了饼状图距上下左右的距离
        chart.setDragDecelerationFrictionCoef(0.95f);//减速的摩擦系数，值越小，减速速度越快
        chart.setCenterText(str);//图中心显示的字体

        chart.setRotationEnabled(true);//设置其可以旋转
        chart.setHighlightPerTapEnabled(true);//设置其能够被点击。

        chart.setCenterTextSize(22f);//中心字的大小

        chart.setDrawCenterText(true);//设置中央是否有文字
        chart.setRotationAngle(120);//设置饼状图的启始位置
        chart.setTransparentCircleRadius(61f);//透明圈的半径
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);//内圈背景色
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        Legend mLegend = chart.getLegend();
        //设自定义图例
        if (legent) {
            mLegend.setEnabled(true);
            mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);//图例水平排列
            mLegend.setDrawInside(false);//图例绘制在图表外

            mLegend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);//图例方向
        } else {
            mLegend.setEnabled(false);
        }

        //------------------------------设置数据------------------------------------//
        setPieChartData(chart, counts);
        //--------------------------为mChart设置动画--------------------------//
        chart.animateX(1500, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Formats slice values with the unit passed to the constructor appended as a literal suffix.
     */
    class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;
        public MyValueFormatter(String unit) {
            setValueFormatter(unit);
        }

        public void setValueFormatter(String unit) {
            // The pattern groups thousands with commas and has no decimal places. For example,
            // 1234.0 with unit 分钟 becomes 1,234分钟, and fractional values are rounded by
            // DecimalFormat.
            mFormat = new DecimalFormat("###,###,###,##0" + unit);
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Only the value is used. The entry, data-set index and view port are ignored.
            return mFormat.format(value);
        }
    }

}
