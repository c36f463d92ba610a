package com.zenrivio.onboarding.scan.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.widget.MaterialButton
import com.zenrivio.onboarding.scan.R
import com.zenrivio.onboarding.scan.fw.threats.DeviceThreat
import com.zenrivio.onboarding.scan.fw.threats.ThreatRisk
import com.zenrivio.onboarding.scan.ui.adapter.OnboardThreatsListAdapter
import com.zenrivio.onboarding.scan.ui.listeners.OnThreatItemClickListener
import com.zenrivio.onboarding.scan.ui.model.OnboardThreatOperationType
import com.zenrivio.onboarding.scan.ui.utils.ThreatContentType
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.fw.scan.model.VSMContentType
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj
import com.zenrivio.vsm.fw.scan.VSMScanHandler
import com.zenrivio.vsm.fw.scan.model.BaseThreat
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The risks the onboarding scan found: the threats VSM holds and an unsafe Wi-Fi network. Each row
 * and the details sheet resolve a threat through VSM (uninstall, trust, delete, keep, disable).
 */
class SecurityRisksFragment : BaseFragment() {

    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mAppLocalStateManager: AppLocalStateManager

    @Inject
    internal lateinit var mVsmManager: VSMManager

    private val baseThreats = mutableMapOf<String, BaseThreat>()
    private val risks = mutableListOf<DeviceThreat>()
    private lateinit var adapter: OnboardThreatsListAdapter

    private val threatItemClickListener = object : OnThreatItemClickListener {
        override fun threatItemClickListener(operation: OnboardThreatOperationType, threat: DeviceThreat) {
            if (operation == OnboardThreatOperationType.THREAT_INFO) showThreatDetails(threat) else resolve(operation, threat.threatId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_security_risks, container, false)
        loadRisks()
        adapter = OnboardThreatsListAdapter(mAppStateManager, requireActivity(), risks.toList(), threatItemClickListener)
        root.findViewById<RecyclerView>(R.id.rvSecurityRisks).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SecurityRisksFragment.adapter
        }
        root.findViewById<MaterialButton>(R.id.btnSecurityRisksContinue).setOnClickListener {
            val navOptions = NavOptions.Builder().setPopUpTo(R.id.onboardscan_nav_graph, true).build()
            HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(findNavController(), "DEFAULT", navOptions)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The details sheet hands its choice back under these keys.
        val handle = findNavController().currentBackStackEntry?.savedStateHandle ?: return
        mapOf(
            "uninstall_app_key" to OnboardThreatOperationType.UNINSTALL_APP,
            "trust_app_key" to OnboardThreatOperationType.TRUST_APP,
            "delete_file_key" to OnboardThreatOperationType.DELETE_FILE,
            "trust_file_key" to OnboardThreatOperationType.KEEP_FILE
        ).forEach { (key, operation) ->
            handle.getLiveData<Bundle?>(key).observe(viewLifecycleOwner) { bundle ->
                val url = bundle?.getString("threatInfectedObjectUrl") ?: return@observe
                handle.remove<Bundle>(key)
                val threatId = baseThreats.values.firstOrNull { it.infectedObjectUrl == url }?.threatId ?: return@observe
                resolve(operation, threatId)
            }
        }
    }

    private fun loadRisks() {
        risks.clear()
        baseThreats.clear()
        mVsmManager.threatManager.allInfectedObjList?.filterIsInstance<VSMInfectedObj>()?.forEach { obj ->
            BaseThreat.fromInfectedObj(requireContext(), obj).forEach { threat ->
                val contentType = if (threat.infectedContentType == VSMContentType.APP) ThreatContentType.APP else ThreatContentType.FILE
                baseThreats[threat.threatId] = threat
                risks.add(DeviceThreat(threat.threatId, threat.infectedObjectName, threat.name, contentType.toString(),
                    ThreatRisk.valueOf(threat.riskLevel.name)))
            }
        }
        if (mAppLocalStateManager.wifiState == 2 || mAppLocalStateManager.wifiState == 3) {
            risks.add(DeviceThreat(WIFI_THREAT_ID, "", "", ThreatContentType.WIFI.toString(), ThreatRisk.HIGH))
        }
    }

    private fun showThreatDetails(threat: DeviceThreat) {
        val base = baseThreats[threat.threatId] ?: return
        findNavController().navigate(R.id.threatDetailsBottomSheet, bundleOf(
            ThreatDetailsBottomSheet.ThreatName to base.infectedObjectName,
            ThreatDetailsBottomSheet.ThreatCategory to base.name,
            ThreatDetailsBottomSheet.ThreatPackageName to base.threatId,
            ThreatDetailsBottomSheet.ThreatInfectedObjectUrl to base.infectedObjectUrl,
            ThreatDetailsBottomSheet.threatReportingTimeKey to base.recorderTime,
            ThreatDetailsBottomSheet.threatInfectedContentTypeKey to threat.threatContentType,
            ThreatDetailsBottomSheet.threatRiskTypeKey to base.riskLevel.name
        ))
    }

    /** Hands the choice to VSM and takes the row off the list. A Wi-Fi row's review keeps it; ignore drops it. */
    private fun resolve(operation: OnboardThreatOperationType, threatId: String) {
        val handler = VSMScanHandler(requireContext())
        val base = baseThreats[threatId]
        if (threatId == WIFI_THREAT_ID) {
            if (operation != OnboardThreatOperationType.TRUST_APP) return
        } else {
            if (base == null) return
            when (operation) {
                OnboardThreatOperationType.UNINSTALL_APP -> handler.deleteAppThreat(requireActivity(), base)
                OnboardThreatOperationType.TRUST_APP -> handler.trustAppThreat(base.infectedObjectUrl)
                OnboardThreatOperationType.DISABLE_APP -> handler.quarantineAppThreat(base)
                OnboardThreatOperationType.DELETE_FILE -> handler.deleteFileThreat(base)
                OnboardThreatOperationType.KEEP_FILE -> handler.ignoreFileThreat(base)
                OnboardThreatOperationType.THREAT_INFO -> return
            }
        }
        risks.removeAll { it.threatId == threatId }
        adapter.updateThreatList(risks.toList())
        adapter.notifyDataSetChanged()
    }

    companion object {
        private const val WIFI_THREAT_ID = "wifi"
    }
}
