package com.android.mcafee.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.View

/** Builds an error description whose support text opens the support page in the browser. */
class SupportDescriptionSpannableUtil(private val context: Context, private val supportUrl: String) {

    /** "description supportText", then the error code on its own line when there is one. */
    fun getDescription(description: String, supportText: String, errorCode: String? = null): SpannableStringBuilder {
        val builder = SpannableStringBuilder(description).append(" ")
        val start = builder.length
        builder.append(supportText)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(supportUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (!errorCode.isNullOrEmpty()) builder.append("\n").append(errorCode)
        return builder
    }
}
