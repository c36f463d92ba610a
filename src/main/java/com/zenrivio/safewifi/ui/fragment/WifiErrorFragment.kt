/*
 * Shows a no-Wi-Fi error screen inside the navigation graph, with a button that opens the system
 * Wi-Fi settings. An analytics failure event is published once in onCreate. The system back press
 * and the toolbar arrow both pop the back stack. Every onResume checks whether Wi-Fi is now
 * enabled and pops this screen if so, so a user who turns Wi-Fi on in settings and comes back
 * leaves the error screen without tapping anything.
 */
package com.zenrivio.safewifi.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.R
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.zenrivio.safewifi.ui.analytics.WifiScreenAnalytics
import com.zenrivio.safewifi.ui.databinding.FragmentWifiErrorBinding

class WifiErrorFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, adjustViewForChromeOS and the listeners
     * fail if they read it before that.
     */
    private lateinit var mBinding: FragmentWifiErrorBinding

    /**
     * Launches Wi-Fi settings screen
     */
    private fun openWifiSettings(view: View) {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    private fun goBack(view: View) {
        findNavController().popBackStack()
    }

    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        // getDimension returns pixels as a float; toInt truncates them to whole pixels for the
        // margin builders.
        val dimenVal5dp = resources.getDimension(R.dimen.dimen_5dp).toInt()
        adjustLayoutParam(mBinding.imageView4)
        adjustMarginAndPadding(
            mBinding.textView5,
            ViewAdjustmentUtils.Margin.Builder().setTop(dimenVal5dp).build())

        adjustMarginAndPadding(
            mBinding.tvDesc,
            ViewAdjustmentUtils.Margin.Builder().setTop(dimenVal5dp).build())
        val dimenVal24dp = resources.getDimension(R.dimen.dimen_24dp).toInt()
        adjustMarginAndPadding(
            mBinding.goToSettingBtn,
            ViewAdjustmentUtils.Margin.Builder().setBottom(dimenVal24dp).build())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Published in onCreate rather than onCreateView, so it fires once per fragment instance
        // and not again when only the view is recreated.
        WifiScreenAnalytics(
            category = "life_cycle",
            event = "error",
            eventStatus = "failure",
            eventActionValue = "no_wifi_connection",
            action = "scan"
        ).publish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentWifiErrorBinding.inflate(inflater)
        mBinding.goToSettingBtn.setOnClickListener { view -> openWifiSettings(view) }

        // Registered with viewLifecycleOwner, so the callback goes away with the view and is not
        // stacked again when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack()
                }
            })
        mBinding.inputInclude.root.apply {
            setNavigationIcon(R.drawable.ic_arrow_black)
            navigationContentDescription = getString(R.string.go_back)
            setNavigationOnClickListener { view -> goBack(view) }
        }
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // The safe cast gives null when the fragment is detached or the service is not a
        // WifiManager; in that case the screen stays.
        val wifiManager =
            context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // Covers returning from the settings screen opened by goToSettingBtn: with Wi-Fi switched
        // on, the error screen removes itself.
        if (wifiManager != null && wifiManager.isWifiEnabled) {
            findNavController().popBackStack()
        }
    }
}
