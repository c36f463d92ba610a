/*
 * Creates and caches the two background upgrade orchestrators, one of each per factory, from the
 * injected context, app state, ledger, split config and product settings. Each getter is
 * synchronized on the factory, so concurrent callers share one lazily built instance, and passing
 * false only reads the cache. getBackgroundOrchestrator delegates to the 76 getter, so the two
 * share one slot and one instance.
 */
package com.android.mcafee.orchestration

import android.content.Context
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.orchestration.onboarding.BackgroundM1AFromTill75To76UpgradeOrchestrator
import com.android.mcafee.orchestration.onboarding.BackgroundMMSToM1AUpgradeOrchestrator
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager

/**
 * Orchestration Factory method
 */
class OrchestrationFactory(  val mContext: Context,
                             val mAppStateManager: AppStateManager,
                             val mLedgerManager: LedgerManager,
                             private val mSplitConfigManager: SplitConfigManager,
                             private val mProductSettings: ProductSettings) {

    /**
     * Each getter keeps its own slot, so each returns only the orchestrator type it creates.
     */
    private var cachedOrchestrator: Orchestrator? = null
    private var cachedAVOrchestrator: Orchestrator? = null

    @Synchronized
    fun getBackground76Orchestrator(createInstanceIfNotExist: Boolean = true):Orchestrator? {
        // Example: a first call with false returns null; a later call with true builds the
        // instance, and every call after that returns it whatever the flag.
        if (cachedOrchestrator == null && createInstanceIfNotExist) {
            cachedOrchestrator = BackgroundM1AFromTill75To76UpgradeOrchestrator(mContext, mAppStateManager,
                    mLedgerManager, mSplitConfigManager, mProductSettings)
        }
        return cachedOrchestrator
    }


    /**
     * With createInstanceIfNotExist false, this returns null until this getter has created an
     * instance.
     */
    @Synchronized
    fun getBackgroundAVOrchestrator(createInstanceIfNotExist: Boolean = true):Orchestrator? {
        if (cachedAVOrchestrator == null && createInstanceIfNotExist) {
            cachedAVOrchestrator = BackgroundMMSToM1AUpgradeOrchestrator(mContext, mAppStateManager,
                    mLedgerManager, mProductSettings)
        }
        return cachedAVOrchestrator
    }

    @Synchronized
    fun getBackgroundOrchestrator(createInstanceIfNotExist: Boolean = true): Orchestrator? {
        // The nested call takes the same monitor again, which Kotlin's @Synchronized permits
        // because JVM monitors are reentrant.
        return getBackground76Orchestrator(createInstanceIfNotExist)
    }
}
