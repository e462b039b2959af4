/*
 * Robolectric UI tests for creating a target. Each test picks a category template or the custom
 * row on TargetSelectActivity, fills AddTargetActivity's name, weekday cells and date and time
 * pickers, taps save, and checks the row in TargetBeanDao or the toast that blocked it. The
 * private helpers do the view work: open clicks a field's parent row and returns the newest
 * dialog's decor view, tap clicks the first view containing a text, wheels collects NumberPickers
 * in layout order, and day clicks a weekday cell. Tests that read loadAll().get(0) first call
 * deleteAll, so that row is the one just saved. Expected dates and counts are computed from today,
 * so the assertions hold on any run day.
 */
package com.minetra.dailypunch.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.minetra.dailypunch.AppTest;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.RepeatListBean;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.greendao.gen.TargetBeanDao;
import com.minetra.dailypunch.ui.activity.target.AddTargetActivity;
import com.minetra.dailypunch.ui.activity.target.MainActivity;
import com.minetra.dailypunch.ui.activity.target.TargetSelectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddTargetTest extends AppTest {
    /**
     * DAY uses the yyyy-MM-dd form that the date fields and the saved start and end dates use.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @Test
    public void categoryTabsAndCustomOpenTheAddScreenPrefilled() {
        TargetSelectActivity select = start(TargetSelectActivity.class);
        TabLayout tabs = select.findViewById(R.id.tabs);
        assertEquals("[学习, 健康, 生活, 运动, 工作]", texts(tabs).toString());
        tabs.getTabAt(1).view.performClick();
        // idle(500) lets the pager scroll to the second tab before its current item is read.
        idle(500);
        assertEquals(1, ((ViewPager) select.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView health = page(select, "健康");
        // Row 2 of the 健康 page is the 早起 template, and the next line clicks that same position.
        assertEquals("早起", texts(health).get(2));
        health.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(select).getNextStartedActivity();
        assertEquals(AddTargetActivity.class.getName(), intent.getComponent().getClassName());
        // Only part of the icon extra's value is checked.
        assertTrue(intent.getStringExtra("target_icon").contains("412014b3"));
        AddTargetActivity add = start(AddTargetActivity.class, intent);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 3);
        // The template prefills today as the start date, three months later as the end date, a
        // whole-day punch window and a 10:00 reminder; a run on 2026-01-15, for example, expects
        // 2026-04-15 as the end date.
        assertEquals("早起|" + DAY.format(new Date()) + "|" + DAY.format(end.getTime()) + "|00:00-23:59|10:00", text(add, R.id.et_name) + "|"
                + text(add, R.id.tv_date_start) + "|" + text(add, R.id.tv_date_end) + "|" + text(add, R.id.tv_time_punch) + "|" + text(add, R.id.tv_time_remind));

        // The custom row opens the same screen with the name left empty.
        select.findViewById(R.id.rl_custom).performClick();
        add = start(AddTargetActivity.class, shadowOf(select).getNextStartedActivity());
        assertEquals("", text(add, R.id.et_name));
    }

    @Test
    public void createdTargetIsSavedTheSelectScreenClosesAndTheListRefreshes() {
        TargetBeanDao dao = DBRepository.getDaoSession().getTargetBeanDao();
        dao.deleteAll();
        MainActivity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_statistical)).performClick();
        RecyclerView list = main.findViewById(R.id.rv_target);
        RecyclerView.Adapter<?> old = TargetsTabTest.reload(list, null);
        list.findViewById(R.id.empty_btn_create).performClick();
        TargetSelectActivity select = start(TargetSelectActivity.class, shadowOf(main).getNextStartedActivity());
        select.findViewById(R.id.rl_custom).performClick();
        AddTargetActivity add = start(AddTargetActivity.class, shadowOf(select).getNextStartedActivity());

        ((TextView) add.findViewById(R.id.et_name)).setText("晨跑");
        ((TextView) add.findViewById(R.id.target_remark)).setText("加油");
        // The weekday cells start checked, so tapping positions 5 and 6 unchecks the last two; the
        // saved list is then [true, true, true, true, true, false, false].
        day(add, 5);
        day(add, 6);
        View dialog = open(add, R.id.tv_date_end);
        // The 一个月 preset sets the end date one month from today.
        tap(dialog, "一个月");
        dialog.findViewById(R.id.dialog_sub).performClick();
        dialog = open(add, R.id.tv_time_punch);
        // The dialog holds the start hour and minute in wheels 0 and 1 and the end hour and minute
        // in wheels 2 and 3; setting 7, 8 and 30 gives the saved window 07:00 to 08:30.
        List<NumberPicker> w = wheels(dialog);
        w.get(0).setValue(7);
        w.get(2).setValue(8);
        w.get(3).setValue(30);
        dialog.findViewById(R.id.dialog_sub).performClick();
        // The reminder picker's wheels and its 确定 button are looked up in the activity content
        // view rather than in the returned dialog; wheels 3 and 4 set the hour and minute that are
        // saved as 06:45.
        open(add, R.id.tv_time_remind);
        View content = add.findViewById(android.R.id.content);
        w = wheels(content);
        w.get(3).setValue(6);
        w.get(4).setValue(45);
        tap(content, "确定");
        add.findViewById(R.id.tv_right).performClick();
        // idle(0) runs the work that saving posts, which finishes both the add screen and the
        // select screen.
        idle(0);

        assertTrue(add.isFinishing());
        assertTrue(select.isFinishing());
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 1);
        TargetBean saved = dao.loadAll().get(0);
        List<Boolean> days = new ArrayList<>();
        for (WeekDayBean day : saved.getRepeatListBean().getList()) days.add(day.isChecked());
        assertEquals("晨跑|加油|" + DAY.format(new Date()) + "|" + DAY.format(end.getTime()) + "|06:45|07:00|08:30|0|[true, true, true, true, true, false, false]",
                saved.getName() + "|" + saved.getInfo() + "|" + saved.getTargetStartDate() + "|" + saved.getTargetEndDate() + "|"
                        + saved.getRemindTime() + "|" + saved.getPunchStartTime() + "|" + saved.getPunchEndTime() + "|" + saved.getRepeatMode() + "|" + days);
        // n counts the days from today to one month on, both ends included; from 2026-01-10 to
        // 2026-02-10 that is 31 + 1 = 32.
        int n = (int) (LocalDate.now().plusMonths(1).toEpochDay() - LocalDate.now().toEpochDay()) + 1;
        // Five checked days a week, plus the leftover days counted in full: for n = 32 that is 5 *
        // 4 + 4 = 24 punches, and the remaining distance is n itself.
        assertEquals(5 + "|" + (5 * (n / 7) + n % 7) + "|" + n, saved.getPunchWeekAmount() + "|" + saved.getPunchTotalAmount() + "|" + saved.getDistanceTargetAmount());
        TargetsTabTest.reload(list, old);
        // After reloading, the new target is the list's first row.
        assertEquals("晨跑", texts(list).get(0));
    }

    @Test
    public void eachValidationMessageStopsTheSave() {
        TargetBeanDao dao = DBRepository.getDaoSession().getTargetBeanDao();
        dao.deleteAll();
        AddTargetActivity add = custom();
        View save = add.findViewById(R.id.tv_right);
        save.performClick();
        assertEquals("目标名称不能为空！", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_name)).setText("读书");
        // The cells start checked, so tapping all seven unchecks every day; this leaves the name
        // valid and triggers the next message.
        for (int i = 0; i < 7; i++) day(add, i);
        save.performClick();
        assertEquals("至少选择一天！", ShadowToast.getTextOfLatestToast());

        View dialog = open(add, R.id.tv_time_punch);
        // Setting the first wheel to 1 gives a window the dialog rejects; the toast appears and
        // the field keeps 00:00-23:59.
        wheels(dialog).get(0).setValue(1);
        dialog.findViewById(R.id.dialog_sub).performClick();
        assertEquals("时间段无效", ShadowToast.getTextOfLatestToast());
        assertEquals("00:00-23:59", text(add, R.id.tv_time_punch));
        // dialog_clean closes the still-open dialog without changing anything.
        dialog.findViewById(R.id.dialog_clean).performClick();

        // A start date in next year falls after the default end date, so the save must be refused
        // and the table stays empty.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        open(add, R.id.tv_date_start);
        View content = add.findViewById(android.R.id.content);
        wheels(content).get(0).setValue(year);
        tap(content, "确定");
        assertTrue(text(add, R.id.tv_date_start).startsWith(year + "-"));
        save.performClick();
        assertEquals("开始日期不能大于结束日期！", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(0, dao.count());

        // Passing a bean as the targetBean extra opens the screen already filled in; its punch
        // window runs backwards, from 22:00 to 21:00.
        TargetBean bean = new TargetBean("早睡", "icon_default");
        bean.setTargetStartDate(DAY.format(new Date()));
        bean.setTargetEndDate(DAY.format(new Date()));
        bean.setPunchStartTime("22:00");
        bean.setPunchEndTime("21:00");
        bean.setRepeatMode("1");
        bean.setPunchRepeatDayCount("2");
        add = start(AddTargetActivity.class, new Intent(app, AddTargetActivity.class).putExtra("targetBean", bean));
        add.findViewById(R.id.tv_right).performClick();
        assertEquals("开始时间不能大于结束时间！", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void daysPerWeekCountStaysInOneToSevenAndSingleDayTargetsCountOne() {
        TargetBeanDao dao = DBRepository.getDaoSession().getTargetBeanDao();
        dao.deleteAll();
        AddTargetActivity add = custom();
        ((TextView) add.findViewById(R.id.et_name)).setText("俯卧撑");
        // bt_repeat_day switches to the days-per-week mode, which is saved as repeat mode 1.
        add.findViewById(R.id.bt_repeat_day).performClick();
        // The count cannot start above 7, so eight decrements always reach the floor of 1 and
        // eight increments reach the cap of 7; the later four decrements leave 3.
        for (int i = 0; i < 8; i++) add.findViewById(R.id.iv_day_reduce).performClick();
        assertEquals("1", text(add, R.id.bt_day_count));
        for (int i = 0; i < 8; i++) add.findViewById(R.id.iv_day_plus).performClick();
        assertEquals("7", text(add, R.id.bt_day_count));
        for (int i = 0; i < 4; i++) add.findViewById(R.id.iv_day_reduce).performClick();
        View dialog = open(add, R.id.tv_date_end);
        tap(dialog, "六个月");
        dialog.findViewById(R.id.dialog_sub).performClick();
        add.findViewById(R.id.tv_right).performClick();
        TargetBean saved = dao.loadAll().get(0);
        // With three days a week over six months, inclusive: from 2026-01-10 to 2026-07-10, n =
        // 182, which gives 3 * 26 + 0 = 78 punches.
        int n = (int) (LocalDate.now().plusMonths(6).toEpochDay() - LocalDate.now().toEpochDay()) + 1;
        assertEquals("1|3|3|" + (3 * (n / 7) + n % 7), saved.getRepeatMode() + "|" + saved.getPunchRepeatDayCount() + "|" + saved.getPunchWeekAmount() + "|" + saved.getPunchTotalAmount());

        dao.deleteAll();
        add = custom();
        ((TextView) add.findViewById(R.id.et_name)).setText("体检");
        dialog = open(add, R.id.tv_date_end);
        // Choosing 自定义 and confirming without picking a date leaves the end date equal to the
        // start date, a one-day target that saves 1 per week and 1 in total.
        tap(dialog, "自定义");
        dialog.findViewById(R.id.dialog_sub).performClick();
        assertEquals(text(add, R.id.tv_date_start), text(add, R.id.tv_date_end));
        add.findViewById(R.id.tv_right).performClick();
        saved = dao.loadAll().get(0);
        assertEquals("1|1", saved.getPunchWeekAmount() + "|" + saved.getPunchTotalAmount());
    }

    @Test
    public void aDaysPerWeekTargetSwitchedToWeekdaysCountsItsCheckedDays() {
        TargetBeanDao dao = DBRepository.getDaoSession().getTargetBeanDao();
        TargetBean bean = new TargetBean("游泳", "icon_default");
        // 2026-01-05 is a Monday and 2026-01-18 a Sunday, so the target spans exactly two full
        // weeks.
        bean.setTargetStartDate("2026-01-05");
        bean.setTargetEndDate("2026-01-18");
        bean.setPunchStartTime("00:00");
        bean.setPunchEndTime("23:59");
        bean.setRepeatMode("1");
        bean.setPunchRepeatDayCount("5");
        List<WeekDayBean> days = new ArrayList<>();
        // Only 周六 starts checked; the bean is inserted first so it has an id for the screen to
        // update.
        for (String day : new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}) days.add(new WeekDayBean(day, day.equals("周六")));
        bean.setRepeatListBean(new RepeatListBean(days));
        dao.insert(bean);
        AddTargetActivity add = start(AddTargetActivity.class, new Intent(app, AddTargetActivity.class).putExtra("targetBean", bean));
        add.findViewById(R.id.bt_repeat_constant).performClick();
        idle(100);
        // In weekday mode, tapping position 6 (周日) checks Sunday as well, so two days a week over
        // two weeks gives the expected 2 per week and 4 in total.
        day(add, 6);
        add.findViewById(R.id.tv_right).performClick();
        TargetBean saved = dao.load(bean.getId());
        assertEquals("0|2|4", saved.getRepeatMode() + "|" + saved.getPunchWeekAmount() + "|" + saved.getPunchTotalAmount());
    }

    /**
     * Opens the add screen with the extras for a custom target and the default icon.
     */
    private AddTargetActivity custom() {
        return start(AddTargetActivity.class, new Intent(app, AddTargetActivity.class)
                .putExtra("target_name", "custom").putExtra("target_icon", "icon_default"));
    }

    /** Taps the row holding the view; returns the dialog it opened, if any. */
    private static View open(Activity add, int id) {
        ((View) add.findViewById(id).getParent()).performClick();
        // idle(0) lets the dialog show before it is fetched as the latest dialog.
        idle(0);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void day(Activity add, int position) {
        ((RecyclerView) add.findViewById(R.id.rv_weekday)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Matches a pager fragment by its target_category argument and throws an AssertionError naming
     * the category if no attached fragment has it.
     */
    private static RecyclerView page(TargetSelectActivity select, String category) {
        for (Fragment f : select.getSupportFragmentManager().getFragments()) {
            if (category.equals(f.requireArguments().getString("target_category"))) return f.requireView().findViewById(R.id.rv_target);
        }
        throw new AssertionError(category);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is a case-insensitive contains, and only the first match is clicked; if nothing
        // matches, get(0) throws.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle(0);
    }

    /**
     * Collects wheels depth-first in child order, so list indices follow layout order; a
     * NumberPicker is added without searching inside it, so its own children never appear.
     */
    private static List<NumberPicker> wheels(View view) {
        List<NumberPicker> out = new ArrayList<>();
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(wheels(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
