/*
 * Drives the in-app scan landing screen. It shows whether threats were found, shows either the
 * last scan time or a threat count, shows the scheduled scan time, and sends the user to the
 * threat list, scan settings, learn-more page or the scan itself. Setup runs in a fixed order:
 * onCreate injects dependencies and gets an activity-scoped ThreatListViewModel, onCreateView
 * inflates the binding and caches views, and onViewCreated wires the toolbar, listeners and
 * observers, which need both. Starting a scan passes through several gates (manual-scan
 * enablement, accessibility, storage permission and notification permission), and each gate may
 * divert to another screen first. The pendingScanOnResume flag and the view model's
 * accessibility-completion LiveData restart the scan after the accessibility step.
 */
package com.zenrivio.vsm.ui.fragments

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.mcafee.common.utils.FlowType
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.McAccessibilityUtils
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.TextView
import com.fullstory.FS
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.analytics.AVScreenAnalytics
import com.zenrivio.vsm.analytics.ScanAnalyticsUtils
import com.zenrivio.vsm.fw.scan.VSMSubscriptionHelper
import com.zenrivio.vsm.fw.scan.model.BaseThreat
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.databinding.VsmInappLandingFragmentBinding
import com.zenrivio.vsm.ui.listeners.OnNegativeClickListener
import com.zenrivio.vsm.ui.listeners.OnPositiveClickListener
import com.zenrivio.vsm.ui.model.VSMScanTriggerType
import com.zenrivio.vsm.ui.scan.ConfirmationDialogHandler
import com.zenrivio.vsm.ui.storage.VSMModuleStateManagerImpl
import com.zenrivio.vsm.ui.utils.Utils
import com.zenrivio.vsm.ui.utils.VSMConstants
import com.zenrivio.vsm.ui.viewmodel.ThreatListViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class VSMInAppLandingFragment : BaseFragment() {
    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    @Inject
    internal lateinit var mFeatureManager: FeatureManager

    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mProductSettings: ProductSettings

    /**
     * Used only in onCreate with the activity's ViewModelProvider, so the resulting
     * ThreatListViewModel is shared by any fragment that asks the same activity for that class.
     */
    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var mSubscription: Subscription

    /**
     * Assigned in onCreate; any earlier read throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: ThreatListViewModel
    /**
     * Built in setupObservers, which also wires the start-scan click, so onStartScanClick always
     * finds it initialised.
     */
    private lateinit var mVSMSubscriptionHelper: VSMSubscriptionHelper
    /**
     * This and the following view references are cached from mBinding in onCreateView and replaced
     * whenever the view is recreated.
     */
    private lateinit var mTvScheduleScanTime: TextView
    private lateinit var mScheduleScanCard: ViewGroup
    private lateinit var mTvHowDoesScanWork: TextView
    private lateinit var mThreatListStatusCardContainer: ViewGroup
    private lateinit var mTvScanTime: TextView
    private lateinit var mImgThreatStatusIcon: ImageView
    private lateinit var mStartScanView: TextView
    /**
     * Set when the user is sent to the accessibility sheet. onResume starts the scan if it is
     * still set and then clears it, and the completion observer clears it before starting the scan
     * itself.
     */
    private var pendingScanOnResume = false

    private lateinit var mBinding: VsmInappLandingFragmentBinding
    /**
     * A non-empty list selects the threat icon and an empty one the no-threat icon; for example, a
     * list with one BaseThreat shows ic_inapp_threat_status_card_icon.
     */
    private fun updateThreatStatusIcon(vsmThreatsAdapter: List<BaseThreat>) {
        if (vsmThreatsAdapter.isNotEmpty()) {
            setStatusIcon(mImgThreatStatusIcon, com.android.mcafee.framework.R.drawable.ic_inapp_threat_status_card_icon)
        } else {
            setStatusIcon(mImgThreatStatusIcon, com.android.mcafee.framework.R.drawable.ic_inapp_no_threat_status_card_icon)
        }
    }

    // Platform image views get their resource through FullStory so the change is recorded.
    private fun setStatusIcon(view: ImageView, resId: Int) {
        when (view) {
            is android.widget.ImageView -> FS.Resources_setImageResource(view, resId)
            else -> view.setImageResource(resId)
        }
    }

    /**
     * Reads the stored schedule time fresh on each call and replaces a stored -1 with 0 before
     * formatting. The returned Boolean is what updateScheduleScanText uses to choose the pm or am
     * string.
     */
    private fun getScheduleScanTimeInfo(): Pair<String, Boolean> {
        val scheduleScanTime =
            VSMModuleStateManagerImpl(requireContext()).scheduleScanTime
        val scanTime = if (scheduleScanTime == -1L) 0L else scheduleScanTime
        return Utils().getScanScheduleTime(scanTime)
    }

    /**
     * Called from onViewCreated and needs mViewModel from onCreate and the views from
     * onCreateView. It fills the scan status and schedule texts once, then observes LiveData with
     * viewLifecycleOwner, so observers end with the view and are added again for a new one.
     */
    private fun setupObservers() {
        mVSMSubscriptionHelper = VSMSubscriptionHelper(
            requireContext(),
            mFeatureManager,
            mAppStateManager,
            mProductSettings,
            mSubscription
        )

        updateScanStatus()
        updateScheduleScanText()

        // Every emitted threat list refreshes the status icon; the list size is only logged.
        mViewModel.threatsStateChange.observe(viewLifecycleOwner, Observer { it ->
            updateThreatStatus(it)
            McLog.d(TAG, "ThreatList report size:" + it.size)
        })

        mThreatListStatusCardContainer.setOnClickListener { view ->
            openThreatsList(view)
        }

        mScheduleScanCard.setOnClickListener { view ->
            openScheduleSettings(view)
        }

        // With the automatic feature off, the schedule card is GONE and takes no layout space.
        if (mViewModel.isAVAutoFeatureEnabled()) {
            mScheduleScanCard.visibility = View.VISIBLE
        } else {
            mScheduleScanCard.visibility = View.GONE
        }

        mTvHowDoesScanWork.setOnClickListener { view ->
            openScanLearnMore(view)
        }

        mStartScanView.setOnClickListener { view ->
            onStartScanClick(view)
        }
        // Fires when the view model reports that accessibility setup has finished. The completion
        // state is reset with false and the resume flag is cleared before startScan runs, so
        // onResume will not start the scan again from the flag. Any exception from startScan is
        // logged and dropped.
        mViewModel.mAccessibilityPermissionCompletionStatus.observe(
            viewLifecycleOwner,
            Observer { isPermissionCompletedNow ->
                if (isPermissionCompletedNow) {
                    mViewModel.updateAccessibilityPermissionCompletionState(false)
                    pendingScanOnResume = false
                    try {
                        startScan()
                    } catch (ex: Exception) {
                        McLog.d(TAG, "Error processing scan click")
                    }
                }
            })
    }

    /**
     * Opens the threat list with vsmScanTriggerType set to SERVICECARD; the view argument is not
     * used.
     */
    private fun openThreatsList(view: View) {
        val bundle = Bundle()
        bundle.putString(
            "vsmScanTriggerType",
            VSMScanTriggerType.SERVICECARD.toString()
        )
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_vsmInAppLandingFragment_to_threatsListFragment,
            R.id.threatsListFragment,
            bundle
        )
    }

    /**
     * Uses the same SERVICECARD trigger bundle as the threat list, but targets the settings
     * destination.
     */
    private fun openScheduleSettings(view: View) {
        val bundle = Bundle()
        bundle.putString(
            "vsmScanTriggerType",
            VSMScanTriggerType.SERVICECARD.toString()
        )
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_vsmInAppLandingFragment_to_vsmSettingFragment,
            R.id.vsmSettingFragment,
            bundle
        )
    }

    /**
     * Passes isFromInAppServiceCard as true so the learn-more screen can tell where it was opened
     * from.
     */
    private fun openScanLearnMore(view: View) {
        val bundle = Bundle()
        bundle.putBoolean("isFromInAppServiceCard", true)
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_vsmInAppLandingFragment_to_vsmScanLearnMoreInfoFragment,
            R.id.vsmScanLearnMoreInfoFragment,
            bundle
        )
    }

    /**
     * Sets the in_app_deep_scan trigger type before any gate, so it is recorded even when the scan
     * is blocked. When manual scan is disabled, only a log line is written. When accessibility is
     * unavailable, the flag is raised and the bottom sheet is shown, and the scan continues later
     * from onResume or the completion observer. Exceptions from the check or the navigation are
     * logged and swallowed.
     */
    private fun onStartScanClick(@Suppress("UNUSED_PARAMETER") view: View) {
        ScanAnalyticsUtils.setTriggerType("in_app_deep_scan")
        if (mVSMSubscriptionHelper.isManualScanEnabled()) {
            try {
                if (McAccessibilityUtils.isAccessibilityServiceAvailable(
                        requireContext(),
                        mAppStateManager
                    )
                ) {
                    startScan()
                } else {
                    pendingScanOnResume = true
                    findNavController().navigate(
                        R.id.action_vsmInAppLandingFragment_to_vsmAccessibilityPermissionBottomSheet
                    )
                }
            } catch (ex: Exception) {
                McLog.d(TAG, "Scan click redirection error")
            }

        } else {
            McLog.d(TAG, "Manual Scan is disabled")
        }
    }

    /**
     * Looks up the title and settings icon by framework ids on the root, so the inflated layout
     * must contain both; otherwise findViewById returns null and the property access throws a
     * NullPointerException.
     */
    private fun showToolBar() {
        val toolbar = mBinding.toolbar.root
        toolbar.visibility = View.VISIBLE
        val toolbarTitle = mBinding.root.findViewById<TextView>(com.android.mcafee.framework.R.id.toolbarTitle)
        toolbar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
        toolbar.navigationContentDescription = getString(com.android.mcafee.framework.R.string.go_back)
        toolbarTitle.text = getString(R.string.vsm_inapp_scan_screen_title)
        toolbar.setNavigationOnClickListener { view ->
            onToolbarNavigationClick(view)
        }
        mBinding.root.findViewById<ImageView>(com.android.mcafee.framework.R.id.img_setting_icon).apply {
            contentDescription = getString(R.string.vsm_inapp_scan_settings_icon_title)
            visibility = View.VISIBLE
            setOnClickListener { view ->
                onSettingsIconClick(view)
            }
        }
    }

    /**
     * Without storage permission, this shows the explanation dialog. With it, a true result from
     * checkForNotificationPermission sends the user to the notification permission screen for the
     * AV flow instead of scanning, and otherwise the main scan opens with the SERVICECARD trigger.
     * negativeClickListener repeats this granted branch, so any change here must be made there as
     * well.
     */
    private fun startScan() {
        if (mPermissionUtils.isStoragePermissionGranted()) {
            if (mPermissionUtils.checkForNotificationPermission(requireContext())) {
                findNavController().navigate(
                    NavigationUri.NOTIFICATION_PERMISSION_FRAGMENT.getUri(
                        FlowType.AV.name
                    )
                )
            } else {
                ScanAnalyticsUtils.setTriggerType("in_app_deep_scan")
                val bundle = Bundle()
                bundle.putString(
                    "vsmScanTriggerType",
                    VSMScanTriggerType.SERVICECARD.toString()
                )
                NavigationHelper.navigate(
                    findNavController(),
                    R.id.action_vsmInAppLandingFragment_to_vsmMainScanFragment,
                    R.id.vsmMainScanFragment,
                    bundle
                )
            }
        } else {
            requestStoragePermission()
        }
    }

    /**
     * There are three outcomes. After the first scan, the card shows last_scan_text followed by
     * the formatted lastScanTime. Before the first scan, if onboarding is over and the threat
     * count is positive, the card shows a plural count. Otherwise the card is hidden, and
     * mTvScanTime's visibility is left as it was.
     */
    private fun updateScanStatus() {

        if (mViewModel.isFirstTimeScanDoneStatus()) {
            mThreatListStatusCardContainer.visibility = View.VISIBLE
            mTvScanTime.visibility = View.VISIBLE
            val lastScanT =
                activity?.resources?.getString(R.string.last_scan_text) + Utils().getLastScanTime(
                    requireActivity(), mViewModel.lastScanTime
                )
            mTvScanTime.text = lastScanT

        } else {
            if (mViewModel.isOnBoardingOver() &&
                mViewModel.totalVSMThreatCount > 0
            ) {

                mThreatListStatusCardContainer.visibility = View.VISIBLE
                val count = mViewModel.totalVSMThreatCount
                mTvScanTime.visibility = View.VISIBLE
                // The count is passed twice, once to pick the plural form and once as the format
                // argument; for example, a count of 3 selects the form for 3 and inserts 3 into
                // it.
                val v = activity?.resources?.getQuantityString(
                    R.plurals.vsm_services_threats_count,
                    count,
                    count
                )
                mTvScanTime.text = v
            } else {
                mThreatListStatusCardContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Build.VERSION_CODES.R is API 30. From 30 on, the dialog uses the
     * vsm_storage_we_need_your_permission wording; below 30 it uses the older title, description
     * and positive text. Both branches use the same negative text and the same two listeners.
     */
    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ConfirmationDialogHandler(
                requireActivity(),
                positiveClickListener,
                negativeClickListener
            )
                .showDialog(
                    resources.getString(R.string.vsm_storage_we_need_your_permission),
                    resources.getString(R.string.vsm_storage_need_permission_desc),
                    resources.getString(R.string.vsm_storage_need_permission_positivie_text),
                    resources.getString(R.string.vsm_storage_permission_negative_text)
                )
        } else {
            ConfirmationDialogHandler(
                requireActivity(),
                positiveClickListener,
                negativeClickListener
            )
                .showDialog(
                    resources.getString(R.string.vsm_storage_permission_title_text),
                    resources.getString(R.string.vsm_storage_permission_desc_text),
                    resources.getString(R.string.vsm_storage_permission_positive_text),
                    resources.getString(R.string.vsm_storage_permission_negative_text)
                )
        }
    }

    /**
     * Back arrow pops this screen from the navigation back stack.
     */
    private fun onToolbarNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        findNavController().popBackStack()
    }

    /**
     * Navigates by a NavigationUri deep link rather than the action id that the schedule card
     * uses.
     */
    private fun onSettingsIconClick(@Suppress("UNUSED_PARAMETER") view: View) {
        findNavController().navigate(
            NavigationUri.URI_VSM_SETTING_FRAGMENT.getUri()
        )
    }

    /**
     * For example, a pair whose second value is true formats its first value into
     * vsm_schedule_scan_setting_desc_pm, and false uses the am string instead.
     */
    private fun updateScheduleScanText() {
        val scheduleScanInfo = getScheduleScanTimeInfo()
        if (scheduleScanInfo.second) {
            mTvScheduleScanTime.text = String.format(
                getString(R.string.vsm_schedule_scan_setting_desc_pm),
                scheduleScanInfo.first
            )
        } else {
            mTvScheduleScanTime.text = String.format(
                getString(R.string.vsm_schedule_scan_setting_desc_am),
                scheduleScanInfo.first
            )
        }
    }

    /**
     * Posts the icon update to the UI thread through the activity; with no activity attached, the
     * update is skipped.
     */
    private fun updateThreatStatus(vsmThreatsAdapter: List<BaseThreat>) {
        activity?.runOnUiThread {
            updateThreatStatusIcon(vsmThreatsAdapter)
        } ?: return

    }

    /**
     * Dialog callbacks can arrive after the fragment is detached, so isAdded guards the navigation
     * to the storage permission setup screen.
     */
    private val positiveClickListener = object : OnPositiveClickListener {
        override fun positiveClickListener() {
            McLog.d(TAG, "setupPermissionPositiveClickListener ")
            if (isAdded) {
                NavigationHelper.navigate(
                    findNavController(),
                    R.id.action_vsmInAppLandingFragment_to_storagePermissionSetupFragment,
                    R.id.storagePermissionSetupFragment
                )
            }
        }
    }

    /**
     * Declining storage still lets the scan go ahead through the same notification check and
     * main-scan navigation as startScan's granted branch. It is guarded by isAdded because
     * requireContext throws on a detached fragment.
     */
    private val negativeClickListener = object : OnNegativeClickListener {
        override fun negativeClickListener() {
            McLog.d(TAG, "scanAppsNowNegativeClickListener ")
            if (isAdded) {
                if (mPermissionUtils.checkForNotificationPermission(requireContext())) {
                    findNavController().navigate(
                        NavigationUri.NOTIFICATION_PERMISSION_FRAGMENT.getUri(
                            FlowType.AV.name
                        )
                    )
                } else {
                    ScanAnalyticsUtils.setTriggerType("in_app_deep_scan")
                    val bundle = Bundle()
                    bundle.putString(
                        "vsmScanTriggerType",
                        VSMScanTriggerType.SERVICECARD.toString()
                    )
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_vsmInAppLandingFragment_to_vsmMainScanFragment,
                        R.id.vsmMainScanFragment,
                        bundle
                    )
                }
            }
        }
    }
    /**
     * Adds ChromeOS spacing on top of the base class: the title uses dimen_10dp, and the schedule
     * card gets the base class's BOTTOM padding value.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        adjustMarginAndPadding(
            mBinding.title,
            com.android.mcafee.framework.R.dimen.dimen_10dp,
        )

        adjustMarginAndPadding(mScheduleScanCard, 0,
            getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM))

    }
    /**
     * The start button is excluded from the base text resizing because onViewCreated sets its size
     * itself from the text length.
     */
    override fun getExcludedListFromResizeTextViewSize(): List<Int> {
        return listOf(R.id.startScanView)
    }
    /**
     * Only the title is handed to the base class as a header for text resizing.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.title)

    }

    /**
     * Injection must come before the view model lookup, which needs mViewModelFactory.
     * isNavigateFromScanScreen is reset here and read again in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        mViewModel = ViewModelProvider(requireActivity(), mViewModelFactory)[ThreatListViewModel::class.java]
        mViewModel.initialize()
        VSMConstants.isNavigateFromScanScreen = false
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The screen analytics event is published on every view creation, which includes returning
        // to this fragment from the back stack.
        mBinding = VsmInappLandingFragmentBinding.inflate(inflater)
        AVScreenAnalytics(
            screenName = "threat_list_scanned",
            feature = "protection",
            screenType = "screen",
            screenDetails = "threat_list_scanned"
        ).publish()
        mStartScanView = mBinding.startScanView
        mThreatListStatusCardContainer = mBinding.threatsListStatusInclude.threatListStatusCardContainer
        mTvScanTime = mBinding.threatsListStatusInclude.tvScanTime
        mTvScheduleScanTime = mBinding.scheduleScanCardInclude.tvScheduleScanTime
        mImgThreatStatusIcon = mBinding.threatsListStatusInclude.imgThreatStatusIcon
        mScheduleScanCard = mBinding.scheduleScanCardInclude.scheduleScanCard
        mTvHowDoesScanWork = mBinding.tvHowDoesScanWork
        return mBinding.root
    }

    /**
     * Pairs with the initialize call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewModel.unRegister()
    }

    /**
     * Coming back from the accessibility sheet resumes from startScan and skips the accessibility
     * check. The flag is cleared in every case, so each trip gives at most one attempt from here.
     */
    override fun onResume() {
        super.onResume()
        if (pendingScanOnResume) {
            startScan()
        }
        pendingScanOnResume = false
    }

    /**
     * Each stop records a screen load start time through AnalyticsUtil.
     */
    override fun onStop() {
        super.onStop()
        AnalyticsUtil.setScreenLoadStartTime()
    }

    /**
     * Sets the start button's text size in pixels, computed from its current text length, before
     * super runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mStartScanView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, Utils().getScanShieldStatusTextSize(
                requireActivity(),
                mStartScanView.text.length
            )

        )
        super.onViewCreated(view, savedInstanceState)
        // When the scan screen has set isNavigateFromScanScreen, this screen removes itself from
        // the back stack straight away; the toolbar and observers are set up after that.
        if (VSMConstants.isNavigateFromScanScreen) findNavController().popBackStack()
        showToolBar()
        setupObservers()
        FS.unmask(mBinding.layoutParent)
    }

    companion object {
        private const val TAG = "VSMInAppLandingFragment"
    }
}
