/*
 * Lists the clock-in records for one goal, newest first, under a title showing the goal's name.
 * onCreate reads the goal passed as the serializable extra targetBean. It then runs findView,
 * setView and laodDate in that order: the views are looked up, the adapter is attached to the
 * list, and a database query fills the adapter.
 */
package com.minetra.dailypunch.ui.activity.target;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minetra.dailypunch.R;
import com.minetra.dailypunch.base.BaseActivity;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.TargetClockInBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.greendao.gen.TargetClockInBeanDao;
import com.minetra.dailypunch.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class TargetClockInActivity extends BaseActivity {

    /*
     * 选中的目标
     * */
    private TargetBean targetBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_clock);
        targetBean = (TargetBean) getIntent().getSerializableExtra("targetBean");
        // Without the extra the screen backs out at once; the return matters because findView
        // calls targetBean.getName() and would throw on null.
        if (targetBean == null) {
            onBackPressed();
            return;
        }
        // Order matters: setView needs mListView from findView, and laodDate needs mAdapter from
        // setView.
        findView();
        setView();
        laodDate();
    }

    private void laodDate() {
        // Selects TargetClockInBean rows whose TargetId equals this goal's id, ordered by Time
        // descending, so position 0 is the latest clock-in; an empty result leaves the list blank.
        List<TargetClockInBean> build = DBRepository.getDaoSession().getTargetClockInBeanDao().queryBuilder()
                .where(TargetClockInBeanDao.Properties.TargetId.eq(targetBean.getId()))
                .orderDesc(TargetClockInBeanDao.Properties.Time)
                .build().list();

        mAdapter.setNewData(build);
    }

    private void setView() {
        mAdapter = new TargetClockAdapter();
        mListView.setAdapter(mAdapter);
    }

/*
* 页面的UI控件
* */
    private void findView() {
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView titleTxt = findViewById(R.id.tv_top_center);
        titleTxt.setText(targetBean.getName());
        mListView = findViewById(R.id.target_clock_list);
    }

    RecyclerView mListView;
    TargetClockAdapter mAdapter;

    class TargetClockAdapter extends RecyclerView.Adapter<TargetClockHolder> {
        final List<TargetClockInBean> mBeans = new ArrayList<>();

        /**
         * Appends to the current list rather than replacing it, then redraws every row; laodDate
         * calls it once, so the list holds exactly one query result.
         */
        public void setNewData(List<TargetClockInBean> bean) {
            mBeans.addAll(bean);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TargetClockHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new TargetClockHolder();
        }

        @Override
        public void onBindViewHolder(@NonNull TargetClockHolder targetClockHolder, int i) {
            targetClockHolder.setData(mBeans.get(i));
        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }
    }

    class TargetClockHolder extends RecyclerView.ViewHolder {
        TextView clockTime;
        TextView clockMsg;

        public TargetClockHolder() {
            // Each row inflates item_target_clock without a parent view.
            super(View.inflate(getBaseContext(), R.layout.item_target_clock, null));
            clockTime = itemView.findViewById(R.id.clock_time);
            clockMsg = itemView.findViewById(R.id.clock_msg);
        }

        public void setData(TargetClockInBean inBean) {
            // Formats the record time with the pattern yyyy-MM-dd HH:mm, so seconds are not shown;
            // the record's message goes in the second field.
            clockTime.setText(DateUtil.date2String(inBean.getTime(), "yyyy-MM-dd HH:mm"));
            clockMsg.setText(inBean.getTargetMessage());
        }
    }
}
