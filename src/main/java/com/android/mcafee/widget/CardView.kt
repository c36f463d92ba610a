package com.android.mcafee.widget

import android.content.Context
import android.util.AttributeSet

/** The app's CardView: androidx.cardview.widget.CardView under the app's own name, so layouts and screens share one widget type. */
open class CardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.cardview.R.attr.cardViewStyle
) : androidx.cardview.widget.CardView(context, attrs, defStyleAttr)
