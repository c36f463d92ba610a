package com.android.mcafee.util

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import androidx.annotation.ColorInt

object SpannableUtils {

    /** content with [start, end) in color. */
    fun spanText(@ColorInt color: Int, start: Int, end: Int, content: String): SpannableString =
        SpannableString(content).apply {
            setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    /** content with [start, end) in color and clickable, underlined when isUnderline. */
    fun spanWithHyperLinkText(
        @ColorInt color: Int, start: Int, end: Int, content: String, clickableSpan: ClickableSpan, isUnderline: Boolean
    ): SpannableString = spanText(color, start, end, content).apply {
        setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (isUnderline) setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
