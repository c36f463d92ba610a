package com.zenrivio.vsm.ui.fragments

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.FeatureScanUtil
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.viewmodel.SmartScanProgressViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The smart scan's screen (uri_smart_scan_progress_fragment/{fromNotification}): starts the scan of
 * the apps and the Wi-Fi, shows its progress and, once both are done, the issues found, leading to
 * the first one's screen. Opened from the finished-scan notification (fromNotification true) it shows
 * the scan the user left while it ran, and starts none.
 */
class SmartScanProgressFragment : BaseFragment() {
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SmartScanProgressViewModel

    // The Wi-Fi step asks for location access where reading the network needs it, and waits for the answer.
    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        FeatureScanUtil.postLocationPermissionResponse(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(this, mViewModelFactory)[SmartScanProgressViewModel::class.java]
        if (savedInstanceState == null && arguments?.getBoolean("fromNotification") != true) {
            viewModel.startScan()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.smart_scan_progress_fragment, container, false)
        view.findViewById<Button>(R.id.btnSeeResults).setOnClickListener {
            val next = viewModel.getFirstResolution()
            if (next != null) findNavController().navigate(next) else findNavController().popBackStack()
        }
        FeatureScanUtil.getFeatureScanStateLiveData().observe(viewLifecycleOwner) { show(view) }
        FeatureScanUtil.getLocationRequestLiveData().observe(viewLifecycleOwner) { requested ->
            if (requested) {
                FeatureScanUtil.resetLocationRequestStatus()
                locationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
        show(view)
        return view
    }

    private fun show(view: View) {
        val completed = viewModel.isCompleted()
        val progress = if (completed) 100 else viewModel.getProgress()
        view.findViewById<TextView>(R.id.tvScanState).text =
            getString(if (completed) R.string.vsm_scan_complete else R.string.vsm_scan_in_progress)
        view.findViewById<ProgressBar>(R.id.scanProgressBar).progress = progress
        view.findViewById<TextView>(R.id.tvScanPercent).text = getString(R.string.vsm_scan_percent, progress)
        val threats = viewModel.getThreatCount()
        view.findViewById<TextView>(R.id.tvSmartScanThreats).apply {
            text = resources.getQuantityString(R.plurals.smart_scan_threat_found_ext1, threats, threats)
            visibility = if (completed) View.VISIBLE else View.GONE
        }
        view.findViewById<Button>(R.id.btnSeeResults).apply {
            text = getString(if (threats > 0) R.string.smart_scan_see_results else R.string.smart_scan_done)
            visibility = if (completed) View.VISIBLE else View.GONE
        }
        if (completed) {
            // The user sees the end of the scan here: the next one may start, and no notification need tell of it.
            FeatureScanUtil.updateScanInitiatedState(false)
            FeatureScanUtil.updateScanCompleteObserveStatus(true)
        }
    }

    override fun onStop() {
        super.onStop()
        // Left while the scan runs: its finished notification leads back here.
        if (!viewModel.isCompleted()) FeatureScanUtil.updateScanCompleteObserveStatus(false)
    }
}
