package com.android.mcafee.util

import android.content.Context
import android.text.Spanned
import androidx.core.text.HtmlCompat

object StringUtils {

    /** The text with its HTML links (<a href=...>) as clickable URL spans; show it with LinkMovementMethod. */
    fun getSpannableStringWithUrl(context: Context, content: String): Spanned =
        HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
