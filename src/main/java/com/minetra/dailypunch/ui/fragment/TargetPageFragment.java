/*
 * Targets page with two tabs: in progress (ProcessType "0") and ended (any other ProcessType). A
 * tab choice or lazyLoad calls iniData, which queries 20 targets on an IO thread and, on success,
 * builds a new adapter for offset 0 or appends to the current one. simpleTask and mCacheType hold
 * the pending load and the tab it belongs to. From view creation to view destruction the fragment
 * is registered for target update and delete events, and onEvent refreshes or removes the matching
 * row. Each resume may show a banner ad.
 */
package com.minetra.dailypunch.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.tabs.TabLayout;
import com.snmi.baselibrary.fragment.BaseFragment;
import com.snmi.lib.ad.AdManager;
import com.snmi.lib.ad.BannerAdCsjUtils;
import com.snmi.lib.ui.splash.ADConstant;
import com.snmi.login.ui.utils.SharedPUtils;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.event.AllEvent;
import com.minetra.dailypunch.greendao.gen.TargetBeanDao;
import com.minetra.dailypunch.ui.activity.target.TargetSelectActivity;
import com.minetra.dailypunch.ui.adapter.TargetPreListAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 目标
 */
public class TargetPageFragment extends BaseFragment {

    private TabLayout target_title;
    private RecyclerView rv_target;
    /**
     * The tab whose data is loaded; lazyLoad reloads this tab, and createAdapter reads it to pick
     * the empty message.
     */
    String mCacheType = "0";
    private FrameLayout flAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_target, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iniView(view);
        // Registration follows the view's lifetime because onEvent uses rv_target.
        AllEvent.TargetUpdate.register(this);
        AllEvent.TargetDel.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AllEvent.TargetUpdate.unregister(this);
        AllEvent.TargetDel.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown only when the user is neither VIP nor ad-free; before the audit time passes the
        // audit duration is passed too.
        if (!SharedPUtils.getIsVip(getContext()) && !AdManager.isAdFree()) {
            if (AdManager.isOverAuditTime("2025年11月12日13时")) {
                BannerAdCsjUtils.showBannerAd(getActivity(), flAd);
            }
            else {
                BannerAdCsjUtils.showBannerAd(getActivity(), flAd, ADConstant.AD_AUDITING_DURATION);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TargetBean target) {
        final RecyclerView.Adapter adapter = rv_target.getAdapter();
        final TargetPreListAdapter listAdapter = (TargetPreListAdapter) adapter;

        if (null == adapter) return;

        // An empty list triggers a fresh load of the current tab; it completes later, so the loop
        // below finds no rows this time.
        if (listAdapter.getData().isEmpty()) {
            lazyLoad();
        }

        // A null event only triggers the reload above.
        if (null == target) return;
        List<TargetPreListAdapter.PreTargetBean> data = listAdapter.getData();
        for (int i = 0, data_len = data.size(); i < data_len; i++) {
            TargetPreListAdapter.PreTargetBean item = data.get(i);
            if (target.getId().equals(item.getBean().getId())) {
                // The row is read again by id from the database on the main thread to see whether
                // it still exists.
                List<TargetBean> list = DBRepository.getDaoSession().getTargetBeanDao().queryBuilder().where(TargetBeanDao.Properties.Id.eq(target.getId())).list();
                // The target is gone from the database, so its row is dropped.
                if (list.isEmpty()) {
                    listAdapter.remove(i);
                }
                else {
                    TargetBean bean = list.get(0);
                    // Rows flagged with isChangeProcessType are removed instead of updated.
                    if (item.isChangeProcessType()) {
                        listAdapter.remove(i);
                    }
                    else {
                        item.setBean(bean);
                        listAdapter.notifyItemChanged(i);
                    }
                }
                // Only the first row with this id is handled.
                break;
            }
        }
    }


    ThreadUtils.SimpleTask<List<TargetBean>> simpleTask = null;

    /**
     * Loads 20 targets, newest id first, starting at offset; offset 0 builds a fresh adapter,
     * other offsets append. A call made while a load for the same tab is pending is dropped; one
     * for the other tab cancels that load.
     */
    private void iniData(final String target_type, final int offset) {
        //如果有进行中任务，则不进行
        if (null != simpleTask && target_type.equals(mCacheType)) return;
        // A load for the other tab is cancelled so its rows are not added to the new tab's list.
        if (null != simpleTask) simpleTask.cancel();
        mCacheType = target_type;
        simpleTask = new ThreadUtils.SimpleTask<List<TargetBean>>() {

            @Nullable
            @Override
            public List<TargetBean> doInBackground() throws Throwable {
                final QueryBuilder<TargetBean> builder = DBRepository.getDaoSession().getTargetBeanDao().queryBuilder();
                builder.orderDesc(TargetBeanDao.Properties.Id);
                // Tab "0" matches ProcessType "0" exactly; any other type string uses notEq("0"),
                // so every nonzero ProcessType lands in the ended tab.
                if (target_type.equals("0")) {
                    builder.where(TargetBeanDao.Properties.ProcessType.eq(target_type));
                }
                else {
                    builder.where(TargetBeanDao.Properties.ProcessType.notEq("0"));
                }
                return builder.limit(20).offset(offset).list();
            }

            @Override
            public void onSuccess(List<TargetBean> result) {
                final TargetPreListAdapter listAdapter;
                // Offset 0 replaces the adapter, dropping old rows; createAdapter reads
                // mCacheType, which was already set to this load's tab.
                if (offset == 0) {
                    listAdapter = createAdapter();
                }
                else {
                    listAdapter = (TargetPreListAdapter) rv_target.getAdapter();
                }
                for (TargetBean bean : result) {
                    listAdapter.addData(new TargetPreListAdapter.PreTargetBean(bean));
                }
                // Clearing the task lets the next iniData call through.
                simpleTask = null;
            }
        };
        ThreadUtils.executeByIo(simpleTask);
    }

    private TargetPreListAdapter createAdapter() {
        TargetPreListAdapter adapter = new TargetPreListAdapter();
        rv_target.setAdapter(adapter);
        View emptyView = View.inflate(getContext(), R.layout.empty_target, null);
        // The ended tab gets its own message and hides the create button; the click listener is
        // set in both cases.
        if ("0".equals(mCacheType)) {
            ((TextView) emptyView.findViewById(R.id.target_msg)).setText("无进行中目标");
        }
        else {
            ((TextView) emptyView.findViewById(R.id.target_msg)).setText("暂无已结束目标");
            emptyView.findViewById(R.id.empty_btn_create).setVisibility(View.GONE);
        }
        emptyView.findViewById(R.id.empty_btn_create).setOnClickListener(view -> startActivity(new Intent(getActivity(), TargetSelectActivity.class)));
        adapter.setEmptyView(emptyView);
        return adapter;
    }

    private void iniView(View view) {
        rv_target = view.findViewById(R.id.rv_target);
        target_title = view.findViewById(R.id.target_title);
        flAd = view.findViewById(com.snmi.lib.R.id.fl_ad);
        target_title.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 loads in-progress targets and any other position ended ones, each
                // from offset 0.
                if (tab.getPosition() == 0) {
                    iniData("0", 0);
                }
                else {
                    iniData("1", 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Reloads the current tab from the start, replacing its list.
        iniData(mCacheType, 0);
    }
}
