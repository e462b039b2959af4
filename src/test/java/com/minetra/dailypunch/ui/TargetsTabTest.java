/*
 * Checks the targets tab of the main screen, which lists in-progress and ended targets with their
 * counters, lets rows end, restart or delete a target, shows an empty state, and reloads on a
 * target update event. Targets are inserted through the DAO. Because the tab loads in the
 * background and swaps in a new adapter, reload() waits for that swap before the list text is
 * read.
 */
package com.minetra.dailypunch.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.minetra.dailypunch.AppTest;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.event.AllEvent;
import com.minetra.dailypunch.greendao.gen.TargetBeanDao;
import com.minetra.dailypunch.ui.activity.target.MainActivity;
import com.minetra.dailypunch.ui.activity.target.TargetSelectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TargetsTabTest extends AppTest {

    @Test
    public void tabsListByStateAndRowsEndRestartAndDelete() {
        TargetBeanDao dao = DBRepository.getDaoSession().getTargetBeanDao();
        // Clearing the table removes any target already stored, so only the three below are
        // listed.
        dao.deleteAll();
        // run is in progress with 2 of 10 days, read has ended with 2 of 2, and 写日记 is in progress
        // with none of 5.
        TargetBean run = save("跑步", "0", 10, "2024-01-01", "2024-01-02");
        TargetBean read = save("看书", "1", 2, "2024-01-01", "2024-01-02");
        save("写日记", "0", 5);
        MainActivity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_statistical)).performClick();
        RecyclerView rv = main.findViewById(R.id.rv_target);
        RecyclerView.Adapter<?> old = reload(rv, null);
        // The newest target is listed first. Persisted days are the number of punch dates, and the
        // remainder is the total minus that, e.g. 10 - 2 = 8.
        assertEquals("[写日记, 已坚持0天, 剩余, 5天, 结束, 删除, 跑步, 已坚持2天, 剩余, 8天, 结束, 删除]", texts(rv).toString());

        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_btn_end).performClick();
        idle(100);
        assertEquals("1", dao.load(run.getId()).getProcessType());
        assertEquals("[写日记, 已坚持0天, 剩余, 5天, 结束, 删除]", texts(rv).toString());

        ((TabLayout) main.findViewById(R.id.target_title)).getTabAt(1).view.performClick();
        // Waits for the ended tab's adapter, which replaces the in-progress one.
        reload(rv, old);
        View readRow = rv.findViewHolderForAdapterPosition(0).itemView, runRow = rv.findViewHolderForAdapterPosition(1).itemView;
        // Status compares punched days with the total: 2 of 2 is finished, 2 of 10 is not. Ended
        // rows label the end button as start.
        assertEquals("[看书, 目标打卡2天，已完成2天, 已完成]", texts(readRow).subList(0, 3).toString());
        assertEquals("[跑步, 目标打卡10天，已完成2天, 未完成]", texts(runRow).subList(0, 3).toString());
        assertEquals("开始", ((TextView) runRow.findViewById(R.id.item_btn_end)).getText().toString());

        // Restarting sets process type 0, which moves the row back to the in-progress list.
        runRow.findViewById(R.id.item_btn_end).performClick();
        idle(100);
        assertEquals("0", dao.load(run.getId()).getProcessType());
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_btn_del).performClick();
        // Delete only opens a confirmation; the row stays until bt_right is pressed.
        idle(0);
        assertEquals(read.getId(), dao.load(read.getId()).getId());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        idle(100);
        assertNull(dao.load(read.getId()));
        // With read deleted and run restarted, the ended tab shows its empty text.
        assertEquals("[暂无已结束目标]", texts(rv).toString());
    }

    @Test
    public void emptyInProgressTabOffersCreateAndReloadsOnAnEvent() {
        DBRepository.getDaoSession().getTargetBeanDao().deleteAll();
        MainActivity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_statistical)).performClick();
        RecyclerView rv = main.findViewById(R.id.rv_target);
        RecyclerView.Adapter<?> old = reload(rv, null);
        assertEquals("[无进行中目标, 创建目标]", texts(rv).toString());
        rv.findViewById(R.id.empty_btn_create).performClick();
        assertEquals(TargetSelectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Posting an update makes the tab reload, and reload waits for that new adapter.
        AllEvent.TargetUpdate.post(save("跑步", "0", 3));
        reload(rv, old);
        assertEquals("[跑步, 已坚持0天, 剩余, 3天, 结束, 删除]", texts(rv).toString());
    }

    private static TargetBean save(String name, String processType, int total, String... dates) {
        TargetBean bean = new TargetBean(name, "icon_default");
        bean.setProcessType(processType);
        bean.setPunchTotalAmount(total);
        bean.setPunchDates(new ArrayList<>(Arrays.asList(dates)));
        DBRepository.getDaoSession().getTargetBeanDao().insert(bean);
        return bean;
    }

    /** Waits for the fragment's background load to set a new adapter, then lays the list out. */
    static RecyclerView.Adapter<?> reload(RecyclerView rv, RecyclerView.Adapter<?> old) {
        // old is the adapter to wait past (null for the first load). Up to 300 rounds of idling
        // plus real 10 ms sleeps give the background load time to finish. On timeout, the old
        // adapter is returned and the caller's assertions fail.
        for (int i = 0; i < 300 && rv.getAdapter() == old; i++) {
            idle(10);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        idle(100);
        return rv.getAdapter();
    }
}
