/*
 * Shows an education screen that asks the user to turn on the app's accessibility service, and
 * reacts when that service's status changes. The fragment registers itself with
 * MMSAccessibilityManager in onCreate and unregisters in onDestroy. The status callback records
 * whether the service is on and publishes enforcement start or stop events, and onResume reads
 * that flag to move on to the device admin screen. The "don't allow" path asks for confirmation
 * before navigating to the permission-missing screen.
 */
package com.zenrivio.safe_family_ui.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController

import com.android.mcafee.common.event.DisableEnforcementSdkEvent
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.widget.AlertDialog
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.zenrivio.monitor.MMSAccessibilityManager
import com.zenrivio.monitor.MMSAccessibilityService
import com.zenrivio.safe_family.event.InitializeEnforcementSdkEvent
import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.analytics.SafeFamilySetUpScreenAnalytics

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

/**
 * The listener methods can be called at any point between onCreate and onDestroy, so they touch
 * only injected fields and the flag, never the views.
 */
class AccessibilityInfoFragment: BaseFragment(), MMSAccessibilityService.AccessibilityServiceListener {

    @Inject
    lateinit var mAppStateManager: AppStateManager
    @Inject
    lateinit var mPermissionUtils: PermissionUtils

    private lateinit var textViewTitle : TextView
    private lateinit var turnOnBtn : MaterialButton
    private lateinit var tvDontAllow : TextView
    private lateinit var viewPermissionDesc1 : TextView
    private lateinit var viewPermissionDesc2 : TextView
    private lateinit var viewPermissionDesc3 : TextView
    private lateinit var viewPermissionDesc4 : TextView
    private lateinit var viewPermissionDesc5 : TextView
    /**
     * Set only by onAccessibilityServiceStatusChanged and read in onResume; it stays false until
     * the first status callback arrives.
     */
    private var accessibilityEnabled: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.accessibility_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textViewTitle = view.findViewById(R.id.text_view_title)
        viewPermissionDesc1 = view.findViewById(R.id.view_permission_desc1)
        viewPermissionDesc2 = view.findViewById(R.id.view_permission_desc2)
        viewPermissionDesc3 = view.findViewById(R.id.view_permission_desc3)
        viewPermissionDesc4 = view.findViewById(R.id.view_permission_desc4)
        viewPermissionDesc5 = view.findViewById(R.id.view_permission_desc5)
        turnOnBtn = view.findViewById(R.id.turn_on_btn)
        tvDontAllow = view.findViewById(R.id.tv_do_not_allow)

        // Each description string is parsed as legacy HTML before display, so markup in the
        // resources shows as styled text rather than literal tags.
        textViewTitle.text = getString(R.string.turn_on_accessibility_permissions)
        val permissionDescriptionOne = getString(R.string.accessibility_permission_desc1)
        viewPermissionDesc1.text = htmlToSpanned(permissionDescriptionOne)
        val permissionDescriptionTwo = getString(R.string.accessibility_permission_desc2)
        viewPermissionDesc2.text = htmlToSpanned(permissionDescriptionTwo)
        val permissionDescriptionThree = getString(R.string.accessibility_permission_desc3)
        viewPermissionDesc3.text = htmlToSpanned(permissionDescriptionThree)
        val permissionDescriptionFour = getString(R.string.accessibility_permission_desc4)
        viewPermissionDesc4.text = htmlToSpanned(permissionDescriptionFour)
        val permissionDescriptionFive = getString(R.string.accessibility_permission_desc5)
        viewPermissionDesc5.text = htmlToSpanned(permissionDescriptionFive)

        turnOnBtn.setOnClickListener {
            openAccessibilitySettings()
        }

        tvDontAllow.setOnClickListener {
            showLeaveConfirmationDialog()
        }
    }

    /**
     * Sends the user to the system accessibility settings; coming back triggers onResume, which
     * continues the flow if the service was reported enabled meanwhile.
     */
    private fun openAccessibilitySettings() {
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and
        // the recents list once the user leaves it, so returning lands back in this app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // If no activity can handle the settings action, or starting it throws for another reason,
        // the error is only printed and the screen stays as it is.
        try {
            requireContext().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    private fun htmlToSpanned(shortInfo: String): Spanned {
        return HtmlCompat.fromHtml(shortInfo, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Called from onCreate, so the screen event is published again each time the fragment is
     * recreated, for example after a configuration change.
     */
    private fun publishScreenAnalytics() {
        SafeFamilySetUpScreenAnalytics(screenName = "accessibility_primer", screenType = "education", screenDetails = "accessibility_primer").publish()
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap; the positive button just closes it
     * and leaves the user on this screen.
     */
    private fun showLeaveConfirmationDialog() {
        AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.accessibility_are_you_sure))
            .setMessage(getString(R.string.accessibility_desc))
            .setPositiveButton(getString(R.string.accessibility_back_to_setup)) { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.accessibility_dont_allow)) { dialog, _ ->
                findNavController().navigate(R.id.action_accessibilityInfoFragment_to_permissionMissingFragment)
                // Dismissed after navigating, so the navigation runs while the dialog is still
                // attached to the activity.
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        publishScreenAnalytics()
        // Injection has to come before registerListener below, because a status callback may reach
        // onAccessibilityServiceStatusChanged and read the lateinit fields.
        AndroidSupportInjection.inject(this@AccessibilityInfoFragment)
        MMSAccessibilityManager.getInstance(context).registerListener(this)
    }

    /**
     * Unregistering here pairs with the registration in onCreate, so the manager stops calling
     * this fragment after it is destroyed.
     */
    override fun onDestroy() {
        MMSAccessibilityManager.getInstance(context).unregisterListener(this)
        super.onDestroy()
    }

    override fun onAccessibilityEventReceived(event: AccessibilityEvent?) {
        // No implementation required at the current moment.
    }

    /**
     * When enabled, enforcement starts only if both location and storage permissions are already
     * granted; either one missing skips the event. When disabled, the disable event is published
     * every time, whatever the permissions.
     */
    override fun onAccessibilityServiceStatusChanged(enabled: Boolean) {
        accessibilityEnabled = enabled
        if (enabled) {
            if (mPermissionUtils.isLocationPermissionEnabled()
                && mPermissionUtils.isStoragePermissionGranted()) {
                    Command.publish(InitializeEnforcementSdkEvent())
                }
            // context is null once the fragment is detached; in that case the relaunch is skipped
            // even for an onboarded child.
            if (mAppStateManager.isChildOnboarded() && context != null){
                context?.let {
                    relaunchApp(it)
                }
            }

        } else {
            Command.publish(DisableEnforcementSdkEvent())
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a true flag navigates. Because the flag is not cleared, every later resume while it
        // stays true tries this navigation again.
        if (accessibilityEnabled) {
            NavigationHelper.navigate(findNavController(), R.id.action_navigate_to_device_admin_info_fragment, R.id.deviceAdminInfoFragment)
        }
    }

    /**
     * Looks up this package's launcher intent and sets CLEAR_TOP with SINGLE_TOP when one is
     * found, so an existing instance of the launch activity is brought to the front instead of
     * being stacked again.
     */
    private fun relaunchApp(context: Context) {
        val pm: PackageManager = context.packageManager
        val mainIntent: Intent? = pm.getLaunchIntentForPackage(context.packageName)
        if (mainIntent != null) {
            mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        context.startActivity(mainIntent)
    }
}
