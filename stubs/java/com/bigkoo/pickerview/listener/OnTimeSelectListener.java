// Stand-in for the Android-PickerView library's OnTimeSelectListener, not served here (see the class comment).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the Android-PickerView library's OnTimeSelectListener (not served here): hears the
 * picked time when it is confirmed (or returnData is called); v is the picker's confirm button.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
