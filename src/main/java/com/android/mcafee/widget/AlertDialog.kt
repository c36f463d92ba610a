package com.android.mcafee.widget

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/**
 * The app's alert dialog: AppCompat's, built by its own Builder, which can also show the message as
 * HTML or with clickable links and put an icon on the positive button.
 */
open class AlertDialog protected constructor(context: Context) : androidx.appcompat.app.AlertDialog(context) {

    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var positiveText: CharSequence? = null
        private var positiveListener: ((DialogInterface, Int) -> Unit)? = null
        private var negativeText: CharSequence? = null
        private var negativeListener: ((DialogInterface, Int) -> Unit)? = null
        private var cancelable = true
        private var onKeyListener: DialogInterface.OnKeyListener? = null
        private var htmlMessage = false
        private var linkMessage = false
        private var positiveIcon: Drawable? = null

        fun setTitle(title: CharSequence?) = apply { this.title = title }
        fun setTitle(@StringRes titleId: Int) = setTitle(context.getText(titleId))
        fun setMessage(message: CharSequence?) = apply { this.message = message }
        fun setMessage(@StringRes messageId: Int) = setMessage(context.getText(messageId))

        fun setPositiveButton(text: CharSequence?, listener: ((DialogInterface, Int) -> Unit)? = null) = apply {
            positiveText = text
            positiveListener = listener
        }

        fun setPositiveButton(@StringRes textId: Int, listener: ((DialogInterface, Int) -> Unit)? = null) =
            setPositiveButton(context.getText(textId), listener)

        fun setNegativeButton(text: CharSequence?, listener: ((DialogInterface, Int) -> Unit)? = null) = apply {
            negativeText = text
            negativeListener = listener
        }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setOnKeyListener(listener: DialogInterface.OnKeyListener?) = apply { onKeyListener = listener }

        /** The message is HTML (e.g. with <b> or <a href>) and is shown formatted. */
        fun enableHtmlMsg(enable: Boolean) = apply { htmlMessage = enable }

        /** The message carries link spans, which become clickable. */
        fun enableSpannableWithHyperLinkMsg(enable: Boolean) = apply { linkMessage = enable }

        fun showPositiveButtonIcon(icon: Drawable?) = apply { positiveIcon = icon }

        fun create(): AlertDialog = AlertDialog(context).also { dialog ->
            dialog.setTitle(title)
            dialog.setMessage(if (htmlMessage && message != null) {
                HtmlCompat.fromHtml(message.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else message)
            positiveText?.let { text ->
                dialog.setButton(BUTTON_POSITIVE, text) { d, which -> positiveListener?.invoke(d, which) }
            }
            negativeText?.let { text ->
                dialog.setButton(BUTTON_NEGATIVE, text) { d, which -> negativeListener?.invoke(d, which) }
            }
            dialog.setCancelable(cancelable)
            onKeyListener?.let { dialog.setOnKeyListener(it) }
            dialog.setOnShowListener {
                if (linkMessage || htmlMessage) {
                    dialog.findViewById<android.widget.TextView>(android.R.id.message)?.movementMethod =
                        LinkMovementMethod.getInstance()
                }
                positiveIcon?.let {
                    dialog.getButton(BUTTON_POSITIVE)?.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
                }
            }
        }

        fun show(): AlertDialog = create().also { it.show() }
    }
}
