// Stand-in for the Android-PickerView library's TimePickerView, not served here (see the class comment).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the Android-PickerView library's TimePickerView (not served here): a top bar
 * (R.id.rv_topbar) with cancel and confirm above one NumberPicker wheel per shown field (year,
 * month, day, hour, minute, second). It opens on the current time, or on the range's nearer end
 * when the current time lies outside the range; confirm reports the wheels' time and closes. Shown
 * inside the decor view when one is given, in a dialog when asked, otherwise anchored to the bottom
 * of the activity over a dimmed backdrop that closes it when tapped.
 */
public class TimePickerView {

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final Context mContext;
    private final OnTimeSelectListener mSelectListener;
    private final OnTimeSelectChangeListener mChangeListener;
    private final ViewGroup mDecorView;
    private final boolean mDialog;
    private final int[] mStart;
    private final int[] mEnd;
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final LinearLayout mContentView;
    private final View mConfirm;
    /** What show() put up: the content view itself or the backdrop holding it. */
    private View mShownView;
    private Dialog mDialogWindow;

    public TimePickerView(Context context, OnTimeSelectListener selectListener,
                          OnTimeSelectChangeListener changeListener, boolean[] type, ViewGroup decorView,
                          boolean dialog, Calendar startDate, Calendar endDate) {
        mContext = context;
        mSelectListener = selectListener;
        mChangeListener = changeListener;
        mDecorView = decorView;
        mDialog = dialog;
        mStart = startDate == null ? null : fields(startDate);
        mEnd = endDate == null ? null : fields(endDate);

        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setBackgroundColor(Color.WHITE);
        // Taps on the picker do not reach the backdrop behind it.
        mContentView.setClickable(true);

        RelativeLayout topBar = new RelativeLayout(context);
        topBar.setId(R.id.rv_topbar);
        topBar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barButton("取消", 0xFF999999, RelativeLayout.ALIGN_PARENT_LEFT, topBar);
        cancel.setOnClickListener(v -> dismiss());
        mConfirm = barButton("确定", 0xFF5A9BEF, RelativeLayout.ALIGN_PARENT_RIGHT, topBar);
        mConfirm.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        mContentView.addView(topBar, LinearLayout.LayoutParams.MATCH_PARENT, dp(44));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < mWheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged());
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setPadding(dp(2), 0, dp(8), 0);
            wheel.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            label.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels.addView(wheel);
            wheels.addView(label);
            mWheels[i] = wheel;
        }
        mContentView.addView(wheels, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        Calendar initial = Calendar.getInstance();
        if (startDate != null && initial.before(startDate)) initial = startDate;
        if (endDate != null && initial.after(endDate)) initial = endDate;
        apply(fields(initial));
    }

    private TextView barButton(String text, int color, int alignRule, RelativeLayout topBar) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setPadding(dp(16), 0, dp(16), 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(alignRule);
        topBar.addView(button, params);
        return button;
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void show() {
        show(true);
    }

    /** Puts the picker up, sliding it in from below when withAnim is true. */
    public void show(boolean withAnim) {
        if (mDialog) {
            mDialogWindow = new Dialog(mContext);
            mDialogWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialogWindow.setContentView(mContentView);
            mDialogWindow.getWindow().setGravity(Gravity.BOTTOM);
            mDialogWindow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialogWindow.show();
        } else if (mDecorView != null) {
            mShownView = mContentView;
            mDecorView.addView(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            FrameLayout backdrop = new FrameLayout(mContext);
            backdrop.setBackgroundColor(0x60000000);
            backdrop.setOnClickListener(v -> dismiss());
            backdrop.addView(mContentView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            mShownView = backdrop;
            ViewGroup content = ((Activity) mContext).findViewById(android.R.id.content);
            content.addView(backdrop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (withAnim) {
            TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            slideIn.setDuration(300);
            mContentView.startAnimation(slideIn);
        }
    }

    private void dismiss() {
        if (mDialogWindow != null) {
            mDialogWindow.dismiss();
        } else if (mShownView != null && mShownView.getParent() != null) {
            ((ViewGroup) mShownView.getParent()).removeView(mShownView);
        }
    }

    /** Reports the wheels' time to the OnTimeSelectListener. */
    public void returnData() {
        if (mSelectListener != null) mSelectListener.onTimeSelect(date(values()), mConfirm);
    }

    private void onWheelChanged() {
        int[] values = values();
        apply(values);
        if (mChangeListener != null) mChangeListener.onTimeSelectChanged(date(values));
    }

    /**
     * Sets every wheel's bounds and value from the given field values, clamped: a field is bounded
     * by the range's start (end) only while all fields before it equal the start's (end's), and the
     * day by the length of the chosen month.
     */
    private void apply(int[] values) {
        boolean atStart = mStart != null;
        boolean atEnd = mEnd != null;
        for (int i = 0; i < mWheels.length; i++) {
            int min = MIN[i];
            int max = i == 2 ? daysInMonth(values[0], values[1]) : MAX[i];
            if (atStart) min = Math.max(min, mStart[i]);
            if (atEnd) max = Math.min(max, mEnd[i]);
            values[i] = Math.min(Math.max(values[i], min), max);
            NumberPicker wheel = mWheels[i];
            // Lowered first so that min never exceeds max in between.
            wheel.setMinValue(0);
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
            wheel.setValue(values[i]);
            atStart = atStart && values[i] == mStart[i];
            atEnd = atEnd && values[i] == mEnd[i];
        }
    }

    private int[] values() {
        int[] values = new int[mWheels.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = mWheels[i].getValue();
        }
        return values;
    }

    private static int[] fields(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    private static Date date(int[] values) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return c.getTime();
    }

    private static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int dp(int dp) {
        return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
    }
}
