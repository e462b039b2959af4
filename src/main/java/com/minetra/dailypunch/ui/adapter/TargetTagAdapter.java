/*
 * Shows tags in a sectioned grid, with header rows from item_target_tag_title and tag rows from
 * item_target_tag, and lets the user select at most two tags by tapping their tag_space area.
 * Selection lives in each tag's public isSelect flag, is toggled in onItemChildClick and is drawn
 * in convert as a gray or white rounded background. TagTitle and TagContent supply the header and
 * normal item types the section adapter uses to choose layouts.
 */
package com.minetra.dailypunch.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.minetra.dailypunch.R;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;

public class TargetTagAdapter extends BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> implements OnItemChildClickListener {
    public TargetTagAdapter() {
        super(R.layout.item_target_tag_title, R.layout.item_target_tag, new ArrayList<>());
        setOnItemChildClickListener(this);
        // Only taps on tag_space are routed to onItemChildClick.
        addChildClickViewIds(R.id.tag_space);

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionEntity item) {
        // The cast requires every non-header entry to be an ItemBean subclass such as TagContent.
        ItemBean itemBean = (ItemBean) item;

        helper.setText(R.id.tag_name, itemBean.name);

        ImageView imageView = helper.getView(R.id.tag_icon);

        Glide.with(imageView).load(itemBean.icon)
                .apply(new RequestOptions().error(R.drawable.custom_icon))
                .into(imageView);


        if (itemBean.isSelect) {
            helper.setBackgroundResource(R.id.tag_space, R.drawable.rect_bg_gray);
        } else
            helper.setBackgroundResource(R.id.tag_space, R.drawable.rect_bg_white_r15);


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ItemBean data = (ItemBean) getItem(position);

        // Deselecting is always allowed; selecting first counts the selected tags across the whole
        // list. With two already selected, a third tap only shows the toast until one is tapped
        // off.
        if (data.isSelect) {
            data.isSelect = false;
            notifyItemChanged(position);

        } else {
            int size = 0;
            for (SectionEntity datum : getData()) {
                if (datum instanceof ItemBean) {
                    if (((ItemBean) datum).isSelect) size++;
                }
            }
            if (size >= 2) {
                XToast.info(view.getContext(), "最多选择两个").show();
            } else {
                data.isSelect = true;
                notifyItemChanged(position);
            }
        }
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, SectionEntity item) {
        // Headers show empty title text whatever the entry holds.
        helper.setText(R.id.tag_title_name, "");
    }


    public static class ItemBean {
        private String name;
        private String icon;

        /**
         * Public, and changed directly by the adapter's click handler.
         */
        public boolean isSelect = false;

        public ItemBean(String name, String icon) {
            this.name = name;
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }


        public boolean isSelect() {
            return isSelect;
        }
    }

    public static class TagTitle implements SectionEntity {

        public TagTitle(String header) {

        }

        @Override
        public boolean isHeader() {
            return true;
        }

        @Override
        public int getItemType() {
            // HEADER_TYPE makes the section adapter use the title layout for this entry.
            return HEADER_TYPE;
        }
    }

    public static class TagContent extends ItemBean implements SectionEntity {
        public TagContent(ItemBean o) {
            // Copies name, icon and selection from the given bean; isSelect is a primitive, so
            // later toggles on this copy don't reach the original.
            super(o.name, o.icon);
            isSelect = o.isSelect;
        }

        @Override
        public boolean isHeader() {
            return false;
        }

        @Override
        public int getItemType() {
            return NORMAL_TYPE;
        }
    }
}
