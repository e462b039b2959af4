/*
 * Empty screen that only shows the activity_target_data layout, with no data loading or event
 * handling.
 */
package com.minetra.dailypunch.ui.activity.target;

import android.os.Bundle;

import com.minetra.dailypunch.R;
import com.minetra.dailypunch.base.BaseActivity;

public class TargetDataActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_data);
    }
}
