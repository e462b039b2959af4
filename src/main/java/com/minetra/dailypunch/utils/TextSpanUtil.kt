/*
 * Returns the given text as a SpannableString with one strikethrough span covering every
 * character.
 */
package com.minetra.dailypunch.utils

import android.text.Spanned
import android.text.SpannableString
import android.text.style.StrikethroughSpan

object TextSpanUtil {
    fun getToSpan(text: String): SpannableString{
        val string = SpannableString(text)
        string.setSpan(StrikethroughSpan(), 0, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return string
    }
}
