/*
 * Shows a bottom sheet asking the user to turn on device location, with a button that opens the
 * system location settings screen. While the sheet is resumed, a receiver listens for location
 * provider change broadcasts and dismisses the sheet once permissionUtils reports location as
 * enabled. The receiver is registered in onResume and unregistered in onPause, so the two calls
 * must stay paired. onResume also checks at once, which covers a user coming back from settings
 * with location already on.
 */
package com.zenrivio.safewifi.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.mcafee.framework.R
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.zenrivio.safewifi.ui.databinding.FragmentDeviceLocationBottomSheetBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * This class displays the bottom sheet for enabling the location
 */
class DeviceLocationEnableBottomSheet : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var permissionUtils: PermissionUtils

    private lateinit var binding: FragmentDeviceLocationBottomSheetBinding

    /**
     * For ChromeOS, resizes the image and sets margins: 10dp top on the image, 5dp top on the
     * description and title, and 24dp bottom on the settings button. It reads binding, so it
     * depends on onCreateView having run.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        val dimen10dp = resources.getDimension(R.dimen.dimen_10dp).toInt()
        val dimen5dp = resources.getDimension(R.dimen.dimen_5dp).toInt()
        adjustLayoutParam(binding.creditFreezeImages)
        adjustMinHeightAndWidth(binding.creditFreezeImages)
        adjustMarginAndPadding(
            binding.creditFreezeImages,
            ViewAdjustmentUtils.Margin.Builder().setTop(dimen10dp).build()
        )
        adjustMarginAndPadding(
            binding.gotoGPSSettings,
            ViewAdjustmentUtils.Margin.Builder()
                .setBottom(resources.getDimension(R.dimen.dimen_24dp).toInt())
                .build()
        )
        adjustMarginAndPadding(
            binding.creditFreezeDesc1,
            ViewAdjustmentUtils.Margin.Builder().setTop(dimen5dp).build()
        )
        adjustMarginAndPadding(
            binding.creditFreezeTitle,
            ViewAdjustmentUtils.Margin.Builder().setTop(dimen5dp).build()
        )
    }

    /**
     * Names the title view as the header whose text size the base class adjusts.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(com.zenrivio.safewifi.ui.R.id.credit_freeze_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onResume, because checkLocationEnabled reads the lateinit
        // permissionUtils.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Sets the lateinit binding. Any member that reads it before this point throws
        // UninitializedPropertyAccessException.
        binding = FragmentDeviceLocationBottomSheetBinding.inflate(inflater)
        binding.gotoGPSSettings.setOnClickListener {
            openLocationSettings()
        }
        return binding.root
    }


    private val locationReceiver = object : BroadcastReceiver() {
        // Ignores the intent's contents and only re-reads the current state, so every
        // providers-changed broadcast leads to a fresh check.
        override fun onReceive(context: Context?, intent: Intent) {
            checkLocationEnabled()
        }
    }

    private fun checkLocationEnabled() {
        // If location is still off, nothing happens and the sheet stays open until a later
        // broadcast or resume finds it enabled.
        if (permissionUtils.isDeviceLocationEnabled) {
            dismiss()
        }
    }

    private fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Leaves the app for system settings. Coming back triggers onResume, which registers the
        // receiver again and checks the state.
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
        // Undoes the registration made in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        requireContext().unregisterReceiver(locationReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Above the TIRAMISU API level, the receiver is registered with the RECEIVER_EXPORTED
        // flag. Otherwise it is registered without a flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(locationReceiver,
                IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
                Context.RECEIVER_EXPORTED)
        } else {
            requireContext().registerReceiver(locationReceiver,
                IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        }
        checkLocationEnabled()
    }
}
