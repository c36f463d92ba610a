/*
 * Shows a bottom sheet of actions for one trusted Wi-Fi entry, which is identified by the ssid and
 * bssid read from the arguments in onCreate. The edit text and icon open the rename sheet with the
 * bssid. The delete text and icon post the deleted entry to the previous back stack entry and
 * close the sheet. The cancel image only closes it.
 */
package com.zenrivio.safewifi.ui.fragment.trustwifi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.analytics.WifiScreenAnalytics
import com.zenrivio.safewifi.ui.databinding.TrustedWifiItemActionBottomSheetBinding
import dagger.android.support.AndroidSupportInjection

class TrustedWifiListActionBottomSheet : BaseBottomSheetDialogFragment() {
    private lateinit var binding: TrustedWifiItemActionBottomSheetBinding
    /**
     * Both identifiers are lateinit and are assigned only when arguments exist; rename and delete
     * read them, so the sheet must be opened with arguments.
     */
    lateinit var ssid: String
    lateinit var bssid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this);

        arguments?.let {
            // A string template turns a missing key into the text "null" instead of a null value,
            // so once arguments are present both fields hold non-null strings.
            bssid = "${it.getString("bssid")}"
            ssid = "${it.getString("ssid")}"
        }

        WifiScreenAnalytics(
            category = "protection",
            trigger = "manual",
            screenName = "name_or_remove_wifi",
            screenType = "menu",
            feature = "trusted_wi-fi"
        ).publish()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TrustedWifiItemActionBottomSheetBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here, after the view exists, because they use binding views
        // created in onCreateView.
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        binding.wifiCancelImage.setOnClickListener {
            dismissSheet()
        }
        binding.twEditTextview.setOnClickListener {
            navigateToRenameWifi()
        }
        binding.editIcon.setOnClickListener {
            navigateToRenameWifi()
        }
        binding.twDeleteIcon.setOnClickListener {
            deleteWifiAndReturn()
        }
        binding.twDeleteTextview.setOnClickListener {
            deleteWifiAndReturn()
        }
    }

    private fun dismissSheet() {
        // Dismisses without throwing even if the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun navigateToRenameWifi() {
        val bundle = Bundle()
        // Only the bssid is forwarded; the rename sheet receives no ssid.
        bundle.putString("bssid", bssid)
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_to_renameWifi, R.id.trustWifiRenameBottomSheet, bundle
        )
    }

    private fun deleteWifiAndReturn() {
        val data = Bundle().apply {
            putString("deleted_wifi_bssid", bssid)
            putString("deleted_wifi_ssid", ssid)
        }
        // Stores the bundle under "deleted_wifi" in the savedStateHandle of the screen below this
        // sheet, where that screen can read it. If there is no previous entry, the result is
        // dropped, but the sheet still closes.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("deleted_wifi", data)
        dismissSheet()
    }
}
