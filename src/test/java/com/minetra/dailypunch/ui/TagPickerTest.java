/*
 * Hosts the tag-picking page in a plain fragment activity and works its sectioned tag list. The
 * list holds five header rows, each followed by normal rows of tags. A third selection is refused
 * with a toast until one tag is deselected. Pressing next saves the two picked tags as targets, in
 * list order, and starts the main screen. Positions 1 to 3 used by the test are all tag rows under
 * the first header.
 */
package com.minetra.dailypunch.ui;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.minetra.dailypunch.AppTest;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.ui.activity.start.Page2Fragment;
import com.minetra.dailypunch.ui.activity.target.MainActivity;
import com.minetra.dailypunch.ui.adapter.TargetTagAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TagPickerTest extends AppTest {

    @Test
    public void pickedTagsBecomeTargetsAndAThirdIsRefused() {
        DBRepository.getDaoSession().getTargetBeanDao().deleteAll();
        FragmentActivity host = start(FragmentActivity.class);
        // `commitNow` attaches the fragment at once, so its views exist when looked up below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Page2Fragment()).commitNow();
        idle(0);
        RecyclerView list = host.findViewById(R.id.page2_list);
        TargetTagAdapter adapter = (TargetTagAdapter) list.getAdapter();
        int titles = 0;
        for (SectionEntity entity : adapter.getData()) if (entity.isHeader()) titles++;
        // Five section headers; position 0 is a header and position 1 is the first tag.
        assertEquals(5, titles);
        assertEquals(SectionEntity.HEADER_TYPE, adapter.getItemViewType(0));
        assertEquals(SectionEntity.NORMAL_TYPE, adapter.getItemViewType(1));

        tap(list, 1);
        tap(list, 2);
        assertTrue(item(adapter, 1).isSelect() && item(adapter, 2).isSelect());
        tap(list, 3);
        assertFalse(item(adapter, 3).isSelect());
        // With two tags already picked, the third tap is refused: the tag stays unselected and a
        // toast is shown.
        assertEquals("最多选择两个", ShadowToast.getTextOfLatestToast());
        tap(list, 2);
        assertFalse(item(adapter, 2).isSelect());
        // Deselecting position 2 frees a slot, so this tap on position 3 now selects it.
        tap(list, 3);

        host.findViewById(R.id.page2_next).performClick();
        List<String> names = new ArrayList<>();
        for (TargetBean bean : DBRepository.getDaoSession().getTargetBeanDao().loadAll()) names.add(bean.getName());
        // The stored targets are the names at positions 1 and 3, in that order, and no others.
        assertEquals("[" + item(adapter, 1).getName() + ", " + item(adapter, 3).getName() + "]", names.toString());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void tap(RecyclerView list, int position) {
        // Clicks the tag's `tag_space` view rather than the row itself. The holder must be bound,
        // so the position has to be laid out on screen.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tag_space).performClick();
        idle(0);
    }

    private static TargetTagAdapter.ItemBean item(TargetTagAdapter adapter, int position) {
        // Casts the adapter's entry at that position; it throws for a header position.
        return (TargetTagAdapter.ItemBean) adapter.getData().get(position);
    }
}
