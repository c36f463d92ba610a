package com.android.mcafee.widget

import android.content.Context
import android.util.AttributeSet

/** The app's View: android.view.View under the app's own name, so layouts and screens share one widget type. */
open class View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.view.View(context, attrs, defStyleAttr)
