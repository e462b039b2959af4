/*
 * Wraps one private preferences file for string, int and boolean values. Every write goes through
 * a single shared editor and is committed synchronously. The object is created on first use, so
 * MyApplication.mContext must be set by then.
 */
package com.minetra.dailypunch.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.minetra.dailypunch.app.MyApplication

object SPUtils {
    private val sp: SharedPreferences = MyApplication.mContext.getSharedPreferences("app_data", Context.MODE_PRIVATE)
    private val ed: SharedPreferences.Editor = sp.edit()

    @JvmStatic
    fun putString(key: String, value: String) {
        // An empty value deletes the key instead, so getString returns "" both for an empty value
        // and for a missing key.
        if (TextUtils.isEmpty(value)) {
            ed.remove(key)
        } else {
            ed.putString(key, value)
        }
        ed.commit()
    }

    @JvmStatic
    fun getString(key: String): String {
        return sp.getString(key, "")!!
    }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        ed.putInt(key, value)
        ed.commit()
    }

    @JvmStatic
    fun getInt(key: String): Int {
        // A missing key reads as 0 here, and as false in getBoolean.
        return sp.getInt(key, 0)
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        ed.putBoolean(key, value)
        ed.commit()
    }

    @JvmStatic
    fun getBoolean(key: String): Boolean {
        return sp.getBoolean(key, false)
    }

    fun remove(key: String) {
        ed.remove(key)
        ed.commit()
    }


}
