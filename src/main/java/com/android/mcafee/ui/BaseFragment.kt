package com.android.mcafee.ui

import android.os.Bundle
import android.view.View
import com.android.mcafee.util.DeviceUtils

/**
 * Base of the app's screens. On ChromeOS it adjusts the screen once its view is created: first
 * adjustViewForChromeOS, then the text sizes.
 */
open class BaseFragment : TargetUrlFragment(), ViewAdjustmentHandler {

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

    fun encodeDeepLinkUrl(url: String): String = DeepLinkEncoderUtil.encode(url)

    /** A deep link URL passed as an argument, decoded as encodeDeepLinkUrl encoded it. */
    @JvmName("decodeDeepLinkUrlExtension")
    fun String.decodeDeepLinkUrl(): String = DeepLinkEncoderUtil.decode(this)

    fun decodeDeepLinkUrl(url: String): String = DeepLinkEncoderUtil.decode(url)

    fun finishActivity() {
        activity?.finish()
    }
}
