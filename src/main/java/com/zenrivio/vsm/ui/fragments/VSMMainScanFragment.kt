package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.vsm.analytics.ScanAnalyticsUtils
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.databinding.VsmMainScanFragmentBinding
import com.zenrivio.vsm.ui.utils.Utils
import com.zenrivio.vsm.ui.viewmodel.VSMMainScanViewModel
import com.zenrivio.vsm.ui.vsm.State
import com.zenrivio.vsm.ui.vsm.VSMReport
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The device scan screen: starts the scan when opened (unless one runs), shows its progress and the
 * object being scanned, lets the user stop it, and leads to the threats found.
 */
class VSMMainScanFragment : BaseFragment() {
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var mAppStateManager: AppStateManager
    @Inject
    lateinit var mConfigManager: ConfigManager
    @Inject
    lateinit var mFeatureManager: FeatureManager
    @Inject
    lateinit var mLedgerManager: LedgerManager
    @Inject
    lateinit var mPermissionUtils: PermissionUtils
    @Inject
    lateinit var mProductSettings: ProductSettings
    @Inject
    lateinit var mSplitConfigManager: SplitConfigManager
    @Inject
    lateinit var mSubscription: Subscription

    private lateinit var binding: VsmMainScanFragmentBinding
    private lateinit var viewModel: VSMMainScanViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(requireActivity(), mViewModelFactory)[VSMMainScanViewModel::class.java]
        if (savedInstanceState == null && viewModel.startScan()) {
            ScanAnalyticsUtils.setScanStartTime(System.currentTimeMillis())
        }
        viewModel.registerForVSMScanStates()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VsmMainScanFragmentBinding.inflate(inflater, container, false)
        binding.toolbar.root.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.subscriptionStatusCardInclude.tvSubscriptionStatus.text = getString(
            if (mSubscription.isSubscriptionExpired) R.string.vsm_subscription_expired_text else R.string.vsm_subscription_active_text)
        binding.btnStopScan.setOnClickListener { viewModel.stopScan() }
        binding.btnSeeResults.setOnClickListener {
            NavigationHelper.navigate(findNavController(),
                R.id.action_vsmMainScanFragment_to_threatsListFragment, R.id.threatsListFragment, arguments ?: Bundle())
        }
        viewModel.vsmReportStateChange.observe(viewLifecycleOwner) { show(it) }
        return binding.root
    }

    private fun show(report: VSMReport) {
        val state = report.vsmProgress?.overallState ?: report.scanReport.state
        val running = state == State.PROGRESS || state == State.PENDING
        val progress = binding.scanProgressContainer
        progress.tvScanState.text = getString(when (state) {
            State.PROGRESS, State.PENDING -> R.string.vsm_scan_in_progress
            State.CANCELLED -> R.string.vsm_scan_stopped
            State.FAILED -> R.string.vsm_scan_failed
            else -> R.string.vsm_scan_complete
        })
        val percent = ((report.vsmProgress?.overallProgress ?: 0f) * 100).toInt()
        progress.scanProgressBar.progress = percent
        progress.tvScanPercent.text = getString(R.string.vsm_scan_percent, percent)
        progress.tvScanningObject.text = report.scanReport.progressDetail?.progressReport?.vsmScanObject?.displayName ?: ""
        progress.tvScanningObject.visibility = if (running) View.VISIBLE else View.GONE
        binding.btnStopScan.visibility = if (running) View.VISIBLE else View.GONE
        binding.btnSeeResults.visibility = if (running) View.GONE else View.VISIBLE

        val threats = report.scanReport.totalThreatCount
        binding.threatsListCardInclude.tvThreatStatus.text =
            resources.getQuantityString(R.plurals.vsm_threats_found_text, threats, threats)
        binding.threatsListCardInclude.tvScanTime.text = if (running) "" else
            Utils().getLastScanTime(requireContext(), System.currentTimeMillis())
        binding.scanStopThreatsText.visibility = if (state == State.CANCELLED && threats > 0) View.VISIBLE else View.GONE
        binding.scanStopThreatsText.text = getString(R.string.vsm_scan_stopped_threats_text)
        if (state == State.COMPLETED) {
            mAppStateManager.setFirstTimeVSMScanDone(true)
            mAppStateManager.vsmTotalThreatCount = threats
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.cleanup()
    }
}
