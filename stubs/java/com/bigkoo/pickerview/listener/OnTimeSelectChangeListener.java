// Stand-in for the Android-PickerView library's OnTimeSelectChangeListener, not served here (see the class comment).
package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Stand-in for the Android-PickerView library's OnTimeSelectChangeListener (not served here):
 * hears the wheels' time each time a wheel is turned.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
