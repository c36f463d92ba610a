/*
 * Bottom sheet that asks the user to turn on app notifications. On creation it injects its
 * dependencies and publishes a screen analytics event. It also wires the two buttons and decodes
 * an optional "trigger" argument into triggerUri. Turning on opens the system's per-app
 * notification settings for a result. When that screen returns RESULT_CANCELED, the sheet
 * dismisses itself and navigates to the settings screen matching triggerUri.
 */
package com.zenrivio.notification.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.navigation.fragment.findNavController

import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.DeepLinkEncoderUtil
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.PermissionUtils
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.notification.analytics.NotificationsScreenAnalytics
import com.zenrivio.notification.databinding.NotificationPermissionSetupBottomSheetBinding

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class NotificationsPermissionBottomSheet : BottomSheetDialogFragment() {
    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    private lateinit var mBinding: NotificationPermissionSetupBottomSheetBinding
    /**
     * Decoded trigger argument; onActivityResult compares it with known settings URIs to pick
     * where to navigate.
     */
    private var triggerUri: String = ""

    override fun getTheme(): Int = com.android.mcafee.framework.R.style.BaseBottomSheetDialog

    companion object {
        /**
         * Request code that links the settings launch to the check in onActivityResult.
         */
        const val APP_NOTIFICATION_SETTINGS = 1001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onActivityResult reads the lateinit mAppStateManager and
        // mPermissionUtils.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = NotificationPermissionSetupBottomSheetBinding.inflate(inflater)
        NotificationsScreenAnalytics(
            screen = "settings_notifications_enable_notifications",
            trigger = "menu",
            screenDetails = "permission_denied_notifications",
        ).publish()

        mBinding.btnNoThanks.setOnClickListener {
            onNoThanksClicked(it)
        }

        mBinding.btnTurnOnNotifications.setOnClickListener {
            onTurnOnClicked(it)
        }
        // A missing or empty argument leaves triggerUri at its initial value.
        arguments?.getString("trigger")?.let { trigger ->
            if (trigger.isNotEmpty()) {
                triggerUri =
                    DeepLinkEncoderUtil
                        .decode(
                            trigger,
                        ).toString()
            }
        }
        // Runs on each layout pass, so the 80% height is reapplied whenever the sheet is laid out
        // again.
        mBinding.root.viewTreeObserver.addOnGlobalLayoutListener {
            appluPeekHeight()
        }
        return mBinding.root
    }

    private fun onTurnOnClicked(view: View) {
        openNotificationSettings(requireContext())
    }

    private fun onNoThanksClicked(view: View) {
        UIThreadHandler.runOnUIThread {
            dismissSheet()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // An activity that sets no result reports RESULT_CANCELED, so this is the usual return
        // from the settings screen; any other result does nothing.
        if (requestCode == APP_NOTIFICATION_SETTINGS && resultCode == Activity.RESULT_CANCELED) {
            UIThreadHandler.runOnUIThread {
                dismissAfterSettings()
            }
            // Settings trigger: if notifications are now enabled it opens the notification
            // settings, otherwise it returns to the main settings screen chosen by
            // HomeScreenNavigationHelper.
            if (triggerUri == HomeScreenNavigationHelper(mAppStateManager).settingsUri.toString()) {
                if (mPermissionUtils.isNotificationsEnabled()) {
                    findNavController().navigate(NavigationUri.MY_NOTIFICATIONS_SETTINGS.uri)
                } else {
                    HomeScreenNavigationHelper(mAppStateManager).navigateToSettingScreen(findNavController())
                }
            } else if (triggerUri.toString() == NavigationUri.MY_ACCOUNT_NOTIFICATION_SETTINGS.toString()) {
                findNavController().navigate(NavigationUri.MY_ACCOUNT_NOTIFICATION_SETTINGS.uri)
            } else if (triggerUri.toString() == NavigationUri.SECURE_VPN_NOTIFICATION_SETTINGS.toString()) {
                findNavController().navigate(NavigationUri.SECURE_VPN_NOTIFICATION_SETTINGS.uri)
            } else if (triggerUri.toString() == NavigationUri.IDENTITY_NOTIFICATION_SETTINGS.toString()) {
                findNavController().navigate(NavigationUri.IDENTITY_NOTIFICATION_SETTINGS.uri)
            } else if (triggerUri.toString() == NavigationUri.WIFI_NOTIFICATION_SETTING_SCREEN.toString()) {
                findNavController().navigate(NavigationUri.WIFI_NOTIFICATION_SETTING_SCREEN.uri)
            }
        }
    }

    private fun dismissSheet() {
        dismissAllowingStateLoss()
    }

    private fun dismissAfterSettings() {
        dismissAllowingStateLoss()
    }

    // Sizes the sheet to 80% of the screen height
    private fun appluPeekHeight() {
        // Assumes the fragment's dialog is a BottomSheetDialog; the !! below throws if Material's
        // design_bottom_sheet container is not found.
        val dialog = dialog as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!! as View)
        val displayMetrics = requireActivity().resources.displayMetrics
        // Example: with heightPixels 2400, this gives 1920 px, used for both the peek height and
        // the parent view's height.
        val desiredHeightInPixels = (displayMetrics.heightPixels * 0.8).toInt()
        behavior.peekHeight = desiredHeightInPixels
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, desiredHeightInPixels)
        mBinding.parentView.layoutParams = layoutParams
    }

    override fun onStop() {
        super.onStop()
        // Resets the analytics screen-load start time whenever the sheet stops.
        AnalyticsUtil.setScreenLoadStartTime()
    }

    private fun openNotificationSettings(context: Context) {
        val intent = Intent()
        // System screen showing notification settings for the single package named in
        // EXTRA_APP_PACKAGE, here this app.
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        // Launched from the fragment, so the result comes back to this fragment's onActivityResult
        // with this request code.
        startActivityForResult(intent, APP_NOTIFICATION_SETTINGS)
    }
}
