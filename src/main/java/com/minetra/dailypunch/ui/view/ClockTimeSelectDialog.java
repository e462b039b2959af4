/*
 * Shows a bottom-anchored dialog with four wheels for picking the start and end hour and minute of
 * a daily time range. onCreate builds one list of hour labels and one of minute labels, and each
 * list feeds both its start and end wheel. Cancel only dismisses the dialog. Confirm runs obTime,
 * which checks the range and then hands a formatted string to the callback set through
 * setCallBack.
 */
package com.minetra.dailypunch.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.minetra.dailypunch.R;

import java.util.ArrayList;
import java.util.List;

public class ClockTimeSelectDialog extends AppCompatDialog {

    OnTimeCallBack mCallBack;
    /**
     * Labels start at 0, so a wheel's selected index equals the hour or minute it shows.
     */
    List<String> mH = new ArrayList<>();
    List<String> mM = new ArrayList<>();
    WheelView mStartH;
    WheelView mStartM;
    WheelView mEndH;
    WheelView mEndM;

    View mClean;
    View mSub;

    public ClockTimeSelectDialog(Activity activity) {
        super(activity, R.style.SmDialog);
        setOwnerActivity(activity);
    }

    public void setCallBack(OnTimeCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        setContentView(R.layout.dialog_clock_time);

        mStartH = findViewById(R.id.clock_time_start_h);
        mStartM = findViewById(R.id.clock_time_start_m);
        mEndH = findViewById(R.id.clock_time_end_h);
        mEndM = findViewById(R.id.clock_time_end_m);
        mClean = findViewById(R.id.dialog_clean);
        mSub = findViewById(R.id.dialog_sub);

        for (int i = 0; i < 24; i++) {
            mH.add(String.format("%02d时", i));
        }
        for (int i = 0; i < 60; i++) {
            mM.add(String.format("%02d分", i));
        }

        mStartH.setAdapter(new ArrayWheelAdapter<>(mH));
        mStartM.setAdapter(new ArrayWheelAdapter<>(mM));
        mEndH.setAdapter(new ArrayWheelAdapter<>(mH));
        mEndM.setAdapter(new ArrayWheelAdapter<>(mM));

        mClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockTimeSelectDialog.this.dismiss();
            }
        });
        mSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                obTime();
            }
        });


    }

    private void obTime() {
        int st_h = mStartH.getCurrentItem();
        int st_m = mStartM.getCurrentItem();

        int end_h = mEndH.getCurrentItem();
        int end_m = mEndM.getCurrentItem();

        // Both times are turned into minutes since midnight, e.g. start 09:30 = 570 and end 08:45
        // = 525, so this range is rejected and the dialog stays open. Equal times pass because the
        // test is strict.
        if ((st_h * 60 + st_m) > (end_h * 60 + end_m)) {
            Toast.makeText(getContext(), "时间段无效", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mCallBack != null) {
            // Indexes are zero-padded into "HH:mm-HH:mm", e.g. 9, 5, 18, 0 gives "09:05-18:00".
            // With no callback set, the dialog still closes but the range is dropped.
            mCallBack.call(String.format("%02d:%02d-%02d:%02d", st_h, st_m, end_h, end_m));
        }
        this.dismiss();
    }


    public interface OnTimeCallBack {
        void call(String time);
    }


}
