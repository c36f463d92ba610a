/*
 * Builds and caches the dashboard's title card, choosing between a hero logo, a welcome-back
 * message, an unregistered welcome and a time-of-day greeting. The constructor injects the ledger
 * manager, and initialize() builds the first card. When the ledger manager supports it,
 * initialize() also registers a listener that rebuilds the card when the authentication state
 * flips. refresh() and that listener both go through handleCardChanged(), which notifies listeners
 * only when the card differs. The last-used time in dashboardStateStorage is shared state: it is
 * written on most builds and in cleanUp(), and read to detect long inactivity.
 */
package com.android.mcafee.activation.dashboard.cards

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavController
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.cards.DashboardCardContexts
import com.android.mcafee.dashboard.interfaces.DashboardTitleCardBuilder
import com.android.mcafee.dashboard.model.CardAction
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.CardIllustrationDetail
import com.android.mcafee.dashboard.model.ChangedDashboardTileCard
import com.android.mcafee.dashboard.model.DashboardTitle
import com.android.mcafee.dashboard.model.SectionTitle
import com.android.mcafee.framework.R
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.util.DataChangeListenerHandler
import com.android.mcafee.util.DateUtility
import com.android.mcafee.util.OnDataChangeListener
import com.zenrivio.android.debug.McLog
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class DashboardTitleCardBuilderImpl(dashboardContext: DashboardContext) : DashboardTitleCardBuilder(dashboardContext) {
    /**
     * Stays null until initialize() runs, then is replaced on every rebuild and returned by
     * getDashboardTitleCard().
     */
    private var dashboardTitleCard: DashboardTitle? = null
    @Inject
    lateinit  var mLedgerManager: LedgerManager
    private var dataChangeListener: OnDataChangeListener? = null
    /**
     * Holds the last seen authentication state, so the listener reacts only to transitions and not
     * to every ledger change.
     */
    private var wasUserAuthenticated = false

    /**
     * The application context must implement ActivationComponentProvider or construction fails
     * with a ClassCastException; injection here ensures mLedgerManager is set before initialize()
     * reads it.
     */
    init {
       val applicationContext = context.applicationContext
       (applicationContext as ActivationComponentProvider).let {
            it.activationComponent.inject(this)
        }
    }
    override fun initialize(): Boolean {
        if (!super.initialize()) {
            return false
        }
        wasUserAuthenticated = mDashboardContext!!.featureManager.isUserAuthenticated
        // Passing false lets the long-inactivity welcome appear on the first build.
        dashboardTitleCard = buildTitleCard(false)
        // The listener is registered only when the ledger manager also implements
        // DataChangeListenerHandler; otherwise the card changes only through refresh().
        if (mLedgerManager is DataChangeListenerHandler) {
            val listener = object : OnDataChangeListener {
                override fun onDataChanged(dataMap: Map<String, Any>?) {
                    McLog.d(logTag, "onDataChanged dataMap:$dataMap")
                    val isAuthenticated = mDashboardContext!!.featureManager.isUserAuthenticated
                    // For example, false then true rebuilds once, and later callbacks that still
                    // report true are ignored.
                    if (wasUserAuthenticated != isAuthenticated) {
                        wasUserAuthenticated = isAuthenticated
                        McLog.d(logTag, "refreshing on authentication status change")
                        // Passing true skips the welcome-back branch, so the card falls through to
                        // the unregistered or greeting title.
                        handleCardChanged(true)
                    }
                }
            }
            // Kept so cleanUp() can unregister this same instance.
            dataChangeListener = listener
            (mLedgerManager as DataChangeListenerHandler).register(listener)
        }

        return isInitialized
    }

    private fun buildTitleCard(isAuthStatusChanged: Boolean): DashboardTitle {
        var sectionTitle = SectionTitle("")
        var cardIllustrationDetail: CardIllustrationDetail? = null
        // Compared case-insensitively, so "ON" also enables the logo illustration with an empty
        // section title.
        val showHeroTiles = mDashboardContext!!.appStateManager.showAndroidHeroTilesStatus.lowercase()
        if ("on" == showHeroTiles) {
            cardIllustrationDetail = CardIllustrationDetail(R.drawable.ic_mcafee_logo_dashboard, "")
        } else if (isInactiveLongDuration() && !isAuthStatusChanged) {
            sectionTitle =
                SectionTitle(resources.getString(R.string.welcome_post_long_duration))
        } else if (!mDashboardContext!!.featureManager.isUserAuthenticated) {
            // Stamping the time here resets the inactivity window used by
            // isInactiveLongDuration().
            mDashboardContext!!.dashboardStateStorage.lastDashboardUsedTime =
                System.currentTimeMillis()

            sectionTitle = SectionTitle(resources.getString(R.string.unregistered_welcome))
        } else {
            mDashboardContext!!.dashboardStateStorage.lastDashboardUsedTime =
                System.currentTimeMillis()

            val currentHour = DateUtility.getHours(System.currentTimeMillis())
            // Hours 5–11 give morning and 12–17 give afternoon; every other hour, such as 18–23
            // and 0–4, gives evening.
            if (currentHour in 5..11) {
                sectionTitle = SectionTitle(resources.getString(R.string.good_morning))
            } else if (currentHour in 12..17) {
                sectionTitle = SectionTitle(resources.getString(R.string.good_afternoon))
            } else {
                sectionTitle = SectionTitle(resources.getString(R.string.good_evening))
            }
        }
        return DashboardTitle(
            cardIllustrationDetail,
            sectionTitle,
            DashboardCardContexts.DASHBOARD_TITLE.toCardContext(this),
            CardAction(this)
        )
    }

    private fun handleCardChanged(isAuthStatusChanged: Boolean) {
        McLog.d(logTag, "handleCardChangedEventInternal")
        // The new card is stored before comparison, so getDashboardTitleCard() reflects the
        // rebuild even when no notification is sent.
        val oldCard = dashboardTitleCard
        val newCard = buildTitleCard(isAuthStatusChanged)
        dashboardTitleCard = newCard
        if (isCardChanged(oldCard, newCard)) {
            val oldTitleCard = ChangedDashboardTileCard(
                DashboardCardContexts.DASHBOARD_TITLE.toCardContext(this),
                oldCard
            )
            val newTitleCard = ChangedDashboardTileCard(
                DashboardCardContexts.DASHBOARD_TITLE.toCardContext(this),
                newCard
            )
            notifyCardChanged(
                oldTitleCard,
                newTitleCard,
                newTitleCard
            )
        }
    }

    private fun isCardChanged(oldCard: DashboardTitle?, newCard: DashboardTitle?): Boolean{
        // A null old card always counts as a change; buildTitleCard never returns null, so the
        // non-null assertion holds.
        return oldCard == null || !oldCard.isSame(newCard!!);
    }

    // True when the dashboard was last used 15 or more days ago (counted from that day's midnight).
    private fun isInactiveLongDuration(): Boolean {
       return try {
            var millisLastSeen = mDashboardContext!!.dashboardStateStorage.lastDashboardUsedTime
            // A value of zero or less means no time was recorded, so the dashboard is never
            // treated as long inactive.
            if (millisLastSeen > 0) {
                val updatedLastSeenCal = Calendar.getInstance()
                updatedLastSeenCal.time = Date(millisLastSeen)
                // Truncating to midnight counts whole days: a last use on day 1 at 23:00 becomes
                // day 1 at 00:00, plus 15 gives day 16 at 00:00, so any moment on day 16
                // qualifies.
                updatedLastSeenCal[Calendar.HOUR_OF_DAY] = 0
                updatedLastSeenCal[Calendar.MINUTE] = 0
                updatedLastSeenCal[Calendar.SECOND] = 0
                updatedLastSeenCal[Calendar.MILLISECOND] = 0
                updatedLastSeenCal.add(
                    Calendar.DAY_OF_YEAR,
                    15
                )

                McLog.d(logTag, "updatedLastSeenCal time = ${updatedLastSeenCal.time}")

                val currentDateCal = Calendar.getInstance()
                McLog.d(logTag, "currentDateCal time = ${currentDateCal.time}")

                currentDateCal.time >= updatedLastSeenCal.time

            } else {
                false
            }
        } catch (e: Exception) {
           // Any failure while reading or computing is treated as not inactive.
           false
        }
    }

    override fun refresh() {
        McLog.d(logTag, "refreshing...")
        handleCardChanged(false)
    }

    override fun cleanUp() {
        McLog.d(logTag, "cleanUp:$isInitialized")
        // The current time is recorded on teardown, so the next session measures inactivity from
        // this point.
        mDashboardContext!!.dashboardStateStorage.lastDashboardUsedTime =
            System.currentTimeMillis()

        dataChangeListener?.let {
            if (mLedgerManager is DataChangeListenerHandler) {
                (mLedgerManager as DataChangeListenerHandler).unregister(it)
            }
            // The field is cleared so a repeated cleanUp() does not unregister again.
            dataChangeListener = null
        }
        super.cleanUp()
    }

    override fun getLogPostFix(): String {
        return "title"
    }

    override fun getDashboardTitleCard(): DashboardTitle? {
        return dashboardTitleCard
    }

    override fun onCardClicked(
        activity: Activity,
        navController: NavController,
        arguments: CardActionData?
    ): Boolean {
        // Returning false reports that the click was not handled.
        return false
    }

    companion object
}
