/*
 * Shows a tabbed picker of preset goals in five categories, plus an entry for a custom goal, and
 * closes itself when a goal event arrives. onCreate registers for events, builds the views and the
 * pager in iniView, then fills the five category lists in initData. The pager adapter reads those
 * lists only in getItem and hands each one to a TargetSelectListFragment through its arguments.
 * Tab styling is applied first by iniTabView and then by setStatus on each selection, which also
 * logs an analytics event naming the category. The registration made in onCreate is undone in
 * onDestroy.
 */
package com.minetra.dailypunch.ui.activity.target;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.google.android.material.tabs.TabLayout;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.base.BaseActivity;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.event.AllEvent;
import com.minetra.dailypunch.ui.fragment.TargetSelectListFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetSelectActivity extends BaseActivity {

    private TabPageIndicatorAdapter mAdapter;// Fragment 适配器

    /**
     * Tab order is defined here: indexes 0 to 4 are study, health, life, sport and work. getCount,
     * getPageTitle, iniTabView, setStatus and getItem all index by this order, so adding or moving
     * a category means updating each of them.
     */
    public String[] titles = new String[]{"学习", "健康", "生活", "运动", "工作"};
    /**
     * One preset list per category, declared in a different order from titles, so getItem maps
     * each tab position to its list explicitly; position 3, for example, uses sportTargetBeans.
     */
    List<TargetBean> sportTargetBeans = new ArrayList<>();
    List<TargetBean> studyTargetBeans = new ArrayList<>();
    List<TargetBean> healthTargetBeans = new ArrayList<>();
    List<TargetBean> lifeTargetBeans = new ArrayList<>();
    List<TargetBean> workTargetBeans = new ArrayList<>();
    View rl_custom;
    ViewPager viewPager;
    TabLayout tabLayout;
    Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_select);
        // Kept for use inside anonymous listeners, where this would refer to the listener rather
        // than the activity.
        mContext = this;
        // Paired with AllEvent.TargetUpdate.unregister in onDestroy; onEvent below is the
        // subscriber method.
        AllEvent.TargetUpdate.register(this);
        // Views and the adapter come first and initData runs afterwards, which works because the
        // adapter reads the category lists only inside getItem, not in its constructor.
        iniView();
        initData();
    }

    @Override
    protected void initData() {
        Thread.dumpStack();
        sportTargetBeans.add(new TargetBean("跑步", "http://cdnstore.h5data.com/27a359dd-8771-42ce-8474-f32ce70442dc.webp"));
        sportTargetBeans.add(new TargetBean("单车", "http://cdnstore.h5data.com/018c0863-e08c-48c6-a532-4da36ead327e.webp"));
        sportTargetBeans.add(new TargetBean("瑜伽", "http://cdnstore.h5data.com/5ce93e22-9d5e-4a40-a2ea-8b8bc28579a6.webp"));
        sportTargetBeans.add(new TargetBean("羽毛球", "http://cdnstore.h5data.com/7e8e9aea-92c2-4e11-b227-b79f59c4beee.webp"));
        sportTargetBeans.add(new TargetBean("篮球", "http://cdnstore.h5data.com/6cb07d79-687f-445b-9724-9b027b7ce0e1.webp"));
        sportTargetBeans.add(new TargetBean("俯卧撑", "http://cdnstore.h5data.com/71e978f5-8ae4-42c2-93ea-23ecea1df6fe.webp"));

        studyTargetBeans.add(new TargetBean("看书", "http://cdnstore.h5data.com/d80afacd-fdb7-469b-8d3e-6e74ef138eda.webp"));
        studyTargetBeans.add(new TargetBean("背单词", "http://cdnstore.h5data.com/7da1a697-76ae-4caa-9116-d30ccc4d9f7a.webp"));
        studyTargetBeans.add(new TargetBean("复习", "http://cdnstore.h5data.com/0424a1c2-2f40-4640-8ca8-cdfa4e480a90.webp"));
        studyTargetBeans.add(new TargetBean("做题", "http://cdnstore.h5data.com/edaacb89-8639-48ae-8dfd-aa1026d4a668.webp"));
        studyTargetBeans.add(new TargetBean("上网课", "http://cdnstore.h5data.com/78443160-319d-4eb9-8dbc-6b5395b4a45e.webp"));
        studyTargetBeans.add(new TargetBean("学习", "http://cdnstore.h5data.com/bb8d3451-6df0-4118-b50f-21712153899f.webp"));

        healthTargetBeans.add(new TargetBean("刷牙", "http://cdnstore.h5data.com/7a0ba541-a408-4ed3-9d7e-7cfe62682cbb.webp"));
        healthTargetBeans.add(new TargetBean("早睡", "http://cdnstore.h5data.com/cc999f64-ee5f-4d72-888e-1e870dcca4e9.webp"));
        healthTargetBeans.add(new TargetBean("早起", "http://cdnstore.h5data.com/412014b3-859a-4e91-9714-aefe8f0463d4.webp"));
        healthTargetBeans.add(new TargetBean("健身", "http://cdnstore.h5data.com/58b4a36f-72f3-47a1-8bc2-5d08e79fc6e7.webp"));
        healthTargetBeans.add(new TargetBean("戒烟", "http://cdnstore.h5data.com/a0f6df20-9646-47d3-a583-da6c4ae39d1d.webp"));
        healthTargetBeans.add(new TargetBean("吃早餐", "http://cdnstore.h5data.com/700bde75-b602-4be8-bfc9-974fa9922411.webp"));
        healthTargetBeans.add(new TargetBean("吃水果", "http://cdnstore.h5data.com/2bb36a62-e074-4b1a-92b0-6bd3e7eb907f.webp"));
        healthTargetBeans.add(new TargetBean("减肥", "http://cdnstore.h5data.com/a91d7451-db56-4eaa-8a45-7d8d4488dfa4.webp"));

        lifeTargetBeans.add(new TargetBean("记账", "http://cdnstore.h5data.com/de108605-2e45-4759-8d03-f1b6d8410ff8.webp"));
        lifeTargetBeans.add(new TargetBean("存钱", "http://cdnstore.h5data.com/b9394deb-a6e5-4f5d-9510-cb7f563154f5.webp"));
        lifeTargetBeans.add(new TargetBean("写日记", "http://cdnstore.h5data.com/aae09c25-adcd-4bcc-a367-0f63fc7ad61c.webp"));
        lifeTargetBeans.add(new TargetBean("做家务", "http://cdnstore.h5data.com/4e8dac9d-6a33-40e5-9ca5-0c5ef34cc795.webp"));

        workTargetBeans.add(new TargetBean("每日总结", "http://cdnstore.h5data.com/8428b6f9-3ebc-4307-a08c-2f56a2bc5f71.webp"));
        workTargetBeans.add(new TargetBean("上班", "http://cdnstore.h5data.com/508575c1-2fd2-45e0-b39f-fb5ad39abc33.webp"));
        workTargetBeans.add(new TargetBean("例会", "http://cdnstore.h5data.com/4849dcb5-0668-49f4-8d1e-f08c62277a4e.webp"));
        workTargetBeans.add(new TargetBean("写报告", "http://cdnstore.h5data.com/9913b781-9b45-4f05-8f5b-4ba9fc89518b.webp"));
    }


    TextView tv_top_center;
    ImageView iv_left;

    private void iniView() {
        tv_top_center = findViewById(R.id.tv_top_center);
        tv_top_center.setText("新建目标");
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_custom = findViewById(R.id.rl_custom);
        rl_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the fixed extras target_name "custom" and target_icon "icon_default"
                // instead of a preset's values, and records the target_custom analytics event
                // after starting the activity.
                Intent intent = new Intent(mContext, AddTargetActivity.class);
                intent.putExtra("target_name", "custom");
                intent.putExtra("target_icon", "icon_default");
                startActivity(intent);
                MobclickAgent.onEvent(Utils.getApp(), "target_custom");

            }
        });
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);

        mAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // 将TabLayout与ViewPager关联
        tabLayout.setupWithViewPager(viewPager);

        // Must run after setupWithViewPager, which creates the tabs from getCount and
        // getPageTitle; called earlier, getTabCount would be 0 and no tab would be styled.
        iniTabView();
        // Attached after the initial styling, so the first tab's look comes from iniTabView and no
        // category event is logged until a tab is selected or reselected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setStatus(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting applies the same styling again and logs the category again.
                setStatus(tab);
            }
        });
    }

    /**
     * Replaces each tab's default view with an inflated tab_item_select_target layout labelled
     * from titles[i], so the tab count must not exceed titles.length. With 5 tabs, tab 0 gets the
     * main_bg_ drawable and white text, and tabs 1 to 4 get a white background and black text.
     */
    private void iniTabView() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.tab_item_select_target, null);
            TextView tv = tabView.findViewById(R.id.tv);
            tv.setText(titles[i]);
            tabLayout.getTabAt(i).setCustomView(tabView);
            if (i == 0) {
                // setBackground(Drawable) exists only from API level 16, hence the version guard
                // around each restyle.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tabLayout.getTabAt(i).getCustomView().findViewById(R.id.rl_root).setBackground(getResources().getDrawable(R.drawable.main_bg_));
                    ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv)).setTextColor(Color.WHITE);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tabLayout.getTabAt(i).getCustomView().findViewById(R.id.rl_root).setBackgroundColor(Color.WHITE);
                    ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv)).setTextColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * Walks all tabs rather than only the changed pair, so exactly one tab ends up highlighted. If
     * tab 2 is selected, tab 2 gets main_bg_ with white text, and tabs 0, 1, 3 and 4 go back to
     * white with black text.
     */
    private void setStatus(TabLayout.Tab tab) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i == tab.getPosition()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tabLayout.getTabAt(i).getCustomView().findViewById(R.id.rl_root).setBackground(getResources().getDrawable(R.drawable.main_bg_));
                    ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv)).setTextColor(Color.WHITE);

                    HashMap<String, String> map = new HashMap<>();
                    // Builds the analytics payload page = category name for the selected position;
                    // position 3, for example, sends page 运动. The default branch covers any
                    // position outside 0 to 4.
                    switch (tab.getPosition()) {
                        case 0:
                            map.put("page", "学习");
                            break;
                        case 1:
                            map.put("page", "健康");
                            break;
                        case 2:
                            map.put("page", "生活");
                            break;
                        case 3:
                            map.put("page", "运动");
                            break;
                        case 4:
                            map.put("page", "工作");
                            break;
                        default:
                            map.put("page", "NULL");
                    }
                    // Sent from inside the version branch, once per selection or reselection.
                    MobclickAgent.onEvent(Utils.getApp(), "target_type", map);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tabLayout.getTabAt(i).getCustomView().findViewById(R.id.rl_root).setBackgroundColor(Color.WHITE);
                    ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv)).setTextColor(Color.BLACK);
                }
            }
        }
    }

    // 适配器
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {
        /**
         * Holds the most recently created page; getItem overwrites it on each call and returns it.
         */
        Fragment fragment;

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside titles; because getCount equals titles.length,
            // this always equals titles[position].
            return titles[position % titles.length];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * FragmentPagerAdapter calls this only when a page has no existing fragment. Each case
         * builds a new TargetSelectListFragment whose arguments carry target_category set to the
         * tab title, plus the preset list stored under a key equal to that same title, so the
         * fragment must read the list by its category string. For position 1, the bundle holds
         * target_category 健康 and healthTargetBeans under the key 健康.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    fragment = new TargetSelectListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("target_category", titles[position]);
                    // The cast relies on the field's runtime type being ArrayList, which
                    // implements Serializable.
                    bundle.putSerializable(titles[position], (Serializable) studyTargetBeans);
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    fragment = new TargetSelectListFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("target_category", titles[position]);
                    bundle1.putSerializable(titles[position], (Serializable) healthTargetBeans);
                    fragment.setArguments(bundle1);
                    break;
                case 2:
                    fragment = new TargetSelectListFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("target_category", titles[position]);
                    bundle2.putSerializable(titles[position], (Serializable) lifeTargetBeans);
                    fragment.setArguments(bundle2);
                    break;
                case 3:
                    fragment = new TargetSelectListFragment();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("target_category", titles[position]);
                    bundle3.putSerializable(titles[position], (Serializable) sportTargetBeans);
                    fragment.setArguments(bundle3);
                    break;
                case 4:
                    fragment = new TargetSelectListFragment();
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("target_category", titles[position]);
                    bundle4.putSerializable(titles[position], (Serializable) workTargetBeans);
                    fragment.setArguments(bundle4);
                    break;
            }
            return fragment;
        }
    }

    /**
     * Any TargetBean event delivered to this subscriber closes the activity on the main thread;
     * the payload itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TargetBean bean) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, so no events reach the destroyed activity.
        AllEvent.TargetUpdate.unregister(this);

    }
}
