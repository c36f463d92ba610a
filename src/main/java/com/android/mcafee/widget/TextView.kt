package com.android.mcafee.widget

import android.content.Context
import android.util.AttributeSet

/** The app's TextView: androidx.appcompat.widget.AppCompatTextView under the app's own name, so layouts and screens share one widget type. */
open class TextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr)
