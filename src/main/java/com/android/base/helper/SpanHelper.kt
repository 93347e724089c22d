/*
 * Builder copies the text into one SpannableString, and each span() call adds its own underline to
 * it. build() returns that same object, so later span() calls still change it.
 */
package com.android.base.helper

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan

/**
 * SpanHelper.builder(text).span(start, end).build(): the text underlined over [start, end).
 */
object SpanHelper {

    @JvmStatic
    fun builder(text: CharSequence): Builder = Builder(text)

    class Builder internal constructor(text: CharSequence) {
        private val spannable = SpannableString(text)

        fun span(start: Int, end: Int): Builder {
            // start and end must lie within the text, with start not after end, or setSpan throws.
            spannable.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return this
        }

        fun build(): SpannableString = spannable
    }
}
