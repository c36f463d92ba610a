package com.android.mcafee.widget

import android.content.Context
import android.util.AttributeSet

/** The app's FrameLayout: android.widget.FrameLayout under the app's own name, so layouts and screens share one widget type. */
open class FrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.widget.FrameLayout(context, attrs, defStyleAttr)
