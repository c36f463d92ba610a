/*
 * Shows antivirus scan results as a list and carries out the resolution the user picks:
 * uninstalling, trusting or disabling apps, deleting or keeping files, and handling a Wi-Fi
 * threat. Threat lists arrive from an activity-scoped ThreatListViewModel through three LiveData
 * streams. Every update goes through setThreats, which rebuilds the adapter and re-renders the
 * screen for the scan trigger type. Resolving everything runs in two stages: file threats are
 * deleted in one call, then app and Wi-Fi threats are queued and handled one at a time, with each
 * reported completion starting the next. Dialog listeners read selectedThreat or
 * threatInfectedObjectUrl, so those fields are set before a dialog opens.
 */
package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.mcafee.common.event.LaunchDashboardEvent
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.features.Feature
import com.android.mcafee.feedback.FeedbackAppRatingManager
import com.android.mcafee.flow.FlowStateManager
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.navigation.UpsellNavigationHelper
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.ActivityToFragmentListener
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.DeepLinkEncoderUtil
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.FeatureScanUtil
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.widget.TextView
import com.android.mcafee.widget.Toolbar
import com.fullstory.FS
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.analytics.AVActionAnalytics
import com.zenrivio.vsm.analytics.AVAnalyticsConstants
import com.zenrivio.vsm.analytics.AVScreenAnalytics
import com.zenrivio.vsm.analytics.AVScreenCardAnalytics
import com.zenrivio.vsm.fw.scan.VSMScanHandler
import com.zenrivio.vsm.fw.scan.model.BaseThreat
import com.zenrivio.vsm.fw.scan.model.Category
import com.zenrivio.vsm.fw.scan.model.RISK
import com.zenrivio.vsm.fw.scan.model.VSMContentType
import com.zenrivio.vsm.fw.scan.model.WIFIThreat
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.adapter.ThreatsListAdapter
import com.zenrivio.vsm.ui.databinding.ThreatsListFragmentBinding
import com.zenrivio.vsm.ui.listeners.OnNegativeClickListener
import com.zenrivio.vsm.ui.listeners.OnPositiveClickListener
import com.zenrivio.vsm.ui.listeners.OnThreatItemClickListener
import com.zenrivio.vsm.ui.model.ThreatOperationType
import com.zenrivio.vsm.ui.model.VSMScanTriggerType
import com.zenrivio.vsm.ui.scan.ConfirmationDialogHandler
import com.zenrivio.vsm.ui.utils.Utils
import com.zenrivio.vsm.ui.utils.VSMConstants
import com.zenrivio.vsm.ui.viewmodel.ThreatListViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.PPSAnimationUtil
import com.android.mcafee.framework.R as FrameworkR

/**
 * Implements OnThreatItemClickListener so adapter rows report their actions here. Implements
 * ActivityToFragmentListener so the host activity can forward activity results, and each forwarded
 * result advances the deletion queue.
 */
class ThreatsListFragment : BaseFragment(),
    OnThreatItemClickListener,
    ActivityToFragmentListener {

    companion object {
        private const val LOGTAG = "ThreatListFragment"
    }

    /**
     * The list currently shown and acted on. setThreats replaces the reference with the list from
     * the view model, and the Wi-Fi paths remove its first element in place. An empty list leads
     * to the no-threats or success states.
     */
    var threats: MutableList<BaseThreat> = mutableListOf<BaseThreat>()
    /**
     * First-in, first-out queue of app and Wi-Fi threats waiting to be resolved one by one.
     * queueThreatsForDeletion fills it and deleteNextThreat drains it. While it is non-empty, a
     * refresh leaves the loading overlay up.
     */
    private val pendingDeleteThreats: MutableList<BaseThreat> = mutableListOf()
    /**
     * Threat split saved when a bulk file delete starts. The allFileThreatsStateUpdate observer
     * queues its app and Wi-Fi part once the files are gone, then sets this back to null.
     */
    private var pendingFileThreatList: ThreatList? = null

    @Inject
    lateinit var mConfigManager: ConfigManager

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    @Inject
    lateinit var mLedgerManager: LedgerManager

    @Inject
    lateinit var mFeedbackAppRatingManager: FeedbackAppRatingManager

    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    @Inject
    lateinit var flowStateManager: FlowStateManager

    /**
     * Used in onCreate, after AndroidSupportInjection has filled it, to obtain the activity-scoped
     * view model.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: ThreatsListFragmentBinding
    /**
     * Set by showTrustAppConfirmation and read by the trust dialog's positive listener, which can
     * only run after that dialog has been shown.
     */
    lateinit var threatInfectedObjectUrl: String
    /**
     * The threat that the latest tap or dialog refers to. The dialog listeners act on it, and the
     * threatsStateUpdate observer compares its URL with the reported one to decide whether to
     * continue the deletion queue.
     */
    var selectedThreat: BaseThreat? = null
    /**
     * Set in onViewCreated when the view model reports a move to an eligible active subscription.
     * With it set, a smart-scan refresh caused by a threat change pops back once the post-purchase
     * email is updated.
     */
    private var transitionedToActiveSubscription = false
    private lateinit var threatListViewModel: ThreatListViewModel
    /**
     * Raw trigger string from the arguments, compared against the toString() of VSMScanTriggerType
     * values. A missing key becomes an empty string, which isCustomTriggerType treats as a custom
     * trigger.
     */
    lateinit var scanTriggerType: String
    /**
     * Replaced with a new adapter on every refresh. It stays null until the first list update
     * arrives.
     */
    private var threatsAdapter: ThreatsListAdapter? = null
    /**
     * Row position of the last tapped item. The refresh scrolls near it, and the back-stack
     * UNINSTALL_APP replay passes it on.
     */
    private var selectedPosition = 0
    /**
     * Keeps the scan_results screen event to one per view. onCreateView resets it.
     */
    private var screenAnalyticsSent = false
    /**
     * Back-key blocker created in onActivityCreated. showLoadingState enables it and
     * showContentState disables it. While it is null, the ?. calls change nothing.
     */
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Read in onViewCreated from the split treatment, and only the value "on" enables it. It
     * decides whether the resolve-later button is shown or hidden together with the list, and
     * where resolve-later's positive choice navigates.
     */
    private var northStarEnabled = false


    /**
     * Positive choice of the resolve-later dialog leaves the list. With northStar on, a smart scan
     * simply pops back. Other triggers go home when isAllAVFeatureEnabled is true, or to the
     * handle-threats-later screen otherwise. With northStar off, navigateToHome clears the whole
     * graph.
     */
    private val resolveLaterPositiveListener = object : OnPositiveClickListener {
        override fun positiveClickListener() {
            McLog.d(LOGTAG, "resolveLaterPositiveClickListener ")
            if (northStarEnabled) {
                if (scanTriggerType == VSMScanTriggerType.SMART_SCAN.toString()) {
                    findNavController().popBackStack()
                } else {
                    // If All AV feature is enabled then navigate to home screen
                    val isAppEnable = threatListViewModel.isAllAVFeatureEnabled()
                    if (isAppEnable) {
                        HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(
                            findNavController(),
                            "DEFAULT"
                        )
                    } else {
                        NavigationHelper.navigate(
                            findNavController(),
                            R.id.action_threatsListFragment_to_handleThreatsLaterFragment,
                            R.id.handleThreatsLaterFragment
                        )
                    }
                }
            } else {
                navigateToHome()
            }
        }
    }

    /**
     * The negative choice of the resolve-later dialog starts resolving every threat instead,
     * through the same path as the resolve-all button.
     */
    private val resolveLaterNegativeListener = object : OnNegativeClickListener {
        override fun negativeClickListener() {
            McLog.d(LOGTAG, "resolveLaterNegativeClickListener ")
            confirmResolveAllThreats()
        }
    }

    /**
     * Declining the delete-all-files dialog still resolves the rest. Passing null rebuilds the
     * split from threats, and file threats are never queued, so apps and Wi-Fi are handled while
     * the files stay.
     */
    private val deleteAllNegativeListener = object : OnNegativeClickListener {
        override fun negativeClickListener() {
            McLog.d(LOGTAG, "cancelAppNegativeClickListener ")
            queueThreatsForDeletion(null)
        }
    }

    /**
     * Confirming delete-all builds the split on the calling thread before the coroutine starts, so
     * the file list is fixed at the moment of confirmation. The loading overlay is shown before
     * the bulk delete begins.
     */
    private val deleteAllPositiveListener = object : OnPositiveClickListener {
        override fun positiveClickListener() {
            McLog.d(LOGTAG, "deleteAllPositiveClickListener ")
            val threatList = buildThreatList()
            showLoadingState()
            GlobalScope.async {
                deleteFileThreats2(threatList)
            }
        }
    }

    /**
     * Publishes trust analytics for selectedThreat (smart-scan card analytics first when triggered
     * by smart scan). It then trusts the app by the stored URL and shows loading. An empty URL or
     * a detached fragment means nothing is trusted and no overlay appears.
     */
    private val trustAppPositiveListener = object : OnPositiveClickListener {
        override fun positiveClickListener() {
            McLog.d(LOGTAG, "gotItTrustPositiveClickListener ")
            selectedThreat?.let {
                if (scanTriggerType == VSMScanTriggerType.SMART_SCAN.toString()) {
                    AVScreenCardAnalytics(
                        targetScreenName = "trust_apps_confirmation",
                        hitTrigger = "smart_scan",
                        hitFeature = "protection",
                        sourcePlacement = "dashboard_card",
                        sourceScreen = "details",
                        sourceButton = "trust_apps_confirmation",
                        modelName = "antivirus",
                        isAVScan = true
                    ).publish()
                }
                sendThreatRemediationEvent(
                    hitTrigger = "application_threat",
                    threatType = "${it.category?.name}",
                    threatOrigin = it.threatId,
                    scannedObjectType = "application",
                    threatName = it.name,
                    threatState = it.riskLevel.toString(),
                    threatResolutionType = "trust",
                    threatAppName = it.infectedObjectName
                )
            }
            if (threatInfectedObjectUrl.isNotEmpty() && isAdded) {
                VSMScanHandler(requireActivity()).trustAppThreat(threatInfectedObjectUrl)
                showLoadingState()
            }
        }
    }

    private val trustAppNegativeListener = object : OnNegativeClickListener {
        override fun negativeClickListener() {
            McLog.d(LOGTAG, "resolveTrustAppNegativeClickListener ")
        }
    }

    /**
     * Deletes the single file held in selectedThreat. The result comes back through
     * threatsStateUpdate: a matching URL calls deleteNextThreat, and an empty queue there removes
     * the overlay.
     */
    private val deleteFilePositiveListener = object : OnPositiveClickListener {
        override fun positiveClickListener() {
            McLog.d(LOGTAG, "deleteFilePositiveClickListener ")
            selectedThreat?.also {
                VSMScanHandler(requireActivity()).deleteFileThreat(it)
                showLoadingState()
            }
        }
    }

    private val deleteFileNegativeListener = object : OnNegativeClickListener {
        override fun negativeClickListener() {
            McLog.d(LOGTAG, "cancelAppNegativeClickListener ")
        }
    }

    /**
     * Marks the selected file threat as ignored through the scan handler. The overlay is shown
     * whether or not selectedThreat is set, and a later refresh with an empty queue removes it.
     */
    private val keepFilePositiveListener = object : OnPositiveClickListener {
        override fun positiveClickListener() {
            McLog.d(LOGTAG, "keepFilePositiveClickListener ")
            selectedThreat?.let {
                VSMScanHandler(requireActivity()).ignoreFileThreat(it)
            }

            showLoadingState()
        }
    }

    private val keepFileNegativeListener = object : OnNegativeClickListener {
        override fun negativeClickListener() {
            McLog.d(LOGTAG, "keepCancelAppNegativeClickListener ")
        }
    }

    /**
     * Sends threat remediation event when user resolve the threat for sending appropriate analytics
     */
    fun sendThreatRemediationEvent(
        hitTrigger: String,
        threatType: String,
        threatOrigin: String,
        scannedObjectType: String,
        threatName: String?,
        threatState: String?,
        threatResolutionType: String,
        threatAppName: String?
    ) {
        // Severity is "orange" only when threatState equals RISK.MEDIUM.name. Any other value,
        // including null, gives "red".
        val threatColor = if (threatState == RISK.MEDIUM.name) "orange" else "red"
        AVActionAnalytics(
            actionName = AVAnalyticsConstants.AV_SCAN_THREAT_REMEDIATION_EVENT,
            actionValue = AVAnalyticsConstants.AV_SCAN_THREAT_REMEDIATION_EVENT,
            hitFeature = Utils().getHitFeature(
                scanTriggerType == VSMScanTriggerType.SMART_SCAN.toString(),
                "life_cycle"
            ),
            hitType = "engagement",
            hitTrigger = hitTrigger,
            threatType = threatType,
            threatOrigin = threatOrigin,
            scannedObjectType = scannedObjectType,
            threatName = threatName,
            threatState = threatState,
            threatSeverity = threatColor,
            threatResolutionType = threatResolutionType,
            threatAppName = threatAppName
        ).publish()
    }

    /**
     * Shows confirmation screen for delete all threats
     */
    private fun showDeleteAllConfirmation() {
        AVScreenCardAnalytics(
            targetScreenName = "delete_all_files",
            sourceButton = "delete_all_files",
            sourceScreen = "popup",
            hitFeature = "protection"
        ).publish()
        // The handler receives the delete-all listeners. The positive button bulk-deletes the
        // files, and the negative button resolves only the non-file threats.
        val confirmationAppHandler =
            ConfirmationDialogHandler(
                requireActivity(), deleteAllPositiveListener, deleteAllNegativeListener
            )

        val title = resources.getString(R.string.delete_all_file_confirm_title)
        val desc = resources.getString(R.string.delete_all_file_confirm_desc)
        val primaryText = resources.getString(R.string.delete_all_file_confirm_positive_text)
        val negativeText = resources.getString(R.string.delete_all_file_confirm_negative_text)
        confirmationAppHandler.showDialog(title, desc, primaryText, negativeText)
    }

    /**
     * Shows confirmation screen for delete the file
     */
    fun showDeleteFileConfirmation(vsmThreat: BaseThreat) {
        AVScreenCardAnalytics(
            targetScreenName = "delete_this_file",
            sourceButton = "delete_this_file",
            sourceScreen = "popup",
            hitFeature = "protection"
        ).publish()
        // Stored before the dialog opens because deleteFilePositiveListener reads selectedThreat,
        // not this parameter.
        selectedThreat = vsmThreat
        val confirmationAppHandler =
            ConfirmationDialogHandler(
                requireActivity(), deleteFilePositiveListener, deleteFileNegativeListener
            )
        // The dialog title is the file name derived from the infected object name rather than a
        // fixed string.
        val title = Utils().getFileName(vsmThreat.infectedObjectName)
        val desc = resources.getString(R.string.delete_file_confirm_desc)
        val primaryText = resources.getString(R.string.delete_file_confirm_positive_text)
        val negativeText = resources.getString(R.string.delete_file_confirm_negative_text)
        confirmationAppHandler.showDialog(title, desc, primaryText, negativeText)
    }

    /**
     * Shows confirmation screen for keep the file
     */
    fun showKeepFileConfirmation(vsmThreat: BaseThreat) {
        AVScreenCardAnalytics(
            targetScreenName = "keep_files_popup",
            sourceButton = "keep_files_popup",
            sourceScreen = "popup",
            hitFeature = "protection"
        ).publish()
        // Stored for keepFilePositiveListener, which ignores whatever threat selectedThreat holds
        // when the button is pressed.
        selectedThreat = vsmThreat
        val confirmationAppHandler =
            ConfirmationDialogHandler(
                requireActivity(), keepFilePositiveListener, keepFileNegativeListener
            )

        val title = resources.getString(R.string.keep_file_confirm_title)
        val desc = resources.getString(R.string.keep_file_confirm_desc)
        val primaryText = resources.getString(R.string.keep_file_confirm_positive_text)
        val negativeText = resources.getString(R.string.keep_file_confirm_negative_text)
        confirmationAppHandler.showDialog(title, desc, primaryText, negativeText)
    }

    /**
     * Shows confirmation screen for trust app
     */
    fun showTrustAppConfirmation(threatInfectedObjectUrl: String) {
        // Kept in a field because the dialog's positive listener takes no arguments and reads the
        // URL from here.
        this.threatInfectedObjectUrl = threatInfectedObjectUrl
        val confirmationAppHandler =
            ConfirmationDialogHandler(
                requireActivity(), trustAppPositiveListener, trustAppNegativeListener
            )

        val title = resources.getString(R.string.trust_app_confirm_title)
        val desc = resources.getString(R.string.trust_app_confirm_desc)
        val primaryText = resources.getString(R.string.trust_app_confirm_positive_text)
        val negativeText = resources.getString(R.string.trust_app_confirm_negative_text)
        confirmationAppHandler.showDialog(title, desc, primaryText, negativeText)
    }

    /**
     * Smart scan gets a white background, the adapter's skip-checkbox flag and its own empty
     * layout. All three are decided through this check.
     */
    private fun isSmartScanTrigger(): Boolean {
        return scanTriggerType == VSMScanTriggerType.SMART_SCAN.toString()
    }

    /**
     * Shows no threats state screen
     */
    private fun showNoThreatsState() {
        binding.btnGoToDashboard.visibility = View.VISIBLE
        binding.btnResolveAllThreats.visibility = View.GONE
        // Resolve-later is hidden only with northStar on. Without it, that button keeps whatever
        // visibility it had before.
        if (northStarEnabled) {
            binding.btnThreatsResolveLater.visibility = View.GONE
        }
        binding.threatsList.visibility = View.GONE
        binding.tvNoThreatsText.visibility = View.VISIBLE
    }

    /**
     * Shows threat list screen
     */
    private fun showThreatListState() {
        binding.btnGoToDashboard.visibility = View.GONE
        binding.threatsList.visibility = View.VISIBLE
        binding.tvNoThreatsText.visibility = View.GONE
        if (northStarEnabled) {
            binding.btnThreatsResolveLater.visibility = View.VISIBLE
        }
        binding.btnResolveAllThreats.visibility = View.VISIBLE
    }

    /**
     * Renders the ux as per scan trigger type cases
     */
    private fun updateScreenForTriggerType() {
        // Each trigger has its own layout rules. A trigger string that matches no branch, such as
        // SETTINGS, changes nothing here.
        when (scanTriggerType) {
            // SERVICECARD, DASHBOARD_FILE_SCAN_NOT_DONE and NOTIFICATIONS behave alike. An empty
            // list shows the go-to-dashboard state; otherwise the list is shown with a button
            // label chosen by count.
            VSMScanTriggerType.SERVICECARD.toString() -> {
                if (threats.size == 0) {
                    showNoThreatsState()
                } else {
                    showThreatListState()
                    updateResolveButtonText(threats.size)
                }
            }

            // DASHBOARD leaves the list and button visibility as they are, and only shows
            // resolve-later when northStar is on.
            VSMScanTriggerType.DASHBOARD.toString() -> {
                if (northStarEnabled) {
                    binding.btnThreatsResolveLater.visibility = View.VISIBLE
                }
            }

            VSMScanTriggerType.DASHBOARD_FILE_SCAN_NOT_DONE.toString() -> {
                if (threats.size == 0) {
                    showNoThreatsState()
                } else {
                    showThreatListState()
                    updateResolveButtonText(threats.size)
                }
            }

            VSMScanTriggerType.NOTIFICATIONS.toString() -> {
                if (threats.size == 0) {
                    showNoThreatsState()
                } else {
                    showThreatListState()
                    updateResolveButtonText(threats.size)

                }
            }

            // Smart scan has its own empty layout. When threats are present, it also shows the two
            // spacer views that showSmartScanNoThreatsState hides.
            VSMScanTriggerType.SMART_SCAN.toString() -> {
                if (threats.size == 0) {
                    showSmartScanNoThreatsState()
                } else {
                    binding.smartScanThreatFoundBottomSpace.visibility = View.VISIBLE
                    binding.smartScanThreatFoundTopSpace.visibility = View.VISIBLE

                    showThreatListState()
                    updateResolveButtonText(threats.size)
                }
            }

            // ONBOARDING always shows resolve-later and hides go-to-dashboard. Once the list is
            // empty, it moves straight to the success screen.
            VSMScanTriggerType.ONBOARDING.toString() -> {
                updateResolveButtonText(threats.size)
                binding.btnGoToDashboard.visibility = View.GONE
                binding.btnThreatsResolveLater.visibility = View.VISIBLE
                if (threats.isEmpty()) {
                    navigateToResolveAllSuccess()
                }
            }

            // Matches only when the trigger string is exactly "true". An empty list then clears
            // isThreatRemainingOnboardScan and opens the success screen; isCustomTriggerType is
            // true for "true" because that string is not one of the listed triggers.
            true.toString() -> {
                if (threats.isEmpty() && isCustomTriggerType()) {
                    mAppStateManager.isThreatRemainingOnboardScan = false
                    navigateToResolveAllSuccess()
                }
            }
        }
    }

    private fun navigateToResolveAllSuccess() {
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_threatsListFragment_to_resolveAllThreatSuccessFragment,
            R.id.resolveAllThreatSuccessFragment
        )
    }

    private fun hasPendingThreats(): Boolean {
        return pendingDeleteThreats.isNotEmpty()
    }

    /**
     * Takes the head of the queue and starts resolving it. Returns true when an item was taken and
     * false when the queue was already empty.
     */
    private fun deleteNextThreat(): Boolean {
        if (hasPendingThreats()) {
            val nextItem = pendingDeleteThreats.removeAt(0)
            McLog.d(LOGTAG, "Next item to delete $nextItem")
            val activity = requireActivity()
            when (nextItem.infectedContentType) {
                // App removal completes later. selectedThreat is set so the threatsStateUpdate
                // observer can match the reported URL, and the next item starts either from that
                // observer or from onActivityResultNotified.
                VSMContentType.APP -> {
                    selectedThreat = nextItem
                    val scanHandler = VSMScanHandler(activity)
                    scanHandler.deleteAppThreat(activity, nextItem)
                }

                // Wi-Fi only opens the resolution sheet, posted through runOnUiThread.
                // queueThreatsForDeletion adds Wi-Fi last, so after it the queue is empty and
                // nothing here continues it.
                VSMContentType.WIFI -> {
                    activity.runOnUiThread {
                        navigateToResolveWifiThreat()
                    }
                }

                else -> {
                    McLog.i(LOGTAG, "Not handled Threat type")
                    // Not handled this type
                    deleteNextThreat()
                }
            }
            return true
        }
        // Reached with an empty queue. The app-rating screen is offered if no threats remain, and
        // false is returned so the observer can restore the content view.
        maybeShowAppRating()
        McLog.d(LOGTAG, "No more item to delete")
        return false
    }

    /**
     * Shows App Rating fragment if user resolved all threats
     */
    private fun maybeShowAppRating() {
        // Only a completely empty list triggers the rating screen; any threat left suppresses it.
        if (threats.size == 0) {
            mFeedbackAppRatingManager.showAppRatingScreen("av_scan_threats_resolved")
        }
    }

    private fun navigateToResolveWifiThreat() {
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_threatsListFragment_to_resolveWifiThreat,
            R.id.wifiThreatBottomSheet
        )
    }

    /**
     * Copies the file URLs and remembers the whole split in pendingFileThreatList, then asks the
     * scan handler to delete the files in one call. Completion arrives through
     * allFileThreatsStateUpdate, which queues the remaining app and Wi-Fi threats.
     */
    fun deleteFileThreats2(filteredThreat: ThreatList) {
        val context = requireContext()
        val fileThreats = mutableListOf<String>()
        fileThreats.addAll(filteredThreat.fileThreats)
        pendingFileThreatList = filteredThreat
        VSMScanHandler(context).deleteFileThreats(fileThreats)
    }

    /**
     * Resets the queue and fills it with the non-file, non-Wi-Fi threats first and the Wi-Fi
     * threat last, then starts the first item. Passing null rebuilds the split from threats.
     * Example: [app A, file F, Wi-Fi W, app B] queues A, B, W; F is never queued.
     */
    private fun queueThreatsForDeletion(updatedThreatList: ThreatList?) {
        pendingDeleteThreats.clear()
        val threatList = updatedThreatList ?: buildThreatList()
        val wifiThreat = threatList.wifiThreat
        pendingDeleteThreats.addAll(threatList.otherThreats)
        if (wifiThreat != null) {
            pendingDeleteThreats.add(wifiThreat)
        }

        deleteNextThreat()
    }

    /**
     * Pops the whole VSM graph inclusive, so pressing back on the next screen does not return
     * here.
     */
    private fun navigateToHome() {
        val navOptions =
            NavOptions.Builder().setPopUpTo(R.id.vsm_ui_nav_graph, true).build()
        // With the identity feature on but no primary email, the user is sent to the DWS intro
        // instead of home, and return skips the home navigation.
        if (threatListViewModel.isIdentityFeatureEnabled()) {
            if (!threatListViewModel.isPrimaryEmailAdded()) {
                findNavController().navigate(
                    NavigationUri.URI_DWS_FEATURE_INTRO.getUri("DEFAULT"),
                    navOptions
                )
                return
            }
        }
        HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(
            findNavController(), "DEFAULT",
            navOptions
        )
    }

    /**
     * Shows the delete all files confirmation dialog if file threats are found, otherwise
     * resolves the remaining threats one by one.
     */
    private fun confirmResolveAllThreats() {
        // Built fresh from threats so the choice reflects the current list.
        val updatedThreatList = buildThreatList()

        // With no file threats, queueing runs at once in the view's lifecycle scope. Otherwise the
        // delete-all dialog decides, and both of its buttons end in queueThreatsForDeletion: the
        // negative button directly, the positive one after the bulk delete reports back.
        if (updatedThreatList.fileThreats.isEmpty()) {
            viewLifecycleOwner.lifecycleScope.launch {
                queueThreatsForDeletion(updatedThreatList)
            }
        } else {
            showDeleteAllConfirmation()
        }
    }

    private fun navigateToNextResolution(isAllThreatsResolved: Boolean) {
        // getNextResolution may return null, in which case nothing happens. Any navigation
        // exception is logged and swallowed.
        try {
            FeatureScanUtil.getNextResolution(mAppStateManager)?.let { nextResolutionUri ->
                if (isAllThreatsResolved) {
                    // When everything is resolved, this screen is popped inclusive, so going back
                    // from the next resolution skips the empty list.
                    val navOptions =
                        NavOptions.Builder().setPopUpTo(R.id.threatsListFragment, true)
                            .build()
                    findNavController().navigate(nextResolutionUri, navOptions)
                } else {
                    findNavController().navigate(nextResolutionUri)
                }
            }
        } catch (e: Exception) {
            McLog.d(LOGTAG, "Error navigating to next result screen")
        }
    }

    private fun refreshThreatListOnUiThread(isCalledOnThreatStateChange: Boolean) {
        // Returns early when detached. The UI work is posted with runOnUiThread, which runs it at
        // once when the caller is already on the main thread.
        if (!isAdded) {
            return
        }
        activity?.runOnUiThread {
            // A new adapter is built on each refresh, so row state that lives in the old adapter
            // does not carry over.
            setupThreatsAdapter()
            try {
                // Scrolls to the row above the last tapped one: position 3 scrolls to 2, while
                // position 0 stays at 0 rather than going to -1.
                if (selectedPosition == 0) {
                    binding.threatsList.scrollToPosition(selectedPosition)
                } else {
                    binding.threatsList.scrollToPosition(selectedPosition - 1)
                }
            } catch (e: Exception) {
                McLog.d(TrustedListFragment.TAG, "exception ", e.message)
            }
            updateScreenForTriggerType()
            // While queued threats remain, the loading overlay is left up. It is removed only once
            // the queue is empty.
            if (!hasPendingThreats()) {
                showContentState()
            }
            updateToolbarTitle(threats.size)

            // Sent once per view, with the count of the first list that reaches this point.
            if (!screenAnalyticsSent) {
                screenAnalyticsSent = true
                sendScreenAnalytics(scanTriggerType)
            }

            try {
                // Applies only to smart-scan refreshes from threatsStateChange. After a
                // subscription transition, the screen pops back once the view model reports an
                // updated post-purchase email.
                if (scanTriggerType == VSMScanTriggerType.SMART_SCAN.toString() && isCalledOnThreatStateChange) {
                    if (transitionedToActiveSubscription) {
                        if (threatListViewModel.hasEmailUpdatedPostPurchase()) {
                            findNavController().popBackStack()
                        }
                    }
                }
            } catch (e: Exception) {
                McLog.d(LOGTAG, "Error navigating to source screen")
            }
        }
    }

    /**
     * Checks whether the trigger type is none of the known scan entry points.
     */
    private fun isCustomTriggerType(): Boolean {
        // True for any trigger other than SERVICECARD, SMART_SCAN, DASHBOARD, NOTIFICATIONS,
        // DASHBOARD_FILE_SCAN_NOT_DONE and SETTINGS. ONBOARDING, an empty string and "true"
        // therefore all count as custom, so the Wi-Fi placeholder logic in the observers applies
        // to them.
        with(scanTriggerType) {
            return if (this == VSMScanTriggerType.SERVICECARD.toString()) {
                false
            } else {
                this != VSMScanTriggerType.SMART_SCAN.toString()
            } && this != VSMScanTriggerType.DASHBOARD.toString() &&
                    this != VSMScanTriggerType.NOTIFICATIONS.toString() &&
                    this != VSMScanTriggerType.DASHBOARD_FILE_SCAN_NOT_DONE.toString() &&
                    this != VSMScanTriggerType.SETTINGS.toString()
        }
    }

    /**
     * Stores the latest threat list and refreshes the screen.
     */
    private fun setThreats(
        vsmThreatsAdapter: MutableList<BaseThreat>,
        isCalledOnThreatStateChange: Boolean
    ) {
        // Skips the update when detached from an activity, because refreshing needs
        // requireActivity and the nav controller.
        if (activity == null)
            return

        // The reference is assigned, not copied, so later in-place removals on threats also change
        // the list object the caller passed.
        threats = vsmThreatsAdapter

        refreshThreatListOnUiThread(isCalledOnThreatStateChange)
    }


    /**
     * Shows no threats state
     */
    private fun showSmartScanNoThreatsState() {
        binding.btnGoToDashboard.visibility = View.GONE
        binding.btnResolveAllThreats.visibility = View.GONE
        binding.smartScanThreatFoundBottomSpace.visibility = View.GONE
        binding.smartScanThreatFoundTopSpace.visibility = View.GONE
        if (northStarEnabled) {
            binding.btnThreatsResolveLater.visibility = View.GONE
        }
        binding.threatsList.visibility = View.GONE
        binding.tvNoThreatsText.visibility = View.GONE
        binding.noThreatSmartScanContainer.visibility = View.VISIBLE

        //Show different layout of VSO and existing user
        if (threatListViewModel.isEligibleActiveSubscription()) {
            if (FeatureScanUtil.isAnyThreatResolutionPending()) {
                binding.btnViewRecommendation.text = getString(FrameworkR.string.next)
            } else {
                binding.btnViewRecommendation.text = getString(R.string.go_to_dashboard_btn_text)
            }
            binding.tvNoThreatsSmartScanActionButtonHint.visibility = View.GONE
        } else {
            // Non-eligible users get the upsell label with its hint text, and clicking the button
            // opens the purchase flow.
            binding.btnViewRecommendation.text = getString(R.string.vsm_no_threat_button_text)
            binding.tvNoThreatsSmartScanActionButtonHint.visibility = View.VISIBLE
        }

        binding.noThreatSmartScanActionButtonContainer.visibility = View.VISIBLE
    }

    /**
     * Sends Screen analytics based on scan trigger type
     */
    private fun sendScreenAnalytics(vsmScanTriggerType: String) {
        // Smart scan adds source placement, screen, feature and page root to the event. Other
        // triggers send only the screen name and count.
        if (vsmScanTriggerType == VSMScanTriggerType.SMART_SCAN.toString()) {
            AVScreenAnalytics(
                screenName = "scan_results",
                sourceScreenName = "smart_scan",
                threatCount = threats.size.toString(),
                sourcePlacement = "dashboard_card",
                sourceScreen = "details",
                featureName = "scan",
                pageRoot = "antivirus",
            ).publish()
        } else {
            AVScreenAnalytics(screenName = "scan_results", threatCount = threats.size.toString()).publish()
        }
    }

    /**
     * Updates threat resolve button text based on threat count
     */
    private fun updateResolveButtonText(threatCount: Int) {
        // A count of 1 gives the singular label. Counts of 0 or 2 and more give the plural label,
        // which is also the negative text of the resolve-later dialog.
        val resId = if (threatCount == 1) {
            R.string.resolve_threat_text
        } else {
            R.string.resolve_threats_confirm_negative_text
        }
        binding.btnResolveAllThreats.text = resources.getString(resId)
    }

    /**
     * Splits threats by content type. Wi-Fi keeps only the last Wi-Fi threat seen, each file
     * contributes just its URL, and everything else goes to otherThreats in list order.
     */
    private fun buildThreatList(): ThreatList {
        var wifiThreat: BaseThreat? = null
        val otherThreats = mutableListOf<BaseThreat>()
        val fileThreats = mutableListOf<String>()
        threats.forEach { threat ->
            when (threat.infectedContentType) {
                VSMContentType.WIFI -> {
                    wifiThreat = threat
                }

                VSMContentType.FILE -> {
                    fileThreats.add(threat.infectedObjectUrl)
                }

                else -> {
                    otherThreats.add(threat)
                }
            }
        }

        return ThreatList(wifiThreat, fileThreats, otherThreats)
    }

    /**
     * Turns the stored security string into its analytics value: "PSK" gives "psk", "WPA" gives
     * "wep2", and anything unmatched falls back to "no password".
     */
    private fun mapWifiSecurity(lastWifiThreatSecurity: String): String {
        return when (lastWifiThreatSecurity) {
            "no password", "unknown" -> "no password"
            "PSK" -> "psk"
            "WPA" -> "wep2"
            "wep" -> "wep"
            else -> "no password"
        }
    }

    /**
     * Maps stored Wi-Fi threat types to analytics names, for example "Karma" to "KARMA". The three
     * network-type values and anything unmatched become "Public Wi-Fi".
     */
    private fun mapWifiThreatType(lastWifiThreatType: String): String {
        return when (lastWifiThreatType) {
            "WPAWifi", "WepWifi", "OpenWifi" -> "Public Wi-Fi"
            "ARPSpoofing" -> "ArpSpoofing"
            "Karma" -> "KARMA"
            "SSLSplit" -> "SSLSplite"
            "SSLStrip" -> "SSLStrip"
            "NeighborSpoofing" -> "NeighborSpoofing(ipv6)"
            else -> "Public Wi-Fi"
        }
    }


    /**
     * Entry point for row actions from the adapter and for replays from the back-stack observers.
     * It records the threat and position first, so dialogs and the deletion observer refer to
     * them.
     */
    override fun threatItemClickListener(
        threatOperation: ThreatOperationType,
        vsmThreat: BaseThreat, selectedItemPosition: Int
    ) {
        val activity = requireActivity()
        selectedThreat = vsmThreat
        selectedPosition = selectedItemPosition
        when (threatOperation) {
            ThreatOperationType.THREAT_INFO -> {
                // Packs the threat details into the bundle that the info sheet receives. The keys
                // are plain strings that the destination has to use too.
                val bundle = Bundle().apply {
                    putString("threatName", vsmThreat.infectedObjectName)
                    putString(
                        "threatCategory",
                        vsmThreat.threatType.name
                    )
                    putString("threatPackageName", vsmThreat.threatId)
                    putString(
                        "threatInfectedObjectUrl",
                        vsmThreat.infectedObjectUrl
                    )
                    putLong(
                        "threatReportingTime",
                        vsmThreat.recorderTime
                    )
                    putString(
                        "threatInfectedContentType",
                        vsmThreat.infectedContentType.toString()
                    )
                    putString(
                        "threatRiskType",
                        vsmThreat.riskLevel.toString()
                    )
                }
                NavigationHelper.navigate(
                    findNavController(),
                    R.id.action_threatsListFragment_to_threatInfoBottomSheet,
                    R.id.threatInfoBottomSheet, bundle
                )
            }

            ThreatOperationType.UNINSTALL_APP -> {
                // Uninstall on a Wi-Fi category threat opens the Wi-Fi sheet instead of removing
                // an app.
                if (vsmThreat.category == Category.WIFI) {
                    navigateToResolveWifiThreat()
                } else {
                    if (scanTriggerType == VSMScanTriggerType.SMART_SCAN.toString()) {
                        AVScreenCardAnalytics(
                            "uninstall_app_popup",
                            "smart_scan",
                            "protection",
                            "dashboard_card",
                            "details",
                            "uninstall_app_popup",
                            "card",
                            modelName = "antivirus",
                            isAVScan = true
                        ).publish()
                    } else {
                        AVScreenCardAnalytics(
                            targetScreenName = "uninstall_app_popup",
                            sourceButton = "uninstall_app_popup",
                            sourceScreen = "popup",
                            hitFeature = "protection"
                        ).publish()
                    }
                    sendThreatRemediationEvent(
                        hitTrigger = "application_threat",
                        threatType = "${vsmThreat.category?.name}",
                        threatOrigin = vsmThreat.threatId,
                        scannedObjectType = "application",
                        threatName = vsmThreat.name,
                        threatState = vsmThreat.riskLevel.toString(),
                        threatResolutionType = "uninstall",
                        threatAppName = vsmThreat.infectedObjectName
                    )
                    // The uninstall is started here without a dialog. The list update comes back
                    // later through threatsStateUpdate.
                    VSMScanHandler(activity).deleteAppThreat(activity, vsmThreat)
                }
            }

            ThreatOperationType.TRUST_APP -> {
                if (vsmThreat.category == Category.WIFI) {
                    // In the child flow, the user is sent to disconnect from the network. Quotes
                    // are stripped from the SSID, so a quoted Home becomes Home, and missing
                    // connection info yields the text "null".
                    if (mAppStateManager.isChildFlow) {
                        val networkName = threatListViewModel.connectionInfo?.ssid.toString()
                            .replace("\"", "")
                        val deepLinkUri =
                            NavigationUri.URI_DISCONNECT_WIFI.getUri(networkName)
                        findNavController().navigate(deepLinkUri)
                    } else {
                        // Otherwise the Wi-Fi entry at the head of the list is reported as
                        // DELETED, removed in place, and the screen refreshes. Clearing
                        // isThreatRemainingOnboardScan stops the observers from adding the
                        // placeholder back.
                        if (threats[0].category == Category.WIFI) {
                            threatListViewModel.sendThreatReportSMB(
                                mutableListOf(threats[0]),
                                "DELETED"
                            )
                            threats.removeAt(0)
                        }
                        setThreats(threats, false)
                        mAppStateManager.isThreatRemainingOnboardScan = false
                    }
                    // The ignored-threat event is published in both branches. Its feature type is
                    // empty unless protection score is enabled.
                    val featureType = if (threatListViewModel.isFeatureEnabled(Feature.PROTECTION_SCORE)) {
                        "protection_score"
                    } else {
                        ""
                    }
                    val flow = flowStateManager.flowState.category
                    val scanType =
                        if (scanTriggerType == VSMScanTriggerType.SMART_SCAN.toString()) {
                            "smart_scan"
                        } else {
                            "network_scan"
                        }
                    val threatType = mapWifiThreatType(mAppStateManager.lastWifiThreatType)
                    val encryptiontype =
                        mapWifiSecurity(mAppStateManager.lastWifiThreatSecurity)
                    AVActionAnalytics(
                        "pps_network_scan_threat_ignored",
                        "pps_network_scan_threat_ignored",
                        scanType,
                        flow,
                        featureType,
                        "manual",
                        "scan_results",
                        "success",
                        threatType,
                        "wifi",
                        encryptiontype
                    ).publish()

                } else {
                    // For non-Wi-Fi threats, analytics and the remediation event are sent before
                    // the trust dialog, so they are recorded even if the user cancels.
                    AVScreenCardAnalytics(
                        targetScreenName = "scan_trust_app_popup",
                        sourceButton = "scan_trust_app_popup",
                    ).publish()
                    sendThreatRemediationEvent(
                        hitTrigger = "application_threat",
                        threatType = "${vsmThreat.category?.name}",
                        threatOrigin = vsmThreat.threatId,
                        scannedObjectType = "application",
                        threatName = vsmThreat.name,
                        threatState = vsmThreat.riskLevel.toString(),
                        threatResolutionType = "trust",
                        threatAppName = vsmThreat.infectedObjectName
                    )
                    showTrustAppConfirmation(vsmThreat.infectedObjectUrl)
                }
            }

            // Disable quarantines the app directly, with no confirmation dialog.
            ThreatOperationType.DISABLE_APP -> {
                sendThreatRemediationEvent(
                    hitTrigger = "application_threat",
                    threatType = "${vsmThreat.category?.name}",
                    threatOrigin = vsmThreat.threatId,
                    scannedObjectType = "application",
                    threatName = vsmThreat.name,
                    threatState = vsmThreat.riskLevel.toString(),
                    threatResolutionType = "disable",
                    threatAppName = vsmThreat.infectedObjectName
                )
                VSMScanHandler(activity).quarantineAppThreat(vsmThreat)
            }

            // Both delete and keep send the remediation event before their dialog, so it is sent
            // even when the user cancels.
            ThreatOperationType.DELETE_FILE -> {
                sendThreatRemediationEvent(
                    hitTrigger = "file_threat",
                    threatType = "${vsmThreat.category?.name}",
                    threatOrigin = vsmThreat.threatId,
                    scannedObjectType = "file",
                    threatName = vsmThreat.name,
                    threatState = vsmThreat.riskLevel.toString(),
                    threatResolutionType = "delete",
                    threatAppName = Utils().getFileName(vsmThreat.infectedObjectName)
                )
                showDeleteFileConfirmation(vsmThreat)
            }

            ThreatOperationType.KEEP_FILE -> {
                sendThreatRemediationEvent(
                    hitTrigger = "file_threat",
                    threatType = "${vsmThreat.category?.name}",
                    threatOrigin = vsmThreat.threatId,
                    scannedObjectType = "file",
                    threatName = vsmThreat.name,
                    threatState = vsmThreat.riskLevel.toString(),
                    threatResolutionType = "keep",
                    threatAppName = Utils().getFileName(vsmThreat.infectedObjectName)
                )
                showKeepFileConfirmation(vsmThreat)
            }

            else -> McLog.d(LOGTAG, "Not handled branch")
        }
    }

    /**
     * Shows loading state
     */
    private fun showLoadingState() {
        // Enabling the blocking callback makes back do nothing while work is in progress, and the
        // content, actions and toolbar are hidden behind the loader.
        backPressedCallback?.isEnabled = true
        binding.loadingDataAnim.root.visibility = View.VISIBLE
        binding.threatListTopContainer.visibility = View.GONE
        binding.threatsActionContainer.visibility = View.GONE
        binding.toolbar.root.visibility = View.GONE
        PPSAnimationUtil.startAnimation(
            binding.loadingDataAnim.root,
            FrameworkR.raw.progress_ring_loader,
            -1,
            1.0f
        )
    }

    /**
     * Shows content state
     */
    private fun showContentState() {
        // Reverses showLoadingState: back is handled normally again, the content returns and the
        // loader animation stops.
        backPressedCallback?.isEnabled = false
        binding.loadingDataAnim.root.visibility = View.GONE
        binding.threatListTopContainer.visibility = View.VISIBLE
        binding.threatsActionContainer.visibility = View.VISIBLE
        binding.toolbar.root.visibility = View.VISIBLE
        PPSAnimationUtil.stopAnimation(binding.loadingDataAnim.root)
    }

    /**
     * Setup Threat list adapter and pass latest threat data to the UI
     */
    private fun setupThreatsAdapter() {
        // Reads storage permission and subscription state at refresh time, so the rows reflect
        // their current values on every rebuild.
        val activity = requireActivity()
        val permissionGranted = mPermissionUtils.isStoragePermissionGranted
        val remediationScreenListener = this
        val navController = findNavController()
        val shouldSkipCheckBox = isSmartScanTrigger()
        val isVSOSubscription = threatListViewModel.isEligibleActiveSubscription()
        threatsAdapter = ThreatsListAdapter(
            activity,
            threats,
            permissionGranted,
            remediationScreenListener,
            null,
            mAppStateManager,
            navController,
            getViewAdjustmentHandler(), shouldSkipCheckBox, isVSOSubscription
        )
        binding.threatsList.setHasFixedSize(true)
        binding.threatsList.layoutManager = LinearLayoutManager(getActivity())
        binding.threatsList.adapter = threatsAdapter
    }

    /**
     * On ChromeOS the top icon is scaled by 0.8, the header title gets a 10dp adjustment, and the
     * three bottom buttons get the handler's bottom padding.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        adjustLayoutParam(binding.threatScreenTopIcon, 0.8f)
        adjustMarginAndPadding(
            binding.tvThreatListScreenHeaderTitle,
            FrameworkR.dimen.dimen_10dp
        )
        adjustMarginAndPadding(
            binding.btnResolveAllThreats,
            0,
            getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM)
        )
        adjustMarginAndPadding(
            binding.btnGoToDashboard,
            0,
            getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM)
        )
        adjustMarginAndPadding(
            binding.btnThreatsResolveLater,
            0,
            getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM)
        )
    }

    override fun isFeatureSupported(features: ActivityToFragmentListener.FEATURES): Boolean {
        // Delegates to the default from ActivityToFragmentListener.
        return super<ActivityToFragmentListener>.isFeatureSupported(features)
    }

    /**
     * Header text views whose size the base class may resize.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(
            R.id.tvThreatListScreenHeaderTitle,
            R.id.tvThreatListHeaderTitle
        )
    }

    /**
     * Any forwarded activity result advances the deletion queue, whatever its request or result
     * code.
     */
    override fun onActivityResultNotified(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        McLog.d(
            LOGTAG, "onActivityResultNotified: requestCode:" + requestCode +
                    ", resultCode:" + resultCode + ", data:" + data
        )
        deleteNextThreat()
        return false
    }

    /**
     * The blocking callback starts disabled and is tied to the view lifecycle. It is added after
     * the callback from onViewCreated, so while enabled the dispatcher asks it first and its empty
     * body swallows back.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Blocks the back key while the loading state enables it
        val backKeyHandler = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
            }
        }
        backPressedCallback = backKeyHandler
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backKeyHandler
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the view model lookup because the factory is an injected
        // field.
        AndroidSupportInjection.inject(this)
        // Scoped to the activity, so other fragments of that activity get the same view model.
        // initialize runs on every onCreate, and onDestroy calls unRegister.
        threatListViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(ThreatListViewModel::class.java)

        // A missing trigger key becomes an empty string.
        arguments?.also { bundle ->
            scanTriggerType =
                bundle.getString(VSMConstants.vsmScanTriggerType) ?: ""
        }
        threatListViewModel.initialize()
        selectedPosition = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ThreatsListFragmentBinding.inflate(inflater)
        // Re-enables the once-per-view screen event for this new view.
        screenAnalyticsSent = false
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        threatListViewModel.unRegister()
    }

    override fun onResume() {
        super.onResume()
        // On each resume, a Wi-Fi threat at the head is dropped when wifiState is neither 2 nor 3.
        // It is reported as DELETED, a resolved event is published, the onboarding flag is cleared
        // and the list refreshes.
        if (threats.size > 0 && threats[0].category == Category.WIFI &&
            mAppLocalStateManager.wifiState != 2 &&
            mAppLocalStateManager.wifiState != 3
        ) {
            if (threats[0].category == Category.WIFI) {
                threatListViewModel.sendThreatReportSMB(
                    mutableListOf(threats[0]),
                    "DELETED"
                )
                threats.removeAt(0)

                val featureType =
                    if (threatListViewModel.isFeatureEnabled(Feature.PROTECTION_SCORE)) {
                        "protection_score"
                    } else {
                        ""
                    }
                val flow = flowStateManager.flowState.category
                val scanType = if (scanTriggerType == VSMScanTriggerType.SMART_SCAN.toString()) {
                    "smart_scan"
                } else {
                    "network_scan"
                }
                val threatType = mapWifiThreatType(mAppStateManager.lastWifiThreatType)
                val encryptionType =
                    mapWifiSecurity(mAppStateManager.lastWifiThreatSecurity)
                AVActionAnalytics(
                    "pps_network_scan_threat_resolved",
                    "pps_network_scan_threat_resolved",
                    scanType,
                    flow,
                    featureType,
                    "manual",
                    "scan_results",
                    "success",
                    threatType,
                    "wifi",
                    encryptionType
                ).publish()
            }
            mAppStateManager.isThreatRemainingOnboardScan = false
            setThreats(threats, false)
        }
    }

    override fun onStop() {
        super.onStop()
        // Resets the analytics screen-load start time whenever the fragment stops.
        AnalyticsUtil.setScreenLoadStartTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        northStarEnabled = mAppStateManager.northStarSplitTreatment == "on"
        // A move to an eligible subscription also sets the VSO resolution index to 1 through
        // FeatureScanUtil.
        if (threatListViewModel.hasTransitionedToEligibleActiveSubscription()) {
            transitionedToActiveSubscription = true
            FeatureScanUtil.updateThreatResolutionIndex(Feature.VSO, 1)
        } else {
            transitionedToActiveSubscription = false
        }

        threatListViewModel.updateSubscriptionState(threatListViewModel.isEligibleActiveSubscription())


        // Smart scan uses a white background, its own action-bar drawable and no divider. Its
        // resolve-later label reads skip or go-to-dashboard for eligible users, depending on
        // whether a resolution is pending.
        if (isSmartScanTrigger()) {
            binding.avThreatResultRootContainer.setBackgroundColor(
                requireContext().getColor(FrameworkR.color.white)
            )
            binding.threatsActionContainer.setBackgroundResource(R.drawable.bg_threat_remediation_action_btn_smart_scan)
            binding.divider.visibility = View.GONE
            if (threatListViewModel.isEligibleActiveSubscription()) {
                if (FeatureScanUtil.isAnyThreatResolutionPending()) {
                    binding.btnThreatsResolveLater.setText(getString(R.string.smart_scan_av_skip))
                } else {
                    binding.btnThreatsResolveLater.setText(getString(R.string.go_to_dashboard_btn_text))
                }
            } else {
                binding.btnThreatsResolveLater.setText(getString(R.string.handle_them_later_btn_text))
            }
        } else {
            binding.avThreatResultRootContainer.setBackgroundColor(
                requireContext().getColor(R.color.vsm_scan_bg_color)
            )
            binding.threatsActionContainer.setBackgroundResource(R.drawable.bg_threat_remediation_action_btn_existing)
            binding.divider.visibility = View.VISIBLE
            binding.btnThreatsResolveLater.setText(getString(R.string.handle_them_later_btn_text))
        }

        // observeViewModel must run after the view exists, because it binds click listeners and
        // uses viewLifecycleOwner and the current back stack entry.
        setupToolbar(view)
        observeViewModel()

        // Normal back handling stores the current threat count for onboarding and sets the
        // navigate-from-list flag, then pops. The loading callback added later takes precedence
        // while it is enabled.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    McLog.d(LOGTAG, "Back key is pressed and is handled")
                    mAppStateManager.setOnboardThreatCount(threats.size)
                    VSMConstants.setNavigateFromThreatListScreen(true)
                    findNavController().popBackStack()
                }
            }
        )

        //Make threat views unmasked
        FS.unmask(binding.threatListTopContainer)
        FS.unmask(binding.divider)
        FS.unmask(binding.threatsActionContainer)
    }

    /**
     * Setup the toolbar for the threat list screen
     */
    private fun setupToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.visibility = View.VISIBLE
        val titleText: TextView = view.findViewById(FrameworkR.id.toolbarTitle)
        toolbar.setNavigationIcon(FrameworkR.drawable.ic_arrow_black)
        toolbar.setNavigationContentDescription(getString(FrameworkR.string.go_back))
        titleText.text = getString(R.string.threat_list_screen_title)
        // Same steps as the back callback, so the toolbar arrow and the back key leave the screen
        // the same way.
        toolbar.setNavigationOnClickListener {
            mAppStateManager.setOnboardThreatCount(threats.size)
            VSMConstants.setNavigateFromThreatListScreen(true)
            findNavController().popBackStack()
        }
    }

    private fun updateToolbarTitle(threatCount: Int) {
        try {
            // Only smart scan with zero threats renames the title. The lookup goes through view?,
            // so a missing view leaves the title unchanged.
            if (scanTriggerType == VSMScanTriggerType.SMART_SCAN.toString() && threatCount == 0) {
                val titleText: TextView? = view?.findViewById(FrameworkR.id.toolbarTitle)
                titleText?.text = getString(R.string.dashboard_vsm_card_title)
            }
        } catch (e: Exception) {
            McLog.d(LOGTAG, "Error updating screen title")
        }
    }

    private fun observeViewModel() {
        // The overlay stays until a list update reaches the refresh with an empty queue.
        showLoadingState()
        // Full list updates. For custom triggers with wifiState 2 or 3 while onboarding threats
        // remain, a placeholder WIFIThreat is put at the head and reported as ALIVE. This is
        // skipped when the head is already Wi-Fi, or when wifiState is 3 with VPN connected.
        // Example: wifiState 2 adds it regardless of VPN.
        threatListViewModel.threatsStateChange
            .observe(
                viewLifecycleOwner,
                Observer { t: MutableList<BaseThreat> ->
                    if (isCustomTriggerType() &&
                        (mAppLocalStateManager.wifiState == 2 ||
                                mAppLocalStateManager.wifiState == 3)
                        && mAppStateManager.isThreatRemainingOnboardScan
                    ) {
                        if (t.size > 0) {
                            if (t[0].category != Category.WIFI &&
                                (mAppLocalStateManager.wifiState != 3 ||
                                        !mAppLocalStateManager.isVPNConnected)
                            ) {
                                t.add(0, WIFIThreat(""))
                                threatListViewModel.sendThreatReportSMB(
                                    mutableListOf(t[0]),
                                    "ALIVE"
                                )
                            }
                        } else if ((mAppLocalStateManager.wifiState != 3 ||
                                    !mAppLocalStateManager.isVPNConnected)
                        ) {
                            t.add(0, WIFIThreat(""))
                            threatListViewModel.sendThreatReportSMB(
                                mutableListOf(t[0]),
                                "ALIVE"
                            )
                        }
                    }
                    // true marks this as a threat state change, which is what allows the
                    // smart-scan pop in the refresh.
                    setThreats(t, true)
                    McLog.d(LOGTAG, "ThreatList report:" + t.size)
                }
            )

        // Per-action results. The list is re-rendered and the adapter is told which index changed.
        // The queue continues if the result is for selectedThreat, and an empty list leaves the
        // screen. The Wi-Fi placeholder rule is the same as above.
        threatListViewModel.threatsStateUpdate
            .observe(
                viewLifecycleOwner,
                Observer { successDeleteThreat: ThreatListViewModel.DeleteThreatStatus ->
                    McLog.d(LOGTAG, "Threat Status report:$successDeleteThreat")
                    if (isCustomTriggerType() &&
                        (mAppLocalStateManager.wifiState == 2 ||
                                mAppLocalStateManager.wifiState == 3)
                        && mAppStateManager.isThreatRemainingOnboardScan
                    ) {
                        if (successDeleteThreat.updatedThreatList.size > 0) {
                            if (successDeleteThreat.updatedThreatList[0].category != Category.WIFI &&
                                (mAppLocalStateManager.wifiState != 3 ||
                                        !mAppLocalStateManager.isVPNConnected)
                            ) {
                                successDeleteThreat.updatedThreatList.add(0, WIFIThreat(""))
                                threatListViewModel.sendThreatReportSMB(
                                    mutableListOf(successDeleteThreat.updatedThreatList[0]),
                                    "ALIVE"
                                )
                            }
                        } else if ((mAppLocalStateManager.wifiState != 3 ||
                                    !mAppLocalStateManager.isVPNConnected)
                        ) {
                            successDeleteThreat.updatedThreatList.add(0, WIFIThreat(""))
                            threatListViewModel.sendThreatReportSMB(
                                mutableListOf(successDeleteThreat.updatedThreatList[0]),
                                "ALIVE"
                            )
                        }
                    }
                    // false here, so these per-action results never trigger the smart-scan pop
                    // inside the refresh.
                    setThreats(successDeleteThreat.updatedThreatList, false)
                    McLog.d(LOGTAG, "ThreatList report:" + successDeleteThreat.updatedThreatList.size)
                    // For smart scan, the stored total threat count follows the list after every
                    // action.
                    if (scanTriggerType == VSMScanTriggerType.SMART_SCAN.toString()) {
                        //Update smart scan threat count value
                        mAppStateManager.setVsmTotalThreatCount(successDeleteThreat.updatedThreatList.size)
                    }
                    // Index notifications are sent only when status is true and indexUpdated is
                    // zero or more. States other than DELETED and ADDED get no notification.
                    if (successDeleteThreat.status) {
                        threatsAdapter?.also { threatsListAdapter ->
                            threatsListAdapter.updateThreatList(successDeleteThreat.updatedThreatList)
                            if (successDeleteThreat.indexUpdated >= 0) {
                                McLog.d(
                                    LOGTAG,
                                    "Item at index " + successDeleteThreat.indexUpdated + " deleted"
                                )
                                when (successDeleteThreat.threatState) {
                                    ThreatListViewModel.ThreatState.DELETED -> threatsListAdapter.notifyItemRemoved(
                                        successDeleteThreat.indexUpdated
                                    )

                                    ThreatListViewModel.ThreatState.ADDED -> threatsListAdapter.notifyItemInserted(
                                        successDeleteThreat.indexUpdated
                                    )

                                    else -> {}
                                }
                            }
                        }
                    }
                    selectedThreat?.also {
                        // The URL match ignores case. When the queue turns out to be empty,
                        // deleteNextThreat returns false and the overlay is removed here.
                        if (it.infectedObjectUrl.equals(successDeleteThreat.threatUrl, true)) {
                            if (!deleteNextThreat()) {
                                showContentState()
                            }
                        }
                    }
                    // An empty list ends the screen. For smart scan, an eligible subscriber goes
                    // to the next pending resolution (popping this screen) or back, and a
                    // non-eligible user pops back. Every other trigger opens the success screen.
                    if (successDeleteThreat.updatedThreatList.isEmpty()) {
                        if (activity == null) return@Observer
                        if (scanTriggerType == VSMScanTriggerType.SMART_SCAN.toString()) {
                            if (threatListViewModel.isEligibleActiveSubscription()) {
                                if (FeatureScanUtil.isAnyThreatResolutionPending()) {
                                    navigateToNextResolution(true)
                                } else {
                                    findNavController().popBackStack()
                                }
                            } else {
                                findNavController().popBackStack()
                            }
                        } else {
                            navigateToResolveAllSuccess()
                        }
                    }
                })
        // The bulk file deletion has finished. The overlay is removed, the saved split's app and
        // Wi-Fi threats are queued, and the saved split is cleared, so a repeated report queues
        // nothing.
        threatListViewModel.allFileThreatsStateUpdate
            .observe(
                viewLifecycleOwner,
                Observer { deleteAllFileThreatsStatus: ThreatListViewModel.DeleteAllFileThreatsStatus ->
                    McLog.d(
                        LOGTAG,
                        "All file Threat Status report:$deleteAllFileThreatsStatus"
                    )
                    showContentState()
                    pendingFileThreatList?.also {
                        queueThreatsForDeletion(it)
                        pendingFileThreatList = null
                    }
                })
        binding.btnResolveAllThreats.setOnClickListener { confirmResolveAllThreats() }
        // Go-to-dashboard pops the whole VSM graph before going home.
        binding.btnGoToDashboard.setOnClickListener {
            val navOptions =
                NavOptions.Builder().setPopUpTo(R.id.vsm_ui_nav_graph, true).build()
            HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(
                findNavController(),
                "DEFAULT",
                navOptions
            )
        }
        // For smart scan with an eligible subscription, this button skips to the next pending
        // resolution or the dashboard. For every other case it opens the resolve-later dialog.
        binding.btnThreatsResolveLater.setOnClickListener {
            if (scanTriggerType == VSMScanTriggerType.SMART_SCAN.toString() &&
                threatListViewModel.isEligibleActiveSubscription()
            ) {
                if (FeatureScanUtil.isAnyThreatResolutionPending()) {
                    navigateToNextResolution(false)
                    return@setOnClickListener
                }
                // With no pending resolution, the dashboard is reached by publishing an event
                // rather than through this nav controller.
                LaunchDashboardEvent().publish()
            } else {
                ConfirmationDialogHandler(
                    requireActivity(),
                    resolveLaterPositiveListener,
                    resolveLaterNegativeListener
                ).showDialog(
                    resources.getString(R.string.resolve_threats_confirm_title),
                    resources.getString(R.string.resolve_threats_confirm_decs),
                    resources.getString(R.string.resolve_threats_confirm_primary_text),
                    resources.getString(R.string.resolve_threats_confirm_negative_text)
                )
            }
        }

        binding.btnViewRecommendation.setOnClickListener {
            if (threatListViewModel.isEligibleActiveSubscription()) {
                if (FeatureScanUtil.isAnyThreatResolutionPending()) {
                    navigateToNextResolution(false)
                } else {
                    LaunchDashboardEvent().publish()
                }
            } else {
                // Non-eligible users go to purchase. The string array and the encoded dashboard
                // URI are passed to the helper unchanged.
                UpsellNavigationHelper.navigateToPurchaseWithPartnerCheck(
                    findNavController(),
                    mLedgerManager,
                    mConfigManager,
                    arrayOf(
                        "smart_scan_avscan_manual",
                        "false",
                        DeepLinkEncoderUtil.encode(
                            NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT")
                                .toString()
                        )
                    ),
                    null,
                    mAppStateManager
                )
            }
        }

        // Threat actions handed back through the saved state of this back stack entry
        val currentBackStackEntry = findNavController().currentBackStackEntry
        // Collected so the four observers can be removed from the back stack entry when the view
        // is destroyed. The entry outlives the view, so without removal a recreated view would add
        // a second set.
        val backStackObservers = mutableListOf<LifecycleEventObserver>()

        // Another screen can leave a BaseThreat in this entry's saved state under the operation
        // name. On resume it is removed, so it is handled once, and replayed through
        // threatItemClickListener with the last position, which also sends the analytics.
        currentBackStackEntry?.lifecycle?.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    currentBackStackEntry?.savedStateHandle
                        ?.remove<BaseThreat>(ThreatOperationType.UNINSTALL_APP.name)
                        ?.let { threatItemClickListener(ThreatOperationType.UNINSTALL_APP, it, selectedPosition) }
                }
            }.also { backStackObservers.add(it) }
        )

        // A trust request only reopens the confirmation dialog. Unlike a tap, it sends no
        // remediation event here and leaves selectedThreat unchanged.
        currentBackStackEntry?.lifecycle?.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    currentBackStackEntry?.savedStateHandle
                        ?.remove<BaseThreat>(ThreatOperationType.TRUST_APP.name)
                        ?.let { showTrustAppConfirmation(it.infectedObjectUrl) }
                }
            }.also { backStackObservers.add(it) }
        )

        // A delete request reopens the delete dialog, which also sets selectedThreat for its
        // positive listener.
        currentBackStackEntry?.lifecycle?.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    currentBackStackEntry?.savedStateHandle
                        ?.remove<BaseThreat>(ThreatOperationType.DELETE_FILE.name)
                        ?.let { showDeleteFileConfirmation(it) }
                }
            }.also { backStackObservers.add(it) }
        )

        // A keep request reopens the keep dialog, which likewise sets selectedThreat.
        currentBackStackEntry?.lifecycle?.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    currentBackStackEntry?.savedStateHandle
                        ?.remove<BaseThreat>(ThreatOperationType.KEEP_FILE.name)
                        ?.let { showKeepFileConfirmation(it) }
                }
            }.also { backStackObservers.add(it) }
        )

        // Tied to the view lifecycle, so the observers are removed exactly when the view that
        // added them is destroyed.
        viewLifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    backStackObservers.forEach { currentBackStackEntry?.lifecycle?.removeObserver(it) }
                }
            }
        )
    }

    /**
     * Split produced by buildThreatList: at most one Wi-Fi threat, file threats as URLs only, and
     * the remaining threats as objects for the deletion queue.
     */
    data class ThreatList(
        val wifiThreat: BaseThreat?,
        val fileThreats: List<String>,
        val otherThreats: List<BaseThreat>
    )
}
