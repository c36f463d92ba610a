package com.android.mcafee.widget

import android.content.Context
import android.util.AttributeSet

/** The app's ConstraintLayout: androidx.constraintlayout.widget.ConstraintLayout under the app's own name, so layouts and screens share one widget type. */
open class ConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs, defStyleAttr)
