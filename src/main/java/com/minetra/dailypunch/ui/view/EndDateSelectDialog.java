/*
 * Shows a dialog for choosing an end date measured from a start date given at construction. A grid
 * of preset cells sets the end to one, three or six months, or one year, after the start and shows
 * it as text. The "自定义" cell instead reveals an embedded wheel picker limited to ten years from
 * the start. Both paths write mEndTime, and confirm passes it to the callback before dismissing.
 * The dialog opens with the three-month preset applied.
 */
package com.minetra.dailypunch.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class EndDateSelectDialog extends AppCompatDialog {

    /**
     * Every calculation starts from this date, so it must be non-null.
     */
    Date mStartTime;
    /**
     * The pending result, last written by either a preset or the picker.
     */
    Date mEndTime;

    ViewGroup mLoop;
    View mEnd;
    TextView mTimeShow;
    View mClean;
    View mSub;
    GridLayout mGridLayout;
    TimePickerView pickerView;
    OnTimeCallBack mCallBack;

    public EndDateSelectDialog(Activity activity,Date start_time) {
        super(activity, R.style.SmDialog);
        mStartTime = start_time;
        setOwnerActivity(activity);
    }

    public void setCallBack(OnTimeCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        setContentView(R.layout.dialog_end_date);

        mLoop = findViewById(R.id.dialog_time_loop);
        mEnd = findViewById(R.id.dialog_time_end);
        mTimeShow = findViewById(R.id.dialog_end_time_show);
        mClean = findViewById(R.id.dialog_clean);
        mSub = findViewById(R.id.dialog_sub);

        // The listeners refer to pickerView, which is built further down. That works because
        // clicks arrive only after onCreate has finished.
        setGridViewClick();

        mClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EndDateSelectDialog.this.dismiss();
            }
        });
        mSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallBack!=null) mCallBack.call(mEndTime);
                EndDateSelectDialog.this.dismiss();
            }
        });

        Calendar pickerStartDate = Calendar.getInstance();
        pickerStartDate.setTime(mStartTime);

        Calendar pickerEndDate = Calendar.getInstance();
        pickerEndDate.setTime(mStartTime);
        // Picker range runs from the start date to ten years later.
        pickerEndDate.add(Calendar.YEAR,10);

        pickerView = new TimePickerBuilder(getOwnerActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mEndTime = date;
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    // Updating on every wheel change keeps mEndTime current, so confirming without
                    // a final selection still returns the date shown.
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        mEndTime = date;
                    }
                })
                .setDecorView(mLoop)
                .isDialog(false)
                .setRangDate(pickerStartDate,pickerEndDate)
                .build();
        // Hides the picker's own toolbar, so only the dialog's cancel and confirm buttons apply.
        pickerView.findViewById(R.id.rv_topbar).setVisibility(View.GONE);
        pickerView.show(false);

        setTimeShow("三个月");
    }

    private void setGridViewClick() {
        mGridLayout = findViewById(R.id.dialog_end_time);
        for (int i = 0; i < mGridLayout.getChildCount(); i++) {

            mGridLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefGrid();
                    // Every grid child must be a TextView, because the click handler and
                    // setDefGrid both cast to it.
                    TextView textView = (TextView) v;
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundResource(R.drawable.rect_bg_date_checked);

                    String time = textView.getText().toString();
                    if ("自定义".equals(time)) {
                        mLoop.setVisibility(View.VISIBLE);
                        mEnd.setVisibility(View.GONE);
                        // Pushes the wheels' current date into onTimeSelect, so mEndTime matches
                        // the picker as soon as it appears.
                        pickerView.returnData();
                    } else {
                        mLoop.setVisibility(View.GONE);
                        mEnd.setVisibility(View.VISIBLE);
                        setTimeShow(time);
                    }
                }
            });


        }
    }

    /**
     * Calendar.add clamps the day, so a 31st plus one month lands on the last day of a shorter
     * month. Text matching no preset leaves the end equal to the start.
     */
    private void setTimeShow(String selectTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mStartTime);
        if ("一个月".equals(selectTime)) {
            calendar.add(Calendar.MONTH, 1);
        } else if ("三个月".equals(selectTime)) {
            calendar.add(Calendar.MONTH, 3);
        } else if ("六个月".equals(selectTime)) {
            calendar.add(Calendar.MONTH, 6);
        } else if ("一年".equals(selectTime)) {
            calendar.add(Calendar.YEAR, 1);
        }
        mTimeShow.setText(DateUtil.date2String(calendar.getTime(), "yyyy年MM月dd日"));
        mEndTime = calendar.getTime();
    }

    private void setDefGrid() {
        // Returns every cell to the unchecked look before the click handler highlights the chosen
        // one.
        for (int i = 0; i < mGridLayout.getChildCount(); i++) {
            TextView textView = (TextView) mGridLayout.getChildAt(i);
            textView.setTextColor(0xFF3C3835);
            textView.setBackgroundResource(R.drawable.rect_bg_line_gray);
        }
    }

    public interface OnTimeCallBack {
        void call(Date date);
    }
}
