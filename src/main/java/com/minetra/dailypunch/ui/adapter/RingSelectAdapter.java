/*
 * Shows a list of ring names and marks the one whose name equals the currently selected name with
 * a check icon. The selected name is passed in at construction and can be replaced with
 * updateSelection, and getView compares it with each row's name on every bind. When a row matches,
 * getView also copies that ring's name and URL into the shared RingSelectItem instance, so that
 * instance holds the selection only once the matching row has been drawn.
 */
package com.minetra.dailypunch.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.RingBean;
import com.minetra.dailypunch.bean.RingSelectItem;

import java.util.List;

public class RingSelectAdapter extends BaseAdapter {

    private List<RingBean> list;

    private final Context mContext;
    /**
     * Name of the selected ring; rows are matched to it by exact string equality, so an empty or
     * null value marks no row.
     */
    private String mRingName;

    public RingSelectAdapter(Context context, List<RingBean> ringBeans, String ringName) {
        this.mContext = context;
        mRingName = ringName;
        this.list = ringBeans;
    }

    /**
     * Only stores the new name; rows show the new mark only after the list redraws, for example
     * when the caller calls notifyDataSetChanged.
     */
    public void updateSelection(String ringName) {
        this.mRingName = ringName;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RingBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so the view lookups run only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_ring_select, parent, false);
            holder = new ViewHolder();
            holder.ringName = convertView.findViewById(R.id.ring_list_display_name);
            holder.markIcon = convertView.findViewById(R.id.ring_list_select_mark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RingBean ringBean = list.get(position);
        // A null bean or a bean with an empty name leaves the row's views unchanged.
        if (ringBean != null && !TextUtils.isEmpty(ringBean.getName())) {
            Log.e("单个铃声", ringBean.toString());
            holder.ringName.setText(ringBean.getName());
            if (!TextUtils.isEmpty(mRingName) && mRingName.equals(ringBean.getName())) {
                holder.markIcon.setImageResource(R.mipmap.ic_ring_mark);
                // Binding the matching row records it in the shared RingSelectItem; a null URL is
                // stored as an empty string.
                RingSelectItem.getInstance().setName(mRingName);
                RingSelectItem.getInstance().setUrl(ringBean.getUrl()==null?"":ringBean.getUrl());
            } else {
                // Resource 0 clears the image, so a recycled view that earlier showed the mark
                // loses it.
                holder.markIcon.setImageResource(0);
            }
        }

        return convertView;
    }

    private final class ViewHolder {
        TextView ringName;
        ImageView markIcon;
    }

}
