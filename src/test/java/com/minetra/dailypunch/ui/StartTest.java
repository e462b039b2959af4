/*
 * Covers the app's start path and the bottom tabs of the main screen. The splash test clears the
 * static DAO session before starting, then expects the splash to hand over to the main screen,
 * finish itself, and leave a table holding the single default target "早起". The tab test clicks
 * each bottom radio button in turn and checks which fragment fills the content frame, ending back
 * on the home tab.
 */
package com.minetra.dailypunch.ui;

import android.content.Intent;
import android.widget.RadioButton;

import com.minetra.dailypunch.AppTest;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.ui.activity.SplashActivity;
import com.minetra.dailypunch.ui.activity.target.MainActivity;
import com.minetra.dailypunch.ui.fragment.HomeFragment;
import com.minetra.dailypunch.ui.fragment.PersonFragment;
import com.minetra.dailypunch.ui.fragment.TargetPageFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void splashOpensTheDatabaseWithTheDefaultTargetAndHandsOverToMain() {
        // With the static session cleared, the splash starts without a session already open from
        // an earlier test.
        DBRepository.mDaoSession = null;
        SplashActivity splash = start(SplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Exactly one row is expected, so the splash seeds the default target once and no other
        // row reaches the table.
        List<TargetBean> targets = DBRepository.getDaoSession().getTargetBeanDao().loadAll();
        assertEquals(1, targets.size());
        assertEquals("早起", targets.get(0).getName());
    }

    @Test
    public void mainTabsSwitchTheContent() {
        MainActivity main = start(MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mContentFrame) instanceof HomeFragment);
        ((RadioButton) main.findViewById(R.id.rb_statistical)).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mContentFrame) instanceof TargetPageFragment);
        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mContentFrame) instanceof PersonFragment);
        ((RadioButton) main.findViewById(R.id.rb_main)).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mContentFrame) instanceof HomeFragment);
    }
}
