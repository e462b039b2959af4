/*
 * Binds planned check-in targets in a BaseQuickAdapter list, where each row wraps a TargetBean in
 * a PreTargetBean. For each row, convert loads the target's icon with Glide, takes a light vibrant
 * colour from it with Palette to tint the row background and time text, and fills the texts
 * according to the process type. It also attaches delete, toggle and open-calendar click handlers
 * that call TargetDataUtils, report an event through ApiUtils, or start CalendarActivity with the
 * bean. onItemChildClick holds the same three actions, using the top activity instead of the
 * adapter context. The toggle sets the wrapper's isChangeProcessType flag, which other code can
 * read through the getter.
 */
package com.minetra.dailypunch.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.palette.graphics.Palette;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.snmi.baselibrary.utils.ApiUtils;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.ui.activity.target.CalendarActivity;
import com.minetra.dailypunch.ui.view.YNDialog;
import com.minetra.dailypunch.utils.TargetDataUtils;

/**
 * Description: //预备打卡列表
 */
public class TargetPreListAdapter extends BaseQuickAdapter<TargetPreListAdapter.PreTargetBean, BaseViewHolder> implements OnItemChildClickListener {

    public TargetPreListAdapter() {
        super(R.layout.item_target_pre_list);
        // Registers the adapter as its own child-click listener, so onItemChildClick receives the
        // child clicks that the base adapter reports.
        this.setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PreTargetBean preBean) {
        TargetBean targetBean = preBean.mBean;
        helper.setText(R.id.tv_category_name, targetBean.getName());
        ImageView imageView = helper.getView(R.id.iv_category);
        Glide.with(imageView)
                .load(targetBean.getIconName())
                .apply(new RequestOptions().error(R.drawable.custom_icon))
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(Drawable resource) {
                        // Glide can call setResource with null, for example when the request is
                        // cleared, because no placeholder is set. The row then gets the default
                        // pink tint and grey time text.
                        View targetSpace = helper.getView(R.id.target_space);
                        if (resource == null) {
                            ViewCompat.setBackgroundTintList(targetSpace, ColorStateList.valueOf(0xFFFFECF0));
                            helper.setTextColor(R.id.tv_time, 0xFF999999);
                            return;
                        }
                        view.setImageDrawable(resource);
                        // The icon drawable is converted to a bitmap so Palette can pick a light
                        // vibrant colour from it. When Palette finds no such colour, the swatch is
                        // null and the defaults are used.
                        Palette.Swatch swatch = Palette.from(ImageUtils.drawable2Bitmap(resource)).generate().getLightVibrantSwatch();
                        // Icons without a light vibrant colour fall back to the default colours
                        if (swatch == null) {
                            ViewCompat.setBackgroundTintList(targetSpace, ColorStateList.valueOf(0xFFFFECF0));
                            helper.setTextColor(R.id.tv_time, 0xFF999999);
                            return;
                        }
                        // The mask keeps the RGB part and limits alpha to the bits of 0x33. An
                        // opaque swatch colour such as 0xFF88CCEE becomes 0x3388CCEE, a faint tint
                        // of the icon's colour.
                        ViewCompat.setBackgroundTintList(targetSpace, ColorStateList.valueOf(swatch.getRgb() & 0x33ffffff));
                        helper.setTextColor(R.id.tv_time, swatch.getTitleTextColor());
                    }
                });
        // Days still to punch: total minus the number of recorded dates. For example, 30 total and
        // 12 dates gives 18, and the result turns negative if there are more dates than the total.
        int i = targetBean.getPunchTotalAmount() - targetBean.getPunchDates().size();
        // Process type "0" shows the remaining-days count and an end (结束) button. Any other value,
        // null included, hides that space, shows a state label and a start (开始) button.
        if ("0".equals(targetBean.getProcessType())) {
            helper.setGone(R.id.tv_pre_end_space, false);
            helper.setGone(R.id.tv_pre_state, true);
            helper.setText(R.id.tv_pre_data, String.format("%d天", i));
            helper.setText(R.id.tv_time, String.format("已坚持%d天", targetBean.getPunchDates().size()));
            helper.setText(R.id.item_btn_end, "结束");
        } else {
            helper.setGone(R.id.tv_pre_state, false);
            helper.setGone(R.id.tv_pre_end_space, true);
            // Any positive remainder shows 未完成 in red. Zero or below shows 已完成 in green, so 30
            // total with 30 dates counts as complete.
            if (i > 0) {
                helper.setText(R.id.tv_pre_state, "未完成");
                helper.setTextColor(R.id.tv_pre_state, 0xFFF22828);
            } else {
                helper.setText(R.id.tv_pre_state, "已完成");
                helper.setTextColor(R.id.tv_pre_state, 0xFF26B13A);
            }
            helper.setText(R.id.tv_time, String.format("目标打卡%d天，已完成%d天", targetBean.getPunchTotalAmount(), targetBean.getPunchDates().size()));
            helper.setText(R.id.item_btn_end, "开始");
        }

        // These listeners are set on every bind, so a recycled row always acts on its current
        // bean. A listener set here replaces any click listener the base adapter installed on the
        // same view.
        helper.findView(R.id.item_btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is deleted and reported only when the dialog's confirm callback runs.
                // The list itself is not refreshed here.
                new YNDialog(getContext(), "是否删除打卡", new YNDialog.OnDefClick() {
                    @Override
                    public void onY() {
                        TargetDataUtils.deleteTarget(targetBean);
                        ApiUtils.report("target_delete");
                    }
                }).show();
            }
        });
        helper.findView(R.id.item_btn_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the type is flipped, "0" to "1" and any other value to
                // "0". Nothing in this file clears it.
                preBean.isChangeProcessType = true;
                if ("0".equals(targetBean.getProcessType())) {
                    TargetDataUtils.endTarget(targetBean, "1");
                } else {
                    TargetDataUtils.endTarget(targetBean, "0");
                }
                ApiUtils.report("target_end");
            }
        });
        helper.findView(R.id.target_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CalendarActivity.class);
                // putExtra accepts this bean only because TargetBean is Serializable or
                // Parcelable, and CalendarActivity reads it under the key "targetBean".
                intent.putExtra("targetBean", targetBean);
                getContext().startActivity(intent);
                ApiUtils.report("target_date_enter");
            }
        });
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int postion) {
        // The position comes from the base adapter's child-click dispatch and indexes the
        // adapter's current data.
        PreTargetBean preBean = getItem(postion);
        final TargetBean item = preBean.mBean;
        // Dialogs and navigation use the top activity rather than the adapter context, and the
        // click is ignored when there is none.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_btn_del:
                new YNDialog(activity, "是否删除打卡", new YNDialog.OnDefClick() {
                    @Override
                    public void onY() {
                        TargetDataUtils.deleteTarget(item);
                        ApiUtils.report("target_delete");
                    }
                }).show();
                break;
            case R.id.item_btn_end:
                preBean.isChangeProcessType = true;
                if ("0".equals(item.getProcessType())) {
                    TargetDataUtils.endTarget(item, "1");
                } else {
                    TargetDataUtils.endTarget(item, "0");
                }
                ApiUtils.report("target_end");
                break;
            case R.id.target_space:
                Intent intent = new Intent(activity, CalendarActivity.class);
                intent.putExtra("targetBean", item);
                activity.startActivity(intent);
                ApiUtils.report("target_date_enter");
                break;

        }
    }

    /**
     * Pairs a TargetBean with a flag recording that the user toggled its process type from this
     * list.
     */
    public static class PreTargetBean {
        TargetBean mBean;
        boolean isChangeProcessType = false;

        public PreTargetBean(TargetBean bean) {
            this.mBean = bean;
        }

        public boolean isChangeProcessType() {
            return isChangeProcessType;
        }

        public TargetBean getBean() {
            return mBean;
        }

        public void setBean(TargetBean bean) {
            this.mBean = bean;
        }
    }
}
