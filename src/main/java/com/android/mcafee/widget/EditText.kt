package com.android.mcafee.widget

import android.content.Context
import android.util.AttributeSet

/** The app's EditText: androidx.appcompat.widget.AppCompatEditText under the app's own name, so layouts and screens share one widget type. */
open class EditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : androidx.appcompat.widget.AppCompatEditText(context, attrs, defStyleAttr)
