/*
 * Guides the user to grant the storage access that file scanning needs, then moves on once it is
 * granted. On Android 11 (R) and later it opens the all-files-access settings page and checks
 * Environment.isExternalStorageManager in onResume. On older versions it shows the runtime
 * permission dialog with request code 1007, or the app details settings page once the system stops
 * showing that dialog. Before leaving for settings it sets a flag, so onResume can tell a return
 * from that trip apart from an ordinary resume. On a grant it resets the deny counter, publishes
 * an auto-configuration event and navigates away. On a refusal it shows a confirmation dialog
 * whose positive button records the denial and whose negative button reopens settings.
 */
package com.zenrivio.vsm.ui.fragments

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.android.mcafee.common.event.EventUpdateVSMAutoConfiguration
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.PermissionUtils
import com.fullstory.FS
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.analytics.AVScreenAnalytics
import com.zenrivio.vsm.analytics.AVScreenCardAnalytics
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.analytics.ChildOnboardingScanAnalytics
import com.zenrivio.vsm.ui.databinding.StoragePermissionSetupFragmentBinding
import com.zenrivio.vsm.ui.events.AvConfigureSmbStateEvent
import com.zenrivio.vsm.ui.listeners.OnNegativeClickListener
import com.zenrivio.vsm.ui.listeners.OnPositiveClickListener
import com.zenrivio.vsm.ui.model.VSMScanTriggerType
import com.zenrivio.vsm.ui.scan.ConfirmationDialogHandler
import com.zenrivio.vsm.ui.storage.VSMModuleStateManagerImpl
import com.zenrivio.vsm.ui.utils.VSMConstants

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class StoragePermissionSetupFragment : BaseFragment() {

    companion object {
        private const val TAG = "StoragePermissionSetupFragment"
        /**
         * Bundle key under which onSaveInstanceState stores shownManageAllFilesSettingsPage;
         * onViewCreated reads it back after recreation.
         */
        private const val SHOWN_MANAGE_ALL_FILES_SETTINGS_PAGE = "SHOWN_MANAGE_ALL_FILES_SETTINGS_PAGE"
    }

    /**
     * Open or closed state of the four collapsible explanation sections, flipped by their
     * container click listeners; these are not saved, so every section starts closed after
     * recreation.
     */
    private var accessYourStorageExpanded: Boolean = false
    private var whatDoMyDataExpanded: Boolean = false
    private var drainMyBatteryExpanded: Boolean = false
    private var affectDevicePerformanceExpanded: Boolean = false

    /**
     * Set only on pre-R devices when the dialog's negative button opens app details settings;
     * onResume clears it, so the grant check there runs once per trip.
     */
    private var openedAppDetailsSettings: Boolean = false

    /**
     * Set just before the all-files-access page is launched; onResume clears it and shows a deny
     * dialog if access is still missing. It is saved across recreation so the check still happens
     * if the activity is rebuilt while the user is in settings.
     */
    private var shownManageAllFilesSettingsPage: Boolean = false

    private lateinit var binding: StoragePermissionSetupFragmentBinding

    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Stays SERVICECARD unless onCreate finds a "vsmScanTriggerType" argument; it decides where
     * navigateAfterPermission goes.
     */
    private var scanTriggerType = VSMScanTriggerType.SERVICECARD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        arguments?.apply {
            // A missing argument becomes an empty string before it is passed to getTriggerType.
            val type = getString("vsmScanTriggerType") ?: ""
            scanTriggerType = VSMScanTriggerType.getTriggerType(type)
        }
        McLog.d(TAG, "ScanTriggerType: $scanTriggerType")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lateinit binding is assigned here; setupClickListeners, adjustViewForChromeOS and
        // onViewCreated all dereference it, so they rely on this having run first.
        binding = StoragePermissionSetupFragmentBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Manejar el resultado exitoso del permiso
     */
    private fun navigateAfterPermission() {
        // The child flow jumps straight to the main scan screen and pops the whole
        // vsm_ui_nav_graph (inclusive), so Back cannot return to this setup screen.
        if (mAppStateManager.isChildFlow) {
            val navOption =
                NavOptions.Builder().setPopUpTo(R.id.vsm_ui_nav_graph, true).build()
            findNavController().navigate(NavigationUri.URI_MAIN_SCAN_FRAGMENT.uri, navOption)
        } else {
            // A SETTINGS trigger just pops back to the caller; every other trigger publishes the
            // celebration analytics and opens the celebration screen.
            if (scanTriggerType != VSMScanTriggerType.SETTINGS) {
                AVScreenAnalytics(
                    eventId = "protect_device_celebration_card",
                    category = "protection",
                    screenType = "celebration",
                    screenName = "protect_device_celebration_card",
                    feature = "file_scan"
                ).publish()
                val bundle = Bundle()
                // DASHBOARD_FILE_SCAN_NOT_DONE is forwarded as SERVICECARD; every other trigger
                // type is passed through unchanged.
                val tType =
                    if (VSMScanTriggerType.DASHBOARD_FILE_SCAN_NOT_DONE == scanTriggerType)
                        VSMScanTriggerType.SERVICECARD
                    else
                        scanTriggerType
                bundle.putString("vsmScanTriggerType", tType.toString())
                NavigationHelper.navigate(
                    findNavController(),
                    R.id.action_storagePermissionSetupFragment_to_storagePermissionCelebrationFragment,
                    R.id.storagePermissionCelebrationFragment, bundle)
            } else {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Android 11 and later have no runtime dialog for all-files access, so the settings page is
     * opened and onResume later judges the outcome. Older versions show the system dialog, whose
     * answer arrives in onRequestPermissionsResult under request code 1007. Any exception, such as
     * ActivityNotFoundException from startActivity, is only logged, and the user stays on this
     * screen.
     */
    private fun requestStoragePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                shownManageAllFilesSettingsPage = true
                startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + context?.packageName)
                    )
                )
            } else {
                AVScreenCardAnalytics(
                    eventId = "allow_storage_access",
                    category = "protection",
                    screenType = "popup",
                    screenName = "allow_storage_access",
                    feature = "file_scan"
                ).publish()
                requestPermissions(
                    mPermissionUtils.storagePermissions,
                    1007
                )
            }
        } catch (ex: Exception) {
            McLog.d(TAG, ex.message)
        }
    }

    /**
     * Called after a denial. Here shouldShowRequestPermissionRationale returns false once the
     * system will no longer show the dialog. The stored flag then makes the setup button show the
     * deny dialog instead of calling requestPermissions. This method never clears the flag; only a
     * pre-R grant seen in onResume resets it.
     */
    private fun updateRationaleState() {
        val shouldDisplay = ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            mPermissionUtils.storagePermissionFOrRational
        )
        if (!shouldDisplay) {
            mAppStateManager.isStoragePermissionRationalEnabled = true
        }
    }

    /**
     * Used on R and later outside the child flow when the user comes back from the
     * all-files-access page without granting access. It shares both listeners with
     * showStorageDenyDialog; only the strings differ.
     */
    private fun showManageAllFilesDenyDialog() {
        AVScreenCardAnalytics(
            eventId = "deny_storage_permission",
            category = "protection",
            screenType = "popup",
            screenName = "deny_storage_permission",
            feature = "file_scan"
        ).publish()
        AVScreenCardAnalytics(
            eventId = "",
            category = "",
            screenType = "",
            screenName = "",
            feature = ""
        ).publishToMoE()
        // Positive accepts the denial (see positiveListener); negative sends the user to settings
        // (see negativeListener).
        val confirmationDialog = ConfirmationDialogHandler(
            requireActivity(),
            positiveListener,
            negativeListener
        )
        val title =
            resources.getString(R.string.manage_all_files_perm_deny_title)
        val desc =
            resources.getString(R.string.manage_all_files_perm_deny_desc)
        val positiveText =
            resources.getString(R.string.storage_permission_deny_popup_positive_text)
        val negativeText = resources.getString(R.string.manage_all_files_deny_popup_negative_text)
        confirmationDialog.showDialog(title, desc, positiveText, negativeText)
    }

    /**
     * Shown when the setup button is tapped after the rationale flag is set, and on R and later in
     * the child flow after returning from settings without access. The first analytics event
     * depends on the flow.
     */
    private fun showStorageDenyDialog() {
        if (mAppStateManager.isChildFlow) {
            ChildOnboardingScanAnalytics(
                eventId = "deny_storage_permission",
                screenType = "error",
                screenName = "deny_storage_permission"
            ).publish()
        } else {
            AVScreenCardAnalytics(
                eventId = "deny_storage_permission",
                category = "protection",
                screenType = "popup",
                screenName = "deny_storage_permission",
                feature = "file_scan"
            ).publish()
        }
        AVScreenCardAnalytics(
            eventId = "",
            category = "",
            screenType = "",
            screenName = "",
            feature = ""
        ).publishToMoE()
        val confirmationDialog = ConfirmationDialogHandler(
            requireActivity(),
            positiveListener,
            negativeListener
        )
        val title =
            resources.getString(R.string.storage_permission_deny_popup_title)
        val desc =
            resources.getString(R.string.storage_permission_deny_popup_desc)
        val positiveText =
            resources.getString(R.string.storage_permission_deny_popup_positive_text)
        val negativeText = resources.getString(R.string.storage_permission_deny_popup_negative_text)
        confirmationDialog.showDialog(title, desc, positiveText, negativeText)
    }

    /**
     * Positive button of both deny dialogs. The dialog can outlive the fragment, so the isAdded
     * check keeps requireContext and navigation from running on a detached fragment.
     */
    private val positiveListener: OnPositiveClickListener = object : OnPositiveClickListener {
        override fun positiveClickListener() {
            McLog.d(TAG, "denyPositiveClickListener ")
            if (!isAdded) { //Do not post if fragment is not attached
                return
            }
            val vsmPreferences = VSMModuleStateManagerImpl(requireContext())
            val previousNoOfTimeStoragePermissionDeny: Int =
                vsmPreferences.noOfTimesStoragePermissionDeny
            // A timestamp is stored only from the second denial on: with a stored count of 0 only
            // the count becomes 1; with a count of 1 the time is saved and the count becomes 2.
            // onResume resets the count to 0 when a grant is detected.
            if (previousNoOfTimeStoragePermissionDeny >= 1) {
                vsmPreferences.setLastStoragePermissionDenyTime(System.currentTimeMillis())
            }
            vsmPreferences.saveNoOfTimeStoragePermissionDeny(previousNoOfTimeStoragePermissionDeny + 1)
            // The child flow stays on this screen; outside it the user is sent back.
            if (!mAppStateManager.isChildFlow) {
                navigateBack()
            }
            AVScreenCardAnalytics(
                eventId = "",
                category = "",
                screenType = "",
                screenName = "",
                feature = ""
            ).publishToMoE()
        }
    }

    /** Opens the settings page where storage access can be granted. */
    private val negativeListener = object : OnNegativeClickListener {
        // On R and later this reuses the all-files-access flow, including the flag that onResume
        // checks. Older versions open app details instead, because the runtime dialog will not
        // appear again; the flag set here makes onResume re-check the grant when the user returns.
        override fun negativeClickListener() {
            McLog.d(TAG, "AllowPermissionNegativeClickListener ")
            if (!isAdded) { //Do not post if fragment is not attached
                return
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    shownManageAllFilesSettingsPage = true
                    startActivity(
                        Intent(
                            Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + context?.packageName)
                        )
                    )
                } else {
                    openedAppDetailsSettings = true
                    openAppDetailsSettings()
                }
            } catch (ex: Exception) {
                McLog.d(TAG, ex.message)
            }
        }
    }

    /**
     * Only request code 1007 is handled. An empty grantResults array, such as from an interrupted
     * request, is ignored. Whether access was granted comes from
     * mPermissionUtils.isStoragePermissionGranted, not from the array.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            1007 -> {
                if (grantResults.isNotEmpty()) {
                    var granted = false
                    if (mPermissionUtils.isStoragePermissionGranted) {
                        enableRealTimeScan()
                        navigateAfterPermission()
                        granted = true
                    }
                    // Runs even after a successful grant has already navigated away.
                    handlePermissionResult(grantResults, granted)
                }
            }
        }
    }

    /**
     * Relies on the caller having checked that grantResults is not empty. On Q and later only the
     * first result is inspected; below Q the overall grant state from PermissionUtils is used. In
     * both cases a denial refreshes the rationale flag.
     */
    private fun handlePermissionResult(grantResults: IntArray, permGranted: Boolean) {
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.Q) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                updateRationaleState()
            }
        } else {
            if (!permGranted) {
                updateRationaleState()
            }
        }
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    /**
     * Only logs and publishes EventUpdateVSMAutoConfiguration on the command bus; whatever reacts
     * to that event lives outside this fragment.
     */
    private fun enableRealTimeScan() {
        McLog.d(
            TAG, "Request permission " +
                "Real Time Scan for File status: true, app is enabled"
        )
        Command.publish(EventUpdateVSMAutoConfiguration())
    }

    /**
     * Used from onResume so that an exception thrown while publishing is logged and
     * navigateAfterPermission still runs.
     */
    private fun enableRealTimeScanSafely() {
        try {
            enableRealTimeScan()
        } catch (ex: Exception) {
            McLog.d(TAG, "Error enabling RTS for files")
        }
    }

    private fun setupClickListeners() {
        binding.imgBack.setOnClickListener {
            navigateBack()
        }
        binding.btnSetupPermission.setOnClickListener {
            // Once the rationale flag is set, the system dialog is skipped, and the deny dialog's
            // negative button becomes the way to reach settings.
            if (mAppStateManager.isStoragePermissionRationalEnabled) {
                showStorageDenyDialog()
            } else {
                requestStoragePermission()
            }
        }
        // The "set up later" exit is hidden in the child flow, so there the user can only grant
        // access or use the back icon.
        binding.btnSetupManuallyLater.isVisible = !(mAppStateManager.isChildFlow)
        binding.btnSetupManuallyLater.setOnClickListener {
            // Clears the navigate-from-scan-screen flag in VSMConstants before leaving; nothing in
            // this fragment reads it.
            VSMConstants.setNavigateFromScanScreen(false)
            navigateBack()
        }
        // All four sections use the same toggle: flip the flag, switch the details between GONE
        // and VISIBLE, and swap the arrow between down and up.
        binding.llAccessYourStorageContainer.setOnClickListener {
            if (accessYourStorageExpanded) {
                accessYourStorageExpanded = false
                binding.tvAccessYourStorageDetails.visibility = View.GONE
                binding.imgAccessYourStorageArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_learn_more_down_arrow)
            } else {
                accessYourStorageExpanded = true
                binding.tvAccessYourStorageDetails.visibility = View.VISIBLE
                binding.imgAccessYourStorageArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_expand_arrow_up)
            }
        }
        binding.llWhatDoMyDataContainer.setOnClickListener {
            if (whatDoMyDataExpanded) {
                whatDoMyDataExpanded = false
                binding.tvWhatDoMyDataDetails.visibility = View.GONE
                binding.imgWhatDoMyDataArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_learn_more_down_arrow)
            } else {
                whatDoMyDataExpanded = true
                binding.tvWhatDoMyDataDetails.visibility = View.VISIBLE
                binding.imgWhatDoMyDataArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_expand_arrow_up)
            }
        }
        binding.llDrainMyBatteryContainer.setOnClickListener {
            if (drainMyBatteryExpanded) {
                drainMyBatteryExpanded = false
                binding.tvDrainMyBatteryDetails.visibility = View.GONE
                binding.imgDrainMyBatteryArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_learn_more_down_arrow)
            } else {
                drainMyBatteryExpanded = true
                binding.tvDrainMyBatteryDetails.visibility = View.VISIBLE
                binding.imgDrainMyBatteryArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_expand_arrow_up)
            }
        }
        binding.llAffectMyDevicePerformanceContainer.setOnClickListener {
            if (affectDevicePerformanceExpanded) {
                affectDevicePerformanceExpanded = false
                binding.tvAffectMyDevicePerformanceDetails.visibility = View.GONE
                binding.imgAffectMyDevicePerformanceArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_learn_more_down_arrow)
            } else {
                affectDevicePerformanceExpanded = true
                binding.tvAffectMyDevicePerformanceDetails.visibility = View.VISIBLE
                binding.imgAffectMyDevicePerformanceArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_expand_arrow_up)
            }
        }
    }

    /**
     * requireContext throws if the fragment is detached; the only caller checks isAdded first. The
     * package: URI points the settings screen at this app.
     */
    private fun openAppDetailsSettings() {
        val context: Context = requireContext()
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri: Uri = Uri.fromParts("package", context.packageName, null)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Extra layout tweaks for Chrome OS: the info icon's layout params and bottom padding on both
     * buttons.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        adjustLayoutParam(binding.imgStorageInfoIcon)
        adjustMarginAndPadding(binding.btnSetupManuallyLater, padding = getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM))
        adjustMarginAndPadding(binding.btnSetupPermission, padding = getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM))
    }

    /**
     * Header text views whose sizes the base class adjusts.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.storagePermissionTitle, R.id.whatWeNeedTitle, R.id.tvQuestion2)
    }

    /**
     * On R and later, access is checked on every resume, not only after a settings trip, so a
     * grant made elsewhere also resets the counter and moves on. The deny dialog appears only when
     * the flag shows that the user just came back from the settings page. On older versions the
     * check runs only after an app details trip; a grant there also clears the rationale flag.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                // Permission has been granted
                val vsmPreferences = VSMModuleStateManagerImpl(requireContext())
                vsmPreferences.saveNoOfTimeStoragePermissionDeny(0)
                enableRealTimeScanSafely()
                navigateAfterPermission()
            } else {
                if (shownManageAllFilesSettingsPage) {
                    shownManageAllFilesSettingsPage = false
                    // The child flow gets the generic storage deny dialog; other flows get the
                    // all-files-access variant.
                    if (mAppStateManager.isChildFlow) {
                        showStorageDenyDialog()
                    } else {
                        showManageAllFilesDenyDialog()
                    }
                }
            }
        } else {
            if (openedAppDetailsSettings) {
                openedAppDetailsSettings = false
                if (mPermissionUtils.isStoragePermissionGranted) {
                    mAppStateManager.isStoragePermissionRationalEnabled = false
                    val vsmPreferences = VSMModuleStateManagerImpl(requireContext())
                    vsmPreferences.saveNoOfTimeStoragePermissionDeny(0)
                    enableRealTimeScanSafely()
                    navigateAfterPermission()
                }
            }
        }
        // For SMB subscriptions, every resume publishes the current grant state, whatever the
        // branches above did.
        if (mAppStateManager.isSmbSubscription) {
            Command.publish(
                AvConfigureSmbStateEvent(
                    "AV_CONFIGURATION_SUCCESS", mPermissionUtils.isStoragePermissionGranted
                )
            )
        }
    }

    /**
     * Only the settings-page flag is saved; openedAppDetailsSettings and the section states are
     * lost when the fragment is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SHOWN_MANAGE_ALL_FILES_SETTINGS_PAGE, shownManageAllFilesSettingsPage)
    }

    /**
     * Calls AnalyticsUtil.setScreenLoadStartTime every time the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        AnalyticsUtil.setScreenLoadStartTime()
    }

    /**
     * onViewCreated runs before onResume, so after recreation the restored settings-page flag is
     * already in place when onResume checks it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        McLog.d(TAG, "savedInstanceState = $savedInstanceState")
        if (savedInstanceState != null) {
            shownManageAllFilesSettingsPage = savedInstanceState.getBoolean(SHOWN_MANAGE_ALL_FILES_SETTINGS_PAGE)
            McLog.d(TAG, "shownManageAllFilesSettingsPage = $shownManageAllFilesSettingsPage")
        }
        if (mAppStateManager.isChildFlow) {
            ChildOnboardingScanAnalytics(
                eventId = "update_storage_permissions",
                screenType = "education",
                screenName = "update_storage_permissions"
            ).publish()
        } else {
            AVScreenAnalytics(
                eventId = "update_storage_permissions",
                category = "protection",
                screenType = "screen",
                screenName = "update_storage_permissions",
                feature = "file_scan"
            ).publish()
        }
        FS.unmask(binding.layoutParent)
    }

}
