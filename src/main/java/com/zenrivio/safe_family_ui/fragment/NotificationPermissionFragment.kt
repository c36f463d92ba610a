package com.zenrivio.safe_family_ui.fragment

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.widget.MaterialButton
import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.utils.CommonUtils
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Set-up step between the invitation and accessibility: asks for notifications, so the parent's
 * answers reach the child, then goes on to accessibility (or the filter preset when it is on).
 */
class NotificationPermissionFragment : BaseFragment() {

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mProductSettings: ProductSettings

    // Whatever the answer, set-up goes on; the permission only decides whether notifications show.
    // When it is granted, onResume sees notifications enabled and goes on from there.
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (!granted) navigateToNextScreen()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.turn_on_btn).setOnClickListener { requestNotifications() }
    }

    override fun onResume() {
        super.onResume()
        // Back from the app's notification settings with notifications on.
        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) navigateToNextScreen()
    }

    private fun requestNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName))
        }
    }

    private fun navigateToNextScreen() {
        if (!CommonUtils.isAccessibilityServiceEnabled(requireContext())) {
            NavigationHelper.navigate(findNavController(), R.id.action_navigate_to_accessibility_info_fragment, R.id.accessibilityInfoFragment)
        } else {
            findNavController().navigate(NavigationUri.URI_FILTER_PRESET_SCREEN.getUri())
        }
    }
}
