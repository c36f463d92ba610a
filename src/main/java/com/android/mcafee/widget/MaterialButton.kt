package com.android.mcafee.widget

import android.content.Context
import android.util.AttributeSet

/** The app's MaterialButton: com.google.android.material.button.MaterialButton under the app's own name, so layouts and screens share one widget type. */
open class MaterialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : com.google.android.material.button.MaterialButton(context, attrs, defStyleAttr)
