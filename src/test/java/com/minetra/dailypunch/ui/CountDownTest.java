/*
 * Robolectric tests for TimeFragment's countdown and for RingSelectActivity. A bare
 * FragmentActivity hosts the fragment, synthetic drags on the horizontal scale set the minutes,
 * and idle(ms) advances the clock. The tests then check ticks, stop rules, saved records,
 * vibration, ring playback, target punching and the target picker. setUp pins the clock to now,
 * runs Rx computation work on the main thread, sets the ring to none, and records every
 * MediaPlayer created. tearDown removes the fragment's EventBus registration and the Rx hook.
 */
package com.minetra.dailypunch.ui;

import android.content.*;
import android.database.*;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.minetra.dailypunch.AppTest;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.*;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.greendao.gen.DaoSession;
import com.minetra.dailypunch.ui.activity.countdown.RingSelectActivity;
import com.minetra.dailypunch.ui.fragment.TimeFragment;
import com.minetra.dailypunch.utils.AudioPlayer;
import com.minetra.dailypunch.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.util.*;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// The countdown reads System.currentTimeMillis and ticks on Rx's computation scheduler; both follow Robolectric's clock here.
@Config(instrumentedPackages = {"com.minetra.dailypunch", "io.reactivex"})
public class CountDownTest extends AppTest {
    private FragmentActivity host;
    private TimeFragment time;
    // Every MediaPlayer created during the test, in creation order, as added by the create
    // listener in setUp.
    private final List<MediaPlayer> players = new ArrayList<>();
    // The last RingSelectItem that EventBus delivered to on().
    private RingSelectItem posted;

    public static class Tones extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            for (String n : new String[]{"Bell.ogg", "Bell.ogg", "Chime.mp3"}) c.addRow(new Object[]{n, "/system/media/" + n});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Subscribe
    public void on(RingSelectItem item) { posted = item; }

    @Before
    public void setUp() {
        // Pins SystemClock to the real current time, so day() and the saved dates, which read the
        // shadowed clock, agree.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.mainThread());
        SPUtils.putString("SELECT_RING_URL", "no_ring_url"); // a looping ring over minutes of idle floods the shadow player
        // Gives every data source default media info, so the shadow players can prepare any path
        // the tests store.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        // Stops any ring that the shared AudioPlayer is still playing from an earlier test.
        AudioPlayer.getInstance(app).stop();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        time = new TimeFragment();
        // commitNow attaches the fragment synchronously, so its views exist as soon as setUp
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, time).commitNow();
        idle(0);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(time);
        RxJavaPlugins.reset();
    }

    private View v(int id) { return time.getView().findViewById(id); }

    private String text(int id) { return ((TextView) v(id)).getText().toString(); }

    private void tap(int id) {
        v(id).performClick();
        idle(0);
    }

    private void scaleTo(int minutes) {
        View scale = v(R.id.horizontalScale);
        // Drags left from x = 200 by 10 dp per minute; at density 1, three minutes ends the drag
        // at x = 170.
        float x = 200 - minutes * 10 * scale.getResources().getDisplayMetrics().density;
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static DaoSession db() { return DBRepository.getDaoSession(); }

    // Polls up to 500 times, sleeping 10 ms of real time and idling 20 ms each time, until the
    // list has a child; it does not fail if the list stays empty.
    private static void await(ViewGroup list) throws InterruptedException {
        for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
            Thread.sleep(10);
            idle(20);
        }
    }

    private static boolean marked(ListView list, int row) {
        // A row counts as selected when its mark ImageView has a drawable.
        return ((ImageView) list.getChildAt(row).findViewById(R.id.ring_list_select_mark)).getDrawable() != null;
    }

    // The last pattern passed to the vibrator; the tests expect a pattern of four entries.
    private long[] buzz() { return shadowOf((Vibrator) host.getSystemService(Context.VIBRATOR_SERVICE)).getPattern(); }

    private List<CountDownBean> records() { return db().getCountDownBeanDao().loadAll(); }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return DateFormat.format("yyyy-MM-dd", c).toString();
    }

    // Inserts a target starting from days ahead and lasting 30 days; mode "1" targets pass null
    // days, and mode "0" targets list which weekdays are checked.
    private static void target(String name, int from, String mode, List<WeekDayBean> days) {
        TargetBean t = new TargetBean(name, null);
        t.setTargetStartDate(day(from));
        t.setTargetEndDate(day(from + 30));
        t.setRepeatMode(mode);
        t.setRepeatListBean(new RepeatListBean(days));
        t.setProcessType("0");
        db().getTargetBeanDao().insert(t);
    }

    private RecyclerView picker() throws InterruptedException {
        tap(R.id.bt_add_target);
        // The picker is a DialogFragment shown under the tag "DF"; its list fills later, so
        // picker() waits for rows.
        RecyclerView rv = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("DF")).getView().findViewById(R.id.rv_target);
        await(rv);
        return rv;
    }

    @Test
    public void scaleStartPauseContinueAndAShortStopSavesNothing() {
        scaleTo(3);
        assertEquals("03:00", text(R.id.tb_count_down));
        tap(R.id.bt_start);
        assertEquals(View.VISIBLE, v(R.id.bt_pause).getVisibility());
        assertFalse(v(R.id.bt_add_target).isEnabled());
        // 10.5 s rather than 10 s makes sure the tenth tick has fired, so 03:00 shows 02:50.
        idle(10_500);
        assertEquals("02:50", text(R.id.tb_count_down));
        tap(R.id.bt_pause);
        idle(10_000);
        assertEquals("02:49", text(R.id.tb_count_down));
        tap(R.id.bt_continue);
        idle(10_000);
        assertEquals("02:39", text(R.id.tb_count_down));
        tap(R.id.bt_pause);
        tap(R.id.bt_stop);
        // A stop under three minutes shows this toast, saves nothing and returns to the start
        // state, after one four-entry vibration.
        assertEquals("倒计时时间小于三分钟，不计入统计!", ShadowToast.getTextOfLatestToast());
        assertTrue(records().isEmpty());
        assertEquals(View.VISIBLE, v(R.id.bt_start).getVisibility());
        assertEquals(4, buzz().length);
    }

    @Test
    public void aStopAfterThreeMinutesSavesOneRecord() {
        scaleTo(5);
        tap(R.id.bt_start);
        // 200 s is three full minutes and 20 s, so stopping saves a duration of 3 under the 其它
        // name used when no target is chosen.
        idle(200_000);
        tap(R.id.bt_pause);
        tap(R.id.bt_stop);
        List<CountDownBean> saved = records();
        assertEquals(1, saved.size());
        assertEquals("其它", saved.get(0).getName());
        assertEquals(3, saved.get(0).getDuration());
        // Under Robolectric, uptimeMillis follows the same pinned clock, so it gives the expected
        // creation minute.
        assertEquals(DateFormat.format("yyyy-MM-dd HH:mm", SystemClock.uptimeMillis()), saved.get(0).getCreateTime());
        assertEquals("3分钟", text(R.id.tv_finish_time));
        // The stopped countdown must not run on and save a second record.
        idle(120_000);
        assertEquals(1, records().size());
        tap(R.id.iv_finish_time);
        assertEquals(View.VISIBLE, v(R.id.bt_start).getVisibility());
    }

    @Test
    public void reachingZeroSavesVibratesAndPunchesTheChosenTarget() {
        // The database already holds the 早起 target before this test adds any.
        TargetBean early = db().getTargetBeanDao().loadAll().get(0);
        EventBus.getDefault().post(early); // what a tap in the target picker posts
        assertEquals("早起", text(R.id.tv_target_name));
        scaleTo(5);
        tap(R.id.bt_start);
        // 300 s takes the 5-minute count to zero: the run saves 5 minutes, vibrates, opens the
        // finish dialog, adds today to the target's punch dates and writes a 倒计时打卡 clock-in.
        idle(300_000);
        List<CountDownBean> saved = records();
        assertEquals(1, saved.size());
        assertEquals("早起", saved.get(0).getName());
        assertEquals(5, saved.get(0).getDuration());
        assertEquals(4, buzz().length);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("本次计时已结束，持续时间5分钟"));
        assertEquals(Arrays.asList(day(0)), db().getTargetBeanDao().load(early.getId()).getPunchDates());
        assertEquals("倒计时打卡", db().getTargetClockInBeanDao().loadAll().get(0).getTargetMessage());
    }

    @Test
    public void aRunThatEndsAfterAPauseLeavesNoTimeForTheNextView() {
        scaleTo(5);
        tap(R.id.bt_start);
        idle(10_000);
        tap(R.id.bt_pause);
        tap(R.id.bt_continue);
        idle(300_000);
        // Detaching and reattaching rebuilds the fragment's view, which must show 00:00 rather
        // than the time left before the pause.
        host.getSupportFragmentManager().beginTransaction().detach(time).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(time).commitNow();
        assertEquals("00:00", text(R.id.tb_count_down));
    }

    @Test
    public void thePickerListsTodaysTargetsAndTheTappedOneIsChosen() throws InterruptedException {
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // Calendar counts Sunday as 1, so names[dow - 1] is today and names[dow % 7] is tomorrow;
        // on a Wednesday (dow 4) these are 周三 and 周四.
        int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        target("读书", 0, "1", null);
        target("跑步", 1, "1", null);
        // 今天 checks today, while 别天 checks only tomorrow, and 跑步 starts tomorrow. Only 今天, 读书 and
        // the existing 早起 qualify, in the order asserted.
        target("今天", 0, "0", Arrays.asList(new WeekDayBean(names[dow % 7], true), new WeekDayBean(names[dow - 1], true)));
        target("别天", 0, "0", Arrays.asList(new WeekDayBean(names[dow % 7], true), new WeekDayBean(names[dow - 1], false)));
        RecyclerView rv = picker();
        assertEquals(Arrays.asList("今天", "读书", "早起"), texts(rv));
        // Tapping row 1 chooses 读书 and dismisses the picker.
        rv.getChildAt(1).performClick();
        idle(100);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("DF"));
        assertEquals("读书", text(R.id.tv_target_name));
    }

    @Test
    public void thePickerLooksPastAPageWithNoTargetForToday() throws InterruptedException {
        // Ten targets that start tomorrow come before 早起 without matching today, so the picker
        // must keep looking past them.
        for (int i = 0; i < 10; i++) target("明天" + i, 1, "1", null);
        assertEquals(Arrays.asList("早起"), texts(picker()));
    }

    @Test
    public void theRingFollowsTheStoredChoice() {
        SPUtils.putString("SELECT_RING_URL", "/sdcard/a.mp3");
        scaleTo(5);
        tap(R.id.bt_start);
        // Starting plays the stored path on a new, looping player.
        MediaPlayer first = players.get(0);
        assertEquals(DataSource.toDataSource("/sdcard/a.mp3"), shadowOf(first).getDataSource());
        assertTrue(first.isPlaying() && first.isLooping());
        tap(R.id.bt_pause);
        assertFalse(first.isPlaying());
        SPUtils.putString("SELECT_RING_URL", "no_ring_url");
        tap(R.id.bt_continue);
        // With no ring stored, continuing ends the first player instead of resuming it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        tap(R.id.bt_pause);
        SPUtils.putString("SELECT_RING_URL", "default_ring_url");
        tap(R.id.bt_continue);
        // The default ring plays on a second, newly created player.
        assertTrue(players.get(1).isPlaying());
    }

    @Test
    public void theScreenOnToggles() {
        // The no-light icon sets FLAG_KEEP_SCREEN_ON and hides itself; the light icon clears the
        // flag and shows it again.
        tap(R.id.iv_setup_no_light);
        assertTrue((host.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.GONE, v(R.id.iv_setup_no_light).getVisibility());
        tap(R.id.iv_setup_light);
        assertEquals(0, host.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(View.VISIBLE, v(R.id.iv_setup_no_light).getVisibility());
    }

    @Test
    public void ringSelectionListsTheDeviceRingsStoresTheChoiceAndPostsItOnLeaving() throws InterruptedException {
        // Registers Tones under the "media" authority, so the ring list reads its three rows.
        Robolectric.setupContentProvider(Tones.class, "media");
        EventBus.getDefault().register(this);
        RingSelectActivity rings = start(RingSelectActivity.class);
        ListView list = rings.findViewById(R.id.lv_ring);
        await(list);
        // Two fixed entries come first, then the device rings with their extensions dropped and
        // the duplicate Bell shown once.
        assertEquals(Arrays.asList("默认铃声", "无铃声", "Bell", "Chime"), texts(list));
        assertTrue(marked(list, 0));
        // Choosing row 3 stores its path, previews it on a new player and moves the mark from row
        // 0 to row 3.
        list.performItemClick(list.getChildAt(3), 3, 0);
        idle(100);
        assertEquals("/system/media/Chime.mp3", SPUtils.getString("SELECT_RING_URL"));
        assertEquals(DataSource.toDataSource("/system/media/Chime.mp3"), shadowOf(players.get(players.size() - 1)).getDataSource());
        assertFalse(marked(list, 0));
        assertTrue(marked(list, 3));
        // Leaving through the top-left button posts the chosen ring as a RingSelectItem, which
        // on() captures.
        rings.findViewById(R.id.rl_top_left).performClick();
        assertEquals("/system/media/Chime.mp3", posted.getUrl());
        EventBus.getDefault().unregister(this);
    }
}
