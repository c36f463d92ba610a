package com.android.mcafee.widget

import android.content.Context
import android.util.AttributeSet

/** The app's ImageView: androidx.appcompat.widget.AppCompatImageView under the app's own name, so layouts and screens share one widget type. */
open class ImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr)
