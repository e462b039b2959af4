// Stand-in for Umeng's MobclickAgent, not served here (see the class comment).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Umeng's MobclickAgent (the served SDK reports to the vendor's servers; nothing may
 * leave this machine): events and calls are only written to the log, and nothing is sent.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.d(TAG, "setScenarioType: " + type);
    }

    /** Crash reports would go to the vendor; here uncaught exceptions are left as they are. */
    public static void setCatchUncaughtExceptions(boolean enabled) {
        Log.d(TAG, "setCatchUncaughtExceptions: " + enabled);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume: " + (context == null ? null : context.getClass().getName()));
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent: " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, "onEvent: " + eventId + " " + map);
    }
}
