package com.zenrivio.vsm.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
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
import com.zenrivio.vsm.fw.scan.VSMSubscriptionHelper
import com.zenrivio.vsm.fw.scan.model.BaseThreat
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

    private var registered = false

    private val threatObserver = object : VSMThreatManager.VSMThreatObserver {
        override fun onAdded(threat: VSMThreat?) = loadThreats()
        override fun onRemoved(threat: VSMThreat?) = loadThreats()
        override fun onChanged(oldThreat: VSMThreat?, newThreat: VSMThreat?) = loadThreats()
    }

    val lastScanTime: Long
        get() = appStateManager.lastScanTime

    val totalVSMThreatCount: Int
        get() = appStateManager.vsmTotalThreatCount

    private fun loadThreats() {
        BackgroundWorker.submit {
            val threats = vsmManager.threatManager.allInfectedObjList.orEmpty().filterIsInstance<VSMInfectedObj>()
                .flatMap { BaseThreat.fromInfectedObj(getApplication(), it) }
            threatsStateChange.postValue(threats.toMutableList())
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

    fun updateAccessibilityPermissionCompletionState(completed: Boolean) =
        mAccessibilityPermissionCompletionStatus.postValue(completed)

    override fun onCleared() {
        unRegister()
        super.onCleared()
    }
}
