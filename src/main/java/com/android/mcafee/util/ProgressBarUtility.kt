package com.android.mcafee.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/** One full-screen progress dialog for the whole app: showProgress replaces it, hideProgress dismisses it. */
object ProgressBarUtility {

    private const val DEFAULT_DIM_AMOUNT = 0.5f
    private var progressDialog: Dialog? = null

    fun showProgress(context: Context, dimAmount: Float = DEFAULT_DIM_AMOUNT, isCancelable: Boolean = true) {
        hideProgress()
        progressDialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            setCancelable(isCancelable)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setDimAmount(dimAmount)
            show()
        }
    }

    fun hideProgress() {
        progressDialog?.let { if (it.isShowing) it.dismiss() }
        progressDialog = null
    }
}
