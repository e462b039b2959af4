/*
 * Runs the person tab of the main screen and the About screen, checking the screen, intent, dialog
 * or toast that each row or button produces. Two rows run background jobs inside a loading dialog;
 * `finish` polls until the worker's dismiss has been run on the main thread, and only then does
 * the test read the toast and the database. `personTab` and `tap` form the usual path: open the
 * tab, clear earlier started activities, click a row, and take the single activity that row
 * started. The `@After` hook resets the login flag and avatar index in preferences, so values set
 * by one test never reach the next.
 */
package com.minetra.dailypunch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.minetra.dailypunch.AppTest;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.callback.SuggestionCallBack;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.greendao.gen.TargetBeanDao;
import com.minetra.dailypunch.ui.activity.person.AboutActivity;
import com.minetra.dailypunch.ui.activity.target.MainActivity;
import com.minetra.dailypunch.ui.view.HeaderListDialog;
import com.minetra.dailypunch.ui.view.LoadingDialog;
import com.minetra.dailypunch.utils.CalendarReminderUtils;
import com.minetra.dailypunch.utils.DateUtils;
import com.minetra.dailypunch.utils.SPUtils;
import com.snmi.baselibrary.activity.CommonWebViewActivity;
import com.snmi.lib.ui.AdSetActivity;
import com.snmi.snmi_sugg.SuggestionActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PersonTest extends AppTest {

    @After
    public void logOut() {
        SPUtils.putBoolean("KEY_IS_LOGIN", false);
        SPUtils.putInt("header_pos", 0);
    }

    /**
     * Clearing the started-activity queue drops anything the main screen launched while starting.
     * After that, `tap` sees only the activity from the clicked row.
     */
    private static MainActivity personTab() {
        MainActivity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        idle(0);
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Returns null when the row starts no activity, for example when it only shows a dialog or a
     * toast.
     */
    private static Intent tap(MainActivity main, int row) {
        main.findViewById(row).performClick();
        idle(0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Waits for the worker thread to post the dismiss, then runs it. */
    private static void finish(Dialog dialog) throws InterruptedException {
        // Up to 6000 rounds of 10 ms, so about 60 seconds, draining the main looper each round so
        // that a posted dismiss actually runs.
        for (int i = 0; i < 6000 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void personTabShowsTheNameAndEachRowOpensItsScreenOrDialog() {
        SPUtils.putBoolean("KEY_IS_LOGIN", true);
        SPUtils.putString("KEY_USER_NAME", "小林");
        MainActivity main = personTab();
        TextView name = main.findViewById(R.id.tv_user_name);
        assertEquals("小林", name.getText().toString());
        SPUtils.putBoolean("KEY_IS_LOGIN", false);
        // Marking the fragment visible again makes it re-read the login flag, which has just been
        // set to false.
        main.getSupportFragmentManager().findFragmentById(R.id.mContentFrame).setUserVisibleHint(true);
        assertEquals("未登录", name.getText().toString());

        Intent web = tap(main, R.id.ll_ipc);
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://beian.miit.gov.cn/", web.getStringExtra("url"));
        assertEquals("用户协议", tap(main, R.id.ll_user_service).getStringExtra("title"));
        assertEquals("隐私协议", tap(main, R.id.ll_person_service).getStringExtra("title"));
        assertEquals(AdSetActivity.class.getName(), tap(main, R.id.ll_ad_set).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), tap(main, R.id.ll_person_about).getComponent().getClassName());
        Intent market = tap(main, R.id.ll_person_open);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
        // The feedback row opens no screen; it shows a contact dialog instead, which is checked
        // next.
        assertNull(tap(main, R.id.ll_person_feedback));
        AlertDialog kf = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(kf.isShowing());
        assertEquals("联系客服", shadowOf(kf).getTitle().toString());

        // Strict activity checking makes starting an intent that no installed activity handles
        // fail. The market intent then hits that case, and the app shows a toast instead.
        shadowOf(app).checkActivities(true);
        assertNull(tap(main, R.id.ll_person_open));
        assertEquals("未安装应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearRemindersRunsInItsLoadingDialogThenToasts() throws Exception {
        LocalDate today = LocalDate.now();
        TargetBeanDao dao = DBRepository.getDaoSession().getTargetBeanDao();
        for (String n : new String[]{"读书", "跑步"}) {
            TargetBean bean = new TargetBean();
            bean.setName(n);
            bean.setTargetStartDate(today.toString());
            bean.setTargetEndDate(today.plusDays(20).toString());
            bean.setPunchStartTime("08:00");
            bean.setPunchEndTime("20:00");
            bean.setRemindTime("07:30");
            bean.setRepeatMode("0");
            dao.insert(bean);
            // Each target also gets a system calendar event with a reminder, so the clear action
            // has rows to delete in all three calendar tables.
            CalendarReminderUtils.addCalendarEvent(app, bean, Arrays.asList(new WeekDayBean("周一", true)));
        }
        MainActivity main = personTab();
        main.findViewById(R.id.ll_person_clean_alert).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());
        finish(dialog);
        assertEquals("清空完成", ShadowToast.getTextOfLatestToast());
        for (Uri uri : new Uri[]{CalendarContract.Calendars.CONTENT_URI,
                CalendarContract.Events.CONTENT_URI, CalendarContract.Reminders.CONTENT_URI}) {
            try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
                // The Uri string serves as the failure message, so a failure names the table that
                // still has rows.
                assertEquals(uri.toString(), 0, c.getCount());
            }
        }
        // After clearing, every stored target must also carry icon id -1.
        for (TargetBean bean : dao.loadAll()) assertEquals(-1, bean.getIconId());
    }

    @Test
    public void randomAddInsertsThousandAndOneTargetsThenToasts() throws Exception {
        TargetBeanDao dao = DBRepository.getDaoSession().getTargetBeanDao();
        MainActivity main = personTab();
        main.findViewById(R.id.ll_person_rating).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        finish(dialog);
        // The toast says 1000, yet 1001 rows with the generated prefix are expected, including
        // exactly one named with suffix 1000.
        assertEquals("随机增加完成1000条", ShadowToast.getTextOfLatestToast());
        List<TargetBean> added = dao.queryBuilder().where(TargetBeanDao.Properties.Name.like("自动生成%")).list();
        assertEquals(1001, added.size());
        assertEquals(1, dao.queryBuilder().where(TargetBeanDao.Properties.Name.eq("自动生成1000")).count());
        for (TargetBean bean : added) {
            // The target's total punch count must equal the inclusive day span of its dates. A
            // start equal to its end gives 0 days and a total of 1.
            int days = DateUtils.differentDaysByMillisecond(bean.getTargetStartDate(), bean.getTargetEndDate());
            assertTrue(days >= 0);
            assertEquals(days + 1, bean.getPunchTotalAmount());
        }
    }

    @Test
    public void aboutOpensFeedbackWhichRefusesEmptyTextAndClosesOnSubmit() {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_top_center)).getText().toString());
        about.findViewById(R.id.bt_about_feedback).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(SuggestionActivity.class.getName(), intent.getComponent().getClassName());
        // The extra names the callback class that the suggestion screen is started with.
        assertEquals(SuggestionCallBack.class.getName(), intent.getStringExtra("clzName"));

        SuggestionActivity sugg = start(SuggestionActivity.class, intent);
        View root = sugg.findViewById(android.R.id.content);
        Button submit = null;
        EditText input = null;
        // Touchable views are scanned for the text input and for the button labelled "提交". Both
        // must exist, or the lines below fail with a null pointer.
        for (View v : root.getTouchables()) {
            if (v instanceof EditText) input = (EditText) v;
            else if (v instanceof Button && "提交".contentEquals(((Button) v).getText())) submit = (Button) v;
        }
        // Input made only of spaces counts as empty: the screen shows a toast and stays open.
        input.setText("  ");
        submit.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(sugg.isFinishing());
        input.setText("希望增加夜间模式");
        submit.performClick();
        assertTrue(sugg.isFinishing());

        about.findViewById(R.id.iv_left).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void pickedAvatarIsStoredAsHeaderPos() {
        MainActivity main = personTab();
        int[] picked = {-1, -1};
        // The callback records the chosen position and the stored preference at the moment it
        // runs.
        HeaderListDialog dialog = new HeaderListDialog(main, pos -> {
            picked[0] = pos;
            picked[1] = SPUtils.getInt("header_pos");
        });
        dialog.show();
        dialog.findViewById(R.id.iv_person_info_header3).performClick();
        idle(0);
        assertEquals(2, SPUtils.getInt("header_pos"));
        // {2, 0}: the third avatar gives position 2, and the preference still held the reset value
        // 0 when the callback ran. So the callback fires before the position is stored, and the
        // stored value is 2 afterwards.
        assertArrayEquals(new int[]{2, 0}, picked);
        assertFalse(dialog.isShowing());
    }
}
