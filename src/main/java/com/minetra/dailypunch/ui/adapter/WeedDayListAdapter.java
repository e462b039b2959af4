/*
 * Binds a caller-owned list of WeekDayBean items to item_week_day rows, styling each row by its
 * day's checked flag. The list is kept by reference and the adapter never changes it, so the owner
 * must update the bean and notify the adapter before a row's look changes.
 */
package com.minetra.dailypunch.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.WeekDayBean;

import java.util.List;

/**
 * The seven weekdays of a target's repeat setting; checked days are marked. A tap is only
 * reported: the listener toggles the day and notifies the adapter.
 */
public class WeedDayListAdapter extends RecyclerView.Adapter<WeedDayListAdapter.WeekDayHolder> {
    private final Context mContext;
    /**
     * Held by reference, not copied, so getItemCount and binding always read the caller's current
     * list.
     */
    private final List<WeekDayBean> mList;
    /**
     * May stay null; taps are then dropped.
     */
    private OnItemOnClick mOnItemOnClick;

    public WeedDayListAdapter(Context context, List<WeekDayBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemOnClick(OnItemOnClick onItemOnClick) {
        mOnItemOnClick = onItemOnClick;
    }

    @NonNull
    @Override
    public WeekDayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_week_day, parent, false);
        return new WeekDayHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WeekDayHolder holder, int position) {
        WeekDayBean day = mList.get(position);
        holder.tvWeekDay.setText(day.getName());
        // Both branches set the background and the text colour because holders are recycled, and a
        // row bound to a checked day would otherwise keep that look when rebound to an unchecked
        // one.
        if (day.isChecked()) {
            holder.tvWeekDay.setBackgroundResource(R.drawable.rect_bg_repeat_checked);
            holder.tvWeekDay.setTextColor(mContext.getResources().getColor(R.color.color_white));
        } else {
            holder.tvWeekDay.setBackgroundResource(R.drawable.rect_bg_gray);
            holder.tvWeekDay.setTextColor(mContext.getResources().getColor(R.color.color_gray_2));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, because
                // the row may have moved since then. NO_POSITION during a pending layout change
                // drops the tap.
                int pos = holder.getAdapterPosition();
                if (mOnItemOnClick != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemOnClick.OnItemOnClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class WeekDayHolder extends RecyclerView.ViewHolder {
        final TextView tvWeekDay;

        WeekDayHolder(View itemView) {
            super(itemView);
            tvWeekDay = itemView.findViewById(R.id.tv_week_day);
        }
    }

    public interface OnItemOnClick {
        void OnItemOnClick(int position);
    }
}
