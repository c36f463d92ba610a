/*
 * Shows an informational bottom sheet about trusted Wi-Fi that has no action beyond closing: the
 * cancel image and the got-it button both dismiss it. adjustViewForChromeOS builds on the base
 * adjustment by resizing the scan image and changing spacing on the image, parent view, info
 * container and button.
 */
package com.zenrivio.safewifi.ui.fragment.trustwifi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.mcafee.framework.R
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.zenrivio.safewifi.ui.databinding.TrustedWifiInfoBottomSheetBinding

class TrustedWifiInfoBottomSheet : BaseBottomSheetDialogFragment() {

    private lateinit var mBinding: TrustedWifiInfoBottomSheetBinding

    /**
     * Dismisses even if instance state was already saved.
     */
    private fun dismissSheet() = dismissAllowingStateLoss()

    private fun onCancelImageClicked(view: View) {
        dismissSheet()
    }

    private fun onGotItClicked(it: View) {
        dismissSheet()
    }

    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        // The image's layout params and minimum size are adjusted before its margins.
        adjustLayoutParam(mBinding.wifiscanImage)
        adjustMinHeightAndWidth(mBinding.wifiscanImage)
        // The image's bottom margin comes from dimen_10dp and its top margin from dimen_5dp.
        val bottomMarginHeader = resources.getDimension(R.dimen.dimen_10dp).toInt()
        val topMarginHeader = resources.getDimension(R.dimen.dimen_5dp).toInt()
        adjustMarginAndPadding(mBinding.wifiscanImage, margin= ViewAdjustmentUtils.Margin.Builder()
            .setBottom(bottomMarginHeader)
            .setTop(topMarginHeader)
            .build())



        val paddingBottomHeader = resources.getDimension(R.dimen.dimen_0dp).toInt()
        // Only padding is supplied here: the parent view's bottom padding from dimen_0dp.
        adjustMarginAndPadding(mBinding.parentView, margin= null, padding= ViewAdjustmentUtils.Padding.Builder()
            .setBottom(paddingBottomHeader)
            .build())


        val bottomMarginHeader1 = resources.getDimension(R.dimen.dimen_0dp).toInt()
        // The info container's bottom margin is set from dimen_0dp.
        adjustMarginAndPadding(mBinding.wifiInfoContainer, margin= ViewAdjustmentUtils.Margin.Builder()
            .setBottom(bottomMarginHeader1)
            .build())

        val topMarginHeader2 = resources.getDimension(R.dimen.dimen_24dp).toInt()
        // The got-it button's bottom margin, not its top, is set from dimen_24dp.
        adjustMarginAndPadding(mBinding.gotItBtn, margin= ViewAdjustmentUtils.Margin.Builder()
            .setBottom(topMarginHeader2)
            .build())



    }

    override fun getHeaderIdListToResizeTextViewSize(): List<Int> =
        listOf(com.zenrivio.safewifi.ui.R.id.wifi_learnmore_title)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // mBinding is assigned only here, so onViewCreated and adjustViewForChromeOS depend on
        // this having run.
        mBinding= TrustedWifiInfoBottomSheetBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.wifiCancelImage.setOnClickListener {
            onCancelImageClicked(it)
        }
        mBinding.gotItBtn.setOnClickListener {
            onGotItClicked(it)
        }
    }
}
