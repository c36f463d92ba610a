/*
 * Onboarding screen that offers the first scan, with start, scan-later and learn-more actions. It
 * shares the activity-scoped VSMMainScanViewModel. In onCreate it resets the first-scan flag and
 * registers for scan states. The view then observes scan reports, so a scan that is already
 * pending or in progress sends the user straight to the main scan screen. Scan later opens a
 * confirmation dialog: its positive button leaves the whole scan graph, and its negative button
 * starts the scan. onDestroy calls cleanup to undo the registration.
 */
package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.features.Feature
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.AnalyticsUtil
import com.fullstory.FS
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.analytics.AVScreenAnalytics
import com.zenrivio.vsm.analytics.ScanAnalyticsUtils
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.databinding.VsmOnboardingLandingFragmentBinding
import com.zenrivio.vsm.ui.listeners.OnNegativeClickListener
import com.zenrivio.vsm.ui.listeners.OnPositiveClickListener
import com.zenrivio.vsm.ui.model.VSMScanTriggerType
import com.zenrivio.vsm.ui.scan.ConfirmationDialogHandler
import com.zenrivio.vsm.ui.viewmodel.VSMMainScanViewModel
import com.zenrivio.vsm.ui.vsm.State

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class VSMOnBoardingLandingFragment : BaseFragment() {

    companion object {
        private const val TAG = "VSMOnBoardingLandingFragment"
    }

    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var mBinding: VsmOnboardingLandingFragmentBinding
    private lateinit var viewModel: VSMMainScanViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        viewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[VSMMainScanViewModel::class.java]
        // This runs before onCreateView, so vsmReportStateChange is already being fed when the
        // view starts observing it.
        viewModel.setIsFirstVSMScanDone(false)
        viewModel.registerForVSMScanStates()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = VsmOnboardingLandingFragmentBinding.inflate(inflater)

        // This is published on every view creation, including when the view is rebuilt after
        // returning from the back stack.
        val analyticsInfo = AVScreenAnalytics(screenName = "scan_primer", screenDetails = "scan_primer")
        analyticsInfo.publish()

        // The observer is bound to viewLifecycleOwner, so it stops with the view while the
        // registration from onCreate stays alive.
        viewModel.vsmReportStateChange.observe(viewLifecycleOwner) { vsmReport ->
            val scanReportState: State = vsmReport.scanReport.state
            McLog.d(TAG, "VSMScanState :" + scanReportState)
            if (scanReportState == State.PROGRESS || scanReportState == State.PENDING) {
                // INVISIBLE hides the idle layout before navigating away, so it does not show
                // while the scan screen opens. It also keeps the layout's space.
                mBinding.vsmScanRootContainer.setVisibility(View.INVISIBLE)
                navigateToManualScan()
            } else {
                // Any state other than PROGRESS or PENDING shows the layout again.
                mBinding.vsmScanRootContainer.setVisibility(View.VISIBLE)
            }
        }
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is paired with registerForVSMScanStates in onCreate. Because it runs on fragment
        // destroy rather than view destroy, scan states keep flowing while this fragment sits on
        // the back stack.
        viewModel.cleanup()
    }

    override fun onStop() {
        super.onStop()
        AnalyticsUtil.setScreenLoadStartTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.scanIdleStateContainer.startScanView.setOnClickListener { onStartScanClick(it) }
        mBinding.tvScanLater.setOnClickListener { onScanLaterClick(it) }
        mBinding.infoText.setOnClickListener { onLearnMoreClick(it) }
        FS.unmask(mBinding.vsmScanRootContainer)
    }

    private fun onStartScanClick(view: View) {
        navigateToManualScan()
    }

    private fun onScanLaterClick(view: View) {
        val confirmationDialogHandler = ConfirmationDialogHandler(
            requireActivity(),
            scanLaterPositiveClickListener,
            scanNowNegativeClickListener
        )
        confirmationDialogHandler.showDialog(
            resources.getString(R.string.vsm_scan_later_confirm_title),
            resources.getString(R.string.vsm_scan_later_confirm_desc),
            resources.getString(R.string.vsm_scan_later_confirm_positive_text),
            resources.getString(R.string.vsm_scan_later_confirm_negative_text)
        )
    }

    /**
     * The start button is left out of the base text resizing because adjustViewForChromeOS sets
     * its text size itself.
     */
    override fun getExcludedListFromResizeTextViewSize(): List<Int> {
        return listOf(R.id.startScanView)
    }

    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.title)
    }

    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        adjustLayoutParam(mBinding.scanIdleStateContainer.scanIdleState)
        adjustLayoutParam(mBinding.scanIdleStateContainer.startScanView)
        adjustLayoutParam(mBinding.scanIdleStateContainer.outerRing)
        // Takes 70% of the button's current textSize value, then applies it in SP units; for
        // example, 40 becomes 28.
        val scanButtonTextSize: Float =
            mBinding.scanIdleStateContainer.startScanView.textSize * 0.7f
        mBinding.scanIdleStateContainer.startScanView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            scanButtonTextSize
        )
    }

    /**
     * Runs when the user confirms scanning later. The popUpTo option removes vsm_ui_nav_graph
     * inclusively, so Back cannot return to this onboarding flow.
     */
    private val scanLaterPositiveClickListener = object : OnPositiveClickListener {
        override fun positiveClickListener() {
            // Returns early when the fragment is no longer attached to an activity, because
            // findNavController needs a live fragment.
            if (activity == null) return
            McLog.d(TAG, "scanLaterPositiveClickListener ")
            val navOptions = NavOptions.Builder().setPopUpTo(R.id.vsm_ui_nav_graph, true).build()
            // When the view model reports PHONE_MONITORING and EMAIL_MONITORING as enabled, the
            // flow continues to the URI_DWS_FEATURE_INTRO destination. Otherwise it goes home.
            if (viewModel.isFeaturesEnabled(
                    listOf(
                        Feature.PHONE_MONITORING,
                        Feature.EMAIL_MONITORING
                    )
                )
            ) {
                findNavController().navigate(
                    NavigationUri.URI_DWS_FEATURE_INTRO.getUri(
                        "DEFAULT"
                    ), navOptions
                )
            } else {
                HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(
                    findNavController(),
                    "DEFAULT",
                    navOptions
                )
            }
        }
    }

    /**
     * The dialog's negative button starts the scan. It matches navigateToManualScan, except that
     * the attachment check runs before the trigger type is recorded.
     */
    private val scanNowNegativeClickListener = object : OnNegativeClickListener {
        override fun negativeClickListener() {
            if (activity == null) return
            McLog.d(TAG, "scanNowNegativeClickListener ")
            ScanAnalyticsUtils.setTriggerType("manual")
            val bundle = Bundle()
            bundle.putString(
                "vsmScanTriggerType",
                VSMScanTriggerType.ONBOARDING.toString()
            )
            NavigationHelper.navigate(
                findNavController(),
                R.id.action_vsmOnBoardingLandingFragment_to_vsmMainScanFragment,
                R.id.vsmMainScanFragment,
                bundle
            )
        }
    }

    /**
     * Opens the info screen without arguments. Unlike the scan paths, it does not check whether
     * the fragment is attached.
     */
    private fun onLearnMoreClick(view: View) {
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_vsmOnBoardingLandingFragment_to_vsmScanLearnMoreInfoFragment,
            R.id.vsmScanLearnMoreInfoFragment
        )
    }

    /**
     * Shared by the start button and the scan-state observer. Both pass ONBOARDING under the
     * vsmScanTriggerType argument.
     */
    private fun navigateToManualScan() {
        // This is recorded before the attachment check, so the trigger type is set even when
        // navigation is skipped.
        ScanAnalyticsUtils.setTriggerType("manual")
        if (activity == null) return
        val bundle = Bundle()
        bundle.putString(
            "vsmScanTriggerType",
            VSMScanTriggerType.ONBOARDING.toString()
        )
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_vsmOnBoardingLandingFragment_to_vsmMainScanFragment,
            R.id.vsmMainScanFragment,
            bundle
        )
    }


}
