/*
 * Home screen with a calendar on top and, below it, the targets for the chosen date, plus a banner
 * ad for users who are neither VIP nor ad-free. Each date choice, and the first setup for today,
 * goes through selectCalendar, which swaps a new TargetGridListFragment into home_frame with the
 * date string as "query_date". The child is committed synchronously and then marked visible.
 */
package com.minetra.dailypunch.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.snmi.lib.ad.AdManager;
import com.snmi.lib.ad.BannerAdCsjUtils;
import com.snmi.lib.ui.splash.ADConstant;
import com.snmi.login.ui.utils.SharedPUtils;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.utils.DateUtil;

public class HomeFragment extends Fragment {

    CalendarView calendarView;
    ImageView iv_left;
    ImageView iv_left2;
    FrameLayout fl_ad;



    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_home, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iniView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void iniView(View view) {
        iv_left = view.findViewById(R.id.iv_left);
        iv_left2 = view.findViewById(R.id.iv_left2);
        calendarView = view.findViewById(R.id.calendarView);
        // Both header icons are hidden on this screen.
        iv_left2.setVisibility(View.GONE);
        iv_left.setVisibility(View.GONE);
        fl_ad = view.findViewById(com.snmi.lib.R.id.fl_ad);

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // The library Calendar's string form is passed as the query date.
                String value = calendar.toString();
                selectCalendar(value);
            }
        });
        // Loads today's targets at once, before any selection event arrives.
        String currentDateStr = DateUtil.getCurrentDateStr("yyyyMMdd");
        selectCalendar(currentDateStr);
        // The banner is shown only when the user is neither VIP nor ad-free; isOverAuditTime
        // decides whether the extra audit-duration argument is passed.
        if (!SharedPUtils.getIsVip(getContext()) && !AdManager.isAdFree()) {
            if (AdManager.isOverAuditTime("2025年11月12日13时")) {
                BannerAdCsjUtils.showBannerAd(getActivity(), fl_ad);
            }
            else {
                BannerAdCsjUtils.showBannerAd(getActivity(), fl_ad, ADConstant.AD_AUDITING_DURATION);
            }
        }
    }

    private void selectCalendar(String value) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = getFragment(value);
        fragmentTransaction.replace(R.id.home_frame, fragment);
        // commitNow attaches the child right away; with commit() the transaction would be queued
        // and the child not yet added when the hint is set.
        fragmentTransaction.commitNow();
        fragment.setUserVisibleHint(true);
    }

    private Fragment getFragment(String value) {
        // A new child is built for every date; replace removes the previous one.
        TargetGridListFragment targetWithDateFragment = new TargetGridListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("query_date", value);
        targetWithDateFragment.setArguments(arguments);
        return targetWithDateFragment;
    }
}
