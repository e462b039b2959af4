/*
 * Checks that AppManager tracks open activities as a stack: the newest screen is current,
 * destroying it makes the previous one current again, and finishAll finishes every screen still
 * tracked. Calling finishAll first keeps screens from other tests out of the stack.
 */
package com.minetra.dailypunch.ui;

import com.minetra.dailypunch.AppTest;
import com.minetra.dailypunch.ui.activity.person.AboutActivity;
import com.minetra.dailypunch.ui.activity.target.TargetDataActivity;
import com.minetra.dailypunch.utils.AppManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AppManagerTest extends AppTest {

    @Test
    public void keepsTheOpenScreensAndFinishesThemAll() {
        AppManager manager = AppManager.Companion.getInstance();
        manager.finishAll();
        TargetDataActivity data = start(TargetDataActivity.class);
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        assertSame(about.get(), manager.getCurrentActivity());
        about.pause().stop().destroy();
        assertSame(data, manager.getCurrentActivity());
        AboutActivity again = start(AboutActivity.class);
        manager.finishAll();
        assertTrue(data.isFinishing() && again.isFinishing());
    }
}
