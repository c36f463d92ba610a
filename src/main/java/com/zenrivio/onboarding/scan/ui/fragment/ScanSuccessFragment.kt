package com.zenrivio.onboarding.scan.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.zenrivio.onboarding.scan.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** The onboarding scan found nothing: names the Wi-Fi network it checked, if any, and goes home. */
class ScanSuccessFragment : BaseFragment() {

    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_scan_success, container, false)
        val ssid = arguments?.getString("ssidDetected").orEmpty()
        if (arguments?.getBoolean("wifiscanned") == true && ssid.isNotEmpty()) {
            root.findViewById<TextView>(R.id.tvScanSuccessNetwork).text = getString(R.string.onboard_scan_network_safe, ssid)
        }
        root.findViewById<MaterialButton>(R.id.btnScanSuccessContinue).setOnClickListener {
            val navOptions = NavOptions.Builder().setPopUpTo(R.id.onboardscan_nav_graph, true).build()
            HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(findNavController(), "DEFAULT", navOptions)
        }
        return root
    }
}
