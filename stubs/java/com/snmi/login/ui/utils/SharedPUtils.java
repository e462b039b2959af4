// Stand-in for the maker's sign-in library, not served here (see the class comment).
package com.snmi.login.ui.utils;

import android.content.Context;

/**
 * Stand-in for the maker's sign-in library (com.snmi.login, not served here): SharedPUtils. There
 * is no sign-in or membership here, so nobody is a member.
 */
public class SharedPUtils {

    public static boolean getIsVip(Context context) {
        return false;
    }
}
