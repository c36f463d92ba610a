package com.android.mcafee.util

import android.view.View
import androidx.core.content.ContextCompat
import com.android.mcafee.framework.R
import com.google.android.material.snackbar.Snackbar

object SnackBarUtility {

    /** Shows message at the bottom of view's screen; duration is a Snackbar length, errors on red. */
    fun show(view: View, message: String, duration: Int = Snackbar.LENGTH_SHORT, isError: Boolean = false) {
        val snackbar = Snackbar.make(view, message, duration)
        if (isError) {
            snackbar.view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.red_error))
        }
        snackbar.show()
    }
}
