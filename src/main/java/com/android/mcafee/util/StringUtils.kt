package com.android.mcafee.util

import android.content.Context
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.core.text.HtmlCompat

object StringUtils {

    /**
     * The text with its links clickable (show it with LinkMovementMethod): HTML links (<a href=...>) as
     * they are, or else the web addresses written out in it.
     */
    fun getSpannableStringWithUrl(context: Context, content: String): SpannableString {
        val text = SpannableString(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY))
        if (text.getSpans(0, text.length, URLSpan::class.java).isEmpty()) {
            Linkify.addLinks(text, Linkify.WEB_URLS)
        }
        return text
    }
}
