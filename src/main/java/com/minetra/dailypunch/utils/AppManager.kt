/*
 * Keeps one process-wide stack of open activities so code can reach the top one, close one or
 * close all, or end the whole process. Activities must be pushed with addActivity and removed when
 * destroyed, or the stack keeps entries for screens that are gone.
 */
package com.minetra.dailypunch.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

import java.util.Stack

class AppManager private constructor(){

    private val activityStack: Stack<Activity> = Stack()

    companion object {
        // Created on first access, so every caller shares this one stack.
        val instance by lazy { AppManager() }
    }

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * Drops the activity from the stack without finishing it (it is already being destroyed).
     */
    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    fun finishActivity(activity: Activity) {
        activity.finish()
        activityStack.remove(activity)
    }

    fun getCurrentActivity(): Activity {
        // Returns the most recently added activity, and throws NoSuchElementException when the
        // stack is empty.
        return activityStack.lastElement()
    }

    fun finishAll() {
        for (activity in activityStack)
            activity.finish()
        // The stack is cleared after the loop, because removing entries during the for-each would
        // break the iteration.
        activityStack.clear()
    }

    fun finishApp(context: Context) {
        finishAll()
        val activityManager = context
           .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.killBackgroundProcesses(context.packageName)
        // Ends this process after the activities are finished and background processes are killed.
        System.exit(0)
    }
}
