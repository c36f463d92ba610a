/*
 * Builds the dashboard's sign-in card, which exists only while the ledger lacks the
 * "user_authenticated" state, and keeps it in sync with ledger changes. initialize builds the
 * first cached card and, when the ledger manager supports it, registers a data-change listener
 * that calls refresh. refresh rebuilds the card, compares it with the cached one and tells the
 * dashboard whether it changed or was removed. Tapping the card publishes an Amplitude event and
 * an analytics event, records the sign-in trigger and navigates to the sign-in welcome screen.
 * cleanUp must run after initialize so that the same listener instance is unregistered.
 */
package com.android.mcafee.activation.dashboard.cards

import android.app.Activity
import androidx.navigation.NavController
import com.android.mcafee.activation.R
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.amplitude.EventSendAmplitudeData
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.cards.DashboardCardContexts
import com.android.mcafee.dashboard.interfaces.DashboardActivationCardBuilder
import com.android.mcafee.dashboard.model.ActivationCard
import com.android.mcafee.dashboard.model.CardAction
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.CardActionDetailWithCaption
import com.android.mcafee.dashboard.model.CardDetail
import com.android.mcafee.dashboard.model.ChangedActivationCard
import com.android.mcafee.dashboard.utils.DashboardCardUtils
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.DataChangeListenerHandler
import com.android.mcafee.util.OnDataChangeListener
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/**
 * DashboardActivationCardBuilder : It handles account/signin card specific operations.
 */
class DashboardActivationCardBuilderImpl(dashboardContext: DashboardContext): DashboardActivationCardBuilder(dashboardContext) {
    @Inject lateinit var mAppStateManager: AppStateManager
    @Inject lateinit var mLedgerManager: LedgerManager

    /**
     * Null whenever the ledger reports the user as authenticated, so getActivationCard returns
     * null and no card is shown in that case.
     */
    private var cachedActivationCard: ActivationCard? = null
    /**
     * Kept so cleanUp can unregister the exact instance that initialize registered; it stays null
     * if the ledger manager is not a DataChangeListenerHandler.
     */
    private var dataChangeListener: OnDataChangeListener? = null

    /**
     * The cast throws ClassCastException unless the application context implements
     * ActivationComponentProvider; the injected managers must be set here before initialize reads
     * them.
     */
    init {
        (context.applicationContext as ActivationComponentProvider).getActivationComponent().inject(this)
    }

    protected override fun getLogPostFix(): String {
        return "act"
    }

    override fun initialize(): Boolean {
        // Stops before building the card or registering any listener if the base initialization
        // fails.
        if(!super.initialize()) return false

        cachedActivationCard = createSignInCard()
        // Ledger change notifications are optional, so without this interface the card is built
        // once and only changes when refresh is called from outside.
        if (mLedgerManager is DataChangeListenerHandler) {
            val listener = object: OnDataChangeListener {
                override fun onDataChanged(dataMap: Map<String, Any>?) {
                    McLog.d(logTag, "onDataChanged dataMap:$dataMap")
                    McLog.d(logTag, "onDataChanged user registered so removing the activation card")
                    // The dataMap is only logged; every change triggers a full rebuild, which may
                    // add the card back as well as remove it.
                    refresh()
                }
            }
            dataChangeListener = listener
            (mLedgerManager as DataChangeListenerHandler).register(listener)
        }

        // Reports the base class's state rather than simply returning true.
        return isInitialized
    }

    override fun cleanUp() {
        McLog.d(logTag, "cleanUp:$isInitialized")
        // Unregisters before super.cleanUp and clears the field, so a second cleanUp call does
        // nothing here.
        dataChangeListener?.let { listener ->
            if (mLedgerManager is DataChangeListenerHandler) {
                (mLedgerManager as DataChangeListenerHandler).unregister(listener)
            }
            dataChangeListener = null
        }
        super.cleanUp()
    }

    override fun getActivationCard(): ActivationCard? {
        return cachedActivationCard
    }

    override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
        McLog.d(logTag, "onCardClicked")
        publishSignInStartedEvent()
        sendSignInTapAnalytics()
        // Set before navigating so the sign-in flow can read which entry point started it.
        mAppStateManager.signInTrigger = SIGN_IN_DASHBOARD
        navController.navigate(NavigationUri.URI_ONBOARD_WELCOME_SIGNIN.getUri(SIGN_IN_DASHBOARD))
        return true
    }

    private fun createSignInCard(): ActivationCard? {

        var activationCard : ActivationCard? = null

        // Checks the ledger each time it is called, so a card can disappear or reappear between
        // refreshes.
        if (mLedgerManager.isStatePresent("user_authenticated")) {
            return activationCard
        }

        val cardContext = DashboardCardContexts.ACTIVATION_NEED_ATTENTION.toCardContext(this)

        val detail = resources.getString(R.string.got_an_account_or_sunscription)
        val cardDetail = CardDetail(detail, "")
        val actionCaption = resources.getString(R.string.sign_in_text)
        val cardActionDetailWithCaption = CardActionDetailWithCaption(actionCaption)
        val action = CardAction(this)

        activationCard = ActivationCard(cardContext, cardDetail, cardActionDetailWithCaption, action)

        return activationCard
    }


    override fun refresh() {
        McLog.d(logTag, "refreshing...")
        handleCardChanged()
    }

    private fun handleCardChanged() {
        McLog.d(logTag, "handleCardChangedEventInternal")

        val oldCard = cachedActivationCard
        // Rebuilding rather than editing the cached card means the state check and the string
        // lookups run again on every refresh.
        cachedActivationCard = createSignInCard() // make a new call and get the account card from scratch
        // Nothing is sent to the dashboard when both cards are null or when their caption and
        // detail match.
        if(isCardChanged(oldCard, cachedActivationCard)) {
            // recalculate the state of the card and notify dashboard regarding this
            val context = DashboardCardContexts.ACTIVATION_NEED_ATTENTION.toCardContext(this)
            // Covers both a card that newly appears (old null, new built) and a card whose text
            // changed; the new card is passed as both the second and the third argument.
            cachedActivationCard?.let { newCard ->
                val cardToUpdate = ChangedActivationCard(context, newCard)
                notifyCardChanged(ChangedActivationCard(context, oldCard), cardToUpdate, cardToUpdate)
            } ?:run {
                val param = ChangedActivationCard(context, oldCard)
                notifyCardRemoved(param, param)
            }
        }
    }

    private fun isCardChanged(oldCard: ActivationCard?, newCard: ActivationCard?) : Boolean {
        // If both cards are null, nothing changed. If only one is null, the result is true
        // without comparing contents.
        if (oldCard == null && newCard == null) {
            return false
        }
        if(DashboardCardUtils.compareNullCards(oldCard, newCard) != DashboardCardUtils.NullableCheck.BOTH_ARE_NOT_NULL) {
            return true
        }

        // Both cards are non-null here, so a change is reported only if the action caption or the
        // card detail differ; the context and the action object are not compared.
        return !(oldCard!!.cardActionDetailWithCaption.isSame(newCard!!.cardActionDetailWithCaption) && oldCard.cardDetail.isSame(newCard.cardDetail))
    }

    private fun publishSignInStartedEvent() {
        // publish ONBOARDING_SIGN_IN_STARTED event here
        val data = mutableMapOf<String, Any>()
        // The map holds only the event id; the event type carries it to whatever subscribes on the
        // command bus.
        data[AMPLITUDE_EVENT_ID] = AmplitudeEventId.ONBOARDING_SIGN_IN_STARTED.eventId
        Command.publish(EventSendAmplitudeData(data))
    }

    private fun sendSignInTapAnalytics() {
        // publish pps_signin_tap analytics event here
        val data: HashMap<String, Any> = HashMap()
        data[WA_HIT_ACTION] = WA_EVENT_PPS_SIGNIN_TAP
        data[WA_HIT_TYPE] = WA_ET
        data[WA_HIT_EVENT_ID] = WA_EVENT_PPS_SIGNIN_TAP
        // A non-empty sign-out trigger or a logout/re-login flow marks the tap as "protection"; a
        // first-time user with neither gets "onboarding".
        data[WA_HIT_CATEGORY] = if (mAppStateManager.signOutTrigger.isNotEmpty() || mAppStateManager.isLogoutReLoginFlow) {
            "protection"
        } else {
            "onboarding"
        }
        data[WA_HIT_FEATURE] = WA_LIFE_CYCLE_FEATURE
        // Marks the tap as a user interaction with the value 1.
        data[WA_HIT_ENGAGEMENT_INTERACTIVE] = 1
        data[WA_HIT_LABEL] = "success"
        data[WA_HIT_SCREEN] = "dashboard"
        data[WA_HIT_EVENT] = WA_EVENT_PPS_SIGNIN_TAP
        data[WA_HIT_TRIGGER] = "dashboard"
        Command.publish(SendAnalyticsEvent(data))
    }

    /**
     * WA_HIT_EVENT and WA_ET share the value "event", so the hit_type entry and the "event" key
     * both hold that same string.
     */
    companion object {
        /**
         * Used both as the stored sign-in trigger and as the argument to the sign-in navigation
         * URI, so the two always match.
         */
        private const val SIGN_IN_DASHBOARD = "dashboard"
        private const val AMPLITUDE_EVENT_ID = "amplitude_event_id"
        private const val WA_HIT_ACTION = "hit_action"
        private const val WA_HIT_TYPE = "hit_type"
        private const val WA_HIT_EVENT_ID = "hit_event_id"
        private const val WA_HIT_CATEGORY = "hit_category_0"
        private const val WA_HIT_FEATURE = "hit_feature"
        private const val WA_HIT_ENGAGEMENT_INTERACTIVE = "hit_engagement_interactive"
        private const val WA_HIT_LABEL = "hit_label_0"
        private const val WA_HIT_SCREEN = "hit_screen"
        private const val WA_HIT_EVENT = "event"
        private const val WA_HIT_TRIGGER = "hit_trigger"
        private const val WA_ET = "event"
        private const val WA_EVENT_PPS_SIGNIN_TAP = "pps_signin_tap"
        private const val WA_LIFE_CYCLE_FEATURE = "life_cycle"
    }
}
