package com.zenrivio.vsm.ui.viewmodel

import android.app.Application
import android.net.wifi.WifiInfo
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.dashboard.utils.DashboardCardUtils
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.sdk.vsm.manager.VSMThreatManager
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj
import com.zenrivio.sdk.vsm.scan.VSMThreat
import com.zenrivio.sdk.wifi.impl.Utils.WifiUtils
import com.zenrivio.vsm.fw.scan.VSMSubscriptionHelper
import com.zenrivio.vsm.fw.scan.model.BaseThreat
import com.zenrivio.vsm.fw.scan.model.VSMContentType
import com.zenrivio.vsm.ui.events.AvThreatReportSmbEvent
import javax.inject.Inject

/**
 * The threats of the VSM screens: the list VSM holds (posted again whenever it changes, once
 * initialize ran), the scan state the landing screen shows, and the accessibility step.
 */
class ThreatListViewModel @Inject constructor(
    application: Application,
    private val appStateManager: AppStateManager,
    private val featureManager: FeatureManager,
    private val ledgerManager: LedgerManager,
    private val productSettings: ProductSettings,
    private val subscription: Subscription,
    private val vsmManager: VSMManager
) : AndroidViewModel(application) {

    val threatsStateChange = MutableLiveData<MutableList<BaseThreat>>()

    val mAccessibilityPermissionCompletionStatus = MutableLiveData<Boolean>()

    /** One threat added, removed or changed, with the list after it. */
    val threatsStateUpdate = MutableLiveData<DeleteThreatStatus>()

    /** Posted when a removal leaves no file threat: a delete-all of the files has ended. */
    val allFileThreatsStateUpdate = MutableLiveData<DeleteAllFileThreatsStatus>()

    private var registered = false

    /** The list last posted; a change's row index is looked up in it. */
    @Volatile
    private var currentThreats: List<BaseThreat> = emptyList()

    private val threatObserver = object : VSMThreatManager.VSMThreatObserver {
        override fun onAdded(threat: VSMThreat?) = loadThreats(threat?.infectedObjID, ThreatState.ADDED)
        override fun onRemoved(threat: VSMThreat?) = loadThreats(threat?.infectedObjID, ThreatState.DELETED)
        override fun onChanged(oldThreat: VSMThreat?, newThreat: VSMThreat?) =
            loadThreats(newThreat?.infectedObjID, ThreatState.CHANGED)
    }

    /** The connected Wi-Fi, or null when it cannot be read. */
    val connectionInfo: WifiInfo?
        get() = WifiUtils.getWifiInfoFromNetworkCapabilities(getApplication())

    val lastScanTime: Long
        get() = appStateManager.lastScanTime

    val totalVSMThreatCount: Int
        get() = appStateManager.vsmTotalThreatCount

    /** threatUrl and state name the change that caused the reload; null for the first load. */
    private fun loadThreats(threatUrl: String? = null, state: ThreatState? = null) {
        BackgroundWorker.submit {
            // One reload at a time, so each compares the list VSM holds now with the one posted last.
            synchronized(threatObserver) {
                val threats = vsmManager.threatManager.allInfectedObjList.orEmpty().filterIsInstance<VSMInfectedObj>()
                    .flatMap { BaseThreat.fromInfectedObj(getApplication(), it) }
                val previous = currentThreats
                currentThreats = threats
                threatsStateChange.postValue(threats.toMutableList())
                if (threatUrl == null || state == null) return@submit
                // A removed row is found in the list before the change, an added one in the list after it.
                val index = when (state) {
                    ThreatState.DELETED -> previous.indexOfFirst { it.infectedObjectUrl.equals(threatUrl, true) }
                    ThreatState.ADDED -> threats.indexOfFirst { it.infectedObjectUrl.equals(threatUrl, true) }
                    ThreatState.CHANGED -> -1
                }
                threatsStateUpdate.postValue(DeleteThreatStatus(threatUrl, true, threats.toMutableList(), index, state))
                val wasFile = previous.any {
                    it.infectedObjectUrl.equals(threatUrl, true) && it.infectedContentType == VSMContentType.FILE
                }
                if (state == ThreatState.DELETED && wasFile && threats.none { it.infectedContentType == VSMContentType.FILE }) {
                    allFileThreatsStateUpdate.postValue(DeleteAllFileThreatsStatus(true))
                }
            }
        }
    }

    fun initialize() {
        if (!registered) {
            registered = true
            vsmManager.threatManager.registerThreatChangeObserver(threatObserver)
        }
        loadThreats()
    }

    fun unRegister() {
        if (registered) {
            registered = false
            vsmManager.threatManager.unregisterThreatChangeObserver(threatObserver)
        }
    }

    fun isFirstTimeScanDoneStatus(): Boolean = appStateManager.isFirstTimeVSMScanDone

    /** Onboarding is over once the user finished it, anonymously or signed in. */
    fun isOnBoardingOver(): Boolean = ledgerManager.isStatePresent("anonymous_onboarding_completed") ||
            ledgerManager.isStatePresent("user_authenticated")

    /** The automatic (scheduled) scan is part of the user's plan. */
    fun isAVAutoFeatureEnabled(): Boolean =
        VSMSubscriptionHelper(getApplication(), featureManager, appStateManager, productSettings, subscription).isOSSScanEnabled

    /** Antivirus and its automatic scan are both part of the user's plan. */
    fun isAllAVFeatureEnabled(): Boolean = isFeatureEnabled(Feature.VSO) && isAVAutoFeatureEnabled()

    fun isFeatureEnabled(feature: Feature): Boolean = featureManager.isFeatureVisible(feature)

    fun isIdentityFeatureEnabled(): Boolean = featureManager.isFeatureVisible(Feature.EMAIL_MONITORING)

    fun isPrimaryEmailAdded(): Boolean = appStateManager.getString("primary_email", "").isNotEmpty()

    /** The purchase stored the account e-mail (a smart scan runs before the user has one). */
    fun hasEmailUpdatedPostPurchase(): Boolean = appStateManager.email.isNotEmpty()

    fun isEligibleActiveSubscription(): Boolean =
        DashboardCardUtils.isEligibleActiveSubscription(appStateManager, subscription)

    /** The subscription is eligible now but was not when this screen last recorded it (none recorded: no change). */
    fun hasTransitionedToEligibleActiveSubscription(): Boolean =
        isEligibleActiveSubscription() && appStateManager.getString(KEY_ELIGIBLE_SUBSCRIPTION, "") == "false"

    fun updateSubscriptionState(isEligible: Boolean) =
        appStateManager.setString(KEY_ELIGIBLE_SUBSCRIPTION, isEligible.toString())

    /** Small-business devices report their threats' state to the business console. */
    fun sendThreatReportSMB(threats: List<BaseThreat>, state: String) {
        if (appStateManager.isSmbSubscription) {
            AvThreatReportSmbEvent(threats, state).publish()
        }
    }

    fun updateAccessibilityPermissionCompletionState(completed: Boolean) =
        mAccessibilityPermissionCompletionStatus.postValue(completed)

    override fun onCleared() {
        unRegister()
        super.onCleared()
    }

    enum class ThreatState { ADDED, DELETED, CHANGED }

    /** indexUpdated is the changed row, -1 when no single row changed. */
    data class DeleteThreatStatus(
        val threatUrl: String,
        val status: Boolean,
        val updatedThreatList: MutableList<BaseThreat>,
        val indexUpdated: Int,
        val threatState: ThreatState
    )

    data class DeleteAllFileThreatsStatus(val status: Boolean)

    companion object {
        private const val KEY_ELIGIBLE_SUBSCRIPTION = "vsm_threat_list_eligible_subscription"
    }
}
