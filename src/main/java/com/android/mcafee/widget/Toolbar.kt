package com.android.mcafee.widget

import android.content.Context
import android.util.AttributeSet

/** The app's Toolbar: androidx.appcompat.widget.Toolbar under the app's own name, so layouts and screens share one widget type. */
open class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : androidx.appcompat.widget.Toolbar(context, attrs, defStyleAttr)
