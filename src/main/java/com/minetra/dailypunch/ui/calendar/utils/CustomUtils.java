/*
 * Reads the bundled holidays.json asset into one string and tells whether a click came too soon
 * after the last accepted one; only the click check keeps state, in lastClickTime.
 */
package com.minetra.dailypunch.ui.calendar.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CustomUtils {

    private static long lastClickTime = 0;

    public static String readFromAssets(Context context) {
        String allForm = null;
        // The stream is closed by the try block; on any failure the error is logged and null is
        // returned.
        try (InputStream is = context.getAssets().open("holidays.json")) {
            allForm = readTextFromSDcard(is);
        } catch (Exception e) {
            Log.d("readFromAssets", e.toString());
        }
        return allForm;
    }


    private static String readTextFromSDcard(InputStream is)
            throws Exception {
        // The asset is decoded as GB2312, so the file must be stored in that encoding.
        InputStreamReader reader = new InputStreamReader(is, "GB2312");
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            // Every line, the last included, ends with "\n" whatever line ending the file used.
            buffer.append("\n");
        }
        return buffer.toString();
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Within 200 ms the click is rejected and lastClickTime is left unchanged, so clicks at t,
        // t+150 and t+250 give accepted, rejected, accepted; a zero or negative gap counts as a
        // new click.
        if (0 < timeD && timeD < 200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
