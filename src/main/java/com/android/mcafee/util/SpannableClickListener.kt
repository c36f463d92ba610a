package com.android.mcafee.util

import android.view.View

/** Told when a clickable span of a text is tapped. */
interface SpannableClickListener {
    fun onCLick(view: View)
}
