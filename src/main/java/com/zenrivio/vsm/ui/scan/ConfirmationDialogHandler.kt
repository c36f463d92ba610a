package com.zenrivio.vsm.ui.scan

import android.app.Activity
import com.android.mcafee.widget.AlertDialog
import com.zenrivio.vsm.ui.listeners.OnNegativeClickListener
import com.zenrivio.vsm.ui.listeners.OnPositiveClickListener

/** Shows the VSM screens' confirmation dialogs and hands the user's choice to the listeners. */
class ConfirmationDialogHandler(
    private val activity: Activity,
    private val positiveListener: OnPositiveClickListener,
    private val negativeListener: OnNegativeClickListener
) {
    fun showDialog(title: String, description: String, positiveText: String, negativeText: String) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(positiveText) { dialog, _ ->
                dialog.dismiss()
                positiveListener.positiveClickListener()
            }
            .setNegativeButton(negativeText) { dialog, _ ->
                dialog.dismiss()
                negativeListener.negativeClickListener()
            }
            .create()
            .show()
    }
}
