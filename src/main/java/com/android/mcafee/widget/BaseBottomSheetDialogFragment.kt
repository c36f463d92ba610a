package com.android.mcafee.widget

import android.os.Bundle
import android.view.View
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.DeviceUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets. As BaseFragment does for screens, on ChromeOS it calls
 * adjustViewForChromeOS and then scales the text sizes once the view is created.
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment(), ViewAdjustmentHandler {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (context?.let { DeviceUtils.isChromeBook(it) } == true) {
            adjustViewForChromeOS()
            adjustTextSize(view)
        }
    }

    open fun adjustViewForChromeOS() {}

    /** This sheet as handler on ChromeOS, else null: views keep their layout sizes. */
    val viewAdjustmentHandler: ViewAdjustmentHandler?
        get() = if (context?.let { DeviceUtils.isChromeBook(it) } == true) this else null

    override fun getPadding(paddingFor: ViewAdjustmentHandler.PaddingFor): Int =
        ViewAdjustmentUtils.getPaddingRes(paddingFor)

    override fun getDimension(resId: Int): Int = resources.getDimension(resId).toInt()

    override fun getScreenSize(): ViewAdjustmentUtils.ScreenSize = ViewAdjustmentUtils.getScreenSize(resources)
}
