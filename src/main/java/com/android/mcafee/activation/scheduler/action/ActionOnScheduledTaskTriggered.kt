/*
 * Routes a triggered scheduled task to whichever injected manager owns the task's notification
 * key, then syncs it through a ScheduledRefreshHandler. run injects the managers from the
 * application's activation component before the base run. isNotificationKeyMatched searches the
 * managers and remembers the match. onExecuteScheduledTask depends on an earlier true result from
 * that search, since it reads the remembered manager.
 */
package com.android.mcafee.activation.scheduler.action

import android.app.Application

import androidx.compose.runtime.internal.StabilityInferred

import com.android.mcafee.activation.allentitlement.EntitlementManager
import com.android.mcafee.activation.appconfig.AppConfigManager
import com.android.mcafee.activation.catalog.CatalogManager
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.devicesync.DeviceSyncManager
import com.android.mcafee.activation.scheduler.ScheduledRefresh
import com.android.mcafee.activation.scheduler.ScheduledRefreshHandler
import com.android.mcafee.activation.subscription.SubscriptionManager
import com.android.mcafee.common.action.base.ActionOnScheduledTaskTriggeredBase
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.ledger.LedgerManager

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActionOnScheduledTaskTriggered constructor(
    application: Application,
    event: Event
) : ActionOnScheduledTaskTriggeredBase(application, event) {

    /**
     * Assigned only by a successful isNotificationKeyMatched; reading it before any match throws,
     * as it is lateinit.
     */
    private lateinit var mScheduledRefresh: ScheduledRefresh

    @Inject
    lateinit var mLedgerManager: LedgerManager

    @Inject
    lateinit var mSubscriptionManager: SubscriptionManager

    @Inject
    lateinit var mDeviceSyncManager: DeviceSyncManager

    @Inject
    lateinit var mAppConfigManager: AppConfigManager

    @Inject
    lateinit var mCatalogManager: CatalogManager

    @Inject
    lateinit var mEntitlementManager: EntitlementManager

    private fun findMatchingRefresh(manager: Any, key: String): ScheduledRefresh? {
        // Matches only a manager implementing ScheduledRefresh whose notificationKey equals the
        // key ignoring case, e.g. "ABC" matches "abc".
        return if (manager is ScheduledRefresh && key.equals(manager.notificationKey, true)) {
            manager
        } else {
            null
        }
    }

    private fun findScheduledRefresh(key: String): ScheduledRefresh? {
        // The first match wins, so on a shared key subscription beats device sync, catalog, app
        // config and entitlement, in that order.
        return findMatchingRefresh(mSubscriptionManager, key)
            ?: findMatchingRefresh(mDeviceSyncManager, key)
            ?: findMatchingRefresh(mCatalogManager, key)
            ?: findMatchingRefresh(mAppConfigManager, key)
            ?: findMatchingRefresh(mEntitlementManager, key)
    }

    override fun isNotificationKeyMatched(notificationKey: String): Boolean {
        val ref = findScheduledRefresh(notificationKey)
        if (ref != null) {
            // A failed lookup keeps any earlier value.
            mScheduledRefresh = ref
        }
        return ref != null
    }

    override fun getTag(): String = "ActionScheduledTaskTriggered"

    override fun onExecuteScheduledTask(aTask: ScheduledTask) {
        val handler = ScheduledRefreshHandler(mScheduledRefresh, mLedgerManager)
        handler.sync(aTask)
    }

    override fun run() {
        (application as ActivationComponentProvider).activationComponent.inject(this)
        // Injection comes first so the lateinit managers are set before the base run uses this
        // action.
        super.run()
    }
}
