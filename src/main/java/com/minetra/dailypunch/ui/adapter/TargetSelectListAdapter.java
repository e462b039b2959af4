/*
 * Shows target names with their icons and reports the tapped target. A tap stores the item in the
 * public selectBean, posts it on the default EventBus, and then runs any callback given to
 * setCallBack. EventBus subscribers therefore see the selection before the callback runs.
 */
package com.minetra.dailypunch.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: //目标列表
 */
public class TargetSelectListAdapter extends BaseQuickAdapter<TargetBean, BaseViewHolder> implements OnItemClickListener {

    /**
     * Last tapped target, or null before any tap. Other code can read it directly.
     */
    public TargetBean selectBean;
    Runnable mRunable = null;

    public TargetSelectListAdapter() {
        super(R.layout.item_time_select);
        this.setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, TargetBean item) {
        helper.setText(R.id.tv_category_name, item.getName());
        ImageView imageView = helper.getView(R.id.iv_category);
        // No success handling here: a failed load shows R.drawable.custom_icon.
        Glide.with(imageView)
                .load(item.getIconName())
                .apply(new RequestOptions().error(R.drawable.custom_icon))
                .into(imageView);
    }

    /**
     * Replaces any earlier callback; passing null stops callbacks.
     */
    public void setCallBack(Runnable runnable) {
        mRunable = runnable;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectBean = getItem(position);
        // A null item skips the EventBus post, but the callback below still runs.
        if (selectBean != null) {
            EventBus.getDefault().post(selectBean);
        }
        if (mRunable != null) {
            mRunable.run();
        }
    }
}
