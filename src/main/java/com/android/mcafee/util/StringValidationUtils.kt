package com.android.mcafee.util

import android.util.Patterns

object StringValidationUtils {

    /** True for a well-formed e-mail address, e.g. "name@example.com"; false for blank text. */
    fun isValidEmail(text: CharSequence?): Boolean =
        !text.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
}
