/*
 * Drives the home tab of the main screen against rows written straight into the target table, then
 * reads back which target names the home list adapter holds. The first test seeds targets whose
 * repeat rules differ by weekday and end date, checks the list for today, taps a neighbouring day
 * in the month grid and checks the list again. The second test checks that the list keeps both of
 * today's targets despite rows dated tomorrow between them, and that it empties when an update
 * event reloads it against targets that are all ended. Each test clears the table before seeding,
 * so only its own rows count.
 */
package com.minetra.dailypunch.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthView;
import com.minetra.dailypunch.AppTest;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.RepeatListBean;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.event.AllEvent;
import com.minetra.dailypunch.greendao.gen.TargetBeanDao;
import com.minetra.dailypunch.ui.activity.target.MainActivity;
import com.minetra.dailypunch.ui.adapter.TargetStateListAdapter;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeCalendarTest extends AppTest {
    /**
     * Sunday-first day names, so index `DAY_OF_WEEK - 1` (0 = Sunday … 6 = Saturday) picks the
     * matching name for a weekday-only target.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    @Test
    public void pickingADayListsTheTargetsActiveThatDay() {
        DBRepository.getDaoSession().getTargetBeanDao().deleteAll();
        Calendar today = Calendar.getInstance();
        Calendar other = (Calendar) today.clone();
        // The second day is tomorrow, or yesterday when today is the month's last day, so both
        // days stay in the month grid now shown. Being adjacent, it always falls on a different
        // weekday than today.
        other.add(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == today.getActualMaximum(Calendar.DAY_OF_MONTH) ? -1 : 1);
        Calendar monthStart = (Calendar) today.clone();
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        Calendar monthEnd = (Calendar) today.clone();
        monthEnd.set(Calendar.DAY_OF_MONTH, today.getActualMaximum(Calendar.DAY_OF_MONTH));
        save("每天", "1", monthStart, monthEnd, -1);
        // Mode "0" targets only the flagged weekday: this one is active today, the next one only
        // on the other day.
        save("今天周几", "0", monthStart, monthEnd, today.get(Calendar.DAY_OF_WEEK) - 1);
        save("另一天周几", "0", monthStart, monthEnd, other.get(Calendar.DAY_OF_WEEK) - 1);
        // Ends today, so it is active today and yesterday but not tomorrow.
        save("只到今天", "1", monthStart, today, -1);

        MainActivity main = start(MainActivity.class);
        // `shown` sorts the names, so the expected text does not depend on list order; the
        // other-weekday target is absent because today is not its weekday.
        assertEquals("[今天周几, 只到今天, 每天]", shown(main).toString());

        CalendarView calendarView = main.findViewById(R.id.calendarView);
        MonthView monthView = find(calendarView, MonthView.class);
        // Grid cell index, taking a Sunday-first layout: the column offset of the 1st plus the day
        // minus one. For example, a month starting on Wednesday (offset 3) with the other day on
        // the 10th gives cell 12, which is row 1, column 5.
        int cell = monthStart.get(Calendar.DAY_OF_WEEK) - 1 + other.get(Calendar.DAY_OF_MONTH) - 1;
        float x = (cell % 7 + 0.5f) * monthView.getWidth() / 7;
        // Centre of that cell, taking six rows of equal height. For cell 12 this gives x = 5.5 ×
        // width / 7 and y = 1.5 × height / 6.
        float y = (cell / 7 + 0.5f) * monthView.getHeight() / 6;
        long now = SystemClock.uptimeMillis();
        monthView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        monthView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
        // The target ending today still counts on yesterday but not on tomorrow, so the expected
        // list depends on which way the other day was picked.
        assertEquals(other.before(today) ? "[另一天周几, 只到今天, 每天]" : "[另一天周几, 每天]", shown(main).toString());
    }

    @Test
    public void theListGathersEveryPageAndEmptiesWhenAReloadFindsNothing() {
        TargetBeanDao dao = DBRepository.getDaoSession().getTargetBeanDao();
        dao.deleteAll();
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DATE, 1);
        save("旧", "1", today, today, -1);
        // Ten rows dated only tomorrow are inserted between the two rows for today. The list must
        // skip all of them and still show both of today's targets.
        for (int i = 0; i < 10; i++) save("明天" + i, "1", tomorrow, tomorrow, -1);
        save("新", "1", today, today, -1);
        MainActivity main = start(MainActivity.class);
        assertEquals("[新, 旧]", shown(main).toString());

        // both are ended elsewhere; then an update for a target the list lacks reloads it
        List<TargetBean> all = dao.loadAll();
        // The rows are updated in the DAO with no event sent, so the list still shows its stale
        // copy until the event below.
        for (TargetBean bean : all) {
            bean.setProcessType("1");
            dao.update(bean);
        }
        // The second loaded row is one of tomorrow's, which the list does not hold.
        AllEvent.TargetUpdate.post(all.get(1));
        idle(100);
        assertTrue(texts(list(main)).isEmpty());
    }

    private static void save(String name, String mode, Calendar start, Calendar end, int weekday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        TargetBean bean = new TargetBean(name, "icon_default");
        bean.setRepeatMode(mode);
        bean.setProcessType("0");
        bean.setPunchStartTime("00:00");
        bean.setPunchEndTime("23:59");
        bean.setTargetStartDate(format.format(start.getTime()));
        bean.setTargetEndDate(format.format(end.getTime()));
        List<WeekDayBean> days = new ArrayList<>();
        for (int i = 1; i <= 7; i++) days.add(new WeekDayBean(WEEK[i % 7], i % 7 == weekday));
        bean.setRepeatListBean(new RepeatListBean(days));
        DBRepository.getDaoSession().getTargetBeanDao().insert(bean);
    }

    /**
     * Walks from the main activity's content fragment to the child fragment in `home_frame` and
     * returns its `rv_target` list. It fails with an exception if either fragment is not attached.
     */
    private static RecyclerView list(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.mContentFrame);
        Fragment list = home.getChildFragmentManager().findFragmentById(R.id.home_frame);
        return list.requireView().findViewById(R.id.rv_target);
    }

    private static List<String> shown(MainActivity main) {
        List<String> names = new ArrayList<>();
        // The names come from the adapter's data rather than from bound views, so rows scrolled
        // off screen still count.
        for (TargetBean bean : ((TargetStateListAdapter) list(main).getAdapter()).getData()) names.add(bean.getName());
        Collections.sort(names);
        return names;
    }

    /**
     * Depth-first, pre-order search returning the first view of the given type, or null if the
     * subtree holds none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
