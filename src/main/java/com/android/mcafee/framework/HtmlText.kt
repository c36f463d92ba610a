package com.android.mcafee.framework

import android.text.Html
import android.text.Spanned

/** Text with HTML markup (bold, links, line breaks) rendered for a TextView or dialog. */
fun getHtmlText(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
