package com.android.mcafee.widget

import android.content.Context
import android.util.AttributeSet

/** The app's LinearLayout: android.widget.LinearLayout under the app's own name, so layouts and screens share one widget type. */
open class LinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.widget.LinearLayout(context, attrs, defStyleAttr)
