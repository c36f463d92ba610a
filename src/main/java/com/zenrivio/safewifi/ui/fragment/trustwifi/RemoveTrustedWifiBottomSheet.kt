/*
 * Shows a bottom sheet for the currently connected Wi-Fi network, with its SSID and three actions.
 * onCreate injects dependencies and reads the SSID, which onCreateView then puts into the label.
 * onViewCreated wires the close icon and the two buttons. Cancel only dismisses the sheet.
 * Maybe-later leaves a result in the previous back-stack entry's saved state and then dismisses.
 * Turn-on-VPN navigates by deep-link URI, chosen from a stored setup flag.
 */
package com.zenrivio.safewifi.ui.fragment.trustwifi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.ViewAdjustmentUtils.Margin
import com.android.mcafee.ui.ViewAdjustmentUtils.Padding
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.databinding.TrustWifiRemoveBottomSheetBinding
import com.zenrivio.safewifi.ui.utils.WifiUtils
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class RemoveTrustedWifiBottomSheet : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var mStateManager: AppStateManager

    private lateinit var viewBinding: TrustWifiRemoveBottomSheetBinding
    private lateinit var ssid: String

    companion object {
        /**
         * Key under which the previous back-stack entry receives this sheet's result, so an
         * observer there must use the same string.
         */
        const val BUNDLE_NAME_DELETED_WIFI = "deleted_wifi"
    }

    private fun dismissSheet() {
        // Unlike dismiss(), this does not throw if the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun onCancelClicked(view: View) {
        dismissSheet()
    }

    private fun onMaybeLaterClicked(view: View) {
        // Notify the previous back-stack entry through its saved state.
        val navigateBackArgs = Bundle()
        // The empty Bundle carries no data, so the key's arrival is the whole signal. With no
        // previous entry, the safe calls skip the write and the sheet still closes.
        findNavController().previousBackStackEntry?.savedStateHandle
            ?.set(BUNDLE_NAME_DELETED_WIFI, navigateBackArgs)
        dismissSheet()
    }

    private fun onTurnOnVpnClicked(view: View) {
        // A completed VPN setup opens the overview URI with the "na" argument; otherwise the
        // open-Wi-Fi VPN setup flow starts.
        val uri = if (mStateManager.getVpnSetupComplete()) {
            NavigationUri.VPN_OVERVIEW_SCREEN.getUri("na")
        } else {
            NavigationUri.VPN_OPEN_WIFI_SETUP_SCREEN.getUri()
        }

        // Pops every entry above the safewifi graph but keeps the graph itself, so this sheet and
        // the screens opened inside the graph are gone before the VPN destination is pushed.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.safewifi_nav_graph, false)
            .build()

        findNavController().navigate(uri, navOptions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // Read once here because onCreateView needs the lateinit ssid already set. A null
        // connection info or SSID makes the non-null assertion throw a NullPointerException.
        ssid = WifiUtils.getConnectionInfo(context)?.ssid!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the stored binding is reused by the click wiring and the
        // ChromeOS adjustments.
        viewBinding = TrustWifiRemoveBottomSheetBinding.inflate(inflater)
        viewBinding.removedWifiSsid.text = ssid
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.wifiCancelImage.setOnClickListener { onCancelClicked(it) }
        viewBinding.maybeLaterBtn.setOnClickListener { onMaybeLaterClicked(it)}
        viewBinding.turnOnVpnBtn.setOnClickListener { onTurnOnVpnClicked(it) }
    }

    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()

        adjustLayoutParam(viewBinding.wifiscanImage)
        adjustMinHeightAndWidth(viewBinding.wifiscanImage)

        // Two spacings (10dp and 5dp) in whole pixels, shared by the margin calls below.
        val spaceNormal = resources.getDimension(
            com.android.mcafee.framework.R.dimen.dimen_10dp
        ).toInt()
        val spaceSmall = resources.getDimension(
            com.android.mcafee.framework.R.dimen.dimen_5dp
        ).toInt()
        adjustMarginAndPadding(
            viewBinding.wifiscanImage,
            Margin.Builder().setBottom(spaceSmall).setTop(spaceNormal).build()
        )
        adjustMarginAndPadding(
            viewBinding.wifiLearnmoreTitle,
            Margin.Builder().setBottom(spaceSmall).setTop(spaceSmall).build()
        )
        adjustMarginAndPadding(
            viewBinding.removedWifiSsid,
            Margin.Builder().setBottom(spaceSmall).setTop(spaceSmall).build()
        )
        adjustMarginAndPadding(
            viewBinding.wifiInfoDesc2,
            Margin.Builder().setBottom(spaceSmall).setTop(spaceSmall).build()
        )
        adjustMarginAndPadding(
            viewBinding.parentView,
            null,
            Padding.Builder().setBottom(
                resources.getDimension(
                    com.android.mcafee.framework.R.dimen.dimen_0dp
                ).toInt()).build()
        )
        // Runs after the padding-only call above and also sets the bottom margin to 0dp, so both
        // bottom spacings end at zero.
        adjustMarginAndPadding(
            viewBinding.parentView,
            Margin.Builder().setBottom(
                resources.getDimension(
                    com.android.mcafee.framework.R.dimen.dimen_0dp
                ).toInt()).build(),
            Padding.Builder().setBottom(
                resources.getDimension(
                    com.android.mcafee.framework.R.dimen.dimen_0dp
                ).toInt()).build()
        )
        adjustMarginAndPadding(
            viewBinding.maybeLaterBtn,
            Margin.Builder().setBottom(
                resources.getDimension(
                    com.android.mcafee.framework.R.dimen.dimen_24dp
                ).toInt()).build()
        )
    }

    /**
     * Names the title view that the base class resizes as a header.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.wifi_learnmore_title)
    }
}
