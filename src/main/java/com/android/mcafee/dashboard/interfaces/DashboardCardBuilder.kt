/*
 * Base class for dashboard card builders. Each subclass supplies a feature, a log suffix and a
 * refresh routine. This class calls refresh when the feature manager, subscription, ledger manager
 * or product settings held by the dashboard context report changes. initialize registers those
 * observers once and cleanUp removes them, so the two calls are paired and can repeat in that
 * order. Subclasses report card additions, changes and removals to registered card-change
 * listeners through the notify methods. Lifecycle events passed to onHandleEvent decide
 * isUIVisible, and an optional dialog listener shows or dismisses dialogs.
 */
package com.android.mcafee.dashboard.interfaces

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.DashboardDialogContext
import com.android.mcafee.dashboard.DashboardDialogDetails
import com.android.mcafee.dashboard.DashboardDialogListener
import com.android.mcafee.dashboard.model.BuilderEventId
import com.android.mcafee.dashboard.model.ChangedCardWithNoContext
import com.android.mcafee.dashboard.model.DashboardCloudCardModel
import com.android.mcafee.features.Feature
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.DataChangeListenerHandler
import com.android.mcafee.util.OnDataChangeListener
import com.android.mcafee.util.SubscriptionUtils
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.concurrent.SnapshotArrayList
import com.zenrivio.android.debug.McLog

abstract class DashboardCardBuilder(val mDashboardContext: DashboardContext) : AppStateManager.OnAppStateChangeListener {

    /**
     * Listeners that receive the notifyCard calls; cleanUp clears them all.
     */
    private val cardChangeListeners =
        SnapshotArrayList<DashboardFeatureCardChangeListener>()
    /**
     * These four fields each hold the observer that initialize registered with one source, so
     * cleanUp can unregister that same object; null means nothing is registered for that source.
     */
    private var featureManagerListener: OnDataChangeListener? = null
    private var subscriptionListener: OnDataChangeListener? = null
    private var productSettingsListener: OnDataChangeListener? = null
    private var ledgerManagerListener: OnDataChangeListener? = null

    // for taking care of DashboardDialog
    private var dialogListener: DashboardDialogListener? = null

    protected abstract fun getLogPostFix(): String
    abstract fun getFeature(): Feature
    abstract fun refresh()

    /**
     * Stops initialize from registering observers twice; cleanUp resets it so the builder can be
     * initialized again.
     */
    private var initialized = false

    /**
     * Ledger keys that trigger refresh; with the default empty list no ledger observer is
     * registered at all.
     */
    open val ledgerKeyListToMonitor: List<String>
        get() = emptyList()

    /**
     * Joins the shared prefix with the subclass suffix, e.g. suffix "X" gives "DashboardBldr.X".
     */
    val logTag: String
        get() = LOG_TAG + getLogPostFix()

    /**
     * Starts as the context's resources and can be replaced by updateResource; getString,
     * getDrawable and getColor read this value, while the theme still comes from the context.
     */
    protected var resources: Resources = mDashboardContext.resources
        private set

    protected val context: Context
        get() = mDashboardContext.context

    /** The user's subscription level now (e.g. TRY_FOR_FREE for a user who never subscribed). */
    protected val subscriptionLevel: SubscriptionUtils.SubscriptionLevel
        get() = SubscriptionUtils.getSubscriptionLevel(context, mDashboardContext.subscription)

    fun getString(@StringRes resId: Int): String {
        return resources.getString(resId)
    }

    protected fun getDrawable(@DrawableRes resId: Int): Drawable? {
        return ResourcesCompat.getDrawable(resources, resId, theme)
    }

    protected fun getColor(@ColorRes resId: Int): Int {
        return ResourcesCompat.getColor(resources, resId, theme)
    }

    protected val theme: Resources.Theme
        get() =
            context.theme

    fun updateResource(resources: Resources) {
        this.resources = resources
    }

    fun register(listener: DashboardFeatureCardChangeListener) {
        this.cardChangeListeners.add(listener)
    }


    fun unregister(listener: DashboardFeatureCardChangeListener) {
        this.cardChangeListeners.remove(listener)
    }

    /**
     * Notify about the card removed
     *
     * @param removedCard            card which is removed
     * @param onlyRemovedChangedCard card removed for showing toast
     */
    fun notifyCardRemoved(
        removedCard: ChangedCardWithNoContext,
        onlyRemovedChangedCard: ChangedCardWithNoContext?
    ) {
        // Dispatches over the list's snapshot rather than the list itself; the changed and added
        // notifications do the same.
        for (listener in cardChangeListeners.snapshot) {
            listener.onFeatureCardRemoved(removedCard, onlyRemovedChangedCard)
        }
    }

    /**
     * Notify about the card changed
     *
     * @param old                    old card of the changed one
     * @param new                    changed card
     * @param onlyUpdatedChangedCard card updated for showing toast
     */
    fun notifyCardChanged(
        old: ChangedCardWithNoContext?, new: ChangedCardWithNoContext,
        onlyUpdatedChangedCard: ChangedCardWithNoContext?
    ) {
        for (listener in cardChangeListeners.snapshot) {
            // old may be null and is passed to each listener unchanged.
            listener.onFeatureCardChanged(
                old,
                new,
                onlyUpdatedChangedCard
            )
        }
    }

    /**
     * Notify about the card added
     *
     * @param changedCard            Card needs to be added
     * @param onlyUpdatedChangedCard card updated for showing toast
     */
    protected fun notifyCardAdded(
        changedCard: ChangedCardWithNoContext,
        onlyUpdatedChangedCard: ChangedCardWithNoContext?
    ) {
        for (listener in cardChangeListeners.snapshot) {
            listener.onFeatureCardAdded(changedCard, onlyUpdatedChangedCard)
        }
    }

    /**
     * Returns false and does nothing if already initialized, otherwise registers observers and
     * returns true. A source gets an observer only if it implements DataChangeListenerHandler; the
     * feature manager also needs enableFeatureManagerNotification to return true.
     */
    open fun initialize(): Boolean {
        if (initialized) {
            return false
        }

        // Feature-manager changes go through the overridable onFeatureDataChanged instead of
        // calling refresh directly.
        if (enableFeatureManagerNotification() && mDashboardContext.featureManager is DataChangeListenerHandler) {
            val listener: OnDataChangeListener = object : OnDataChangeListener {
                override fun onDataChanged(dataMap: Map<String, Any>?) {
                    onFeatureDataChanged(dataMap)
                }
            }
            (mDashboardContext.featureManager as DataChangeListenerHandler).register(listener)
            featureManagerListener = listener
        }
        // Any subscription change refreshes the card, whatever keys the map holds.
        if (mDashboardContext.subscription is DataChangeListenerHandler) {
            val listener: OnDataChangeListener = object : OnDataChangeListener {
                override fun onDataChanged(dataMap: Map<String, Any>?) {
                    McLog.d(logTag, "On Change Subscription notified")
                    refresh()
                }
            }
            (mDashboardContext.subscription as DataChangeListenerHandler).register(listener)
            subscriptionListener = listener
        }
        // Read once here, so the registered filter ignores later changes to
        // ledgerKeyListToMonitor.
        val keyRegister = ledgerKeyListToMonitor
        if (keyRegister.isNotEmpty() && mDashboardContext.ledgerManager is DataChangeListenerHandler) {
            val listener: OnDataChangeListener = object : OnDataChangeListener {
                override fun onDataChanged(dataMap: Map<String, Any>?) {
                    // Refreshes only when a changed key is monitored: monitoring ["a","b"] with
                    // changed keys {"b","c"} intersects to {"b"} and refreshes; a null map or no
                    // overlap does nothing.
                    if (dataMap?.keys?.intersect(keyRegister.toSet())?.isNotEmpty() == true) {
                        McLog.d(logTag, "On Change LedgerManager notified")
                        refresh()
                    }
                }
            }
            (mDashboardContext.ledgerManager as DataChangeListenerHandler).register(listener)
            ledgerManagerListener = listener
        }
        if (mDashboardContext.productSettings is DataChangeListenerHandler) {
            val listener: OnDataChangeListener = object : OnDataChangeListener {
                override fun onDataChanged(dataMap: Map<String, Any>?) {
                    McLog.d(logTag, "On Change Product Settings notified")
                    refresh()
                }
            }
            (mDashboardContext.productSettings as DataChangeListenerHandler).register(listener)
            productSettingsListener = listener
        }

        // Uses getKeyListToMonitor, whose default here is empty, so only subclasses that override
        // it are added to the app state manager and receive onKeyStateChanged.
        if (keyListToMonitor.isNotEmpty()) {
            mDashboardContext.appStateManager.registerOnStateChangeListener(this)
        }

        // Drops any dialog listener set before this point, so registerDialogListener has to come
        // after initialize.
        unRegisterDialogListener()
        initialized = true
        return true
    }

    // override this when special data  needs to be notified
    protected open fun enableFeatureManagerNotification(): Boolean {
        return true
    }

    /**
     * Refresh runs on the shared background handler, not on the thread that delivered the change.
     * Each notification posts its own delayed refresh.
     */
    protected open fun onFeatureDataChanged(dataMap: Map<String, Any>?) {
        // running it after 2s
        McLog.d(logTag, "Feature Data set changed so refreshing")
        BackgroundWorker.getSharedHandler().postDelayed({ runFunction { refresh() } }, 2000)
    }

    private fun runFunction(function: () -> Unit) {
        function()
    }

    /**
     * Clean up the card, it should clean up all the registered observers
     */
    open fun cleanUp() {
        // Card listeners go first, so no notify call reaches them after cleanUp.
        cardChangeListeners.clear()
        // Each stored observer is unregistered and nulled only if its source still implements
        // DataChangeListenerHandler.
        featureManagerListener?.let {
            if (mDashboardContext.featureManager is DataChangeListenerHandler) {
                (mDashboardContext.featureManager as DataChangeListenerHandler).unregister(it)
                featureManagerListener = null
            }
        }
        subscriptionListener?.let {
            if (mDashboardContext.subscription is DataChangeListenerHandler) {
                (mDashboardContext.subscription as DataChangeListenerHandler).unregister(it)
                subscriptionListener = null
            }
        }
        ledgerManagerListener?.let {
            if (mDashboardContext.ledgerManager is DataChangeListenerHandler) {
                (mDashboardContext.ledgerManager as DataChangeListenerHandler).unregister(it)
                ledgerManagerListener = null
            }
        }
        productSettingsListener?.let {
            if (mDashboardContext.productSettings is DataChangeListenerHandler) {
                (mDashboardContext.productSettings as DataChangeListenerHandler).unregister(it)
                productSettingsListener = null
            }
        }
        // Uses the same condition as initialize, so the app state listener is removed only when it
        // was added.
        if (keyListToMonitor.isNotEmpty()) {
            // TODO remove if called multiple times
            mDashboardContext.appStateManager.unRegisterOnStateChangeListener(this)
        }
        initialized = false
    }

    /**
     * Check whether card is visible or not
     *
     * @return true, if feature is visible to the user
     */
    protected open fun isFeatureVisible(): Boolean {
        return mDashboardContext.featureManager.isFeatureVisible(getFeature())
    }

    /**
     * Check whether feature is unlocked or not
     *
     * @return true, if feature is unlocked for the user
     */
    open fun isFeatureUnlocked(): Boolean {
        return isFeatureUnlockedInternal(getFeature())
    }

    /**
     * This API checks whether feature is unlocked or not
     *
     * @param feature Feature that needs to return unlocked or not
     * @return true, if feature is unlocked for the user
     */
    fun isFeatureUnlockedInternal(feature: Feature): Boolean {
        // APP_DEFAULT counts as unlocked without asking the feature manager; any other feature
        // uses the first value of the pair from isFeatureEnabledExt.
        if (Feature.APP_DEFAULT == feature) { //unlocked by default
            return true
        }
        val features = mDashboardContext.featureManager.isFeatureEnabledExt(feature)
        return features.first
    }

    /**
     * @return Returns true if all initializations are done for the card
     */
    val isInitialized: Boolean
        get() = initialized

    /**
     * Returns 0 for a lifecycle event and 1 for an ignored id. A cloud card event that carries a
     * DashboardCloudCardModel returns the result of onCloudCardDetailReceived; with any other
     * object it goes on to the checks below.
     */
    open fun onHandleEvent(eventId: Int, arguments: Bundle, eventSpecificObject: Any? = null): Int {
        if (BuilderEventId.CLOUD_CARD_AVAILABLE.eventId == eventId && eventSpecificObject is DashboardCloudCardModel) {
            return onCloudCardDetailReceived(eventSpecificObject)
        }
        if (eventId == BuilderEventId.ON_RESUME.eventId || eventId == BuilderEventId.ON_PAUSE.eventId ||
            eventId == BuilderEventId.ON_VIEW_CREATED.eventId
        ) {
            lastEventId = eventId
            return 0
        }
        return 1 // not in our list so ignored
    }

    /**
     * By default the cloud card is ignored and 1 is returned, the same value onHandleEvent uses
     * for ignored events.
     */
    protected open fun onCloudCardDetailReceived(dashboardCloudCardModel: DashboardCloudCardModel): Int {
        return 1
    }

    /**
     * Starts at ON_VIEW_CREATED so isUIVisible is true before any lifecycle event arrives.
     */
    private var lastEventId: Int = BuilderEventId.ON_VIEW_CREATED.eventId

    /**
     * Only ON_PAUSE counts as hidden; a later ON_RESUME or ON_VIEW_CREATED makes it true again.
     */
    val isUIVisible: Boolean
        get () =
            lastEventId != BuilderEventId.ON_PAUSE.eventId

    fun registerDialogListener(listener: DashboardDialogListener) {
        dialogListener = listener
    }

    fun unRegisterDialogListener() {
        dialogListener = null
    }

    /**
     * Returns false and shows nothing when no dialog listener is registered; dismissDialog follows
     * the same rule.
     */
    protected fun showDialog(dialogContext: DashboardDialogContext, dialogDetails: DashboardDialogDetails): Boolean {
        dialogListener?.let {
            it.onCreateDialog(dialogContext, dialogDetails)
            return true
        }
        return false
    }

    protected fun dismissDialog(dialogContext: DashboardDialogContext): Boolean {
        dialogListener?.let {
            it.dismissDialog(dialogContext)
            return true
        }
        return false
    }

    /**
     * With this empty default, initialize and cleanUp never touch the app state manager.
     */
    override fun getKeyListToMonitor(): List<String> {
        return emptyList()
    }

    override fun onKeyStateChanged(key: String) {
    }

    companion object {
        const val ENABLE_DIRECT_LAUNCH = true
        private const val LOG_TAG = "DashboardBldr."
        const val RESULT_OFF = "off"
        const val RESULT_ON = "on"
    }
}
