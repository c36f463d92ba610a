/*
 * Confirmation screen shown after a Wi-Fi network has been disconnected. onCreate clears the
 * unsafe Wi-Fi celebration setting and reads the "trigger" argument. That argument decides both
 * where back navigation goes and which analytics category is reported. The toolbar arrow, the
 * system back button and the thanks button all go through navigateBack. Each time the view is
 * created, one disconnect-complete analytics event is published.
 */
package com.zenrivio.safewifi.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.widget.TextView
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.analytics.WifiEventAnalytics
import com.zenrivio.safewifi.ui.databinding.FragmentWifiDisconnectSuccessBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class DisconnectSuccessFragment : BaseFragment() {

    private lateinit var binding: FragmentWifiDisconnectSuccessBinding

    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    /**
     * Stays empty when there are no arguments or no "trigger" key. An empty value selects
     * navigation to the dashboard and the "network_scan" category.
     */
    var triggerValue: String = ""

    /**
     * For ChromeOS, resizes the success icon and applies margins: 10dp top and 5dp bottom on the
     * icon, 5dp above and below the title, and 24dp below the thanks button.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        val dimen10dp = resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_10dp).toInt()
        val dimen5dp = resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_5dp).toInt()
        adjustLayoutParam(binding.imgSuccessIcon)
        adjustMinHeightAndWidth(binding.imgSuccessIcon)
        adjustMarginAndPadding(
            binding.imgSuccessIcon,
            ViewAdjustmentUtils.Margin.Builder().setTop(dimen10dp).setBottom(dimen5dp)
                .build()
        )
        adjustMarginAndPadding(
            binding.title,
            ViewAdjustmentUtils.Margin.Builder().setTop(dimen5dp).setBottom(dimen5dp).build()
        )
        adjustMarginAndPadding(
            binding.thanksButton,
            ViewAdjustmentUtils.Margin.Builder()
                .setBottom(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_24dp).toInt())
                .build()
        )
    }

    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.title)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // It is created enabled, so it takes every back press and sends it to navigateBack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // Resets the celebration setting to an empty string every time this screen is created.
        mAppStateManager.setShouldShowUnsafeWifiCelebration("")
        arguments?.let {
            // A null value for "trigger" falls back to an empty string.
            triggerValue = it.getString("trigger") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWifiDisconnectSuccessBinding.inflate(inflater)
        with(binding.toolbar.root) {
            setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
            navigationContentDescription = getString(com.android.mcafee.framework.R.string.go_back)
            // Looks up the toolbar title inside the inflated layout by its framework id and sets
            // the feature title.
            binding.root.findViewById<TextView>(com.android.mcafee.framework.R.id.toolbarTitle)
                .setText(getString(R.string.feature_title))
            setNavigationOnClickListener {
                navigateBack()
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.thanksButton.setOnClickListener {
            navigateBack()
        }
        // Runs on every view creation, so a view that is recreated publishes the event again. The
        // trigger label is always "manual" and hitLabel3 is always empty.
        publishDisconnectEvent("pps_wifi_disconnect_complete","manual", "")
    }

    private fun navigateBack() {
        // For example, "notification" or "smart_scan_disconnect_wifi" pops back to the previous
        // destination. An empty value or any other value navigates to the dashboard action
        // instead.
        if(triggerValue == "notification" || triggerValue == "smart_scan_disconnect_wifi") {
            findNavController().popBackStack()
        }
        else {
            findNavController().navigate(R.id.action_start_to_dashboard)
        }
    }

    private fun publishDisconnectEvent(
        eventName: String,
        trigger:String,
        hitLabel3:String
    ){
        // "smart_scan_disconnect_wifi" reports the category "smart_scan". Every other trigger,
        // including an empty one, reports "network_scan".
        var scanType = "network_scan"
        if(triggerValue == "smart_scan_disconnect_wifi") {
            scanType = "smart_scan"
        }
        // A null or blank global screen flow reports "services". Any non-blank value reports
        // "dashboard".
        val screenFlow = if(AnalyticsUtil.getScreenFlow().isNullOrBlank()) "services" else "dashboard"
        // Sends one event with count 1, using eventName for both the event name and the actual
        // event name.
        WifiEventAnalytics(
            eventName = eventName,
            actualEventName = eventName,
            category = scanType,
            action = "protection",
            type = "scan_manual",
            page = "network_attack_wifi_disconnected_confirmation",
            hitTag = "success",
            hitLabel1 = trigger,
            hitLabel3 = hitLabel3,
            screenFlow = screenFlow,
            count = 1
        ).publish()
    }

}
