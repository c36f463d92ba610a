/*
 * Builds and maintains the dashboard's card list on a private high-priority background handler,
 * and every state-changing step is posted to that handler's queue. initialize creates the handler
 * and posts initializeOnHandler, which creates and initializes all card builders, then
 * createCardList sorts their cards into a DashboardCardsList. Change listeners get a full-dirty
 * notification after each build, and builder changes reach them through
 * DashboardFeatureCardChangeHandler. Card and builder events, dialog-listener updates, refresh and
 * cleanUp are all posted, so they run in call order after initialization. cleanUp resets the flags
 * and quits the looper, so a later initialize starts over with a new handler.
 */
package com.android.mcafee.dashboard

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Process
import androidx.compose.runtime.internal.StabilityInferred
import com.android.mcafee.dashboard.factory.DashboardCardBuilderCreatorFactory
import com.android.mcafee.dashboard.impl.DashboardCardHolder
import com.android.mcafee.dashboard.impl.DashboardCommonDetailsImpl
import com.android.mcafee.dashboard.impl.DashboardFeatureCardChangeHandler
import com.android.mcafee.dashboard.impl.FeatureCardBuilderSegregator
import com.android.mcafee.dashboard.impl.utils.DashboardFeatureCardHelper
import com.android.mcafee.dashboard.interfaces.DashboardCommonDetails
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.DashboardCardsList
import com.android.mcafee.dashboard.model.DashboardCardsListDirty
import com.android.mcafee.dashboard.model.DashboardTitle
import com.android.mcafee.dashboard.model.FeatureCardList
import com.android.mcafee.dashboard.model.HeroCardList
import com.android.mcafee.dashboard.model.ProtectionMenuCardList
import com.android.mcafee.dashboard.model.SectionTitle
import com.android.mcafee.dashboard.model.UpdateProtectionCardList
import com.android.mcafee.dashboard.utils.DashboardUtils
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.concurrent.SnapshotArrayList
import com.zenrivio.android.debug.McLog

/**
 * Public calls return at once and hand work to mHandler, so callers never block on card building.
 */
@StabilityInferred(parameters = 0)
internal class DashboardCardManagerImpl(private val mDashboardContext: DashboardContext) :
    DashboardCardManager {

    companion object {
        private const val TAG = "Dashboard.cardMgr"
    }

    private val commonDetails: DashboardCommonDetailsImpl
    /**
     * Written on the handler thread and read from callers' threads, hence volatile; true once the
     * first card list exists and its listeners are wired.
     */
    @Volatile
    private var initialized = false
    /**
     * Set as soon as initialize begins so a second caller does not create another handler or
     * builder set while the first build is still queued.
     */
    @Volatile
    private var initStarted = false
    /**
     * Holds the latest listener so the posted registration reads it only when it runs, not when it
     * was posted.
     */
    private var dialogListener: DashboardDialogListener? = null
    private val changeListeners = SnapshotArrayList<DashboardCardChangeListener>()
    private lateinit var resources: Resources
    private lateinit var mHandler: Handler
    private lateinit var mDashboardCardHolder: DashboardCardHolder
    /**
     * Replaced whole on the handler thread and read by the dashboardCardsList getter from other
     * threads.
     */
    @Volatile
    private lateinit var mDashboardCardsList: DashboardCardsList
    private lateinit var mDashboardFeatureCardChangeHandler: DashboardFeatureCardChangeHandler

    init {
        val ctx = mDashboardContext.context
        commonDetails = DashboardCommonDetailsImpl(ctx.applicationContext)
    }

    override fun initialize(resources: Resources, initListener: DashboardInitListener) {
        McLog.d(TAG, "Initialize called isInitialized:$initialized : $this")
        if (initialized) {
            initListener.onInitCompleted()
            return
        }
        // Init is posted but not finished. Posting behind it on the same FIFO queue means this
        // listener is called after initializeOnHandler has finished, on the handler thread.
        if (initStarted) {
            mHandler.post { initListener.onInitCompleted() }
            return
        }
        // Reset only by cleanUpOnHandler, which allows a fresh initialize after cleanup.
        initStarted = true

        this.resources = resources

        mHandler = BackgroundWorker.newPrivateHandler(Process.THREAD_PRIORITY_URGENT_DISPLAY, TAG)
        mHandler.post {
            initializeOnHandler(this, initListener)
        }
    }

    override fun reInitialize(resources: Resources?, initListener: DashboardInitListener): Boolean {
        TODO("Not yet implemented")
    }

    override fun isInitialized(): Boolean {
        return initialized
    }

    override val dashboardCommonDetails: DashboardCommonDetails
        get() = commonDetails

    override val dashboardCardsList: DashboardCardsList
        get() {
            // Before the first build there is no list; reading the lateinit field would fail, so
            // the getter throws a clear IllegalStateException instead.
            if (!initialized) {
                McLog.w(TAG, "getDashboardCardsList called before initialization")
                throw IllegalStateException("Dashboard manager not initialized yet")
            }

            return mDashboardCardsList
        }

    override fun register(listener: DashboardCardChangeListener) {
        McLog.d(TAG, "register invoked: $listener")
        changeListeners.add(listener)
    }

    override fun unRegister(listener: DashboardCardChangeListener) {
        McLog.d(TAG, "unRegister invoked: $listener")
        changeListeners.remove(listener)
    }

    /**
     * Ignored before init completes, since the builders and handler may not exist yet.
     */
    override fun refresh() {
        if (!initialized) {
            McLog.d(TAG, "refresh invoked not initialized so returning: $this")
            return
        }
        mHandler.post { refreshOnHandler(this) }
    }

    /**
     * Runs on the caller's thread rather than being posted, so it acts on the builders directly.
     */
    override fun updateResource(resources: Resources) {
        McLog.d(TAG, "updateResource called")
        commonDetails.updateResources(resources)
        mDashboardCardHolder.cardBuilders.forEach {
            it.updateResource(resources)
        }
    }

    override fun onHandleEvent(eventId: Int, extras: Bundle): Int {
        return postCardEvent(null, eventId, extras)
    }

    override fun onHandleEvent(cardContext: CardContext, eventId: Int, extras: Bundle): Int {
        return postCardEvent(cardContext, eventId, extras)
    }

    override fun onHandleBuilderEvent(
        eventId: Int,
        extras: Bundle,
        eventSpecificObject: Any?
    ): Int {
        return postBuilderEvent(eventId, extras, eventSpecificObject)
    }

    override fun registerDialogListener(listener: DashboardDialogListener) {
        this.dialogListener = listener
        // Registration with the builders happens on the handler, after any queued initialization,
        // because the builders exist only after that.
        postRegisterDialogListener()
    }

    override fun unRegisterDialogListener() {
        // Posts only when a listener is present, so repeated calls do no extra handler work.
        if (dialogListener != null) {
            dialogListener = null
            mHandler.post { unRegisterDialogListenersOnHandler(this) }
        }
    }

    override fun cleanUp() {
        if (!initialized) {
            McLog.d(TAG, "cleanUp invoked already cleaned up so returning: $this")
            return
        }
        mHandler.post {
            cleanUpOnHandler(this)
        }
    }

    /**
     * Builders must all be initialized before createCardList asks them for cards. Passing a
     * non-null initListener is what makes createCardList finish the one-time setup.
     */
    private fun initializeOnHandler(
        cardManagerImpl: DashboardCardManagerImpl,
        initListener: DashboardInitListener
    ) {
        McLog.d(TAG, "Initialize started:" + cardManagerImpl)
        val creator =
            DashboardCardBuilderCreatorFactory.getDashboardCardBuilderCreator(cardManagerImpl.mDashboardContext)
        val builderList = creator.createAllCardBuilders()
        cardManagerImpl.mDashboardCardHolder = DashboardCardHolder(builderList.toMutableList())
        cardManagerImpl.mDashboardCardHolder.cardBuilders.forEach {
            it.initialize()
        }
        cardManagerImpl.createCardList(initListener)
        McLog.d(TAG, "Initialize completed")
    }

    /**
     * Builders refresh their own state first, then the list is rebuilt. The null listener skips
     * the one-time setup, so change handlers are not registered twice.
     */
    private fun refreshOnHandler(cardManagerImpl: DashboardCardManagerImpl) {
        McLog.d(TAG, "Refresh the card list")
        cardManagerImpl.mDashboardCardHolder.cardBuilders.forEach {
            it.refresh()
        }
        createCardList(null)
    }

    /**
     * Listeners are cleared first so nothing is notified during teardown. The flags are reset
     * before the builders and the holder are cleaned.
     */
    private fun cleanUpOnHandler(cardManagerImpl: DashboardCardManagerImpl) {
        McLog.d(TAG, "cleanUp invoked: $cardManagerImpl")

        cardManagerImpl.changeListeners.clear()
        cardManagerImpl.initStarted = false
        cardManagerImpl.initialized = false
        cardManagerImpl.mDashboardCardHolder.cardBuilders.forEach {
            it.cleanUp()
        }
        cardManagerImpl.unRegisterAllDialogListeners()
        cardManagerImpl.mDashboardCardHolder.cleanUp()
        val emptyList = SectionTitle("")
        // The placeholder list has every optional card null and each of the four sections wrapping
        // a blank SectionTitle, so the getter still returns a value if the flags are read stale.
        cardManagerImpl.mDashboardCardsList = DashboardCardsList(
            null, null
            , null, null,
            FeatureCardList(emptyList), HeroCardList(emptyList), null,
            ProtectionMenuCardList(emptyList),
            UpdateProtectionCardList(emptyList), null, null
        )
        // quitSafely lets messages already due run, then stops the looper. Posts made after that
        // do not run, which is why initStarted is cleared so the next initialize builds a new
        // handler.
        cardManagerImpl.mHandler.looper.quitSafely()
    }

    /**
     * The returned 0 only means the event was queued; the cards handle it later on the handler
     * thread.
     */
    private fun postCardEvent(cardContext: CardContext?, eventId: Int, extras: Bundle): Int {
        mHandler.post {
            dispatchCardEvent(this@DashboardCardManagerImpl, cardContext, eventId, extras)
        }
        return 0
    }

    private fun dispatchCardEvent(
        cardManagerImpl: DashboardCardManagerImpl,
        cardContext: CardContext?, eventId: Int, extras: Bundle
    ) {
        // Events go to the cards in the current list; a null cardContext is passed through
        // unchanged to the helper.
        DashboardFeatureCardHelper.postEventToCards(
            cardManagerImpl.mDashboardCardsList, cardContext,
            eventId, extras
        )
    }

    private fun postBuilderEvent(eventId: Int, extras: Bundle, eventSpecificObject: Any?): Int {
        mHandler.post {
            dispatchBuilderEvent(this@DashboardCardManagerImpl, eventId, extras, eventSpecificObject)
        }
        return 0
    }

    private fun dispatchBuilderEvent(
        cardManagerImpl: DashboardCardManagerImpl, eventId: Int, extras: Bundle,
        eventSpecificObject: Any?
    ) {
        // Order is fixed: all feature builders first, then activation, subscription and
        // protect-more-device builders; absent (null) builders are skipped.
        cardManagerImpl.mDashboardCardHolder.featureCardBuilders.forEach {
            it.onHandleEvent(eventId, extras, eventSpecificObject)
        }
        cardManagerImpl.mDashboardCardHolder.activationCardBuilder?.onHandleEvent(
            eventId, extras,
            eventSpecificObject
        )
        cardManagerImpl.mDashboardCardHolder.subscriptionCardBuilder?.onHandleEvent(
            eventId, extras,
            eventSpecificObject
        )
        cardManagerImpl.mDashboardCardHolder.protectMoreDeviceCardBuilder?.onHandleEvent(
            eventId, extras,
            eventSpecificObject
        )
    }

    private fun notifyChangeListeners(
        cardList: DashboardCardsList, dirtyList: DashboardCardsListDirty
    ) {
        McLog.d(TAG, "Notifying Card change state")
        // Iterates the list's snapshot so a listener may register or unregister during onChanged
        // without disturbing this loop.
        val array = changeListeners.snapshot
        array.forEach {
            it.onChanged(cardList, dirtyList)
        }
    }

    private fun postRegisterDialogListener() {
        mHandler.post { registerDialogListenersOnHandler(this) }
    }

    private fun registerDialogListenersOnHandler(cardManagerImpl: DashboardCardManagerImpl) {
        // Read here rather than captured at post time. If unRegisterDialogListener ran first and
        // set it to null, nothing is registered.
        val listener = cardManagerImpl.dialogListener
        if (listener != null) {
            cardManagerImpl.mDashboardCardHolder.featureCardBuilders.forEach {
                it.registerDialogListener(listener)
            }
            cardManagerImpl.mDashboardCardHolder.activationCardBuilder?.registerDialogListener(listener)
            cardManagerImpl.mDashboardCardHolder.subscriptionCardBuilder?.registerDialogListener(listener)
            cardManagerImpl.mDashboardCardHolder.protectMoreDeviceCardBuilder?.registerDialogListener(listener)
        }
    }

    private fun unRegisterDialogListenersOnHandler(cardManagerImpl: DashboardCardManagerImpl) {
        cardManagerImpl.unRegisterAllDialogListeners()
    }

    /**
     * Always runs on the handler thread. It rebuilds all sections from the current builder state
     * and swaps the whole list in at once.
     */
    private fun createCardList(initListener: DashboardInitListener?) {
        McLog.d(TAG, "createDashboardCardList invoked")
        val builderList = mDashboardCardHolder.featureCardBuilders
        //segregate feature cards
        val featureSegregator = FeatureCardBuilderSegregator(builderList)
        featureSegregator.segregate()

        val featureCards =
            featureSegregator.getFeatureCardList(SectionTitle(""))
        val heroCards =
            featureSegregator.getHeroCardList(SectionTitle(""))
        val protectionCards =
            featureSegregator.getProtectMenuCardList(SectionTitle(""))
        val updateProtectionCards =
            featureSegregator.getUpdateProtectionCardList(SectionTitle(""))

        val subscriptionCardBuilder = mDashboardCardHolder.subscriptionCardBuilder
        val activationCardBuilder = mDashboardCardHolder.activationCardBuilder
        val protectMoreDeviceCardBuilder = mDashboardCardHolder.protectMoreDeviceCardBuilder

        // The argument order must match the DashboardCardsList constructor. Slot three is always
        // null, and the title slot comes from updateLastUsedTime.
        val newCardsList = DashboardCardsList(
            subscriptionCardBuilder?.getSubscriptionBannerCard(),
            updateLastUsedTime(),
            null,
            activationCardBuilder?.getActivationCard(),
            DashboardUtils.sortFeatureCards(featureCards),
            DashboardUtils.sortHeroCards(heroCards),
            protectMoreDeviceCardBuilder?.getProtectMoreDeviceCard(),
            DashboardUtils.sortProtectionMenuCards(protectionCards),
            DashboardUtils.sortUpdateProtectionCards(updateProtectionCards),
            commonDetails.getUnlockAllDeviceCard(mDashboardContext),
            subscriptionCardBuilder?.getSubscriptionFloatingCard()
        )

        McLog.d(
            TAG, "createDashboardCardList size: " +
                    "featureList:${featureCards.featureCardList.size}, " +
                    "protection menu:${protectionCards.protectionMenuCardList.size}, " +
                    "updateProd.size:${updateProtectionCards.updateProtectionCardList.size}, " +
                    "hasSubscription:${newCardsList.subscriptionBannerCard != null}, " +
                    "hasProtectMoreDevice:${newCardsList.protectMoreDeviceCard != null}"
        )
        mDashboardCardsList = newCardsList
        // Only the init path sets initialized before calling onInitCompleted, so a listener that
        // reads dashboardCardsList from its callback does not hit the getter's exception.
        if (initListener != null) {
            initialized = true
            val cardChangeListener = object : DashboardCardChangeListener {
                override fun onChanged(
                    dashboardCardsList: DashboardCardsList,
                    dashboardCardsListDirty: DashboardCardsListDirty
                ) {
                    notifyChangeListeners(dashboardCardsList, dashboardCardsListDirty)
                }
            }
            // Builder-driven changes are routed through this handler to notifyChangeListeners,
            // sharing mHandler and the list just built.
            mDashboardFeatureCardChangeHandler = DashboardFeatureCardChangeHandler(
                mHandler, mDashboardCardsList,
                cardChangeListener
            )
            mDashboardCardHolder.cardBuilders.forEach {
                it.register(mDashboardFeatureCardChangeHandler)
            }
            initListener.onInitCompleted()
        }
        // Posted rather than called directly, so listeners see the new list only after this task,
        // including onInitCompleted, has finished.
        mHandler.post {
            notifyCardsListChanged(this)
        }
    }

    private fun notifyCardsListChanged(cardManagerImpl: DashboardCardManagerImpl) {
        // Every dirty flag is true, which tells listeners to treat every section as changed after
        // a full rebuild.
        cardManagerImpl.notifyChangeListeners(
            mDashboardCardsList,
            DashboardCardsListDirty(
                isFeatureCardListDirty = true, isHeroCardsListDirty = true, isActivationCardDirty = true,
                isSubscriptionBannerCardDirty = true, isProtectMoreDeviceCardDirty = true, isDashboardTitleDirty = true,
                isProtectionMenuCardListDirty = true, isUpdateProtectionCardListDirty = true
            )
        )
    }

    /**
     * A stored value of -1 means no earlier use: the current time is saved. Otherwise the elapsed
     * whole days are computed with integer division, e.g. 15 days ago gives 1,296,000 s, then 360
     * h, then 15 days, which is more than 14. Both branches save the current time and return null.
     */
    private fun updateLastUsedTime(): DashboardTitle? {
        if (mDashboardContext.dashboardStateStorage.getLastDashboardUsedTime().toInt() == -1) {
            mDashboardContext.dashboardStateStorage.setLastDashboardUsedTime(System.currentTimeMillis())
            return null
        } else {
            val differenceInSecond =
                (System.currentTimeMillis() - mDashboardContext.dashboardStateStorage.getLastDashboardUsedTime()) / 1000
            val secondInMinutes: Long = 60
            val differenceInHours = differenceInSecond / secondInMinutes / secondInMinutes
            val hoursInDay = 24
            val differenceInDays = differenceInHours / hoursInDay
            val showDashboardTitleDays = 14

            if (differenceInDays > showDashboardTitleDays) {
                mDashboardContext.dashboardStateStorage.setLastDashboardUsedTime(System.currentTimeMillis())
                return null
            }
            mDashboardContext.dashboardStateStorage.setLastDashboardUsedTime(System.currentTimeMillis())
            return null
        }
    }

    /**
     * Used by cleanup and by the posted unregister; it touches the same builders, in the same
     * order, as registration.
     */
    private fun unRegisterAllDialogListeners() {
        mDashboardCardHolder.featureCardBuilders.forEach {
            it.unRegisterDialogListener()
        }
        mDashboardCardHolder.activationCardBuilder?.unRegisterDialogListener()
        mDashboardCardHolder.subscriptionCardBuilder?.unRegisterDialogListener()
        mDashboardCardHolder.protectMoreDeviceCardBuilder?.unRegisterDialogListener()
    }
}
