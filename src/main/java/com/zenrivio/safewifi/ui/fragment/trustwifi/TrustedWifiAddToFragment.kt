package com.zenrivio.safewifi.ui.fragment.trustwifi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.widget.TextView
import com.android.mcafee.widget.Toolbar
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.utils.WifiUtils

/**
 * Offers the connected network for the trusted list. Add hands it to the trusted list's "add_wifi" result, which adds
 * it; the list and its info screen open this screen with the arguments ScannedWifiStatus and DATA.
 */
class TrustedWifiAddToFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_trusted_wifi_addtolist, container, false)
        val info = WifiUtils.getConnectionInfo(context)
        val ssid = info?.ssid ?: ""
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
            navigationContentDescription = getString(com.android.mcafee.framework.R.string.go_back)
            setNavigationOnClickListener { findNavController().popBackStack() }
        }
        view.findViewById<TextView>(com.android.mcafee.framework.R.id.toolbarTitle).text =
            getString(R.string.add_to_trusted_wifi_screen_title)
        view.findViewById<TextView>(R.id.title).text = getString(R.string.add_to_trusted_wifi_title, ssid.removeSurrounding("\""))
        view.findViewById<View>(R.id.add_wifi_btn).setOnClickListener {
            val navController = findNavController()
            info?.bssid?.let { bssid ->
                navController.getBackStackEntry(R.id.trustedWifiListFragment).savedStateHandle["add_wifi"] =
                    bundleOf("add_wifi_ssid" to ssid, "add_wifi_bssid" to bssid)
            }
            navController.popBackStack(R.id.trustedWifiListFragment, false)
        }
        return view
    }
}
