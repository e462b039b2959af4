/*
 * Bottom dialog that lists the targets due today so one can be chosen. onViewCreated attaches the
 * adapter and calls loadData, which fetches one page through DBUtils.queryTargetList on an IO
 * thread; onSuccess hands the page to setNewData, which keeps targets whose date range contains
 * today and whose repeat rule matches today, then appends them. mCacheTask is the single in-flight
 * load: loadData does nothing while it is set, and onSuccess clears it. onStart lays the window
 * along the bottom at full screen width, and onStop cancels a pending load.
 */
package com.minetra.dailypunch.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.ui.adapter.TargetSelectListAdapter;
import com.minetra.dailypunch.utils.DBUtils;
import com.minetra.dailypunch.utils.DateUtil;
import com.minetra.dailypunch.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CountDownSelectTargetFragment extends DialogFragment {

    private Window window;
    RecyclerView rv_target;

    ThreadUtils.SimpleTask<List<TargetBean>> mCacheTask;
    private int offset = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Asked for here because a window feature must be requested before the dialog's content is
        // set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's own layout size is not applied; onStart sets
        // the window width instead.
        View inflate = inflater.inflate(R.layout.fragmen_countdown_select_target_layout, null);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView view1 = view.findViewById(R.id.tv_cancle);
        rv_target = view.findViewById(R.id.rv_target);

        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().cancel();
            }
        });

        TargetSelectListAdapter adapter = new TargetSelectListAdapter();
        rv_target.setAdapter(adapter);
        // When the adapter fires its callback the dialog closes.
        adapter.setCallBack(() -> getDialog().cancel());
        loadData();
    }

    private void loadData() {
        // Only one page load may be pending at a time.
        if (null != mCacheTask) {
            return;
        }

        mCacheTask = new ThreadUtils.SimpleTask<List<TargetBean>>() {
            @Override
            public List<TargetBean> doInBackground() {
                // Runs on the IO thread; without an adapter there is nowhere to show rows, so null
                // is returned and the page is skipped.
                if (rv_target.getAdapter() == null) return null;
                // Post-increment: the first load asks for offset 0, the next for 1, and so on
                // across calls.
                return DBUtils.queryTargetList(offset++);
            }

            @Override
            public void onSuccess(final List<TargetBean> result) {
                // A null result only clears the task, which ends loading.
                if (null != result) {
                    setNewData(result);
                }
                mCacheTask = null;
            }
        };
        ThreadUtils.executeByIo(mCacheTask);
    }

    private void setNewData(final List<TargetBean> list) {
        if (null == rv_target) return;
        final RecyclerView.Adapter adapter = rv_target.getAdapter();
        if (null == adapter) return;

        String currentDate = DateUtil.getCurrentDateStr("yyyy-MM-dd");

        List<TargetBean> newList = new ArrayList<>();

        for (TargetBean bean : list) {
            // Dates in yyyy-MM-dd lose their dashes to become numbers like yyyyMMdd, which compare
            // in calendar order.
            Long startDate = Long.valueOf(bean.getTargetStartDate().replaceAll("-", ""));
            Long endDate = Long.valueOf(bean.getTargetEndDate().replaceAll("-", ""));
            // currentDate is yyyy-MM-dd, as getWeekOfDate reads it; without its dashes it compares too.
            Long currentLong = Long.valueOf(currentDate.replaceAll("-", ""));
            // The range is inclusive, so targets starting or ending today are kept.
            boolean show = startDate <= currentLong && currentLong <= endDate;
            if (show) {
                //重复模式为"0"时，判断星期列表中是否勾选了当前日期的星期
                if (bean.getRepeatMode().equals("0") && bean.getRepeatListBean().getList() != null
                        && bean.getRepeatListBean().getList().size() > 0) {
                    for (int i = 0; i < bean.getRepeatListBean().getList().size(); i++) {
                        // The bean is added for each checked entry whose name equals today's
                        // weekday name from DateUtils.
                        if (bean.getRepeatListBean().getList().get(i).getName().equals(DateUtils.getWeekOfDate(currentDate))
                                && bean.getRepeatListBean().getList().get(i).isChecked()) {
                            newList.add(bean);
                        }
                    }
                    // Mode "0" beans with a weekday list never reach the mode "1" check; a mode
                    // "0" bean with a null or empty list falls through and is not added, since its
                    // mode is not "1".
                    continue;
                }
                //重复模式为"1"时直接加入
                if (bean.getRepeatMode().equals("1")) {
                    newList.add(bean);
                }
            }
        }

        // setNewData runs inside onSuccess before mCacheTask is cleared, so a fully filtered
        // non-empty page loads the next page once the view's queue runs (a task runs only once);
        // an empty page ends loading.
        if (newList.isEmpty() && !list.isEmpty()) {
            rv_target.post(this::loadData);
        }
        else {
            ((TargetSelectListAdapter) adapter).addData(newList);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a pending page load once the dialog is no longer visible.
        if (null != mCacheTask) mCacheTask.cancel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the window setup is applied again after the dialog comes back.
        window = getDialog().getWindow();
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // Full screen width in pixels, docked to the bottom by the gravity above.
        attributes.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(attributes);
    }
}
