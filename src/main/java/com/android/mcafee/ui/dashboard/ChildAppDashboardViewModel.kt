/*
 * Builds the data and callbacks for a child's dashboard screen and relays events from it.
 * bindDashboardCardsData returns a fresh list of item adapters: a title row with the child's name
 * and age, followed by cards chosen by a chain of filters and sorted by order. The card adapters
 * report clicks back to this view model, which forwards them to the PrimaryItemClickListener that
 * setPrimaryItemClickListener must supply first. Policy responses are fetched into LiveData, saved
 * as JSON through AppStateManager, and read back to list the blocked app and web categories. A
 * threat-count handler and a broadcast receiver both set mStatusChanged and clear
 * mStatusChangedHandled so the screen knows to rebuild.
 */
package com.android.mcafee.ui.dashboard

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.analytics.DashBoardCardsAnalytics
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.flow.FlowState
import com.android.mcafee.flow.FlowStateManager
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.ruleengine.UpdatedCardsEvent
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.dashboard.adapter.BaseCardDashBoardItemAdapter
import com.android.mcafee.ui.dashboard.adapter.BaseDashboardItemAdapter
import com.android.mcafee.ui.dashboard.adapter.ChildAppTitleDashBoardItemAdapter
import com.android.mcafee.ui.dashboard.adapter.MoreInfoCardDashBaordItemAdapter
import com.android.mcafee.ui.dashboard.cards.CardFeatureManagerImpl
import com.android.mcafee.ui.dashboard.cards.CardId
import com.android.mcafee.ui.dashboard.cards.IDashboardCardFactory
import com.android.mcafee.ui.dashboard.listeners.OnBaseCardItemClickListener
import com.android.mcafee.ui.dashboard.listeners.OnInputNumberCardItemClickListener
import com.android.mcafee.ui.dashboard.listeners.OnInputTextCardItemClickListener
import com.android.mcafee.ui.dashboard.model.BaseCardModel
import com.android.mcafee.ui.dashboard.model.DashboardCellType
import com.android.mcafee.ui.dashboard.model.Viewer
import com.android.mcafee.ui.framework.LaunchDisconnectWifiSuccessEvent
import com.android.mcafee.ui.framework.R
import com.android.mcafee.util.PermissionUtils
import com.google.gson.GsonBuilder
import com.zenrivio.android.debug.McLog
import com.zenrivio.safe_family_ui.model.GetAppCategoriesResponse
import com.zenrivio.safe_family_ui.model.GetDomainCategoriesResponse
import com.zenrivio.safe_family_ui.model.GetUserPolicyResponse
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService
import com.zenrivio.vsm.fw.scan.VSMThreatCountEventResponseHandler
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import javax.inject.Inject

/**
 * The View Model class for Dashboard Screen
 */
class ChildAppDashboardViewModel @Inject constructor(private val application: Application,
                                                     var mStateManager: AppStateManager,
                                                     private val mFeatureManager: FeatureManager,
                                                     private val mSubscription: Subscription,
                                                     private val mDashboardCardFactory: IDashboardCardFactory,
                                                     private val mAppLocalStateManager: AppLocalStateManager,
                                                     private val mPermissionUtils: PermissionUtils,
                                                     private val mFlowStateManager: FlowStateManager,
                                                     private val safeFamilyService: SafeFamilyService) : AndroidViewModel(application),
    OnBaseCardItemClickListener, OnInputNumberCardItemClickListener, OnInputTextCardItemClickListener {
    companion object {
        const val TAG = "ChildAppDashboardViewModel"
        const val EVENT_TYPE = "event_type"
        const val STATUS = "status"
        /**
         * Action string that registerWiFiStatusChange filters on; any broadcast carrying it
         * reaches UpdateRuleBroadcastReceiver.
         */
        const val INTENT_ACTION_UPDATE_RULES = "com.zenrivio.pps.updateruleengine"
    }

    /**
     * Set to true by the threat-count callback and by the receiver. At those same moments
     * mStatusChangedHandled is reset to false, and onStatusChangeHandled sets it back to true, so
     * an observer can tell a fresh change from one it has already handled.
     */
    val mStatusChanged: MutableLiveData<Boolean> = MutableLiveData(false)
    val mStatusChangedHandled: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Only handed out inside LaunchDisconnectWifiSuccessEvent; this class never sets a value on
     * it.
     */
    val wifiDisconnectSuccessLiveData: LiveData<Bundle> = MutableLiveData()

    private lateinit var titleItemAdapter: BaseDashboardItemAdapter
    /**
     * Overwritten for each card in addCards, so after a bind it holds the model of the last card
     * built.
     */
    private lateinit var baseCardModel: BaseCardModel
    /**
     * Must be set through setPrimaryItemClickListener before any card click arrives, or reading
     * this lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var mPrimaryClickListener: PrimaryItemClickListener
    /**
     * Assigned only in registerForThreats, so unRegister must not run before it.
     */
    private lateinit var mVSMThreatCountHandler: VSMThreatCountEventResponseHandler

    var isLoadedDashboardCard = false
    var isNotificationPermissionEnabled = false
    val policyResponseLiveData = MutableLiveData<GetUserPolicyResponse>()
    private val domainCategoriesLiveData = MutableLiveData<GetDomainCategoriesResponse>()
    private val appCategoriesLiveData = MutableLiveData<GetAppCategoriesResponse>()

    /**
     * Read from AppStateManager on every access, not cached.
     */
    val lastScanTime: Long get() = mStateManager.getLastScanTime()

    /**
     * The same instance is passed to registerReceiver and unregisterReceiver, which is required
     * for unregistering to find it.
     */
    private var updateRuleReceiver: BroadcastReceiver = UpdateRuleBroadcastReceiver()

    /**
     * Each call builds a new list: the title goes in first, so it sits at position 0, and the
     * cards follow. Calling it again also rebuilds every card adapter and publishes each card's
     * analytics event again.
     */
    fun bindDashboardCardsData(): ArrayList<BaseDashboardItemAdapter> {
        McLog.d(TAG, "binding dashboard cards data")
        var baseDashBoardItemAdapterArrays = ArrayList<BaseDashboardItemAdapter>()
        baseDashBoardItemAdapterArrays = addTitleItem(baseDashBoardItemAdapterArrays)
        baseDashBoardItemAdapterArrays = addCards(baseDashBoardItemAdapterArrays)
        return baseDashBoardItemAdapterArrays
    }

    private fun addCards(baseDashboardItemAdapterArrays: ArrayList<BaseDashboardItemAdapter>): ArrayList<BaseDashboardItemAdapter> {
        var baseDashBoardItemAdapters = baseDashboardItemAdapterArrays
        // Starts with only the threat card, and only when threats exist; the add* calls below then
        // append to this same mutable list.
        val viewerList = createViewerList()
        // Read from the innermost call outward. The app filtering, web filtering and screen time
        // cards are appended. Local ids are dropped and the local cards are merged back. Then the
        // chain drops cards whose feature is unknown, cards whose feature is not visible, ids
        // CardId does not list and ids in removeCards, and finally sorts. With threats, the list
        // before filtering is [av_threat_detected, child_app_filtering, child_web_filtering,
        // child_screen_time].
        val filteredViewerList =
            sortByPriority(filterOutRemovedCards(filterPresentCards(filterByFeatureEnabled(filterByKnownFeature(mergeLocalCards(filterOutLocalCards(addScreenTimeCard(addWebFilteringCard(addAppFilteringCard(viewerList))))))))))

        //create cards for adapter
        for (viewer in filteredViewerList) {
            // The factory supplies the model for this card id. Because this assigns the field,
            // each pass replaces the previous card's model.
            baseCardModel = mDashboardCardFactory.getCardModelForCard(viewer.cardId)
            // Besides returning the adapter, this publishes a card-prompted analytics event.
            val baseDashBoardItemAdapter = createCardAdapter(
                application.applicationContext,
                viewer.cardId,
                baseCardModel
            )
            baseDashBoardItemAdapters.add(baseDashBoardItemAdapter)

        }
        return baseDashBoardItemAdapters
    }


    /**
     * Uses feature visibility from FeatureManager. It runs after filterByKnownFeature, so it is
     * only asked about features found in Feature.values().
     */
    private fun filterByFeatureEnabled(viewerList: List<Viewer>) = viewerList.filter { viewer ->
        isFeatureEnabled(
            CardFeatureManagerImpl.getCardFeature(
                viewer.cardId
            )
        )
    }

    /**
     * Drops any card whose mapped feature is not one of the Feature enum values.
     */
    private fun filterByKnownFeature(viewerList: List<Viewer>) =
        viewerList.filter { viewer ->
            CardFeatureManagerImpl.getCardFeature(viewer.cardId) in Feature.values()
        }

    private fun createViewerList(): MutableList<Viewer> {
        val viewerList = mutableListOf<Viewer>()
        addThreatDetectedCard(viewerList)
        return viewerList
    }

    /**
     * Keeps only ids that CardId reports as present.
     */
    private fun filterPresentCards(viewerList: List<Viewer>) =
        viewerList.filter { viewer -> CardId.isPresent(viewer.cardId) }

    /**
     * sortedBy is stable, so cards with equal order keep the order they had in the list.
     */
    private fun sortByPriority(viewerList: List<Viewer>) =
        viewerList.sortedBy { viewer -> viewer.order }

    /**
     * Removes ids CardId marks as local; mergeLocalCards then adds the local ids from
     * AppLocalStateManager back, so only those stored locally survive.
     */
    private fun filterOutLocalCards(viewerList: List<Viewer>) =
        viewerList.filter { viewer -> !CardId.isLocal(viewer.cardId) }

    /**
     * Ids listed in AppLocalStateManager.removeCards are hidden even after they passed every other
     * filter.
     */
    private fun filterOutRemovedCards(viewerList: List<Viewer>) =
        viewerList.filter { viewer -> !mAppLocalStateManager.removeCards.contains(viewer.cardId) }

    /**
     * Each locally stored id becomes a Viewer with subscriptionId "0" and its CardId order.
     */
    private fun mergeLocalCards(viewerList: List<Viewer>): List<Viewer> {
        val localCardList = mAppLocalStateManager.localCards.map { cardId ->
            Viewer(
                subscriptionId =  "0",
                cardId =  cardId,
                order =  CardId.getOrder(cardId),
            )
        }

        // distinctBy keeps the first occurrence, so a card already in viewerList wins over a local
        // copy with the same id.
        return (viewerList + localCardList).distinctBy { item ->
            item.cardId
        }
    }

    /**
     * The card is added only when the stored VSM threat count is above zero or threats remain from
     * the onboarding scan. That count is written by threatCountEventListener.
     */
    private fun addThreatDetectedCard(viewerList: MutableList<Viewer>) {
        McLog.d(TAG, "onThreatListCount :" + mStateManager.getVsmTotalThreatCount())
        McLog.d(TAG, "onboardThreatListEsist :" + mStateManager.isThreatRemainingOnboardScan())
        if(mStateManager.getVsmTotalThreatCount() > 0 || mStateManager.isThreatRemainingOnboardScan()) {
            val viewerObject = Viewer(subscriptionId = "0",
                cardId = "av_threat_detected",
                order = CardId.getOrder("av_threat_detected"))
            viewerList.add(viewerObject)
        }
    }

    private fun addTitleItem(baseDashboardItemAdapterArrays: ArrayList<BaseDashboardItemAdapter>): ArrayList<BaseDashboardItemAdapter> {
        var baseDashBoardItemAdapters = baseDashboardItemAdapterArrays
        val userAccountText = getString(getApplication(),
            R.string.dashboard_text
        )

        // Joins the child's name, a comma, the age label and the computed age. A child born ten
        // years and one day ago gives "<name>, <label> 10". If the birth date cannot be parsed,
        // the text ends in the label and a trailing space.
        val userAccountSubText = mStateManager.childName + ", " +
                getString(getApplication(), R.string.child_age_subtitle) +
                " ${calculateAge(mStateManager.childDob)}"
        titleItemAdapter = ChildAppTitleDashBoardItemAdapter(
            DashboardCellType.TITLE_TYPE.ordinal,
            userAccountText,
            userAccountSubText
        )

        baseDashBoardItemAdapters.add(titleItemAdapter)
        return baseDashBoardItemAdapters
    }

    /**
     * calculate the age
     *
     * @return String res age
     */
    private fun calculateAge(dateOfBirth: String): String {
        try {
            val birthDate = LocalDate.parse(
                dateOfBirth,
                DateTimeFormatter.ofPattern("MM/dd/yyyy")
            )
            val currentDate: LocalDate = LocalDate.now()

            val age = Period.between(birthDate, currentDate) // Using java.time API
            return age.years.toString()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            return ""
        }
    }

    /**
     * Appends the screen time card unconditionally and returns the same list; whether it is shown
     * is decided by the later filters.
     */
    private fun addScreenTimeCard(viewerList: MutableList<Viewer>): MutableList<Viewer> {
        viewerList.add(
            Viewer(
                subscriptionId = "0",
                cardId = "child_screen_time",
                order = CardId.getOrder("child_screen_time"),
            )
        )

        return viewerList
    }

    /**
     * The service is handed the LiveData to fill. The same instance is returned on every call, so
     * repeated calls send new responses into one stream.
     */
    fun getAppCategories(): LiveData<GetAppCategoriesResponse> {
        safeFamilyService.getAppCategories(appCategoriesLiveData)

        return appCategoriesLiveData
    }

    /**
     * Same pattern as getAppCategories, using the private domain categories LiveData.
     */
    fun getDomainCategories(): LiveData<GetDomainCategoriesResponse> {
        safeFamilyService.getDomainCategories(domainCategoriesLiveData)

        return domainCategoriesLiveData
    }

    /**
     * Fills the public policyResponseLiveData, which callers may also observe directly.
     */
    fun getPolicies(): LiveData<GetUserPolicyResponse> {
        safeFamilyService.getPolicies(policyResponseLiveData)

        return policyResponseLiveData
    }

    /**
     * Stores the response as a Gson JSON string. getAndroidAppFilters and getWebFilters parse this
     * stored string back.
     */
    fun savePolicy(policyResponse: GetUserPolicyResponse) {
        val gson = GsonBuilder().create()
        val jsonString = gson.toJson(policyResponse)
        mStateManager.setPolicyResponse(jsonString)
    }

    /**
     * Appends the app filtering card unconditionally; later filters decide if it appears.
     */
    private fun addAppFilteringCard(viewerList: MutableList<Viewer>): MutableList<Viewer> {
        viewerList.add(
            Viewer(
                subscriptionId = "0",
                cardId = "child_app_filtering",
                order = CardId.getOrder("child_app_filtering"),
            )
        )

        return viewerList
    }

    /**
     * Parses the stored policy JSON on each call. The first policy group whose isDefaultTimeSpan
     * is true supplies the blocked Android app categories. If no group matches, a new empty list
     * is returned.
     */
    fun getAndroidAppFilters(): ArrayList<String> {
        val policyJson = mStateManager.getPolicyResponse()
        val gson = GsonBuilder().create()
        val policies = gson.fromJson(policyJson, GetUserPolicyResponse::class.java)
        for (group in policies.policygroups) {
            if (group.isDefaultTimeSpan) {
                return group.policies.categoriesAppBlocked.os.android as ArrayList<String>
            }
        }
        return ArrayList()
    }

    /**
     * Appends the web filtering card unconditionally; later filters decide if it appears.
     */
    private fun addWebFilteringCard(viewerList: MutableList<Viewer>): MutableList<Viewer> {
        viewerList.add(
            Viewer(
                subscriptionId = "0",
                cardId = "child_web_filtering",
                order = CardId.getOrder("child_web_filtering"),
            )
        )

        return viewerList
    }

    /**
     * Same lookup as getAndroidAppFilters, but it returns the blocked domain category list of the
     * first default-time-span group.
     */
    fun getWebFilters(): ArrayList<String> {
        val policyJson = mStateManager.getPolicyResponse()
        val gson = GsonBuilder().create()
        val policies = gson.fromJson(policyJson, GetUserPolicyResponse::class.java)
        for (group in policies.policygroups) {
            if (group.isDefaultTimeSpan) {
                return group.policies.categoriesDomainBlocked.list as ArrayList<String>
            }
        }
        return ArrayList()
    }

    /**
     * Resolves a string resource through the given context's resources.
     */
    private fun getString(context: Context, stringId: Int): String =
        context.resources.getString(stringId)

    /**
     * The itemView is dropped; only the card model reaches the fragment's listener.
     */
    override fun primaryActionClick(itemView: View, cardItem: BaseCardModel) {
        notifyPrimaryClick(cardItem)
    }

    override fun primaryInputNumberActionClick(
        itemView: View,
        cardItem: BaseCardModel,
        number: String
    ) {
        TODO("Not yet implemented")
    }

    override fun primaryInputTextActionClick(
        itemView: View,
        cardItem: BaseCardModel,
        inputText: String
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Every branch publishes a "pps_card_prompted" event whose cardId field is the card's CardId
     * order as a string, then returns an adapter. The two Wi-Fi alerts get the more-info cell
     * type, and every other id gets the plain card cell. The else branch reports any id other than
     * child_app_filtering with web_filtering names and the web card's order, and that includes
     * av_threat_detected.
     */
    private fun createCardAdapter(
        context: Context,
        cardId: String,
        baseCardModel: BaseCardModel
    ): BaseDashboardItemAdapter {

        when (cardId) {
            "open_wifi_alert" -> {
                val cardIdOrder = CardId.getOrder(cardId).toString()
                DashBoardCardsAnalytics(
                    "pps_card_prompted",
                    screenName = "protect_your_child",
                    trigger = "dashboard",
                    screenDetails = "critical_unsecure_wifi",
                    screenFlow = "parental_controls",
                    cardId = cardIdOrder
                ).publish()

                // Passes this view model as the click listener, which is how card taps return
                // here.
                return MoreInfoCardDashBaordItemAdapter(
                    DashboardCellType.CARD_TYPE_MORE_INFO.ordinal, baseCardModel, this
                )
            }
            "child_screen_time" -> {
                val cardIdOrder = CardId.getOrder(cardId).toString()
                DashBoardCardsAnalytics(
                    "pps_card_prompted",
                    screenName = "screentime_schedule",
                    trigger = "dashboard",
                    screenDetails = "screentime_schedule_child_app",
                    screenFlow = "parental_controls",
                    cardId = cardIdOrder
                ).publish()
                return BaseCardDashBoardItemAdapter(
                    context,
                    DashboardCellType.CARD_TYPE.ordinal,
                    baseCardModel,
                    this,
                    false
                )
            }
            "unsafe_wifi_alert" -> {
                val cardIdOrder = CardId.getOrder(cardId).toString()
                DashBoardCardsAnalytics(
                    "pps_card_prompted",
                    screenName = "protect_your_child",
                    trigger = "dashboard",
                    screenDetails = "critical_network_attack",
                    screenFlow = "parental_controls",
                    cardId = cardIdOrder
                ).publish()
                return MoreInfoCardDashBaordItemAdapter(
                    DashboardCellType.CARD_TYPE_MORE_INFO.ordinal, baseCardModel, this
                )
            }
            else -> {
                // Only child_app_filtering gets the app names; every other id falls to the web
                // values.
                val screenName =
                    if (cardId == "child_app_filtering") "app_filtering" else "web_filtering"
                val cardIdOrder =
                    if (cardId == "child_app_filtering") CardId.getOrder("child_app_filtering").toString()
                    else CardId.getOrder(
                        "child_web_filtering"
                    ).toString()
                DashBoardCardsAnalytics(
                    "pps_card_prompted",
                    screenName = screenName,
                    trigger = "dashboard",
                    screenDetails = screenName,
                    screenFlow = "parental_controls",
                    cardId = cardIdOrder
                ).publish()
                return BaseCardDashBoardItemAdapter(
                    context,
                    DashboardCellType.CARD_TYPE.ordinal,
                    baseCardModel,
                    this,
                    false
                )
            }
        }
    }

    /**
     * Notify the primary click on the base card view
     [BaseCardModel] cardItem
     */
    private fun notifyPrimaryClick(cardItem: BaseCardModel) {
        // Requires mPrimaryClickListener to have been set; see setPrimaryItemClickListener.
        mPrimaryClickListener.primaryActionClick(cardItem)
    }

    /**
     * Notify the Show options click on the base card view
     [BaseCardModel] cardItem
     */
    private fun notifyShowOptions(cardItem: BaseCardModel) {
        mPrimaryClickListener.showOptionsClick(cardItem)
    }

    /**
     * The number-input, text-input and plain option callbacks all funnel into showOptionsClick on
     * the fragment's listener.
     */
    override fun showInputNumberOptionsClick(itemView: View, cardItem: BaseCardModel) {
        notifyShowOptions(cardItem)
    }

    override fun showInputTextOptionsClick(itemView: View, cardItem: BaseCardModel) {
        notifyShowOptions(cardItem)
    }

    override fun showOptionsClick(itemView: View, cardItem: BaseCardModel) {
        notifyShowOptions(cardItem)
    }

    /**
     * Set Primary Click listener here
     */
    fun setPrimaryItemClickListener(primaryClickListener: PrimaryItemClickListener) {
        // Call this before cards are shown, because every click path dereferences the listener.
        this.mPrimaryClickListener = primaryClickListener
    }

    /**
     * The Primary Click Listener, in-order to pass information traffic between fragment and adapter via
     * this view model
     */
    interface PrimaryItemClickListener {
        /**
         * Perform the primary action in regards to the card item
         */
        fun primaryActionClick(cardItemView: View, cardItem: BaseCardModel, enteredData: String)

        /**
         * notifyPrimaryClick calls this single-argument form.
         */
        fun primaryActionClick(cardItem: BaseCardModel)
        /**
         * Shows the options for the card item.
         */
        fun showOptionsClick(cardItem: BaseCardModel)
    }

    /**
     * Marks the latest status change as consumed; the threat-count callback or the receiver resets
     * it to false on the next change.
     */
    fun onStatusChangeHandled() {
        mStatusChangedHandled.value = true
    }

    /**
     * Answers with FeatureManager visibility for the feature.
     */
    fun isFeatureEnabled(feautre: Feature): Boolean {
        return (mFeatureManager.isFeatureVisible(feautre))
    }

    fun isLocationPermissionEnabled(): Boolean {
        return (mPermissionUtils.isLocationPermissionEnabled())
    }

    fun setTriggerChannel(triggerChannel: String) {
        mStateManager.setTriggerChannel(triggerChannel)
    }

    /**
     * Stores the filtered threat count, then publishes UpdatedCardsEvent only when that count is
     * above zero. The status flags are set on every callback, including a count of zero. Because
     * it assigns LiveData.value, this callback must run on the main thread.
     */
    private val threatCountEventListener =
        object : VSMThreatCountEventResponseHandler.ThreatCountEventListener {
           override fun onFilteredThreatCountFetched(
                threatListCount: VSMThreatCountEventResponseHandler.ThreatListCount
            ) {
               McLog.d(TAG, "onThreatListRetrieved threats count:${threatListCount.filtered}")
                mStateManager.setVsmTotalThreatCount(threatListCount.filtered)
                if(mStateManager.getVsmTotalThreatCount()>0) {
                    Command.publish(UpdatedCardsEvent())
                }
                mStatusChanged.value = true
                mStatusChangedHandled.value = false
            }
        }

    fun registerForThreats() {
        McLog.d(TAG, "registerForThreats called")
        // A new handler is created on each call; getCount then requests the count, whose answer
        // arrives through threatCountEventListener.
        mVSMThreatCountHandler = VSMThreatCountEventResponseHandler(getApplication())
        mVSMThreatCountHandler.register(threatCountEventListener)
        mVSMThreatCountHandler.getCount()
    }

    fun unRegister() {
        // Depends on registerForThreats having set mVSMThreatCountHandler.
        mVSMThreatCountHandler.unregister()
    }

    fun registerWiFiStatusChange() {
        val intentFilter = IntentFilter(INTENT_ACTION_UPDATE_RULES)
        // Above the TIRAMISU API level the receiver is registered with RECEIVER_NOT_EXPORTED;
        // otherwise the two-argument overload is used.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            getApplication<Application>().registerReceiver(updateRuleReceiver,
                intentFilter, Context.RECEIVER_NOT_EXPORTED)
        }else {
            getApplication<Application>().registerReceiver(updateRuleReceiver, intentFilter)
        }
    }

    fun unregisterWiFiStatusChange() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; here that is logged and otherwise ignored, so calling this twice is
        // harmless.
        try {
            getApplication<Application>().unregisterReceiver(updateRuleReceiver)
        } catch (ex: Exception) {
            McLog.e(TAG, ex.toString())
        }
    }

    /**
     * Records the dashboard as the current flow state in FlowStateManager.
     */
    fun setFlowStateToDashboard() = mFlowStateManager.setFlowState(FlowState.DASHBOARD)

    fun setOnBoardingStatus(onBoardingStatus: Boolean) {
        mStateManager.setOnBoardingStatus(onBoardingStatus)
    }

    /**
     * Publishes an event carrying wifiDisconnectSuccessLiveData, so whoever handles it can send
     * results back to the screen.
     */
    fun launchWifiDisconnectSuccessScreen() =
        Command.publish(LaunchDisconnectWifiSuccessEvent(wifiDisconnectSuccessLiveData))

    /**
     * Ignores the intent's contents; any broadcast with the update-rules action only signals that
     * the status changed.
     */
    inner class UpdateRuleBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {

            // onReceive for a receiver registered without a handler runs on the main thread, which
            // setting LiveData.value requires.
            mStatusChanged.value = true
            mStatusChangedHandled.value = false
        }
    }
}
