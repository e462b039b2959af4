/*
 * Adds a chainable View.onClick that runs the lambda on each click and returns the view.
 */
package com.minetra.dailypunch.expand

import android.view.View

inline fun View.onClick(crossinline method: () -> Unit): View {

    setOnClickListener {
        method()
    }
    return this
}
