// Stand-in for XUI's SwitchButton (the library is not served here).
package com.xuexiang.xui.widget.button.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Stand-in for XUI's SwitchButton (the library is not served here): AppCompat's two-state switch,
 * which shows its state and toggles on tap (isChecked, setChecked).
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
