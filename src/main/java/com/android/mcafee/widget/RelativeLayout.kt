package com.android.mcafee.widget

import android.content.Context
import android.util.AttributeSet

/** The app's RelativeLayout: android.widget.RelativeLayout under the app's own name, so layouts and screens share one widget type. */
open class RelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.widget.RelativeLayout(context, attrs, defStyleAttr)
