/*
 * Shows short toasts centred on screen. One overload takes the caller's context, and the other
 * uses MyApplication.mContext so code without a context can still show a message.
 */
package com.minetra.dailypunch.utils

import android.content.Context
import android.view.Gravity
import android.widget.Toast

import com.minetra.dailypunch.app.MyApplication

object ToastUtil {
    fun toast(context: Context, content: String){
        val toast = Toast.makeText(context, content, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    fun toast(content: String){
        val toast = Toast.makeText(MyApplication.mContext, content, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

}
