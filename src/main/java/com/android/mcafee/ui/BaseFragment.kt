package com.android.mcafee.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.android.mcafee.util.DeviceUtils

/**
 * Base of the app's screens. On ChromeOS it adjusts the screen once its view is created: first
 * adjustViewForChromeOS, then the text sizes.
 */
open class BaseFragment : Fragment(), ViewAdjustmentHandler {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isChromeOS()) {
            adjustViewForChromeOS()
            adjustTextSize(view)
        }
    }

    /** Screens override this to resize their views on ChromeOS; called from onViewCreated. */
    open fun adjustViewForChromeOS() {}

    fun isChromeOS(): Boolean = context?.let { DeviceUtils.isChromeBook(it) } ?: false

    /** This screen as handler on ChromeOS, else null: views keep their layout sizes. */
    fun getViewAdjustmentHandler(): ViewAdjustmentHandler? = if (isChromeOS()) this else null

    override fun getPadding(paddingFor: ViewAdjustmentHandler.PaddingFor): Int =
        ViewAdjustmentUtils.getPaddingRes(paddingFor)

    override fun getDimension(resId: Int): Int = resources.getDimension(resId).toInt()

    override fun getScreenSize(): ViewAdjustmentUtils.ScreenSize = ViewAdjustmentUtils.getScreenSize(resources)

    /** The String argument under key, decoded as DeepLinkEncoderUtil encoded it; "" when missing. */
    fun getDecodedArgument(key: String): String = DeepLinkEncoderUtil.decode(arguments?.getString(key))

    /**
     * The URL the screen should lead to once its job is done: the one set with setTargetUrl, else
     * argument "target_url"; "" when none.
     */
    fun getTargetUrl(): String = mTargetUrl.ifEmpty { arguments?.getString("target_url") ?: "" }

    fun encodeDeepLinkUrl(url: String): String = DeepLinkEncoderUtil.encode(url)

    /** A deep link URL passed as an argument, decoded as encodeDeepLinkUrl encoded it. */
    fun String.decodeDeepLinkUrl(): String = DeepLinkEncoderUtil.decode(this)

    private var mTargetUrl = ""

    /** The same URL as getTargetUrl, read and set as a property. */
    var targetUrl: String
        @JvmName("targetUrlValue") get() = getTargetUrl()
        @JvmName("targetUrlValue") set(value) = setTargetUrl(value)

    fun setTargetUrl(url: String) {
        mTargetUrl = url
    }

    fun finishActivity() {
        activity?.finish()
    }
}
