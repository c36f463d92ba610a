/*
 * Asks the user to make the app a device administrator and moves on once that is active. onCreate
 * injects dependencies and resolves the DevicePolicyManager and the admin receiver component,
 * which the click handler and onResume both read, so onCreate must run first. The activate button
 * opens the system activation screen only while admin is inactive. When the user comes back,
 * onResume sees the active admin and navigates to the dashboard if location and storage
 * permissions are both granted, or to the filter preset screen otherwise.
 */
package com.zenrivio.safe_family_ui.fragment

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.PermissionUtils
import com.google.android.material.button.MaterialButton
import com.zenrivio.safe_family.receivers.DeviceAppAdminReceiver
import com.zenrivio.safe_family_ui.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class DeviceAdminInfoFragment : BaseFragment() {

    /**
     * Set in onCreate and read by isDeviceAdminActive, which onResume calls, so it must exist
     * before the fragment resumes.
     */
    private lateinit var dpm: DevicePolicyManager
    /**
     * The activation request and the active check both use this component, so they always refer to
     * the same receiver.
     */
    private lateinit var deviceAdminReceiver: ComponentName
    private lateinit var activateButton: MaterialButton

    @Inject
    lateinit var mPermissionUtils: PermissionUtils

    /**
     * Builds the system intent that asks the user to activate the admin receiver, with the
     * explanation string shown on that screen. No result is read here; onResume notices the change
     * when the user returns.
     */
    private fun requestDeviceAdmin() {
        val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdminReceiver)
        intent.putExtra(
            DevicePolicyManager.EXTRA_ADD_EXPLANATION,
            requireContext().getString(R.string.device_admin_settings_desc)
        )
        // If no activity can handle the intent, the exception is only printed and the user stays
        // on this screen.
        try {
            requireContext().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isDeviceAdminActive(): Boolean {
        return dpm.isAdminActive(deviceAdminReceiver)
    }

    /**
     * A click while admin is already active does nothing; leaving the screen is left to onResume.
     */
    private fun onActivateButtonClick(view: View) {
        if (!isDeviceAdminActive()) {
            requestDeviceAdmin()
        }
    }

    private fun navigateToNextScreen() {
        // For example, location granted but storage denied fails this check, so the filter preset
        // screen opens instead of the dashboard.
        if (mPermissionUtils.isLocationPermissionEnabled() && mPermissionUtils.isStoragePermissionGranted())
            findNavController().navigate(NavigationUri.URI_DASHBOARD.getUri("DEFAULT"))
        else
            findNavController().navigate(NavigationUri.URI_FILTER_PRESET_SCREEN.getUri())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mPermissionUtils is injected here, before onResume can reach navigateToNextScreen.
        AndroidSupportInjection.inject(this)
        dpm = requireContext()
            .getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        deviceAdminReceiver = ComponentName(requireContext(), DeviceAppAdminReceiver::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_device_admin_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activateButton = view.findViewById(R.id.activate_now_btn)
        activateButton.setOnClickListener { onActivateButtonClick(it) }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so it covers both the first display and the return from the system
        // activation screen.
        if (isDeviceAdminActive()) {
            navigateToNextScreen()
        }

    }

}
