/*
 * Shows a top-anchored banner popup inflated from popup_error_banner_layout, with a title,
 * description, icon, primary button and optional secondary button. Each button dismisses the
 * banner and then runs the caller's callback. The two showPopup overloads differ in description
 * type. The String overload records its window in popupWindow, which hidePopup and isPopupShowing
 * act on, while the SpannableStringBuilder overload keeps its window local, so those methods do
 * not see it. Button handlers close over the specific window they were built for rather than
 * reading popupWindow.
 */
package com.android.mcafee.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.annotation.DrawableRes
import com.android.mcafee.framework.R
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.zenrivio.android.debug.McLog

object PopupUtility {

    /**
     * Holds only the latest window from the String overload; a new call replaces it without
     * dismissing the previous one.
     */
    private var popupWindow: PopupWindow? = null

    @SuppressLint("UseCompatLoadingForDrawables", "InflateParams")
    fun showPopup(
        context: Context,
        title: String,
        description: String,
        primaryButtonText: String,
        secondaryButtonText: String? = null,
        primaryBtnClickListener: OnClickListener? = null,
        @DrawableRes popUpIcon: Int = R.drawable.ic_email_verified_error_icon,
        secondaryBtnClickListener: OnClickListener? = null
    ) {
        val screenSize = Point()
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        display.getSize(screenSize)

        // Inflate the popup window layout.
        val inflater = LayoutInflater.from(context)
        // Inflated with a null parent, so the root's layout_ attributes are ignored and the
        // PopupWindow's MATCH_PARENT width and WRAP_CONTENT height set the size.
        val popupView: View = inflater.inflate(R.layout.popup_error_banner_layout, null)

        // Create the popup window.
        val window = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Stored before showing so hidePopup and isPopupShowing can reach this banner later.
        popupWindow = window

        // Find and set up views within the popup window layout.
        val popupTryAgain: MaterialButton = popupView.findViewById(R.id.popupTryAgain)

        // The lambda captures window, not popupWindow, so a later showPopup cannot redirect this
        // button to a different banner.
        popupTryAgain.setOnClickListener { onPrimaryClickWithWindow(window, primaryBtnClickListener, it) }

        val titleView: TextView = popupView.findViewById(R.id.popupTitle)
        titleView.text = title

        val desc: TextView = popupView.findViewById(R.id.popupDesc)
        desc.text = description
        desc.movementMethod = LinkMovementMethod.getInstance()

        // Same view as popupTryAgain, looked up again only to set its label.
        val popupBtn: MaterialButton = popupView.findViewById(R.id.popupTryAgain)
        popupBtn.text = primaryButtonText

        // Without a secondary label the second button is hidden, though a click handler is still
        // attached below.
        if (secondaryButtonText != null) {
            val dismiss: MaterialButton = popupView.findViewById(R.id.popupDismiss)
            dismiss.text = secondaryButtonText
        } else {
            val dismiss: MaterialButton = popupView.findViewById(R.id.popupDismiss)
            dismiss.visibility = View.GONE
        }


        val icon: ImageView = popupView.findViewById(R.id.popupIcon)
        icon.setImageResource(popUpIcon)

        // Without a secondary listener, the second button only closes the banner.
        if (secondaryBtnClickListener != null) {
            val dismiss: MaterialButton = popupView.findViewById(R.id.popupDismiss)
            dismiss.setOnClickListener { onSecondaryClickWithWindow(window, secondaryBtnClickListener, it) }
        } else {
            val dismiss: MaterialButton = popupView.findViewById(R.id.popupDismiss)
            dismiss.setOnClickListener { onDismissClickWithWindow(window, it) }
        }

        // Show the popup window.
        popupWindow?.isTouchable = true
        popupWindow?.isFocusable = true
        popupWindow?.elevation = context.resources.getDimension(R.dimen.dimen_14dp)
        // Gravity.TOP with a y offset of dimen_72dp places the full-width banner that far below
        // the top edge.
        popupWindow?.showAtLocation(popupView, Gravity.TOP, 0, context.resources.getDimension(R.dimen.dimen_72dp).toInt())
    }

    /**
     * Same layout and button behavior as the String overload, but the description may carry spans,
     * and the window is never stored in popupWindow.
     */
    fun showPopup(
        context: Context,
        title: String,
        description: SpannableStringBuilder,
        primaryButtonText: String,
        secondaryButtonText: String? = null,
        primaryBtnClickListener: OnClickListener? = null,
        @DrawableRes popUpIcon: Int = R.drawable.ic_email_verified_error_icon,
        secondaryBtnClickListener: OnClickListener? = null
    ) {
        val screenSize = Point()
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        display.getSize(screenSize)

        // Inflate the popup window layout.
        val inflater = LayoutInflater.from(context)
        val popupView: View = inflater.inflate(R.layout.popup_error_banner_layout, null)

        // Create the popup window.
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // Find and set up views within the popup window layout.
        val popupTryAgain: MaterialButton = popupView.findViewById(R.id.popupTryAgain)

        // Captures the local popupWindow, the only reference to this banner.
        popupTryAgain.setOnClickListener { onPrimaryClickWithWindow(popupWindow, primaryBtnClickListener, it) }

        val titleView: TextView = popupView.findViewById(R.id.popupTitle)
        titleView.text = title

        val desc: TextView = popupView.findViewById(R.id.popupDesc)
        desc.text = description
        // Lets ClickableSpan links in the spannable description react to taps.
        desc.movementMethod = LinkMovementMethod.getInstance()

        val popupBtn: MaterialButton = popupView.findViewById(R.id.popupTryAgain)
        popupBtn.text = primaryButtonText

        if (secondaryButtonText != null) {
            val dismiss: MaterialButton = popupView.findViewById(R.id.popupDismiss)
            dismiss.text = secondaryButtonText
        } else {
            val dismiss: MaterialButton = popupView.findViewById(R.id.popupDismiss)
            dismiss.visibility = View.GONE
        }

        val icon: ImageView = popupView.findViewById(R.id.popupIcon)
        icon.setImageResource(popUpIcon)

        if (secondaryBtnClickListener != null) {
            val dismiss: MaterialButton = popupView.findViewById(R.id.popupDismiss)
            dismiss.setOnClickListener { onSecondaryClickWithWindow(popupWindow, secondaryBtnClickListener, it) }
        } else {
            val dismiss: MaterialButton = popupView.findViewById(R.id.popupDismiss)
            dismiss.setOnClickListener { onDismissClickWithWindow(popupWindow, it) }
        }

        // Show the popup window.
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.elevation = context.resources.getDimension(R.dimen.dimen_14dp)
        popupWindow.showAtLocation(popupView, Gravity.TOP, 0, context.resources.getDimension(R.dimen.dimen_72dp).toInt())
    }

    private fun onPrimaryClick(listener: OnClickListener?, view: View) {
        // Dismiss the popup window when the primary button is clicked.
        popupWindow?.dismiss()
        listener?.onClick()
    }

    private fun onSecondaryClick(listener: OnClickListener, view: View) {
        // Dismiss the popup window when the secondary button is clicked.
        popupWindow?.dismiss()
        listener.onClick()
    }

    private fun onDismissClick(view: View) {
        // Dismiss the popup window when the dismiss button is clicked.
        popupWindow?.dismiss()
    }

    /**
     * Dismisses first, so a listener that opens a new popup does not have it closed by this
     * dismiss.
     */
    private fun onPrimaryClickWithWindow(window: PopupWindow, listener: OnClickListener?, view: View) {
        // Dismiss the popup window when the primary button is clicked.
        window.dismiss()
        listener?.onClick()
    }

    /**
     * Same order as the primary handler: close this banner, then notify the caller.
     */
    private fun onSecondaryClickWithWindow(window: PopupWindow, listener: OnClickListener, view: View) {
        // Dismiss the popup window when the secondary button is clicked.
        window.dismiss()
        listener.onClick()
    }

    private fun onDismissClickWithWindow(window: PopupWindow, view: View) {
        // Dismiss the popup window when the dismiss button is clicked.
        window.dismiss()
    }

    /**
     * A fun interface, so a Kotlin lambda can be passed wherever an OnClickListener is expected.
     */
    fun interface OnClickListener {
        fun onClick()
    }

    /**
     * Acts only on popupWindow, so a banner from the SpannableStringBuilder overload is
     * unaffected. Exceptions from dismiss are logged and ignored.
     */
    fun hidePopup() {
        if (popupWindow?.isShowing == true) {
            try {
                popupWindow?.dismiss()
            } catch (e: Exception) {
                McLog.d( "error in hide popup", e.message)
            }
        }
    }

    /**
     * False when no popup has been stored yet.
     */
    fun isPopupShowing(): Boolean {
        return popupWindow?.isShowing ?: false
    }
}
