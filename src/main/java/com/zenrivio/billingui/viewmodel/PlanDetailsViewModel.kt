/*
 * Backs the plan purchase screens. It turns stored plan details, loaded store products and promo
 * data into Compose state and lists for plan cards, feature carousels and a sorted plan comparison
 * table, and it publishes bus events for catalog, EULA, purchase and subscription calls.
 * Construction reads the install referrer once, may build and store a promo JSON from it, loads
 * stored plan details and requests the EULA URLs. Promo state flows from the stored JSON through
 * storePromoJSON and preparePromoData into promoData, promoCode, promoPlanIds and promoOfferMap,
 * which plan building and analytics read; the validity checks clear it once a promo has expired.
 * setProductDetailsList must run before plan data is built, because every SKU lookup searches that
 * list.
 */
package com.zenrivio.billingui.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.android.mcafee.amplitude.EventSendAmplitudeData
import com.android.mcafee.catalog.CatalogPlanManagerAdapter
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.AcknowledgeGCOPurchaseEvent
import com.android.mcafee.common.event.EventCallCatalogApi
import com.android.mcafee.common.event.EventGetEulaDetailsData
import com.android.mcafee.common.event.EventISPSDKInitialize
import com.android.mcafee.common.event.SyncSubscriptionWithLiveDataEvent
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.features.FeaturesData
import com.android.mcafee.features.RestrictionTypes
import com.android.mcafee.framework.R as FrameworkR
import com.android.mcafee.productsettings.adapter.CatalogAndPaymentOption
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.Purchase
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.purchase.data.PlanDetails
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.subscription.SubscriptionType
import com.android.mcafee.time.TimeUtil
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.DeviceUtils
import com.android.mcafee.util.FeatureMetaDataUtility
import com.android.mcafee.util.SubscriptionUtils
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.gson.Gson
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.CarouselViewData
import com.zenrivio.billingui.ComparePlanData
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.SubmitParamData
import com.zenrivio.billingui.SubmitParamJsonConverter
import com.zenrivio.billingui.TrackingParams
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.billingui.analytics.MonetizationAnalyticsEvents
import com.zenrivio.billingui.analytics.MonetizationScreenAnalytics
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.analytics.PurchaseTrigger
import com.zenrivio.billingui.analytics.SubscriptionActionAnalytics
import com.zenrivio.billingui.analytics.SubscriptionAnalyticsToMoE
import com.zenrivio.billingui.data.PlanDataModel
import com.zenrivio.billingui.data.PromoData
import com.zenrivio.billingui.event.EinsteinSubmitPaymentData
import com.zenrivio.billingui.event.GetActivePurchaseEvent
import com.zenrivio.billingui.event.GetSubscriptionListEvent
import com.zenrivio.billingui.event.StartPurchaseEvent
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.utils.SubscriptionPeriod
import com.zenrivio.ispsdk.PaymentTrigger
import com.zenrivio.sdk.billing.PurchaseUtils
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Takes its collaborators by injection. Purchase, Subscription, AppStateManager and the catalog
 * adapter are queried on demand by the methods below, so each call sees their current state.
 * featureManager and timeUtil are declared var but are only read in this class.
 */
@StabilityInferred(parameters = 0)
class PlanDetailsViewModel @Inject constructor(
    application: Application,
    private val purchase: Purchase,
    private val mStateManager: AppStateManager,
    private val subscription: Subscription,
    private val mCatalogPlanManagerAdapter: CatalogPlanManagerAdapter,
    private val userInfoProvider: UserInfoProvider,
    private var featureManager: FeatureManager,
    private var timeUtil: TimeUtil,
    private val mSplitConfigManager: SplitConfigManager,
) : AndroidViewModel(application) {

    /**
     * Emits one Eula for each non-null bundle that reaches activePurchaseData. As a
     * MediatorLiveData it forwards only while eula has an active observer. A bundle posted before
     * anyone observes is still delivered once observation starts, because the source then hands
     * over its latest value.
     */
    private val eulaLiveData = MediatorLiveData<Eula>()

    /**
     * Receives the bundle that the EULA details event fills. Despite its name, it carries the
     * Privacy_URL and Licence_URL entries read in init, not purchases.
     */
    private val activePurchaseData: MutableLiveData<Bundle> = MutableLiveData()
    /**
     * resetLiveData replaces both promo flags with fresh instances. A screen that captured the old
     * instance through promoExpiredData or promoNotApplicableData stops receiving later posts and
     * must read the getter again.
     */
    private var promoExpired: MutableLiveData<Boolean> = MutableLiveData()
    private var promoNotApplicable: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Plan details keyed by plan name, loaded from AppStateManager in init and extended by
     * savePlanDetails. Direct lookups by Plan.BASIC.planName or premiumPlanName depend on the
     * stored key spelling; only findMatchingPlanKey tolerates case differences.
     */
    private var planDetailsMap: MutableMap<String, PlanDetails> = mutableMapOf()

    /**
     * Set by setPromoCode and by preparePromoData, which leaves it at the code of the last promo
     * in the parsed JSON. It is the key prefix for the promoPlanIds and promoOfferMap lookups in
     * getPlan, getVPNPlanList and the analytics methods.
     */
    var promoCode: String? = null
        private set
    // promo code -> names of the plans the promo applies to
    private val promoPlanIds = mutableMapOf<String, List<String>>()
    /**
     * Parsed promo JSON. It is null when no promo is stored, when parsing fails, or after
     * storePromoJSON rejects or clears a promo. getPlanList runs the validity check only while
     * this is non-null.
     */
    var promoData: PromoData? = null
    /**
     * Keys join the promo code and the plan name with no separator: code X with plan Basic gives
     * the key XBasic. getPlan builds the same key from the eligible plan name, so the stored plan
     * name spelling must match it exactly.
     */
    private val promoOfferMap = mutableMapOf<String, List<String>>()
    /**
     * Read once from the device check at construction. When true, getComparePlanData passes a
     * scaled text size to getPriceForComparePlan; otherwise it passes 0, which leaves the price
     * spans unsized.
     */
    private val advancePlanAvailable: Boolean = DeviceUtils.isChromeBook(application)
    /**
     * Written by sendPurchasePlanClickedAmplitudeEvent from the button text. It is true unless the
     * text equals one of the two upgrade strings.
     */
    private var isStartTrialButton = true
    /**
     * Compose state for the yearly/monthly toggle, starting on yearly. getNumberOfTrialDaysLeft,
     * the soft-paywall click, the purchase-started event and the trial start/cancel events pick
     * the yearly or monthly SKU from it. The UI must update it before making those calls.
     */
    private var isYearlyPlan = mutableStateOf(true)
    /**
     * The currently shown plan. Inside the class, only getAdvancePlanDetails writes it, through
     * planDetailsState. Analytics methods read the tier and SKUs from it. The setter is private,
     * so outside code changes it only by writing the value of the MutableState that
     * getPlanDetailsValue returns.
     */
    var planDetails: MutableState<PlanDetailsData?> = mutableStateOf(null)
        private set

    /**
     * Same MutableState instance as planDetails, so writes here are seen by observers of
     * planDetails.
     * Soft-paywall events take the tier from planDetails but the SKUs from planDetailsState, so
     * both must be set for a full event.
     */
    private var planDetailsState = planDetails
    /**
     * featureListValue and featureList start as the same MutableState object, as do
     * advancePlansListValue and advancePlansList. Assigning a new state to one name later does not
     * move the other.
     */
    var featureList = mutableStateOf<List<Feature>>(emptyList())
    var featureListValue = featureList
    var advancePlansList = mutableStateOf(mutableListOf<PlanDataModel>())
    var advancePlansListValue = advancePlansList

    var purchaseButtonText = mutableStateOf("")
    var showPlanComparisonScreen = mutableStateOf(false)

    /**
     * Reports whether an install-referrer promo was found. It posts false when the referrer was
     * already read on an earlier construction. On the first read, prepareReferrerPromoJson posts
     * true or false. init replaces the instance before any observer can attach.
     */
    private var appsFlyerFlag: MutableLiveData<Boolean> = MutableLiveData()

    /** State holding plan name to display as screen title */
    var planTitleText = mutableStateOf("")

    /** How long, in ms, the plan screen's views take to fade in. */
    val animationDuration: Int = 700
    var showAppsFlyerLoading = mutableStateOf(false)

    /**
     * Kept as a plain field so that the AppsFlyer logEvent call can pass the Application. The
     * other methods go through getApplication().
     */
    private val application = application

    /**
     * Resolved once in init and read only by getComparePlanData. Other methods call
     * getPremiumPlanName() again, so they see keys that were loaded after construction.
     */
    private var premiumPlanName: String
    /**
     * Empty until setProductDetailsList is called. Both getProductDetails overloads search this
     * list, so plan data built earlier has null SKU details.
     */
    private val productDetailList: List<ProductDetail> get() = mProductDetailList


    /**
     * The order of steps matters. The referrer promo is handled first, so storePromoJSON can
     * prepare promo data. Plan details are loaded before any getter reads planDetailsMap.
     * preparePromoData runs here only when the stored appsflyer flag is unset.
     */
    init {
        appsFlyerFlag = MutableLiveData()
        // The install referrer is parsed at most once per stored state. The flag is set before
        // parsing, so a referrer that throws is not retried on the next construction.
        if (!mStateManager.getBoolean("isReadFromReferrer", false)) {
            val gaReferrerDetail = mStateManager.afInstallReferrer
            McLog.d(
                "PlanDetailsViewModel",
                "gaReferrerDetail : $gaReferrerDetail"
            )
            // An absent or empty referrer leaves the flag unset and posts nothing to
            // appsFlyerFlag. Observers of getAppsflyerLiveData then get no value.
            if (null != gaReferrerDetail && gaReferrerDetail.installReferrer.isNotEmpty()) {
                mStateManager.setBoolean("isReadFromReferrer", true)
                try {
                    prepareReferrerPromoJson(gaReferrerDetail)
                } catch (e: Exception) {
                    // JSON and number parsing failures from prepareReferrerPromoJson and
                    // storePromoJSON are caught here and only logged. By this point the appsflyer
                    // flag and the raw promo JSON may already have been stored.
                    McLog.e("PlanDetailsViewModel", "prepareReferrerPromoJson Exception : $e")
                }
            }
        } else {
            appsFlyerFlag.postValue(false)
        }
        // Runs while planDetailsMap is still the empty map created at declaration.
        // findMatchingPlanKey therefore finds no key, and premiumPlanName is the advanced plan's
        // name exactly as PlanDataUtil returns it.
        premiumPlanName = getPremiumPlanName()
        planDetailsMap = mStateManager.planDetails
        // Published on every construction, before the EULA request below.
        Command.publish(EventISPSDKInitialize())

        // A bundle without one of the keys still produces a Eula. toString() on the null value
        // yields the text null for that URL.
        eulaLiveData.addSource(this.activePurchaseData) {
            if (it != null) {
                val privacyURL = it.getString("Privacy_URL")
                val eulaURL = it.getString("Licence_URL")
                eulaLiveData.postValue(
                    Eula(
                        privacyURL.toString(),
                        eulaURL.toString()
                    )
                )
            }
        }
        // The subscriber fills activePurchaseData asynchronously, and the source above turns each
        // bundle into a Eula. eula is the only exposed path to that answer.
        Command.publish(
            EventGetEulaDetailsData(
                liveData = this.activePurchaseData
            )
        )

        // Skipped whenever the stored appsflyer flag is set, including constructions where the
        // referrer was read on an earlier run. In that case promoData stays null until
        // storePromoJSON is called again.
        if (!mStateManager.isFromAppsflyer)
            preparePromoData()

    }


    /**
     * Appends the product ids of every promo offer, for every plan, to the caller's list without
     * removing duplicates. Entries already cleared by checkPromoCodeValidity or isPromoOfferValid
     * are no longer present.
     */
    private fun addPromoOfferProducts(productIds: MutableList<String>) {
        promoOfferMap.keys.forEach { plan ->
            promoOfferMap[plan]?.let { promoProducts ->
                productIds.addAll(promoProducts)
            }
        }
    }


    /**
     * Runs on the IO dispatcher and returns its Job. getPlanList joins that Job before building
     * the product list, so promoPlanIds and promoOfferMap are already trimmed when
     * getAvailableProductToPurchase reads them.
     */
    private fun checkPromoCodeValidity() =
        viewModelScope.launch(Dispatchers.IO) {
            var currentTime = timeUtil.getCurrentTimeFromServer()
            McLog.d("PlanDetailsViewModel", "checkPromoCodeValidity : currentTime : $currentTime")
            promoData?.promos?.forEach { promo ->
                var validTimeStamp: Long
                try {
                    // Validity is stored as a string. A missing value becomes 0, and an unparsable
                    // one is caught and set to 0. With a positive server time, either case
                    // compares as expired below.
                    validTimeStamp = (promo.validity ?: "0").toLong()
                } catch (e: Exception) {
                    validTimeStamp = 0
                }
                McLog.d("PlanDetailsViewModel", "checkPromoCodeValidity : validity : $validTimeStamp")

                // A stored date time, when present, overrides the promo validity
                val storedTimeStamp = mStateManager.getLong("stored_date_time", -1)
                // The -1 default means nothing is stored. A stored value replaces the validity of
                // every promo in the loop, not only one. storePromoJSON writes this value when
                // validity_in_days is between 1 and 100.
                if (storedTimeStamp != -1L) {
                    validTimeStamp = storedTimeStamp
                }

                // A live promo gets its plan list rebuilt from all of its plans, including plans
                // without product ids. Null names become empty strings and duplicates are dropped:
                // plans Basic, Basic, Advanced give [Basic, Advanced].
                if (validTimeStamp > currentTime) {
                    promo.code?.let { code ->
                        promoPlanIds[code] = promo.plans.map { it.planName.orEmpty() }.toSet().toList()
                    }
                } else {
                    // An expired promo loses its plan list and the offer keys for the basic,
                    // advanced and advanced-plus plans only. Offer keys for any other plan name
                    // stay in promoOfferMap.
                    promo.code?.let { code ->
                        promoPlanIds.remove(code)
                        promoOfferMap.remove("$code${Plan.BASIC.planName}")
                        promoOfferMap.remove("$code${Plan.ADVANCED.planName}")
                        promoOfferMap.remove("$code${Plan.ADVANCEDPLUS.planName}")
                    }
                    // Clears the stored promo JSON and sets promoData to null. The loop keeps
                    // going over the list it already took, so later promos are still checked.
                    storePromoJSON("")
                }
            }
        }


    /**
     * Builds a two-part white text: value through BillingUIUtils.spanWithNormalText, then data
     * through spanWithBoldText. getStayProtectedData uses it with a feature name and a
     * dash-prefixed detail. If resources are unavailable, the empty builder is returned.
     */
    private fun formatValueWithSuffix(value: String, data: String): SpannableStringBuilder {
        val ctx = getContext()
        val spannableBuilder = SpannableStringBuilder()
        val color: Int = ctx.resources?.getColor(
            com.android.mcafee.framework.R.color.white, ctx.theme
        ) ?: return spannableBuilder

        spannableBuilder.append(
            BillingUIUtils.spanWithNormalText(
                color, 0, value.length, value, ctx
            )
        )
        spannableBuilder.append(
            BillingUIUtils.spanWithBoldText(
                color, 0, data.length, data, ctx
            )
        )
        return spannableBuilder
    }

    /**
     * Looks up the advanced plan's name case-insensitively among the loaded keys and falls back to
     * the name itself. The result is a usable planDetailsMap key whenever a matching key exists.
     */
    private fun getPremiumPlanName(): String {
        val plan = PlanDataUtil.getAdvancedPlan(getApplication(), mStateManager).planName
        return findMatchingPlanKey(plan, plan)
    }

    private fun getAdvancePlanDisplayValue(): Int {
        return when (isMcafeePlusAdvancePlanAvailable()) {
            true -> {
                61
            }

            false -> {
                151
            }
        }
    }
    /**
     * Strings, colours and dimensions below come from the Application context, not from any
     * Activity.
     */
    private fun getContext(): Context {
        return getApplication()
    }

    /**
     * The device licence count from the catalog adapter. getStayProtectedData uses it for the
     * first quantity string, independently of the plan's own deviceLicenseCount.
     */
    private fun getDeviceLicenseCount(): Int {
        return mCatalogPlanManagerAdapter.deviceLicenseCount
    }

    /**
     * Builds a two-line price: the original price through the strike helper in the secondary
     * colour, a line break, then the introductory price in the primary colour. If the resources
     * object is missing, both colours become 0.
     */
    private fun buildStrikethroughPrice(
        originalPrice: String, introductoryPrice: String
    ): SpannableStringBuilder {
        val spannableBuilder = SpannableStringBuilder()

        spannableBuilder.append(
            BillingUIUtils.spanWithStrikeText(
                getContext().resources?.getColor(
                    com.android.mcafee.framework.R.color.secondaryTextColorLight,
                    getContext().theme
                ) ?: 0, 1, originalPrice.length, originalPrice, getContext()
            )
        )
        spannableBuilder.append("\n")
        spannableBuilder.append(
            BillingUIUtils.spanWithNormalText(
                getContext().resources?.getColor(
                    com.android.mcafee.framework.R.color.primaryTextColor, getContext().theme
                ) ?: 0, 0, introductoryPrice.length, introductoryPrice, getContext()
            )
        )
        return spannableBuilder
    }

    /**
     * Scans every key and keeps the last case-insensitive match, so if both Basic and BASIC are
     * keys, the later one in iteration order wins. With no match, the default is returned: looking
     * up basic with default x gives Basic when Basic is a key, and x otherwise.
     */
    private fun findMatchingPlanKey(plan: String, defaultValue: String): String {
        var key = defaultValue
        for (rKey in planDetailsMap.keys) {
            if (rKey.equals(plan, true)) {
                key = rKey
            }
        }
        return key
    }

    /**
     * @param plan Plan Name
     */
    fun getPlanDetails(plan: String): LiveData<PlanDetails> {
        // Answers from planDetailsMap when the name matches a key, ignoring case. Otherwise it
        // asks the catalog API with a forced cache refresh and relays the result. Each call
        // returns a new LiveData that receives at most one value.
        var key = plan
        val responseLiveData = MutableLiveData<PlanDetails>()
        val planDataBundle = MutableLiveData<Bundle>()
        val advancePlanName = getPremiumPlanName()

        key = findMatchingPlanKey(plan, key)

        when {
            planDetailsMap.containsKey(key) -> {
                responseLiveData.postValue(planDetailsMap[key])
            }

            else -> {
                // The request uses the caller's plan string, and the reply bundle is read under
                // that same string below, not under the matched key.
                Command.publish(
                    EventCallCatalogApi(
                        plan, planDataBundle, APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH
                    )
                )
                // observeForever must be called on the main thread. The observer removes itself
                // after the first bundle, whether or not that bundle held a PlanDetails. A bundle
                // without one leaves the returned LiveData empty for good. Fetched details are not
                // added to planDetailsMap.
                planDataBundle.observeForever(object : Observer<Bundle> {
                    override fun onChanged(value: Bundle) {
                        (value.get(plan) as? PlanDetails)?.let { responseLiveData.postValue(it) }
                        planDataBundle.removeObserver(this)
                    }
                })
            }
        }
        return responseLiveData
    }


    /**
     * Returns the first loaded product whose period equals period and whose SKU is in productName.
     * A null list matches nothing. With no products loaded, the result is null.
     */
    fun getProductDetails(productName: List<String>?, period: String): ProductDetail? {
        return productDetailList.firstOrNull { productDetail ->
            period == productDetail.subscriptionPeriod && (productName ?: emptyList()).contains(productDetail.sku)
        }
    }


    /**
     * Matches when the SKU occurs anywhere inside productName, so a SKU that is a substring of a
     * longer id also matches. The first such product in list order wins.
     */
    fun getProductDetails(productName: String): ProductDetail? {
        return productDetailList.firstOrNull { productDetail ->
            productName.contains(productDetail.sku)
        }
    }

    fun getString(@StringRes resource: Int): String {
        return getContext().resources.getString(resource)
    }

    fun getString(@StringRes resource: Int, argument: String): String {
        return getContext().resources.getString(resource, argument)
    }

    /**
     * Takes the first advanced or advanced-plus entry from getPlan (sorted by plan ordinal) and
     * makes it the current plan through planDetailsState, which also updates planDetails. If there
     * is none, it returns null and leaves the state unchanged.
     */
    fun getAdvancePlanDetails(): PlanDetailsData? {
        getPlan(promoCode).forEach { plan ->
            if (plan.plan == Plan.ADVANCED || plan.plan == Plan.ADVANCEDPLUS) {
                planDetailsState.value = plan
                return plan
            }
        }
        return null
    }

    companion object {
        private const val TAG = "PlanDetailsViewModel"

        // Identity monitoring feature client codes mapped to their display strings
        private val identityFeatureStrings: Map<String, Int> = mapOf(
            Feature.PHONE_MONITORING.clientCode to
                com.zenrivio.sdk.billingui.R.string.identity_protection_adv_phone_feature,
            Feature.CREDITCARD_MONITORING.clientCode to
                com.zenrivio.sdk.billingui.R.string.identity_protection_adv_credit_card_feature,
            Feature.BANKACCOUNT_MONITORING.clientCode to
                com.zenrivio.sdk.billingui.R.string.identity_protection_adv_bank_account_feature,
            Feature.USERNAME_MONITORING.clientCode to
                com.zenrivio.sdk.billingui.R.string.identity_protection_adv_user_name_feature,
            Feature.PASSPORT_MONITORING.clientCode to
                com.zenrivio.sdk.billingui.R.string.identity_protection_adv_passport_feature,
            Feature.DL_MONITORING.clientCode to
                com.zenrivio.sdk.billingui.R.string.identity_protection_adv_dl_feature,
            Feature.TAXID_MONITORING.clientCode to
                com.zenrivio.sdk.billingui.R.string.identity_protection_adv_tax_id_feature,
            Feature.SSN_MONITORING.clientCode to
                com.zenrivio.sdk.billingui.R.string.identity_protection_adv_ssn_feature,
            Feature.HEALTHID_MONITORING.clientCode to
                com.zenrivio.sdk.billingui.R.string.identity_protection_adv_health_id_feature,
            Feature.NATIONALID_MONITORING.clientCode to
                com.zenrivio.sdk.billingui.R.string.identity_protection_adv_national_id_feature,
            Feature.BIRTHDAY_MONITORING.clientCode to
                com.zenrivio.sdk.billingui.R.string.identity_protection_adv_dob_feature
        )

        /**
         * Asks the acknowledgement subscriber to handle subscription purchases. It is reached only
         * through the delayed post in acknowledgeGCOPurchase.
         */
        private fun acknowledgeGcoPurchase() {
            Command.publish(AcknowledgeGCOPurchaseEvent("subs"))
        }
    }
    /**
     * True when any plan from getPlan has an introductory monthly or yearly price. getPlan is
     * built twice here, and each build may clear expired promo data through isPromoOfferValid.
     */
    private fun isPlanHasIntroductoryPrice(): Boolean {
        if (getPlan(promoCode).isNotEmpty()) {
            for (data in getPlan(promoCode)) {
                if (BillingUIUtils.isPriceIntroductory(data.skuMonthlyDetail) ||
                    BillingUIUtils.isPriceIntroductory(data.skuYearlyDetail)
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Looks up the promo's product list for the plan: code X with Basic reads the key XBasic. An
     * unknown key gives false.
     */
    private fun isSKUProvidedByPromo(plan: Plan, promoCode: String, productId: String): Boolean {
        return promoOfferMap[promoCode + plan.planName]?.contains(productId) ?: false
    }

    /**
     * Delegates to Plan.isAdvancedOrAdvancedPlus, so both advanced tiers take the advanced branch
     * in every feature and analytics method that calls this.
     */
    private fun isAdvancedPlan(plan: Plan): Boolean {
        return plan.isAdvancedOrAdvancedPlus()
    }

    /**
     * Sends the start-trial click as an event id plus a property map. subscriptionType is the tier
     * label the caller derived, and the duration is 1 for a monthly choice and 12 otherwise.
     */
    private fun sendStartTrialClickedEvent(planSelected: String, isMonthSelected: Boolean) {
        val eventData = LinkedHashMap<String, Any>()
        eventData["amplitude_event_id"] = AmplitudeEventId.PURCHASE_START_TRAIL_CLICKED.eventId
        val eventProperties = HashMap<String, Any>()
        eventProperties["subscriptionType"] = planSelected
        // Duration in months
        eventProperties["subscriptionDuration"] = if (isMonthSelected) 1 else 12
        eventData["amplitude_event_properties"] = eventProperties
        EventSendAmplitudeData(eventData).publish()
    }

    /** The identity protection rows' place in the plan comparison: after the prices (2, 3), before transaction monitoring (12). */
    private fun getRowBase(): Int = 5

    /** [originalPrice] struck through, then [introductoryPrice]: the price a first period costs. */
    private fun getStrikeThroughPriceText(originalPrice: String, introductoryPrice: String): SpannableStringBuilder {
        val color = getContext().resources.getColor(com.android.mcafee.framework.R.color.primaryTextColor, getContext().theme)
        return SpannableStringBuilder()
            .append(BillingUIUtils.spanWithNormalStrikeText(color, 0, originalPrice.length, originalPrice, getContext()))
            .append(" ")
            .append(BillingUIUtils.spanWithNormalText(color, 0, introductoryPrice.length, introductoryPrice, getContext()))
    }

    /**
     * Does nothing for a size of 0 or less, which is what getComparePlanData passes when
     * advancePlanAvailable is false. Otherwise one absolute size span covers the whole text, from
     * 0 to its length.
     */
    private fun updateSpanForChromeOS(text: SpannableStringBuilder, textSizeInPixel: Int) {
        if (textSizeInPixel > 0) {
            McLog.d("PlanDetailsVM", "in updateSpanForChromeOS")
            text.setSpan(AbsoluteSizeSpan(textSizeInPixel), 0, text.length, 33)
        }
    }

    // Runs acknowledgeGcoPurchase() after 10 seconds if the current thread has a looper
    fun acknowledgeGCOPurchase() {
        // Posts on the calling thread's looper; on a thread without one, nothing is scheduled. The
        // Handler is not kept, so the post cannot be cancelled and still fires if the ViewModel is
        // cleared within the delay.
        Looper.myLooper()?.let {
            Handler(it).postDelayed({ acknowledgeGcoPurchase() }, 10000)
        }
    }


    /**
     * Maps null to an empty string and returns every other value unchanged. getSubmitParams calls
     * it before taking substrings.
     */
    fun checkNullAndEmpty(value: String?): String {
        return value ?: ""
    }

    /**
     * Clears the previous product id and token that startPurchase attaches to each purchase
     * request.
     */
    fun clearOldProductData() {
        appStateManager.setOldProductId("")
        appStateManager.setOldProductPurchaseToken("")
    }

    /**
     * Parses a plan string and creates a PlanDetailsData object for the given plan.
     *
     * @param planStr The string representation of the plan.
     * @param productIds The list of product IDs for the plan.
     * @return The PlanDetailsData object for the given plan.
     */
    fun createPlanDetailData(planStr: String, productIds: List<String>): PlanDetailsData {
        // Picks the monthly and yearly products from productIds by matching the period strings.
        // Either may be null when no loaded product matches.
        val monthly = getProductDetails(productIds, SubscriptionPeriod.P1M.toString())
        val yearly = getProductDetails(productIds, SubscriptionPeriod.P1Y.toString())

        // Matches the enum constant name, not planName, ignoring case: basic gives BASIC. Any name
        // with no matching constant falls back to BASIC.
        val plan: Plan? = Plan.values().firstOrNull { it.name.equals(planStr, ignoreCase = true) }
        val selectedPlan = plan ?: Plan.BASIC

        val planTitleKey = getPackageName(selectedPlan)
        val entitledCount = getEntitledCount(selectedPlan)
        // The slider is shown only for an introductory yearly price. The basic plan stacks once;
        // every other plan stacks without limit.
        return PlanDetailsData(
            plan = selectedPlan,
            carouselData = getStayProtectedData(selectedPlan),
            skuMonthlyDetail = monthly,
            skuYearlyDetail = yearly,
            isPlanSliderVisible = BillingUIUtils.isPriceIntroductory(yearly),
            planStackingCount = if (selectedPlan == Plan.BASIC) 1 else Int.MAX_VALUE,
            planTitle = planTitleKey,
            entitledCount = entitledCount
        )
    }

    /**
     * Publishes a request for the active subscription purchases.
     *
     * @return LiveData that receives the active purchases.
     */
    fun getActivePurchase(): LiveData<Bundle> {
        // Each call creates a new LiveData for the subscription purchase type. The subscriber
        // fills it when the store answers.
        val getPlanActivePurchases: MutableLiveData<Bundle> = MutableLiveData()
        GetActivePurchaseEvent("subs", getPlanActivePurchases).publish()
        return getPlanActivePurchases
    }

    /**
     * Builds the advance-plan feature list from the premium plan's features. It first sets
     * planTitleText to the title without VPN and switches to the VPN title only if SECURE_VPN is
     * listed. Any feature outside the five handled below is ignored.
     */
    fun getAdvancePlansListData(): List<PlanDataModel> {
        val features = planDetailsMap[getPremiumPlanName()]?.features ?: emptyList()
        val planDataList = ArrayList<PlanDataModel>()
        planTitleText.value = getString(R.string.protection_plan_title_without_vpn)
        features.forEach {
            when (it.name) {
                Feature.SCAM_PROTECTION.name -> {
                    planDataList.add(
                        PlanDataModel(
                            1,
                            Feature.SCAM_PROTECTION,
                            getString(R.string.purchase_feature_data_1)
                        )
                    )
                }

                Feature.MSADP.name -> {
                    planDataList.add(
                        PlanDataModel(
                            2,
                            Feature.MSADP,
                            getString(R.string.purchase_feature_data_2)
                        )
                    )
                }

                Feature.SECURE_VPN.name -> {
                    planTitleText.value = getString(R.string.protection_plan_screen_title)
                    planDataList.add(
                        PlanDataModel(
                            3,
                            Feature.SECURE_VPN,
                            getString(R.string.purchase_feature_data_3)
                        )
                    )
                }

                Feature.SPM.name -> {
                    planDataList.add(
                        PlanDataModel(
                            4,
                            Feature.SPM,
                            getString(R.string.purchase_feature_data_4)
                        )
                    )
                }

                Feature.EMAIL_MONITORING.name -> {
                    planDataList.add(
                        PlanDataModel(
                            5,
                            Feature.EMAIL_MONITORING,
                            getString(R.string.purchase_feature_data_5)
                        )
                    )
                }
            }
        }
        // The fixed ids 1 to 5 give a constant display order, whatever order the features have in
        // the plan details.
        return planDataList.sortedBy { it.id }
    }

    /**
     * Returns the LiveData object for AppsFlyer flag.
     */
    fun getAppsflyerLiveData(): MutableLiveData<Boolean> {
        return appsFlyerFlag
    }


    /**
     * Returns the eligible product IDs for the eligible purchase plans.
     * When the promo offer is valid, the list is also passed to addPromoProductIds.
     */
    fun getAvailableProductToPurchase(): List<String> {
        // Returns the eligible plans' product ids, plus promo offer ids when there are eligible
        // ids and isPromoOfferValid is true. An expired promo makes that check clear the promo
        // caches, so this call can change later getPlan results.
        val eligiblePlans = getEligiblePurchasePlan()
        val purchaseCatalog = getPurchaseCatalog()
        val purchaseSkuList = arrayListOf<String>()

        val productIds = purchaseCatalog.getEligibleProductIds(eligiblePlans)
        if (!productIds.isEmpty()) {
            purchaseSkuList.addAll(productIds)
        }
        if (productIds.isNotEmpty() && isPromoOfferValid()) {
            addPromoOfferProducts(purchaseSkuList)
        }
        McLog.d("PlanDetailsViewModel", "ProductIDs :$purchaseSkuList")
        return purchaseSkuList
    }


    private val catalogPlanManager: CatalogPlanManagerAdapter get() = mCatalogPlanManagerAdapter

    private val appStateManager: AppStateManager get() = mStateManager
    private val splitConfigManager: SplitConfigManager get() = mSplitConfigManager
    private lateinit var featuresState: MutableState<List<Feature>>

    /**
     * Builds the plan comparison table as a flat list, then sorts it by rowIdentifier, so sections
     * appear in a fixed order whatever order the features were found in. Price rows come first,
     * then sections for basic-plan features, then advanced-only sections when the advance plan is
     * available, then device counts, support and a closing row. Sorting is stable, so rows that
     * share an identifier keep the order in which they were added.
     */
    @Suppress("kotlin:S3776")
    fun getComparePlanData(): List<ComparePlanData> {
        val comparePlanDataList = mutableListOf<ComparePlanData>()

        val planList = getPlan(promoCode)

        // These stay empty when getPlan has no basic or no advanced entry, so that column shows
        // blank prices.
        var prevPrice = Pair(SpannableStringBuilder(), SpannableStringBuilder())
        var newPrice = Pair(SpannableStringBuilder(), SpannableStringBuilder())

        var horizontalPadding = 0
        // The scaled 14sp dimension becomes the absolute text size for every price span. When the
        // flag is false the size stays 0, and the span-size helper leaves the spans alone.
        if (advancePlanAvailable) {
            val resource = getContext().resources
            val dimension = resource.getDimension(com.android.mcafee.framework.R.dimen.textSize_14sp)
            horizontalPadding =
                ViewAdjustmentUtils.adjustedValue(dimension.toInt(), 0.9f)
        }

        // If getPlan returns both advanced tiers, the later one in ordinal order supplies the
        // right column.
        planList.forEach {
            if (it.plan == Plan.BASIC) {
                prevPrice = getPriceForComparePlan(it, horizontalPadding)
            } else if (isAdvancedPlan(it.plan)) {
                newPrice = getPriceForComparePlan(it, horizontalPadding)
            }
        }

        // Identifiers 2 and 3 sort the monthly and annual price rows ahead of every section added
        // below.
        comparePlanDataList.add(
            ComparePlanData(
                1,
                getString(R.string.monthly_price),
                prevPrice.first,
                newPrice.first,
                false,
                2
            )
        )
        comparePlanDataList.add(
            ComparePlanData(
                1,
                getString(R.string.annual_price),
                prevPrice.second,
                newPrice.second,
                false,
                3
            )
        )

        var rightColValue: String
        var leftColValue: String?

        val advancedPlanDetails = planDetailsMap[premiumPlanName]
        val basicPlanDetails = planDetailsMap[Plan.BASIC.planName]

        val advancedPlanFeatures = advancedPlanDetails?.features ?: emptyList()
        val basicPlanFeatures = basicPlanDetails?.features ?: emptyList()

        // Sections are driven by the basic plan's features, so a feature that only the advanced
        // plan has adds nothing in this loop. The identity sub-rows below are the exception: they
        // read the advanced list.
        for (item in basicPlanFeatures) {
            leftColValue = item.name
            rightColValue = ""

            when (item.name) {

                // getRowBase() + 1, + 2 and + 3 are 6, 7 and 8. The email row and every optional
                // identity row share 8, so after the stable sort they keep this order: email,
                // phone, credit card, bank account, username, driver licence, passport, national
                // id, tax id, health id, SSN, date of birth.
                Feature.EMAIL_MONITORING.name -> {
                    comparePlanDataList.add(
                        ComparePlanData(3, rowIdentifier = getRowBase() + 1)
                    )
                    comparePlanDataList.add(
                        ComparePlanData(
                            1,
                            getString(R.string.identity_protection),
                            isHeader = true,
                            rowIdentifier = getRowBase() + 2
                        )
                    )

                    // Email monitoring is marked available in both columns. Each row after it is
                    // added only when the advanced plan lists that feature, and then shows not
                    // available on the basic side.
                    comparePlanDataList.add(
                        ComparePlanData(
                            2,
                            getString(R.string.email_monitoring_label),
                            getString(R.string.identity_feature_available),
                            getString(R.string.identity_feature_available),
                            rowIdentifier = getRowBase() + 3
                        )
                    )
                    var feature = getFeature(advancedPlanFeatures, Feature.PHONE_MONITORING.name)
                    if (feature != null) {
                        comparePlanDataList.add(
                            ComparePlanData(
                                2,
                                getString(R.string.phone_monitoring_label),
                                getString(R.string.identity_feature_not_available),
                                getString(R.string.identity_feature_available),
                                rowIdentifier = getRowBase() + 3

                            )
                        )
                    }
                    feature = getFeature(advancedPlanFeatures, Feature.CREDITCARD_MONITORING.name)
                    if (feature != null) {
                        comparePlanDataList.add(
                            ComparePlanData(
                                2,
                                getString(R.string.credit_card_monitoring_label),
                                getString(R.string.identity_feature_not_available),
                                getString(R.string.identity_feature_available),
                                rowIdentifier = getRowBase() + 3

                            )
                        )
                    }
                    feature = getFeature(advancedPlanFeatures, Feature.BANKACCOUNT_MONITORING.name)
                    if (feature != null) {
                        comparePlanDataList.add(
                            ComparePlanData(
                                2,
                                getString(R.string.bank_account_monitoring_label),
                                getString(R.string.identity_feature_not_available),
                                getString(R.string.identity_feature_available),
                                rowIdentifier = getRowBase() + 3

                            )
                        )
                    }
                    feature = getFeature(advancedPlanFeatures, Feature.USERNAME_MONITORING.name)
                    if (feature != null) {
                        comparePlanDataList.add(
                            ComparePlanData(
                                2,
                                getString(R.string.user_name_monitoring_label),
                                getString(R.string.identity_feature_not_available),
                                getString(R.string.identity_feature_available),
                                rowIdentifier = getRowBase() + 3

                            )
                        )
                    }
                    feature = getFeature(advancedPlanFeatures, Feature.DL_MONITORING.name)
                    if (feature != null) {
                        comparePlanDataList.add(
                            ComparePlanData(
                                2,
                                getString(R.string.driver_license_monitoring_label),
                                getString(R.string.identity_feature_not_available),
                                getString(R.string.identity_feature_available),
                                rowIdentifier = getRowBase() + 3

                            )
                        )
                    }
                    feature = getFeature(advancedPlanFeatures, Feature.PASSPORT_MONITORING.name)
                    if (feature != null) {
                        comparePlanDataList.add(
                            ComparePlanData(
                                2,
                                getString(R.string.passport_monitoring_label),
                                getString(R.string.identity_feature_not_available),
                                getString(R.string.identity_feature_available),
                                rowIdentifier = getRowBase() + 3

                            )
                        )
                    }

                    feature = getFeature(advancedPlanFeatures, Feature.NATIONALID_MONITORING.name)
                    if (feature != null) {
                        comparePlanDataList.add(
                            ComparePlanData(
                                2,
                                getString(R.string.national_id_monitoring_label),
                                getString(R.string.identity_feature_not_available),
                                getString(R.string.identity_feature_available),
                                rowIdentifier = getRowBase() + 3

                            )
                        )
                    }

                    feature = getFeature(advancedPlanFeatures, Feature.TAXID_MONITORING.name)
                    if (feature != null) {
                        comparePlanDataList.add(
                            ComparePlanData(
                                2,
                                getString(R.string.tax_id_monitoring_label),
                                getString(R.string.identity_feature_not_available),
                                getString(R.string.identity_feature_available),
                                rowIdentifier = getRowBase() + 3

                            )
                        )
                    }

                    feature = getFeature(advancedPlanFeatures, Feature.HEALTHID_MONITORING.name)
                    if (feature != null) {
                        comparePlanDataList.add(
                            ComparePlanData(
                                2,
                                getString(R.string.health_id_monitoring_label),
                                getString(R.string.identity_feature_not_available),
                                getString(R.string.identity_feature_available),
                                rowIdentifier = getRowBase() + 3

                            )
                        )
                    }

                    feature = getFeature(advancedPlanFeatures, Feature.SSN_MONITORING.name)
                    if (feature != null) {
                        comparePlanDataList.add(
                            ComparePlanData(
                                2,
                                getString(R.string.ssn_monitoring_label),
                                getString(R.string.identity_feature_not_available),
                                getString(R.string.identity_feature_available),
                                rowIdentifier = getRowBase() + 3

                            )
                        )
                    }

                    feature = getFeature(advancedPlanFeatures, Feature.BIRTHDAY_MONITORING.name)
                    if (feature != null) {
                        comparePlanDataList.add(
                            ComparePlanData(
                                2,
                                getString(R.string.dob_monitoring_label),
                                getString(R.string.identity_feature_not_available),
                                getString(R.string.identity_feature_available),
                                rowIdentifier = getRowBase() + 3

                            )
                        )
                    }

                }

                // This section uses identifiers 122 and 123, the same pair as SCAM_PROTECTION. If
                // both are present, the stable sort keeps whichever pair was added first ahead.
                Feature.VSO.name -> {
                    getFeature(advancedPlanFeatures, item.name)
                    comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 122))
                    comparePlanDataList.add(
                        ComparePlanData(
                            1,
                            getString(R.string.antivirus_scan),
                            isHeader = true,
                            rowIdentifier = 123
                        )
                    )
                }

                // The left column is the basic feature's ASSET_LIMIT restriction and the right
                // column is the limit featureManager reports. Both sides go through the same
                // normalisation below.
                Feature.SECURE_VPN.name -> {
                    leftColValue = item.getRestriction(RestrictionTypes.ASSET_LIMIT).toString()
                    rightColValue =
                        featureManager.getLimit(Feature.SECURE_VPN) ?: ""

                    // Unlimited in any case, or -1, becomes the uppercased unlimited text. Any
                    // other non-empty value is shown as given, and an empty one stays empty.
                    if (leftColValue.isNotEmpty()) {
                        if ((leftColValue.equals("Unlimited", true) or
                                    (leftColValue == "-1"))
                        ) {
                            leftColValue =
                                getString(R.string.unlimited_vpn_text).uppercase(Locale.ROOT)
                        }
                    }

                    if (rightColValue.isNotEmpty()) {
                        if ((rightColValue.equals("Unlimited", true) or
                                    (rightColValue == "-1"))
                        ) {
                            rightColValue =
                                getString(R.string.unlimited_vpn_text).uppercase(Locale.ROOT)
                        }
                    }

                    // Identifiers 112 to 114 keep the VPN separator, header and data-limit row
                    // together after the sort.
                    comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 112))
                    comparePlanDataList.add(
                        ComparePlanData(
                            1,
                            getString(R.string.secure_vpn),
                            isHeader = true,
                            rowIdentifier = 113
                        )
                    )
                    comparePlanDataList.add(
                        ComparePlanData(
                            2,
                            getString(R.string.monthly_data_limit),
                            leftColValue.toString(),
                            rightColValue,
                            rowIdentifier = 114
                        )
                    )
                }

                Feature.MSADP.name -> {
                    comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 132))
                    comparePlanDataList.add(
                        ComparePlanData(
                            1,
                            getString(R.string.safe_browsing),
                            isHeader = true,
                            rowIdentifier = 133
                        )
                    )
                }

                Feature.SCAM_PROTECTION.name -> {
                    comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 122))
                    comparePlanDataList.add(
                        ComparePlanData(
                            1,
                            getString(R.string.mcafee_scam_protection_title),
                            isHeader = true,
                            rowIdentifier = 123
                        )
                    )
                }

                Feature.SAFE_WIFI.name -> {
                    comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 142))
                    comparePlanDataList.add(
                        ComparePlanData(
                            1,
                            getString(R.string.safe_web),
                            isHeader = true,
                            rowIdentifier = 143
                        )
                    )
                }
            }
        }

        // Advanced-only sections are added only when the advance plan is available. Each header's
        // isEnabled is true when the basic plan also lists the same feature.
        if (isMcafeePlusAdvancePlanAvailable()) {
            var bShare = false

            // Identity feature rows are added only for the features the advanced plan lists.

            advancedPlanFeatures.forEach { feature ->
                when (feature.name) {
                    Feature.FINANCIAL_TRANSACTION_MONITORING.name -> {

                        comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 12))
                        comparePlanDataList.add(
                            ComparePlanData(
                                1,
                                getString(R.string.sub_transaction_monitoring),
                                isHeader = true,
                                isEnabled = getFeature(
                                    basicPlanFeatures,
                                    Feature.FINANCIAL_TRANSACTION_MONITORING.name
                                ) != null,
                                rowIdentifier = 13
                            )
                        )
                    }

                    Feature.SCAM_PROTECTION.name -> {
                        comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 122))
                        comparePlanDataList.add(
                            ComparePlanData(
                                1,
                                getString(R.string.mcafee_scam_protection_title),
                                isHeader = true,
                                isEnabled = getFeature(
                                    basicPlanFeatures,
                                    Feature.SCAM_PROTECTION.name
                                )
                                    !=  null,
                                rowIdentifier = 123
                            )
                        )
                    }

                    Feature.CREDIT_MONITORING.name -> {
                        comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 22))
                        comparePlanDataList.add(
                            ComparePlanData(
                                1,
                                getString(R.string.sub_credit_monitoring),
                                isHeader = true,
                                isEnabled = getFeature(
                                    basicPlanFeatures,
                                    Feature.CREDIT_MONITORING.name
                                ) != null,
                                rowIdentifier = 23
                            )
                        )
                    }

                    Feature.ID_RESTORATION.name -> {
                        comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 42))
                        comparePlanDataList.add(
                            ComparePlanData(
                                1,
                                getString(R.string.sub_id_restoration),
                                isHeader = true,
                                isEnabled = getFeature(
                                    basicPlanFeatures,
                                    Feature.ID_RESTORATION.name
                                ) != null,
                                rowIdentifier = 43
                            )
                        )
                    }

                    // This header also carries values: the left column is null and the right
                    // column shows the advanced plan's theft coverage amount, or an empty string.
                    Feature.IDENTITY_THEFT_INSURANCE.name -> {
                        comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 52))
                        comparePlanDataList.add(
                            ComparePlanData(
                                1,
                                getString(R.string.sub_identity_theft_coverage),
                                null,
                                advancedPlanDetails?.idpsTheftCoverageAmount ?: "",
                                isHeader = true,
                                isEnabled = getFeature(
                                    basicPlanFeatures,
                                    Feature.IDENTITY_THEFT_INSURANCE.name
                                ) != null,
                                rowIdentifier = 53
                            )
                        )
                    }

                    Feature.PERSONAL_DATA_CLEANUP.name -> {
                        comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 72))
                        comparePlanDataList.add(
                            ComparePlanData(
                                1,
                                getString(R.string.sub_personal_data_cleanup),
                                isHeader = true,
                                isEnabled = getFeature(
                                    basicPlanFeatures,
                                    Feature.PERSONAL_DATA_CLEANUP.name
                                ) != null,
                                rowIdentifier = 73
                            )
                        )
                    }

                    Feature.ONLINE_ACCOUNT_CLEANUP.name -> {
                        comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 82))
                        comparePlanDataList.add(
                            ComparePlanData(
                                1,
                                getString(com.android.mcafee.framework.R.string.oac_title_common),
                                isHeader = true,
                                isEnabled = getFeature(
                                    basicPlanFeatures,
                                    Feature.ONLINE_ACCOUNT_CLEANUP.name
                                ) != null,
                                rowIdentifier = 83
                            )
                        )
                    }

                    Feature.SPM.name -> {
                        comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 92))
                        comparePlanDataList.add(
                            ComparePlanData(
                                1,
                                getString(R.string.social_privacy_manager_plan_title),
                                isHeader = true,
                                isEnabled = getFeature(
                                    basicPlanFeatures,
                                    Feature.SPM.name
                                ) != null,
                                rowIdentifier = 93
                            )
                        )
                    }

                    Feature.PROTECTION_SCORE.name -> {
                        comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 152))
                        comparePlanDataList.add(
                            ComparePlanData(
                                1,
                                getString(R.string.sub_protection_score),
                                isHeader = true,
                                isEnabled = getFeature(
                                    basicPlanFeatures,
                                    feature.name
                                ) != null,
                                rowIdentifier = 153
                            )
                        )
                    }

                    Feature.SECURITY_FREEZE.name -> {
                        // Records that the feature list already produced the security freeze rows,
                        // so the accountFreeze fallback below does not add them again.
                        bShare = true
                        comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 32))
                        comparePlanDataList.add(
                            ComparePlanData(
                                1,
                                getString(R.string.sub_security_freeze),
                                isHeader = true,
                                isEnabled = getFeature(
                                    basicPlanFeatures,
                                    Feature.SECURITY_FREEZE.name
                                ) != null,
                                rowIdentifier = 33
                            )
                        )

                    }
                }
            }
            // Security freeze row from the account freeze flag when no feature entry added it.
            if (!bShare && advancedPlanDetails?.accountFreeze == "enabled") {
                comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 32))
                comparePlanDataList.add(
                    ComparePlanData(
                        1,
                        getString(R.string.sub_security_freeze),
                        isHeader = true,
                        isEnabled = basicPlanDetails?.accountFreeze == "enabled",
                        rowIdentifier = 33
                    )
                )
            }
        }

        // The device row appears only when both plans report a positive licence count. Without the
        // advance plan it takes 12 and 13, which are free in that case because the transaction
        // monitoring rows at 12 and 13 are added only when the advance plan is available.
        if (((basicPlanDetails?.deviceLicenseCount ?: 0) > 0)
            && ((advancedPlanDetails?.deviceLicenseCount ?: 0) > 0)
        ) {
            comparePlanDataList.add(
                ComparePlanData(
                    3,
                    rowIdentifier = if (isMcafeePlusAdvancePlanAvailable()) {
                        102
                    } else {
                        12
                    }
                )
            )
            comparePlanDataList.add(
                ComparePlanData(
                    1,
                    getString(R.string.device_protected),
                    basicPlanDetails?.deviceLicenseCount.toString(),
                    advancedPlanDetails?.deviceLicenseCount.toString(),
                    rowIdentifier = if (isMcafeePlusAdvancePlanAvailable()) {
                        103
                    } else {
                        13
                    }
                )
            )
        }

        // The support section and the closing row take the highest identifiers, 162 to 172, so
        // they always end the sorted list.
        comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 162))
        comparePlanDataList.add(
            ComparePlanData(
                4,
                getString(R.string.online_support),
                isHeader = true,
                rowIdentifier = 163
            )
        )
        comparePlanDataList.add(ComparePlanData(5, rowIdentifier = 172))

        /**
         *initially the list was created as per the order of feature and rowIdentifier added above,
         * so to display the feature in order the list is sorted based on rowIdentifier.
         */
        return comparePlanDataList.sortedBy { it.rowIdentifier }
    }

    /**
     * Chooses the credit bureau label from the 3B feature check: 3b when it is enabled, 1b
     * otherwise.
     */
    fun getCreditBureauType(): String {
        return if (is3BEnabled()) "3b" else "1b"
    }

    /**
     * The eligible plan names depend on the stored state, the subscription, the anonymous-flow
     * split treatment and authentication. getPlan, getVPNPlanList, getAvailableProductToPurchase
     * and shouldPurchase all start from this list.
     */
    fun getEligiblePurchasePlan(): List<String> {
        return PlanDataUtil.getEligiblePurchasePlan(
            getApplication(),
            appStateManager,
            subscription,
            isAnonymousFlow(),
            isUserAuthenticated()
        )
    }

    /**
     * Returns an empty string until storePromoJSON has stored a promo that has a start date.
     */
    fun getEndDate(): String{
        return appStateManager.getString("end_promo_date","")
    }
    val eula: LiveData<Eula>
        get() = eulaLiveData

    val mPromoExpiredLiveData: MutableLiveData<Boolean> get() = promoExpired

    val mPromoNotApplicableLiveData: MutableLiveData<Boolean> get() = promoNotApplicable

    /**
     * A read-only view of planDetailsMap for callers. The map behind it still changes through
     * savePlanDetails.
     */
    val mPlanDetailsMap: Map<String, PlanDetails> get() = planDetailsMap
    var mIsChromeOs: Boolean = false
        private set

    /**
     * Replaced as a whole by setProductDetailsList; the setter is private.
     */
    var mProductDetailList: List<ProductDetail> = emptyList()
        private set

    /**
     * Reads pkgEntitledCount from the premium or basic plan details. A missing plan or package
     * gives the text null, because toString() is applied to the nullable result.
     */
    fun getEntitledCount(plan: Plan): String {
        return (if (isAdvancedPlan(plan)) {
            mPlanDetailsMap[getPremiumPlanName()]?.packageInfo?.pkgEntitledCount
        } else {
            mPlanDetailsMap[Plan.BASIC.planName]?.packageInfo?.pkgEntitledCount
        }).toString()
    }

    /**
     * Builds three fixed cards. Their order values 1 to 3 already match the insertion order, so
     * the sort only matters if cards are added out of order.
     */
    fun getEveryDayBenefitsData (): List<CarouselViewData> {
        val items = mutableListOf<CarouselViewData>()

        items.add(
            CarouselViewData(
                getString(R.string.real_time_protection),
                getString(R.string.real_time_protection_desc),
                FrameworkR.drawable.ic_real_time, 1
            )
        )

        items.add(
            CarouselViewData(
                getString(R.string.all_protection),
                getString(R.string.all_protection_desc),
                FrameworkR.drawable.ic_protection, 2
            )
        )

        items.add(
            CarouselViewData(
                getString(R.string.support),
                getString(R.string.support_desc),
                FrameworkR.drawable.ic_question_circle, 3
            )
        )

        return items.sortedBy { carouselViewData -> carouselViewData.order }
    }

    /**
     * Returns the feature for the first entry of [list] named [featureName], or null if none matches.
     */
    fun getFeature(list: List<FeaturesData>, featureName: String): Feature? {
        // Only the first entry whose name matches is used, and the result comes from
        // Feature.getFeatureFromClientCode on that name (the client code).
        return list.firstOrNull{ it.name == featureName }?.let {
            Feature.getFeatureFromClientCode(it.name.orEmpty())
        }
    }

    /**
     * Return CarouselViewData list to show
     */
    fun getIncludedFeatureData(plan: Plan): List<CarouselViewData> {
        // Builds feature cards for the plan's own features with fixed order values: antivirus 1
        // for VSO, VPN 2, MSADP 3 and identity protection 4. Any other feature adds no card.
        val planDetails = if (isAdvancedPlan(plan)) {
            mPlanDetailsMap[getPremiumPlanName()]
        } else {
            mPlanDetailsMap[Plan.BASIC.planName]
        }

        val features  = planDetails?.features ?: emptyList<FeaturesData>()

        // Only the EMAIL_MONITORING branch writes into this builder, so the identity card's text
        // is exactly what that branch appends.
        val description = SpannableStringBuilder("")

        // List of features to be displayed on feature list.
        val featureInfoData = mutableListOf<CarouselViewData>()

        features.forEach {
            when (it.name) {
                Feature.VSO.name -> featureInfoData.add(
                    CarouselViewData(
                        getString(R.string.antivirus),
                        getString(R.string.antivirus_desc),
                        FrameworkR.drawable.ic_antivirus, 1
                    )
                )
                // The VPN limit comes from featureManager, not from the plan details. Unlimited in
                // any case, or -1, is replaced by the unlimited text before it is formatted into
                // the title.
                Feature.SECURE_VPN.name -> {
                    var text = featureManager.getLimit(Feature.SECURE_VPN)

                    if (!text.isNullOrEmpty()) {
                        if (text.equals("Unlimited", true) || text == "-1") {
                            text = getString(R.string.unlimited_vpn_text)
                        }
                    }

                    val title = getContext().resources.getString(
                        R.string.secure_vpn_billing,
                        text
                    )
                    featureInfoData.add(
                        CarouselViewData(
                            title, getString(R.string.vpn_desc),
                            FrameworkR.drawable.ic_vpn, 2))
                }
                Feature.MSADP.name -> featureInfoData.add(
                    CarouselViewData(
                        getString(R.string.safe_browsing),
                        getString(R.string.safe_browsing_description),
                        FrameworkR.drawable.ic_sb, 3
                    )
                )
                // Advanced plans get a sentence for each identity feature the plan lists, appended
                // in the fixed order below regardless of the feature list's order. Other plans get
                // one sentence containing the email monitoring limit.
                Feature.EMAIL_MONITORING.name -> {
                    if (isAdvancedPlan(plan)) {

                        description.append(
                            getString(
                                R.string.identity_protection_desc
                            )
                        )
                        description.append(
                            getString(R.string.identity_protection_email_feature)
                        )
                        features.firstOrNull { it ->
                            it.name == Feature.PHONE_MONITORING.name
                        }?.run {
                            description.append(
                                getString(R.string.identity_protection_phone_feature)
                            )
                        }

                        features.firstOrNull { it ->
                            it.name == Feature.SSN_MONITORING.name
                        }?.run {
                            description.append(
                                getString(R.string.identity_protection_ssn_feature)
                            )
                        }

                        features.firstOrNull { it ->
                            it.name == Feature.TAXID_MONITORING.name
                        }?.run {
                            description.append(
                                getString(R.string.identity_protection_tax_id_feature)
                            )
                        }

                        features.firstOrNull { it ->
                            it.name == Feature.PASSPORT_MONITORING.name
                        }?.run {
                            description.append(
                                getString(R.string.identity_protection_passport_feature)
                            )
                        }

                        features.firstOrNull { it ->
                            it.name == Feature.DL_MONITORING.name
                        }?.run {
                            description.append(
                                getString(R.string.identity_protection_dl_feature)
                            )
                        }

                        features.firstOrNull { it ->
                            it.name == Feature.CREDITCARD_MONITORING.name
                        }?.run {
                            description.append(
                                getString(R.string.identity_protection_credit_card_feature)
                            )
                        }

                        features.firstOrNull { it ->
                            it.name == Feature.BANKACCOUNT_MONITORING.name
                        }?.run {
                            description.append(
                                getString(R.string.identity_protection_bank_account_feature)
                            )
                        }

                        features.firstOrNull { it ->
                            it.name == Feature.NATIONALID_MONITORING.name
                        }?.run {
                            description.append(
                                getString(R.string.identity_protection_national_id_feature)
                            )
                        }

                        features.firstOrNull { it ->
                            it.name == Feature.BIRTHDAY_MONITORING.name
                        }?.run {
                            description.append(
                                getString(R.string.identity_protection_dob_feature)
                            )
                        }

                        features.firstOrNull { it ->
                            it.name == Feature.HEALTHID_MONITORING.name
                        }?.run {
                            description.append(
                                getString(R.string.identity_protection_health_id_feature)
                            )
                        }

                        features.firstOrNull { it ->
                            it.name == Feature.USERNAME_MONITORING.name
                        }?.run {
                            description.append(
                                getString(R.string.identity_protection_user_name_feature)
                            )
                        }

                    } else {
                        description.append(getContext().resources.getString(
                            R.string.identity_protection_ms_desc,
                            featureManager.getLimit(Feature.EMAIL_MONITORING) ?: ""))
                    }
                    featureInfoData.add(
                        CarouselViewData(
                            getString(R.string.identity_protection),
                            description.toString(),
                            FrameworkR.drawable.ic_dwm, 4
                        )
                    )
                }
            }
        }

        return featureInfoData.sortedBy { it.order }
    }

    /**
     * This method returns introductory offer percentage by rounding to previous 10
     * E.g. If the discount on introductory offer is 19%, it will return 10%
     * E.g. For 30%, this function will return 30%
     */
    fun getIntroductoryOfferPercentage(): Int {
        // Both amounts are store micros for the current yearly SKU. A missing SKU or amount leaves
        // the discount at 0.
        val price: Double? = planDetailsState.value?.skuYearlyDetail?.priceAmountMicros?.toDouble()

        val introPrice: Double? = planDetailsState.value?.skuYearlyDetail?.introductoryPriceAmountMicros?.toDouble()

        val offerMultiplier = 10 // 10%

        var toTenth = 0.0
        if (introPrice != null && price != null) {
            toTenth =
                (price - introPrice) / price
        }

        val toHundredth = 100 * toTenth

        // Rounds the discount down to a multiple of 10. A list price of 9,990,000 and an intro
        // price of 7,990,000 micros give 0.2002, which is 20.02 percent; floor(2.002) × 10 = 20. A
        // 19 percent discount gives 10.
        return (floor(toHundredth / offerMultiplier) * offerMultiplier).roundToInt()
    }

    /**
     * Uses the stored licence URL first and the provider's URL only when the stored one is empty.
     */
    fun getLicenseAgreementURL(): String {
        val licenseAgreement = appStateManager.getLicenceURL
        return if (licenseAgreement.isEmpty()) userInfoProvider.getLicenseAgreement() else licenseAgreement
    }

    fun getMcafeeSupportURL(): String {
        return userInfoProvider.getMcafeeSupportURL()
    }

    /**
     * Uses the same three card slots as getEveryDayBenefitsData, with different descriptions and
     * icons.
     */
    fun getNewAdditionalBenefits(): List<CarouselViewData> {
        val items = mutableListOf<CarouselViewData>()

        items.add(
            CarouselViewData(
                getString(R.string.real_time_protection),
                getString(R.string.real_time_protect_desc),
                FrameworkR.drawable.ic_realtime_scanning, 1
            )
        )

        items.add(
            CarouselViewData(
                getString(R.string.all_protection),
                getString(R.string.all_in_one_protection_desc),
                FrameworkR.drawable.ic_protection_ext1, 2
            )
        )

        items.add(
            CarouselViewData(
                getString(R.string.support),
                getString(R.string.support_description),
                FrameworkR.drawable.ic_question_circle, 3
            )
        )
        return items.sortedBy { it.order }

    }


    /**
     * Builds the plan's feature cards. The order values move to a wider range when the advance
     * plan is available, which leaves room for the advanced-only cards added after the loop.
     */
    fun getNewIncludedFeaturesData(plan: Plan): List<CarouselViewData> {
        val featurePlanName = if (isAdvancedPlan(plan)) {
            getPremiumPlanName()
        } else {
            Plan.BASIC.planName
        }

        // A missing plan gives an empty list, so only the advance-plan extras below can add cards.
        val featureList = planDetailsMap[featurePlanName]?.features ?: mutableListOf()
        val desc1 = SpannableStringBuilder("")
        val planFeatureList = mutableListOf<CarouselViewData>()
        val iterator = featureList.iterator()
        while (iterator.hasNext()) {
            val feature = iterator.next()
            // Used only by the basic identity text, to fetch the email feature's limit from
            // featureManager.
            val featureEnum = Feature.getFeatureFromClientCode(feature.clientCode)
            if (feature.name == Feature.VSO.name) {
                val title = getString(R.string.sub_antivirus_scan)
                val desc = getString(R.string.antivirus_scan_desc)
                planFeatureList.add(
                    CarouselViewData(
                        title,
                        desc,
                        com.android.mcafee.framework.R.drawable.ic_antivirus_ext1,
                        if (isMcafeePlusAdvancePlanAvailable()) 10 else 3
                    )
                )
            } else if (feature.name == Feature.SECURE_VPN.name) {
                val vpnTitle =
                    getContext().resources.getString(R.string.sub_secure_vpn)
                planFeatureList.add(
                    CarouselViewData(
                        vpnTitle,
                        getString(R.string.secure_vpn_desc),
                        com.android.mcafee.framework.R.drawable.ic_secure_vpn,
                        if (isMcafeePlusAdvancePlanAvailable()) 9 else 2
                    )
                )
            } else if (feature.name == Feature.MSADP.name) {
                planFeatureList.add(
                    CarouselViewData(
                        getString(R.string.safe_browsing),
                        getString(R.string.safe_browse_desc),
                        com.android.mcafee.framework.R.drawable.ic_safe_browsing,
                        if (isMcafeePlusAdvancePlanAvailable()) 12 else 5
                    )
                )
            } else if (feature.name == Feature.SCAM_PROTECTION.name) {
                planFeatureList.add(
                    CarouselViewData(
                        getString(R.string.mcafee_scam_protection_title),
                        getString(R.string.mcafee_scam_protection_desc),
                        R.drawable.ic_scam_protection,
                        if (isMcafeePlusAdvancePlanAvailable()) 12 else 4
                    )
                )
            } else if (feature.name == Feature.SAFE_WIFI.name) {
                planFeatureList.add(
                    CarouselViewData(
                        getString(R.string.sub_wifi_scan),
                        getString(R.string.wifi_scan_desc),
                        com.android.mcafee.framework.R.drawable.ic_wifi_scan_icon,
                        if (isMcafeePlusAdvancePlanAvailable()) 13 else 6
                    )
                )
            } else if (feature.name == Feature.EMAIL_MONITORING.name) {
                var subTitle = ""
                // The detailed identity text is used for advanced plans, and also whenever
                // PurchaseUtils' store-flow check is true, even for the basic plan.
                if (isAdvancedPlan(plan) || PurchaseUtils.isSamsungPurchaseFlow(appStateManager)) {
                    subTitle = getString(R.string.adv_identity_monitoring)
                    desc1.append(getString(R.string.identity_monitoring_adv_desc))
                    var emailFeatureInfo = feature.limit ?: ""
                    if (emailFeatureInfo.isNotEmpty()) {
                        desc1.append(
                            getContext().resources.getString(
                                R.string.identity_protection_adv_email_feature,
                                emailFeatureInfo
                            )
                        )
                    }
                    // Adds one sentence for each feature that has a non-empty limit and a client
                    // code in identityFeatureStrings, in featureList order, with that feature's
                    // limit filled into the string.
                    for (otherFeatures in featureList) {
                        if ((otherFeatures.limit ?: "").isNotEmpty()
                            && identityFeatureStrings.containsKey(otherFeatures.clientCode)
                        ) {
                            emailFeatureInfo = otherFeatures.limit ?: ""
                            identityFeatureStrings[otherFeatures.clientCode]?.let {
                                desc1.append(
                                    getContext().resources.getString(
                                        it,
                                        emailFeatureInfo
                                    )
                                )
                            }
                        }
                    }

                } else {
                    // The basic text is one sentence with the email limit from featureManager, or
                    // an empty argument when no limit is set.
                    subTitle = getString(R.string.basic_identity_monitoring)
                    desc1.append(
                        getContext().resources.getString(
                            R.string.identity_monitoring_basic_desc,
                            featureManager.getLimit(featureEnum) ?: ""
                        )
                    )
                }
                planFeatureList.add(
                    CarouselViewData(
                        subTitle,
                        desc1.toString(),
                        com.android.mcafee.framework.R.drawable.ic_dwm,
                        if (isMcafeePlusAdvancePlanAvailable()) 5 else 1
                    )
                )
            }
        }

        // The advanced-only cards come from the same plan's features, so a basic plan also gets
        // them when its details list these features.
        if (isMcafeePlusAdvancePlanAvailable()) {
            val planDetails =
                if (isAdvancedPlan(plan)) {
                    planDetailsMap[getPremiumPlanName()]
                } else {
                    planDetailsMap[Plan.BASIC.planName]
                }
            val deviceCount = planDetails?.deviceLicenseCount ?: 0
            // The unlimited devices card needs more than one licence; with 0 or 1 it is skipped.
            if (deviceCount > 1) {
                val unlimitedDevicesText = getString(R.string.sub_unlimited_devices)
                val unlimitedDevicesDesc = getString(R.string.unlimited_devices_desc)
                planFeatureList.add(
                    CarouselViewData(
                        unlimitedDevicesText, unlimitedDevicesDesc,
                        com.android.mcafee.framework.R.drawable.ic_unlimited_devices, 9
                    )
                )
            }
            val featureIter = featureList.iterator()
            var featureExist = false
            while (featureIter.hasNext()) {
                val feature = featureIter.next()
                if (feature.name == Feature.SPM.name) {
                    val spmTitle = getString(R.string.social_privacy_manager_plan_title)
                    val spmDesc = getString(R.string.social_privacy_manager_plan_desc)
                    planFeatureList.add(
                        CarouselViewData(
                            spmTitle, spmDesc,
                            com.android.mcafee.framework.R.drawable.ic_social_privacy_compare_icon, 1
                        )
                    )
                } else if (feature.name == Feature.FINANCIAL_TRANSACTION_MONITORING.name) {
                    val title = getString(R.string.sub_transaction_monitoring)
                    val desc = getString(R.string.transaction_monitoring_desc)
                    planFeatureList.add(
                        CarouselViewData(
                            title,
                            desc,
                            com.android.mcafee.framework.R.drawable.ic_transaction_monitoring,
                            2
                        )
                    )
                } else if (feature.name == Feature.CREDIT_MONITORING.name) {
                    val title = getString(R.string.sub_credit_monitoring)
                    val desc = getString(R.string.credit_monitoring_desc)
                    planFeatureList.add(
                        CarouselViewData(
                            title,
                            desc,
                            com.android.mcafee.framework.R.drawable.ic_credit_monitoring,
                            3
                        )
                    )
                } else if (feature.name == Feature.ID_RESTORATION.name) {
                    val title = getString(R.string.sub_id_restoration)
                    val desc = getString(R.string.id_restoration_desc)
                    planFeatureList.add(
                        CarouselViewData(
                            title,
                            desc,
                            com.android.mcafee.framework.R.drawable.ic_identity_restoration,
                            4
                        )
                    )
                } else if (feature.name == Feature.IDENTITY_THEFT_INSURANCE.name) {
                    val title =
                        if (!planDetails?.idpsTheftCoverageAmount.isNullOrEmpty()) {
                            getString(
                                R.string.sub_identity_theft_coverage_dynamic,
                                planDetails?.idpsTheftCoverageAmount ?: ""
                            )
                        } else {
                            getString(R.string.sub_identity_theft_coverage)
                        }
                    val desc = getString(R.string.billing_identity_theft_coverage_desc)
                    planFeatureList.add(
                        CarouselViewData(
                            title, desc,
                            com.android.mcafee.framework.R.drawable.ic_anti_theft, 6
                        )
                    )
                } else if (feature.name == Feature.PERSONAL_DATA_CLEANUP.name) {
                    val title = getString(R.string.sub_personal_data_cleanup)
                    val desc = getString(R.string.personal_data_cleanup_desc)
                    planFeatureList.add(
                        CarouselViewData(
                            title,
                            desc,
                            com.android.mcafee.framework.R.drawable.ic_personal_data_cleanup,
                            7
                        )
                    )
                } else if (feature.name == Feature.ONLINE_ACCOUNT_CLEANUP.name) {
                    val title = getString(com.android.mcafee.framework.R.string.oac_title_common)
                    val desc = getString(R.string.oac_desc)
                    planFeatureList.add(
                        CarouselViewData(
                            title,
                            desc,
                            com.android.mcafee.framework.R.drawable.ic_personal_data_cleanup,
                            8
                        )
                    )
                } else if (feature.name == Feature.PROTECTION_SCORE.name) {
                    val title = getString(R.string.sub_details_protection_score)
                    val desc = getString(R.string.protection_score_desc)
                    planFeatureList.add(
                        CarouselViewData(
                            title, desc,
                            com.android.mcafee.framework.R.drawable.ic_protection_score, 13
                        )
                    )
                } else if (feature.name == Feature.SECURITY_FREEZE.name) {
                    val title = getString(R.string.sub_security_freeze)
                    val desc = getString(R.string.security_freeze_desc)
                    planFeatureList.add(
                        CarouselViewData(
                            title, desc,
                            com.android.mcafee.framework.R.drawable.ic_security_freeze, 3
                        )
                    )
                    featureExist = true
                }
            }

            // Falls back to the plan's accountFreeze flag only when no SECURITY_FREEZE feature
            // already produced the card.
            if(!featureExist && planDetails?.accountFreeze == "enabled") {
                val title = getString(R.string.sub_security_freeze)
                val desc = getString(R.string.security_freeze_desc)
                planFeatureList.add(
                    CarouselViewData(
                        title, desc,
                        com.android.mcafee.framework.R.drawable.ic_security_freeze, 3
                    )
                )
            }
        }
        // Several cards share order values, such as 3 for credit monitoring and security freeze,
        // and 9 for VPN and unlimited devices. The stable sort keeps them in the order they were
        // added.
        return planFeatureList.sortedBy { it.order }
    }

    /**
     * Reads the current plan's SKU that matches the yearly toggle. No plan, no SKU or no free
     * trial gives 0.
     */
    fun getNumberOfTrialDaysLeft(): Int {
        val skuDetail: ProductDetail? = if (isYearlyPlan.value) {
            planDetails.value?.skuYearlyDetail
        } else {
            planDetails.value?.skuMonthlyDetail
        }

        return try {
            if (skuDetail?.freeTrialPeriod.isNullOrEmpty()) {
                0
            } else {
                // Any free trial is counted as seven days
                7
            }
        } catch (ex: Exception) {
            0
        }
    }

    fun getOfferPercentage(): String {
        return appStateManager.getString("offer_percentage")
    }

    /**
     * Returns the package name from the premium or basic plan details, or an empty string when
     * either is missing. createPlanDetailData stores it as the plan title.
     */
    fun getPackageName(plan: Plan): String {
        val featurePlanName = if (isAdvancedPlan(plan)) {
            getPremiumPlanName()
        } else {
            Plan.BASIC.planName
        }
        return planDetailsMap[featurePlanName]?.packageInfo?.pkgName ?: ""
    }

    /**
     * Builds one PlanDetailsData for each eligible plan name that matches a plan in the advanced
     * plan's list, ignoring case. A plan covered by a valid promo uses the promo's product ids;
     * every other plan uses the catalog's eligible ids. Products resolve only against the loaded
     * product list, and the result is sorted by Plan ordinal.
     */
    fun getPlan(promoCode: String?): List<PlanDetailsData> {
        val eligibleProduct = getPurchaseCatalog()
        val list = mutableListOf<PlanDetailsData>()
        PlanDataUtil.getPlanList(PlanDataUtil.getAdvancedPlan(getApplication(), appStateManager))
            .forEach { plan ->
                val planList = eligibleProduct.getEligibleProductIds(listOf(plan.planName))
                var promoOfferPlanIds: List<String>? = null
                // Called once per plan. When it finds the promo expired, it clears promoPlanIds,
                // promoOfferMap and the stored JSON, so plans later in the same pass see no promo.
                if (isPromoOfferValid()) {
                    promoOfferPlanIds = promoPlanIds[promoCode]
                }
                getEligiblePurchasePlan().forEach { eligibleProductId ->
                    if (eligibleProductId.equals(plan.planName, ignoreCase = true)) {
                        // The promo branch needs an exact, case-sensitive name in the promo's plan
                        // list and reads the key promoCode + name. An entry missing from
                        // promoOfferMap gives an empty id list, so that plan gets null SKU
                        // details.
                        if (!promoOfferPlanIds.isNullOrEmpty() && promoOfferPlanIds.contains(eligibleProductId)) {
                            list.add(
                                createPlanDetailData(
                                    eligibleProductId,
                                    promoOfferMap[promoCode + eligibleProductId] ?: listOf()
                                )
                            )
                        } else {
                            list.add(createPlanDetailData(plan.planName, planList))
                        }
                    }
                }
            }
        return list.sortedBy { it.plan.ordinal }
    }

    /**
     * Returns the index of the first entry whose plan name equals planName, ignoring case. No
     * match returns 0, which looks the same as a match at the first position.
     */
    fun getPlanData(data: List<PlanDetailsData>, planName: String): Int {
        data.forEachIndexed { index, data ->
            if (data.plan.planName.equals(planName, true)) {
                return index
            }
        }
        return 0
    }

    /**
     * Hands out the same MutableState as planDetails, so writing its value changes the current
     * plan for every reader.
     */
    fun getPlanDetailsValue(): MutableState<PlanDetailsData?> {
        return planDetailsState
    }

    /**
     * Publishes the subscription list request from viewModelScope. When promo data is present, it
     * first waits for the validity check, so expired offers are left out of the product id list.
     * The subscriber fills the returned LiveData.
     */
    fun getPlanList(): LiveData<Bundle> {
        val data = MutableLiveData<Bundle>()
        viewModelScope.launch {
            val promoOffer = promoData
            if(promoOffer!=null) {
                checkPromoCodeValidity().join()
            }
            GetSubscriptionListEvent(
                "",
                getAvailableProductToPurchase(),
                "subs",
                data
            ).publish()
        }
        return data
    }
    val promoExpiredData: LiveData<Boolean>
        get() = promoExpired

    val promoNotApplicableData: LiveData<Boolean>
        get() = promoNotApplicable

    fun getPrivacyNoticeURL(): String {
        val privacyUrl = appStateManager.getPrivacyURL
        // Fall back to the provider's URL when no privacy URL is stored
        return if (privacyUrl.isEmpty()) userInfoProvider.getPrivacyNoticeURL() else privacyUrl
    }

    /**
     * Returns the stored promo JSON, or an empty string. storePromoJSON, checkPromoCodeValidity
     * and isPromoOfferValid rewrite it.
     */
    fun getPromoJSON(): String {
        McLog.d("PlanDetailsViewModel", "getPromoJSON : " + appStateManager.getString("PROMO_JSON", ""))
        return appStateManager.getString("PROMO_JSON", "")
    }

    /**
     * Rebuilds the catalog with payment options from Purchase, the stored state and the split
     * config on every call.
     */
    fun getPurchaseCatalog(): CatalogAndPaymentOption {
        return PlanDataUtil.getPurchaseCatalog(purchase, appStateManager, splitConfigManager)
    }

    /**
     * Some of our features have different availability between plans.
     * So, as we design the feature card for that plan content,
     * we'll need to change which features are shown relative to the plan type.
     */
    fun getStayProtectedData(plan: Plan): List<CarouselViewData> {
        // Builds card rows for the plan: device count at order 1, VPN at 2, identity at 3, and an
        // additional-features row at 10 that is always last. Any other feature adds nothing.
        val data : List<FeaturesData>? =
            if (isAdvancedPlan(plan))
                planDetailsMap[getPremiumPlanName()]?.features
            else
                planDetailsMap[Plan.BASIC.planName]?.features
        val featureList = data ?: emptyList()
        val listData: MutableList<CarouselViewData> = mutableListOf()
        featureList.forEach { feature ->
            when (feature.name) {
                Feature.SECURE_VPN.name -> {
                    val name =
                        getContext().resources?.getString(R.string.vpn_data)?.toString() ?: ""
                    val limitStr = featureManager.getLimit(Feature.SECURE_VPN)
                    // The basic plan shows the limit per month. Advanced plans show unlimited data
                    // when the limit is Unlimited in any case or -1, and the raw limit otherwise.
                    // The condition groups as (non-null and non-empty and Unlimited) or -1.
                    val finalStr = if (plan == Plan.BASIC) {
                        limitStr + "/" + getString(R.string.month)
                    } else if (isAdvancedPlan(plan)) {
                        // If advance plan and unlimited VPN data, then we need to update as per requirement
                        if (limitStr != null && limitStr.isNotEmpty() && limitStr.equals("Unlimited", ignoreCase = true) || limitStr == "-1") {
                            getString(R.string.unlimited_vpn_text) + " " + getString(R.string.data)
                        } else {
                            limitStr
                        }
                    } else {
                        limitStr
                    }

                    listData.add(
                        CarouselViewData(
                            formatValueWithSuffix(name, " - $finalStr"), order = 2)
                    )
                }

                Feature.EMAIL_MONITORING.name -> {
                    val name = getContext().resources?.getString(R.string.dwm_feature)
                        ?.toString() ?: ""
                    val value = if (isAdvancedPlan(plan)) {
                        " - " + getString(R.string.email_monitoring_more)
                    } else {
                        " - " + getString(R.string.email_monitoring)
                    }
                    listData.add(
                        CarouselViewData(
                            formatValueWithSuffix(name, value), order = 3)
                    )
                }
            }
        }

        // The device row appears only for a positive plan licence count. The first quantity string
        // uses the catalog adapter's count; the second uses the plan's own count.
        val intValue = if (isAdvancedPlan(plan))
            planDetailsMap[getPremiumPlanName()]?.deviceLicenseCount
        else
            planDetailsMap[Plan.BASIC.planName]?.deviceLicenseCount
        val count = intValue ?: 0
        if(count > 0){
            val formattedDeviceCount = getDeviceLicenseCount()
            val devices = getContext().resources.getQuantityString(
                R.plurals.licence_device_count, formattedDeviceCount, formattedDeviceCount
            )
            val deviceCount = getContext().resources.getQuantityString(R.plurals.device_count, count, count)
            listData.add(
                CarouselViewData(formatValueWithSuffix(devices, " $deviceCount"), order = 1)
            )
        }

        // This row is added for every plan, so the list is never empty.
        listData.add(
            CarouselViewData(getString(R.string.additional_features), order = 10)
        )

        return listData.sortedBy { it.order }
    }

    /**
     * Returns the (monthly, yearly) price texts. An introductory price shows the original price
     * struck through, followed by the introductory price; otherwise only the price is shown. A
     * null plan or SKU gives empty text.
     */
    fun getPriceForComparePlan(
        plan: PlanDetailsData?,
        textSizeInPixel: Int,
    ) : Pair<SpannableStringBuilder,SpannableStringBuilder> {

        val color = getContext().resources?.getColor(
            com.android.mcafee.framework.R.color.primaryTextColor,
            getContext().theme
        ) ?: 0

        val monthlyValue = if (BillingUIUtils.isPriceIntroductory(plan?.skuMonthlyDetail)) {
            getStrikeThroughPriceText(
                plan?.skuMonthlyDetail?.originalPrice ?: "",
                plan?.skuMonthlyDetail?.introductoryPrice.orEmpty()
            )
        } else {
            SpannableStringBuilder(
                BillingUIUtils.spanWithNormalText(
                    color,
                    start = 0,
                    end = plan?.skuMonthlyDetail?.price?.length ?: 0,
                    plan?.skuMonthlyDetail?.price
                        ?: "",
                    getContext()
                )
            )
        }
        // The size is applied after the text is built, so it also covers the struck-through
        // variant.
        updateSpanForChromeOS(monthlyValue, textSizeInPixel)
        val yearlyValue = if (BillingUIUtils.isPriceIntroductory(plan?.skuYearlyDetail)) {
            getStrikeThroughPriceText(
                plan?.skuYearlyDetail?.originalPrice ?: "",
                plan?.skuYearlyDetail?.introductoryPrice.orEmpty()
            )
        } else {
            SpannableStringBuilder(
                BillingUIUtils.spanWithNormalText(
                    color,
                    start = 0,
                    end = plan?.skuYearlyDetail?.price?.length ?: 0,
                    plan?.skuYearlyDetail?.price
                        ?: "",
                    getContext()
                )
            )
        }
        updateSpanForChromeOS(yearlyValue, textSizeInPixel)
        return Pair(monthlyValue,yearlyValue)
    }
    /**
     * Collects the text between each pair of double asterisks, taking the shortest match: a **b**
     * c **d** gives [b, d]. Asterisks without a closing pair add nothing. An exception stops the
     * scan and returns what was collected so far.
     */
    fun getSpannableText(stringResource: String): List<String> {
        val matchedStrings = mutableListOf<String>()
        try {
            val pattern = Pattern.compile("\\*\\*(.*?)\\*\\*", Pattern.CASE_INSENSITIVE)
            val matcher = pattern.matcher(stringResource)
            while (matcher.find()) {
                matcher.group(1)?.let { matchedStrings.add(it) }
            }
        } catch (e: Exception) {
            /* no op */
        }
        return matchedStrings
    }

    /**
     * Returns the screen and sub-screen names for plan comparison analytics. The promotional
     * variant depends on the first plan from getPlan (the lowest ordinal), not on the selected
     * plan. No plans gives two empty strings.
     */
    fun getScreenName(selectedPlan: Plan): Pair<String, String> {
        val data = getPlan(promoCode)
        if (data.isEmpty()) {
            return Pair("", "")
        }

        return when (selectedPlan) {
            Plan.BASIC -> {
                if (data[0].isIntroductoryPrice) {
                    Pair(
                        "plan_comparison_mobile_security_promotional_price",
                        "plan_comparison_mobile_security_promotional_price_selected"
                    )
                } else {
                    Pair("plan_comparison_mobile_security", "plan_comparison_mobile_security_selected")
                }
            }

            else -> {
                if (data[0].isIntroductoryPrice) {
                    Pair(
                        "plan_comparison_total_protection_promotional_price",
                        "plan_comparison_total_protection_promotional_price_selected"
                    )
                } else {
                    Pair("plan_comparison_total_protection", "plan_comparison_total_protection_selected")
                }
            }
        }
    }

    /**
     * Returns the first product whose period equals type exactly, or null; later matches are
     * ignored.
     */
    fun getSubscription(productList: List<ProductDetail>, type: String): ProductDetail? {
        var planDetail: ProductDetail? = null
        for (detail in productList) {
            if (detail.subscriptionPeriod == type) {
                planDetail = detail
                break
            }
        }
        return planDetail
    }

    /**
     * Serialises the purchase and product into the submit payload. The store type depends on
     * PurchaseUtils' store-flow check.
     */
    fun getSubmitParams(
        productDetail: ProductDetail,
        purchase: com.zenrivio.sdk.billing.models.Purchase,
    ): String {

        // The first TrackingParams value is the product's currency code.
        val period = checkNullAndEmpty(productDetail.priceCurrencyCode)
        // Drops the first character of the price text, so $4.99 becomes 4.99. The price must be
        // non-empty here.
        val amount = checkNullAndEmpty(productDetail.price).substring(1)
        val trackingParams = TrackingParams(period, amount, Utils.getAppsFlyerId(), "")
        val productId: String = checkNullAndEmpty(purchase.sku)
        val orderId: String = checkNullAndEmpty(purchase.orderId)
        val purchaseToken: String = checkNullAndEmpty(purchase.purchaseToken)
        val storeType: String = if (PurchaseUtils.isSamsungPurchaseFlow(appStateManager)) "SamsungGalaxyStore" else "GoogleStore"
        val region: String = checkNullAndEmpty(purchase.packageName)
        val submitParamData =
            SubmitParamData(productId, orderId, purchaseToken, storeType, region, trackingParams)
        return SubmitParamJsonConverter.toJSonString(submitParamData)
    }

    fun getStartDate(): String {
        return appStateManager.getString("start_promo_date", "")
    }

    /**
     * Maps a purchase trigger to its analytics label. Several triggers share a label, such as the
     * two banner triggers or the six smart scan triggers. An unknown trigger gives an empty
     * string.
     */
    fun getPurchasePlanTrigger(analyticsTrigger: String): String {
        return when (analyticsTrigger) {
            PurchaseTrigger.DASHBOARD_SUBSCRIPTION_BANNER.trigger, PurchaseTrigger.DASHBOARD_ADVANCED_SUBSCRIPTION_BANNER.trigger -> {
                "main screen - go premium"
            }

            PurchaseTrigger.DASHBOARD_FLOATING_BUTTON.trigger, PurchaseTrigger.DASHBOARD_ADVANCED_FLOATING_BUTTON.trigger -> {
                "main screen - upgrade button"
            }

            PurchaseTrigger.WIFI_SCAN.trigger -> {
                "feature - wifi scan"
            }

            PurchaseTrigger.DW_SCAN.trigger -> {
                "feature - identity scan"
            }

            PurchaseTrigger.IDENTITY_MONITORING.trigger -> {
                "locked feature - identity monitoring"
            }

            PurchaseTrigger.PERSONAL_DATA_CLEANUP.trigger -> {
                "locked feature - personal data cleanup"
            }

            PurchaseTrigger.PROTECT_MORE_DEVICES.trigger -> {
                "main screen - protect more devices"
            }

            PurchaseTrigger.PROTECT_MORE_DEVICES_LOCKED_FEATURE.trigger -> {
                "locked feature - protect more devices"
            }

            PurchaseTrigger.SAFE_BROWSING.trigger -> {
                "locked feature - safe browsing"
            }

            PurchaseTrigger.PROTECTION_SCORE.trigger -> {
                "feature - security score"
            }

            PurchaseTrigger.SETTINGS.trigger -> {
                "settings - go premium"
            }

            PurchaseTrigger.SECURE_VPN.trigger -> {
                "locked feature - secure VPN"
            }

            PurchaseTrigger.AVSCAN_AUTO.trigger, PurchaseTrigger.AVSCAN_MANUAL.trigger -> {
                "feature - antivirus scan"
            }

            PurchaseTrigger.UNLOCK_ALL_FEATURES.trigger -> {
                "main screen - unlock all features"
            }
            PurchaseTrigger.CREDIT_MONITORING.trigger -> {
                "locked feature - credit monitoring"
            }

            PurchaseTrigger.IDENTITY_RESTORATION.trigger -> {
                "locked feature - identity restoration"
            }
            PurchaseTrigger.FINANCIAL_TRANSACTION_MONITOR.trigger -> {
                "locked feature - transaction monitoring"
            }
            PurchaseTrigger.SECURITY_FREEZE.trigger -> {
                "locked feature - security freeze"
            }
            PurchaseTrigger.ONLINE_ACCOUNT_CLEANUP.trigger ->  {
                "locked feature - oac"
            }
            PurchaseTrigger.SCAM_PROTECTION.trigger ->  {
                "locked feature - scam protection"
            }
            PurchaseTrigger.SOCIAL_PRIVACY_MANAGER.trigger ->  {
                "locked feature - social privacy manager"
            }
            PurchaseTrigger.GET_TOTAL_PROTECTION.trigger ->  {
                "plan comparison"
            }
            PurchaseTrigger.MY_ACCOUNT.trigger ->  {
                "my account"
            }
            PurchaseTrigger.SPECIAL_OFFER.trigger ->  {
                "special offer"
            }
            PurchaseTrigger.DEEP_LINK.trigger ->  {
                "deep link"
            }
            PurchaseTrigger.SMART_SCAN_RESULTS.trigger,
            PurchaseTrigger.SMART_SCAN_RESULT_SAFE.trigger,
            PurchaseTrigger.SMART_SCAN_BREACH_LIST.trigger,
            PurchaseTrigger.SMART_SCAN_AV_RESULTS.trigger,
            PurchaseTrigger.SMART_SCAN_WIFI_RESULTS.trigger,
            PurchaseTrigger.SMART_SCAN_IDPS_RESULTS.trigger ->  {
                "feature - smart scan"
            }
            PurchaseTrigger.ONBOARDING_PAYWALL.trigger -> {
                "onboarding - paywall"
            }
            else -> {
                ""
            }
        }
    }


     fun isUserAuthenticated(): Boolean {
        return featureManager.isUserAuthenticated
    }

    /**
     * Uses the name of the subscription level: TRY_FOR_FREE becomes new_user, LEAVE_BEHIND_USER
     * becomes trial_expired, and any other name is lowercased as it is.
     */
    fun getSubscriptionStatus(): String {
        val subStatus = SubscriptionUtils.getSubscriptionLevel(
            getApplication(),
            subscription
        ).name
        return when (subStatus) {
            "TRY_FOR_FREE" -> "new_user"
            "LEAVE_BEHIND_USER" -> "trial_expired"
            else -> subStatus
        }.lowercase()
    }

    /**
     * Reports whether the advance plan is available, from stored state. Many card orders, table
     * sections and row identifiers in this class switch on it.
     */
    fun isMcafeePlusAdvancePlanAvailable(): Boolean {
        return PlanDataUtil.isMcafeePlusAdvancePlanAvailable(
            getApplication(),
            appStateManager
        )
    }
    // promo code + plan name -> product ids offered by the promo
    private val promoProductIds: MutableMap<String, List<String>> get() = promoOfferMap
    private val referrerPromoAvailable: MutableLiveData<Boolean> get() = appsFlyerFlag

    /**
     * Builds plan data for one requested plan. An eligible name equal to plan is turned into data
     * either from the valid promo's product ids or, when it also equals an advanced list item,
     * from that item's catalog ids. The list is sorted by price.
     */
    fun getVPNPlanList(plan: Plan): List<PlanDetailsData> {
        val purchaseCatalog = getPurchaseCatalog()
        val planList = ArrayList<PlanDetailsData>()
        for (advancedPlanItem in PlanDataUtil.getPlanList(
            PlanDataUtil.getAdvancedPlan(getApplication(), appStateManager)
        )) {
            val eligibleProductIds =
                purchaseCatalog.getEligibleProductIds(listOf(advancedPlanItem.planName))
            // isPromoOfferValid runs again for every list item and may clear the promo maps
            // partway through the loop.
            val promoPlans = if (isPromoOfferValid()) promoPlanIds[promoCode] else null
            for (eligiblePlan in getEligiblePurchasePlan()) {
                if (eligiblePlan.equals(plan.planName, ignoreCase = true)) {
                    if (promoPlans != null && promoPlans.contains(eligiblePlan)) {
                        planList.add(
                            createPlanDetailData(
                                eligiblePlan,
                                promoProductIds[promoCode + eligiblePlan] ?: emptyList()
                            )
                        )
                        continue
                    }
                    if (eligiblePlan.equals(advancedPlanItem.planName, ignoreCase = true)) {
                        planList.add(
                            createPlanDetailData(advancedPlanItem.planName, eligibleProductIds)
                        )
                    }
                }
            }
        }
        return planList.sortedBy { it.price }
    }

    fun is3BEnabled(): Boolean {
        return FeatureMetaDataUtility.is3BCreditMonitoringEnabled(appStateManager, featureManager)
    }

    /**
     * The anonymous flow counts as on only when the split treatment is exactly on.
     */
    fun isAnonymousFlow(): Boolean {
        return appStateManager.getNorthStarSplitTreatment() == "on"
    }

    fun isFeatureVisibleInternal(): Boolean {
        return featureManager.isFeaturesVisible(
            listOf(
                Feature.CREDIT_MONITORING,
                Feature.CREDIT_SCORE,
                Feature.CREDIT_LOCK,
                Feature.CREDIT_REPORT
            )
        )
    }

    /**
     * Any non-empty trial period counts; its length is not read.
     */
    fun isFreeTrailStartPeriod(purchaseProductDetails: ProductDetail): Boolean {
        return !purchaseProductDetails.freeTrialPeriod.isNullOrEmpty()
    }

    fun isPaidActive(): Boolean {
        return subscription.subStatus == SubscriptionType.PaidActive.subStatusType
    }

    /**
     * Paid covers the active, expired and both extended-expiry states. isTrialUser, in contrast,
     * also treats free users as trial users.
     */
    fun isPaidUser(): Boolean {
        return when (subscription.subStatus) {
            SubscriptionType.PaidActive.subStatusType,
            SubscriptionType.PaidExpired.subStatusType,
            SubscriptionType.ExtendExpiryActive.subStatusType,
            SubscriptionType.ExtendExpiryExpired.subStatusType -> true
            else -> false
        }
    }

    /**
     * A null code still builds a key, because Kotlin's nullable plus gives nullBasic for Basic.
     * Such a key normally has no entry, so the result is false.
     */
    fun isProductProvidedByPromo(plan: Plan, promoCode: String?, productId: String): Boolean {
        return promoProductIds[promoCode + plan.planName]?.contains(productId) ?: false
    }

    /**
     * Returns whether the last promo in promoData is still valid: the loop resets the value for
     * each promo, so only the final promo decides. With no promo data the value stays 0, and the
     * promo counts as expired when server time is positive.
     */
    fun isPromoOfferValid(): Boolean {
        val currentTime = timeUtil.getCurrentTimeFromServer()
        McLog.d(TAG, "isPromoValid - currentTime : $currentTime")
        var promoValidity = 0L
        promoData?.promos?.forEach { promo ->
            promoValidity = 0L
            try {
                promoValidity = (promo.validity ?: "0").toLong()
            } catch (e: Exception) {
            }
            McLog.d(TAG, "isPromoValid - promovalidity : $promoValidity")
        }
        // Expiry clears both promo maps and the stored JSON through storePromoJSON, which also
        // sets promoData to null. The next call then finds nothing and returns false again.
        return if (promoValidity > currentTime) {
            true
        } else {
            // Expired promo: drop the cached promo data
            promoProductIds.clear()
            promoPlanIds.clear()
            storePromoJSON("")
            false
        }
    }

    fun isTrialActive(): Boolean {
        return subscription.subStatus == SubscriptionType.TrialActive.subStatusType
    }

    fun isTrialExpired(): Boolean {
        return subscription.subStatus == SubscriptionType.TrialExpired.subStatusType
    }

    /**
     * Trial covers the active and expired trial states plus free users.
     */
    fun isTrialUser(): Boolean {
        return when (subscription.subStatus) {
            SubscriptionType.TrialActive.subStatusType,
            SubscriptionType.TrialExpired.subStatusType,
            SubscriptionType.Free.subStatusType -> true
            else -> false
        }
    }

    fun isYearSelected(): MutableState<Boolean> {
        return isYearlyPlan
    }

    /**
     * Parses the stored promo JSON with Gson; a parse failure leaves promoData null and the maps
     * untouched. For each promo, promoCode is overwritten, so it ends as the last code.
     * offer_percentage is stored whenever a promo has one.
     */
    fun preparePromoData() {
        val data = try {
            Gson().fromJson(getPromoJSON(), PromoData::class.java)
        } catch (e: Exception) {
            null
        }
        promoData = data
        if (data != null) {
            for (promo in data.promos) {
                val code = promo.code
                promoCode = code
                promo.percentage?.let { percentage ->
                    appStateManager.setString("offer_percentage", percentage)
                }
                for (promoPlan in promo.plans) {
                    val planName = promoPlan.planName
                    // A plan is recorded only when it has a non-null code and at least one product
                    // id. The code's plan list keeps only such plans, and each plan's ids go under
                    // code + plan name, so X and Basic give XBasic.
                    if (code != null && promoPlan.productIds.isNotEmpty()) {
                        promoPlanIds[code] = promo.plans
                            .filter { it.productIds.size > 0 }
                            .map { it.planName }
                        promoProductIds[code + planName] = promoPlan.productIds
                    }
                }
            }
        }
    }

    /**
     * Builds a JSON with one promo and one plan from the install referrer's query string and
     * passes it to storePromoJSON, but only when at least one product id was found. In both cases
     * appsFlyerFlag receives the outcome.
     */
    @Throws(JSONException::class)
    fun prepareReferrerPromoJson(gaReferrerDetail: AppStateManager.GAReferrerDetail) {
        // Pairs are split on & and then on =. The value is the text between the first and second
        // =. A pair without = is skipped, and a repeated key keeps its last value.
        val referrerParams = gaReferrerDetail.installReferrer.split("&")
        if (referrerParams.isNotEmpty()) {
            val referrerMap = HashMap<String, String>()
            for (param in referrerParams) {
                val keyValue = param.split("=")
                if (keyValue.size > 1) {
                    referrerMap[keyValue[0]] = keyValue[1]
                }
            }
            val jsonObject = JSONObject()
            val plansPromoArray = JSONArray()
            val promoObject = JSONObject()
            val planObject = JSONObject()
            val productIdsArray = JSONArray()
            val plansArray = JSONArray()
            // HashMap iteration order is unspecified, so when both product id keys are present,
            // their order in product_ids is not fixed.
            referrerMap.map { (key, value) ->
                McLog.i("promo_referrer_Json", "onConversionDataSuccess:  $key = $value")
                when {
                    key.contentEquals("deep_link_sub2") -> promoObject.put("code", value)
                    key.contentEquals("deep_link_sub3") -> promoObject.put("offer_percentage", value)
                    key.contentEquals("deep_link_sub4") -> promoObject.put("validity_in_days", value)
                    key.contentEquals("deep_link_sub8") ->
                        promoObject.put("offer_start_date", value.toString().replace("\\/", "/"))
                    key.contentEquals("deep_link_sub9") ->
                        promoObject.put("offer_end_date", value.toString().replace("\\/", "/"))
                    key.contentEquals("deep_link_sub5") -> planObject.put("plan", value)
                    key.contentEquals("deep_link_sub6") -> productIdsArray.put(value)
                    key.contentEquals("deep_link_sub7") -> productIdsArray.put(value)
                    else -> Unit
                }
            }
            planObject.put("product_ids", productIdsArray)
            plansArray.put(planObject)
            promoObject.put("plans", plansArray)
            plansPromoArray.put(promoObject)
            // Referrer pairs sub2=X, sub5=Basic and sub6=p1 produce {plans_promo:[{code:X,
            // plans:[{plan:Basic, product_ids:[p1]}]}]}.
            jsonObject.put("plans_promo", plansPromoArray)
            McLog.i("promo_referrer_Json", "sample_promo______:  $jsonObject")
            // Without product ids the JSON is discarded and the appsflyer state is left untouched.
            // With ids, the flag is set before storePromoJSON runs, so the appsflyer-only date
            // checks there apply.
            if (productIdsArray.length() != 0) {
                appStateManager.setFromAppsflyer(true)
                appStateManager.setString("AF_PROMO_JSON", jsonObject.toString())
                storePromoJSON(jsonObject.toString())
                referrerPromoAvailable.postValue(true)
            } else {
                referrerPromoAvailable.postValue(false)
            }
        }
    }

    fun resetLiveData() {
        promoNotApplicable = MutableLiveData()
        promoExpired = MutableLiveData()
    }

    /**
     * Stores the details only when plan equals their own plan name, ignoring case. The key has its
     * first letter title-cased and the rest lowercase: ADVANCED becomes Advanced. A null value or
     * a name mismatch changes nothing.
     */
    fun savePlanDetails(plan: String, planDetails: PlanDetails?) {
        if (planDetails != null) {
            if (plan.lowercase(Locale.ROOT) == planDetails.plan.lowercase(Locale.ROOT)) {
                planDetailsMap[planDetails.plan.lowercase(Locale.ROOT).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                }] = planDetails
            }
        }
    }

    /**
     * Sends the cancel event with the current plan's SKU for the yearly toggle. The onboarding
     * flag replaces the trigger with subscribe_protection. The tier comes from the advanced plan,
     * not from the selected plan.
     */
    fun sendNewPurchaseTrialCancel(isFromOnBoarding: Boolean, purchaseTrigger: String) {
        val advancePlan = PlanDataUtil.getAdvancedPlan(getApplication(), appStateManager)
        val subscriptionTier = AnalyticsUtil.getSubscriptionTier(advancePlan)
        val eventId = PurchaseEventId.PPS_PURCHASE_CANCEL.eventId
        val skuDetails = if (isYearSelected().value) {
            planDetails.value?.skuYearlyDetail
        } else {
            planDetails.value?.skuMonthlyDetail
        }
        val cycle = skuDetails?.let { BillingUIUtils.getBillingCycle(it) }
        val price = skuDetails?.let { BillingUIUtils.getPrice(it).toString() }

        sendPurchaseActionAnalyticsEvent(
            eventId,
            if (isFromOnBoarding) "subscribe_protection" else purchaseTrigger,
            "subscribe_advanced_protection",
            cycle ?: "",
            price ?: "",
            subscriptionTier.lowercase(Locale.ROOT)
        )

    }

    /**
     * Sends the purchase-initiated event, then the second tier event through
     * sendPlanAnalyticsToMoE with 365 or 30 offered days, depending on the yearly toggle.
     */
    fun sendNewPurchaseTrialStart(
        purchaseTrigger: String,
        isFromOnBoarding: Boolean
    ) {
        val userPlan: String = Plan.BASIC.planName
        val advancePlan = PlanDataUtil.getAdvancedPlan(getApplication(), appStateManager)
        val subscriptionTier = AnalyticsUtil.getSubscriptionTier(advancePlan)

        val moeEventId = PurchaseEventId.PPS_PURCHASE_INITIATED_MOE.eventId

        // The second tier is derived from the advanced plan tier with the basic plan name as the
        // user plan. Advance availability or an advanced-plus subscription is passed as one
        // combined flag.
        val moeSubscriptionTier = AnalyticsUtil.getMoESubscriptionTier(
            subscriptionTier,
            userPlan,
            isMcafeePlusAdvancePlanAvailable() || SubscriptionUtils.isAdvancePlusPlanSubscribed(
                subscription
            )
        )

        val offeredDays =
            if (isYearSelected().value) 365 else 30

        val eventId = PurchaseEventId.PPS_PURCHASE_INITIATED.eventId

        val skuDetails = if (isYearSelected().value) {
            planDetails.value?.skuYearlyDetail
        } else {
            planDetails.value?.skuMonthlyDetail
        }
        val cycle = skuDetails?.let { BillingUIUtils.getBillingCycle(it) }
        val price = skuDetails?.let { BillingUIUtils.getPrice(it).toString() }


        sendPurchaseActionAnalyticsEvent(
            eventId,
            if (isFromOnBoarding) "subscribe_protection" else purchaseTrigger,
            "subscribe_advanced_protection",
            cycle ?: "",
            price ?: "",
            subscriptionTier.lowercase(Locale.ROOT)
        )
        sendPlanAnalyticsToMoE(moeEventId, moeSubscriptionTier, offeredDays)
    }

    /**
     * getScreenName is called twice, and each call rebuilds getPlan, which may clear expired promo
     * data.
     */
    fun sendComparePlanScreenAnalytics(
        selectedPlan: Plan,
        mTrigger: String
    ) {
        val screenName = getScreenName(selectedPlan).first
        val subScreenName = getScreenName(selectedPlan).second
        MonetizationScreenAnalytics(
            screenId = "details",
            screenName = screenName,
            purchaseTrigger = mTrigger,
            analyticsType = "screen",
            subScreenName = subScreenName,
        ).publish()
    }


    /**
     * Without a subscription status, the user state falls back to Free. The cohort value comes
     * from the locale, the advanced-plus offer flag and whether the user is an existing user.
     */
    fun sendPlanAnalyticsToMoE(eventId: String, tier: String, length: Int) {
        val userSubsState = subscription.subStatus?.let { subStatus ->
            SubscriptionUtils.getUserSubscriptionState(subStatus)
        }
        val cohortValue = AnalyticsUtils.getAdvancePlusPlanCohortValue(
            Utils.isAdvancePlusPlanAvailable(
                appStateManager.getDeviceLocalePostEula(),
                appStateManager.isAdvancePlusPlanOffered()
            ),
            appStateManager.isExistingUser()
        )

        SubscriptionAnalyticsToMoE(
            eventId,
            tier,
            length,
            cohortValue,
            userSubsState?.userState ?: "Free",
            appStateManager
        ).publish()
    }

    /**
     * Sends the monetization event shared by the trial, restore, selection and consent helpers.
     * Trial days come from the local SKU rule for the subscribe_protection trigger or an
     * unauthenticated user, and from the subscription otherwise. A negative count is sent as 0.
     */
    @Suppress("ComplexMethod")
    fun sendPurchaseActionAnalyticsEvent(
        eventId: String,
        trigger: String,
        screenName: String,
        billingCycle: String,
        billingPrice: String,
        subTier: String,
        result: String = "",
        resultReason: String = "",
        promoCode: String? = null,
        bandwidthLimitArg: String? = null
    ) {
        val trialDaysLeft = if (trigger == "subscribe_protection"
            || !isUserAuthenticated()
        ) {
            getNumberOfTrialDaysLeft()
        } else AnalyticsUtil.getNumberOfDaysLeft(subscription)
        // Without an explicit bandwidth, the value is derived from the VPN limit: -1 gives
        // unlimited, and any other value or no limit gives 500. A present limit must parse as an
        // integer.
        val bandwidthLimit = bandwidthLimitArg ?: run {
            val limit = featureManager.getLimit(Feature.SECURE_VPN)
            if (limit?.toInt() == -1) "unlimited" else "500"
        }
        // An empty screen name sends nothing, even though the values above were already computed.
        if (screenName.isEmpty()) return

        // The promo fallback runs isPromoOfferValid and possibly getPlan, and both may clear
        // expired promo maps and the stored JSON. Sending an event can therefore change later plan
        // lists.
        MonetizationAnalyticsEvents(
            hitEventId = eventId,
            feature = AnalyticsUtil.getPurchaseHitFeature(),
            category = AnalyticsUtil.getPurchaseEventCategory(trigger),
            trigger = trigger,
            result = result,
            resultReason = resultReason,
            subscriptionTier = subTier,
            billingCycle = billingCycle,
            price = billingPrice,
            daysLeft = if (trialDaysLeft < 0) 0 else trialDaysLeft,
            // Without an explicit code, use the active promo code or mark an introductory price
            promoCode = promoCode
                ?: if (isPromoOfferValid()) this.promoCode.orEmpty() else if (isPlanHasIntroductoryPrice()) "introductory" else "",
            screenName = screenName,
            purchasereason = "in_app_purchase",
            bandwidthallocation = bandwidthLimit,
            userSate = AnalyticsUtil.getUserState(
                SubscriptionUtils.getSubscriptionLevel(
                    getApplication(),
                    subscription
                ), isUserAuthenticated()
            ),
        ).publish()
    }

    /**
     * Sends the subscription action event. Unauthenticated users are reported as new_user without
     * reading the subscription level.
     */
    fun sendPurchaseAnalyticsEvent(
        eventId: String,
        result: String,
        resultReason: String,
        selectedPlanMsg: String,
        mTrigger: String,
        billingPeriod: String,
        billingPrice: String,
        screenName: String
    ) {
        val subscriptionStatus = if (isUserAuthenticated()) this.getSubscriptionStatus() else "new_user"

        val subscriptionAnalytics = SubscriptionActionAnalytics(
            actionType = eventId,
            trigger = mTrigger,
            screenName = screenName,
            level = 1,
            result = result,
            resultReason = resultReason,
            payment_method_name = if (PurchaseUtils.isSamsungPurchaseFlow(appStateManager)) {
                "Samsung_Galaxy_store"
            } else {
                "Google_store"
            },
            selectedItem = "in_app_purchase",
            subscriptionType = selectedPlanMsg.lowercase(Locale.ROOT),
            subscriptionId = billingPeriod,
            subscriptionPrice = billingPrice,
            subscriptionStatus = subscriptionStatus
        )
        subscriptionAnalytics.publish()
    }

    /**
     * Nothing is sent in the child flow or when no client id is stored. Otherwise the id is set as
     * the AppsFlyer customer user id before the event is logged, and the callback only logs the
     * outcome.
     */
    fun sendPurchaseAppsFlyerEvents(appsFlyerEventName: String) {
        if (appStateManager.isChildFlow) return

        val cspClientId = appStateManager.cspClientId
        McLog.d("PlanDetailsViewModel", "cspClientId : $cspClientId")

        if (!TextUtils.isEmpty(cspClientId)) {
            AppsFlyerLib.getInstance().setCustomerUserId(cspClientId)
            AppsFlyerLib.getInstance()
                .logEvent(application, appsFlyerEventName, null, object : AppsFlyerRequestListener {
                    override fun onSuccess() {
                        McLog.d("PlanDetailsViewModel", "$appsFlyerEventName sent")
                    }

                    override fun onError(errorCode: Int, errorDesc: String) {
                        McLog.d("PlanDetailsViewModel", "$appsFlyerEventName failed: $errorCode $errorDesc")
                    }
                })
        }
    }

    /**
     * Sends the cancel event with a fixed success result and the plan_details screen. Bandwidth is
     * unlimited for advanced tiers and 500 otherwise, and the my_account trigger goes to the
     * setting funnel.
     */
    fun sendPurchaseCancel(
        trigger: String,
        billingCycle: String,
        tier: Plan,
        price: String,
        promoCode: String
    ) {
        val trialDaysLeft =
            AnalyticsUtil.getNumberOfDaysLeft(subscription)
        val bandwidthLimit =
            if (isAdvancedPlan(tier)) "unlimited" else "500"
        val funnel =
            if (trigger == "my_account") "setting" else "purchase"
        // The promo code sent is this.promoCode when promoOfferMap has an entry under that bare
        // code (or, when there is no code, under the tier's string form); otherwise it is the
        // caller's code.
        MonetizationAnalyticsEvents(
            hitEventId = PurchaseEventId.PPS_PURCHASE_CANCEL.eventId,
            category = funnel,
            trigger = trigger,
            result = "success",
            resultReason = "success",
            subscriptionTier = AnalyticsUtil.getSubscriptionTier(tier),
            billingCycle = billingCycle,
            promoCode = if (promoOfferMap[this.promoCode ?: ("" + tier)] != null) this.promoCode
                ?: "" else promoCode,
            price = price,
            bandwidthallocation = bandwidthLimit,
            screenName = "plan_details",
            daysLeft = if (trialDaysLeft < 0) 0 else trialDaysLeft,
            purchasereason = "in_app_purchase"
        ).publish()
    }

    /**
     * Sends the soft-paywall click. It is a trial-start event when the SKU for the yearly toggle
     * has a free trial, and a plan-clicked event otherwise, carrying the button name, the plan
     * tier and the monthly or yearly type.
     */
    fun sendPurchaseClickedEventFromSoftPaywall(isFromOnBoarding: Boolean) {
        val skuDetail = if (isYearlyPlan.value == true) {
            planDetailsState.value?.skuYearlyDetail
        } else {
            planDetailsState.value?.skuMonthlyDetail
        }
        val skuType = planDetails.value?.plan?.let { AnalyticsUtil.getSubscriptionTierType(it) }.toString()
        val screenName = if (isFromOnBoarding) {
            "onboarding paywall"
        } else {
            "pricing paywall screen"
        }
        val buttonName =
            if (skuDetail?.freeTrialPeriod?.isNotEmpty() == true) "start free trial" else "subscribe"
        if (skuDetail != null && isFreeTrailStartPeriod(skuDetail)) {
            val map = LinkedHashMap<String, Any>()
            map["amplitude_event_id"] = AmplitudeEventId.PURCHASE_START_TRAIL_CLICKED.eventId
            map["amplitude_event_properties"] = hashMapOf<String, Any>(
                "subscriptionType" to skuType.lowercase(),
                "subscriptionDuration" to if (isYearlyPlan.value == true) 12 else 1
            )
            EventSendAmplitudeData(map).publish()
        } else {
            val map = LinkedHashMap<String, Any>()
            map["amplitude_event_id"] = AmplitudeEventId.PURCHASE_PLAN_CLICKED.eventId
            map["amplitude_event_properties"] = hashMapOf<String, Any>(
                "buttonName" to buttonName,
                "planName" to skuType.lowercase(),
                "planType" to if (isYearlyPlan.value == true) "yearly" else "monthly",
                "screenName" to screenName,
            )
            EventSendAmplitudeData(map).publish()
        }
    }

    /**
     * Maps the displayed plan name to a tier label by comparing it with localised strings, so the
     * mapping follows the current locale. Unmatched names count as Advanced.
     */
    fun sendPurchasePlanClickedAmplitudeEvent(
        selectedPlanName: String,
        upgradeButtonText: String,
        isMonthSelected: Boolean,
        eventId: String
    ) {
        val skuType = when (selectedPlanName) {
            getString(R.string.basic) -> "Basic"
            getString(R.string.package_mcafee_plus_advance) -> "Advanced"
            getString(R.string.package_total_protection) -> "Total Protection"
            else -> {
                "Advanced"
            }
        }
        val buttonName =
            if (upgradeButtonText == getContext().resources.getString(R.string.upgrade_sub) || upgradeButtonText == getContext().resources.getString(
                    com.android.mcafee.framework.R.string.upgrade
                )
            ) "upgrade" else "start free trial"
        // Either upgrade string marks an upgrade click. Any other text is treated as starting a
        // trial and sends the start-trial event instead of the plan-clicked event.
        isStartTrialButton =
            !(upgradeButtonText == getContext().resources.getString(R.string.upgrade_sub) || upgradeButtonText == getContext().resources.getString(
                com.android.mcafee.framework.R.string.upgrade
            ))
        if (isStartTrialButton) {
            sendStartTrialClickedEvent(
                skuType,
                isMonthSelected,
            )
        } else {
            val map = LinkedHashMap<String, Any>()
            map["amplitude_event_id"] = eventId
            map["amplitude_event_properties"] = hashMapOf<String, Any>(
                "buttonName" to buttonName,
                "planName" to skuType.lowercase(),
                "planType" to if (isMonthSelected) "monthly" else "yearly",
                "screenName" to "pricing comparison screen",
            )
            EventSendAmplitudeData(map).publish()
        }
    }


    /**
     * Sends the restore event for the given tier. With no product, the cycle, price and promo code
     * are empty. The promo code is this.promoCode when the promo lists the product's SKU for the
     * tier, and AnalyticsUtil's value for the product otherwise.
     */
    fun sendPurchaseRestoreEvent(
        trigger: String,
        tier: Plan,
        screenName: String,
        result: String,
        resultReason: String,
        productDetail: ProductDetail? = null
    ) {
        val bandwidthLimit =
            if (isAdvancedPlan(tier)) "unlimited" else "500"
        val billingCycle = productDetail?.let { BillingUIUtils.getBillingCycle(it) } ?: ""
        val price = productDetail?.let { BillingUIUtils.getPrice(it) } ?: ""
        val promoCode = productDetail?.let {
            if (isSKUProvidedByPromo(
                    tier,
                    this.promoCode.orEmpty(),
                    it.sku
                )
            ) this.promoCode ?: "" else AnalyticsUtil.getPromoCodeValue(it)
        } ?: ""
        sendPurchaseActionAnalyticsEvent(
            PurchaseEventId.PPS_PURCHASE_RESTORE.eventId,
            trigger,
            screenName,
            billingCycle,
            price,
            AnalyticsUtil.getSubscriptionTier(tier),
            result,
            resultReason,
            promoCode,
            bandwidthLimit
        )
    }

    /**
     * Uses the same promo and bandwidth derivation as the restore event, sent with the caller's
     * event id and no result fields.
     */
    fun sendPurchaseSelectionOrLegalConsentEvent(
        eventId: String,
        trigger: String,
        tier: Plan,
        screenName: String,
        productDetail: ProductDetail?
    ) {
        val bandwidthLimit =
            if (isAdvancedPlan(tier)) "unlimited" else "500"
        val billingCycle = productDetail?.let { BillingUIUtils.getBillingCycle(it) } ?: ""
        val price = productDetail?.let { BillingUIUtils.getPrice(it) } ?: ""
        val promoCode = productDetail?.let {
            if (isSKUProvidedByPromo(
                    tier,
                    this.promoCode.orEmpty(),
                    it.sku
                )
            ) this.promoCode ?: "" else AnalyticsUtil.getPromoCodeValue(it)
        } ?: ""
        sendPurchaseActionAnalyticsEvent(
            eventId,
            trigger,
            screenName,
            billingCycle,
            price,
            AnalyticsUtil.getSubscriptionTier(tier),
            promoCode = promoCode,
            bandwidthLimitArg = bandwidthLimit
        )
    }

    /**
     * Chooses the trial-started event when the product has a free trial, and otherwise the
     * purchase event with the price in micros and the currency. The soft paywall takes the tier
     * from planDetails and the length from the yearly toggle; the other path uses the passed name
     * and month flag.
     */
    fun sendPurchaseStartedAmplitudeEvents(
        productDetail: ProductDetail,
        isFromSoftPaywall: Boolean,
        selectedPlanName: String = "",
        isMonthSelected: Boolean = false
    ) {
        val skuPrice = BillingUIUtils.getPriceInMicros(productDetail)
        val currency = productDetail.priceCurrencyCode.toString()
        val skuType = if (isFromSoftPaywall) {
            planDetails.value?.plan?.let { AnalyticsUtil.getSubscriptionTierType(it) }.toString()
        } else {
            when (selectedPlanName) {
                getString(R.string.basic) -> "Basic"
                getString(R.string.package_mcafee_plus_advance) -> "Plus"
                getString(R.string.package_total_protection) -> "Total Protection"
                else -> {
                    "Advanced"
                }
            }
        }
        val planMonth = if (isFromSoftPaywall) {
            if (isYearlyPlan.value) 12 else 1
        } else {
            if (isMonthSelected) 1 else 12
        }
        if (isFreeTrailStartPeriod(productDetail)) {
            val map = LinkedHashMap<String, Any>()
            map["amplitude_event_id"] = AmplitudeEventId.PURCHASE_TRIAL_STARTED.eventId
            map["amplitude_event_properties"] = hashMapOf<String, Any>(
                "subscriptionType" to skuType,
                "subscriptionDuration" to planMonth
            )
            EventSendAmplitudeData(map).publish()
        } else {
            val map = LinkedHashMap<String, Any>()
            map["amplitude_event_id"] = AmplitudeEventId.PURCHASE_CLIENT_PURCHASE.eventId
            map["amplitude_event_properties"] = hashMapOf<String, Any>(
                "subscriptionType" to skuType,
                "subscriptionDuration" to planMonth,
                "subscriptionPrice" to skuPrice,
                "currency" to currency
            )
            EventSendAmplitudeData(map).publish()
        }
    }

    /**
     * Sends only the event id, with no properties.
     */
    fun sendRestorePurchaseAmplitudeEvent() {
        val map = LinkedHashMap<String, Any>()
        map["amplitude_event_id"] = AmplitudeEventId.PURCHASE_RESTORE_PURCHASE_CLICKED.eventId
        EventSendAmplitudeData(map).publish()
    }

    fun sendRestorePurchaseSeePlanDetailsScreenEvents(trigger: String) {
        MonetizationScreenAnalytics(
            trigger = trigger,
            selected_item = "see_plan_details",
            screen_name = "popup_dialog",
            view_name = "see_plan_details",
            cardType = "purchase"
        ).publish()
    }

    fun sendRestorePurchaseAlreadyPurchasedPlanPopupScreenEvents(trigger: String) {
        MonetizationScreenAnalytics(
            trigger = trigger,
            selected_item = "restored_purchase_popup",
            screen_name = "popup_dialog",
            view_name = "restored_purchase_popup",
            cardType = "card"
        ).publish()
    }

    fun sendRestoreLoadingScreenEvent(trigger: String) {
        MonetizationScreenAnalytics(
            trigger = trigger,
            selected_item = "restore_purchase_loading",
            screen_name = "details",
            view_name = "restore_purchase_loading",
            cardType = "purchase"
        ).publish()
    }


    /**
     * Emitted through eula and built only by the mediator source set up in init.
     */
    data class Eula(val privacyUrl: String, val licenseUrl: String)

    /**
     * Picks one of four page ids from two facts: whether the tier is advanced, and whether the
     * plan has an introductory price.
     */
    fun sendScreenAnalytics(planDetail: PlanDetailsData, mTrigger: String) {
        if (isAdvancedPlan(planDetail.plan)) {
            if (planDetail.isIntroductoryPrice) {
                MonetizationScreenAnalytics(
                    pageId = "total_protection_plan_promotional_price", purchaseTrigger = mTrigger, pageName =  "details", pageDetail = "total_protection_plan_detail_promotional_price", pageType = "screen")
                    .publish()
            } else {
                MonetizationScreenAnalytics(
                    pageId = "total_protection_plan", pageName = "details", pageDetail = "total_protection_plan_detail", purchaseTrigger = mTrigger, pageType = "screen")
                    .publish()

            }
        } else {
            if (planDetail.isIntroductoryPrice) {
                MonetizationScreenAnalytics(
                    pageId = "mobile_security_plan_promotional_price", pageName = "details", pageDetail = "mobile_security_plan_detail_promotional_price", purchaseTrigger = mTrigger, pageType = "screen")
                    .publish()
            } else {
                MonetizationScreenAnalytics(
                    pageId = "mobile_security_plan", pageName = "details", pageDetail = "mobile_security_plan_detail", purchaseTrigger = mTrigger, pageType = "screen")
                    .publish()
            }
        }
    }

    /**
     * Sends the selection event for the current plan with the SKU matching the month flag; nothing
     * is sent when no plan is current. The onboarding flag or an onboarding trigger is reported as
     * subscribe_protection.
     */
    fun sendSubscriptionSelectionAnalytics(isMonthSelected: Boolean, purchaseTrigger: String, isFromOnBoarding: Boolean) {
        val productDetail = if (isMonthSelected) {
            planDetails.value?.skuMonthlyDetail
        } else {
            planDetails.value?.skuYearlyDetail
        }

        planDetails.value?.plan?.let { currentPlan ->
            sendPurchaseSelectionOrLegalConsentEvent(
                eventId = PurchaseEventId.PPS_PURCHASE_SUBSCRIPTION_SELECTION.eventId,
                trigger = if (isFromOnBoarding || purchaseTrigger == "onboarding")
                    "subscribe_protection" else purchaseTrigger,
                tier = currentPlan,
                screenName = "subscribe_advanced_protection",
                productDetail = productDetail
            )
        }
    }


    /**
     * Sends user attributes for the SKU, the plan as mapped by PlanDataUtil, and the package id
     * when one is found. A null product sends nothing.
     */
    fun sendSubscriptionUserAttribute(productDetail: ProductDetail?, plan: String) {
        productDetail?.let { product ->
            val map = hashMapOf<String, Any>().apply {
                put("userAttribute", "userAttribute")
                put("product_sku", product.sku)

                val currentSubscriptionPlan = PlanDataUtil.getCurrentSubscriptionPlan(
                    plan,
                    isMcafeePlusAdvancePlanAvailable()
                )
                put("product_subscription_plan", currentSubscriptionPlan)

                val packageId = PlanDataUtil.getPurchasedProductPackageId(product.sku)
                if (packageId.isNotEmpty()) {
                    put("product_package_id", packageId)
                }
            }

            SendAnalyticsEvent(map).publish()
        }
    }

    /**
     * Sends fixed event names with empty category fields. Only the cohort label varies, and it
     * uses the same inputs as sendPlanAnalyticsToMoE.
     */
    fun sendUpSellButtonTapAnalyticsToMoE() {
        val analprops = HashMap<String, Any>()
        analprops["event_moe"] = ""
        analprops["event"] = "pps_screen_event_upsell_button_tap"
        analprops["hit_event_id"] = "pps_screen_event_upsell_button_tap"
        analprops["hit_category_0"] = ""
        analprops["hit_action"] = ""
        analprops["hit_label_25"] = AnalyticsUtils.getAdvancePlusPlanCohortValue(
            Utils.isAdvancePlusPlanAvailable(
                appStateManager.deviceLocalePostEula,
                appStateManager.isAdvancePlusPlanOffered
            ), appStateManager.isExistingUser
        )
        SendAnalyticsEvent(analprops).publish()
    }

    /**
     * Must be called before plan data is built, because createPlanDetailData and getProductDetails
     * find SKUs only in this list.
     */
    fun setProductDetailsList(productDetailsList: ArrayList<ProductDetail>) {
        this.mProductDetailList = productDetailsList
    }

    /**
     * Also persists the code. A null code is stored as the text null, because toString() is used.
     */
    fun setPromoCode(promoCode: String?) {
        this.promoCode = promoCode
        appStateManager.setString("promo_code", promoCode.toString())
    }

    /**
     * True when at least one plan is eligible for purchase.
     */
    fun shouldPurchase(): Boolean {
        return getEligiblePurchasePlan().isNotEmpty()
    }

    /**
     * True only when the first promo has exactly one plan with product ids and that plan is the
     * basic plan, compared in lowercase.
     */
    fun shouldSelectBasic(): Boolean {
        if (promoData?.promos != null && promoData?.promos!!.size > 0) {
            val promoPlans = promoData?.promos!![0].plans

            val promoPlanNamesStringList =
                promoPlans
                    .filter { it.productIds.isNotEmpty() }
                    .map { it.planName?.lowercase() }

            if (promoPlanNamesStringList.size == 1 && promoPlanNamesStringList.contains(
                    Plan.BASIC.planName.lowercase()
                )
            ) {
                return true
            }
        }
        return false
    }


    /**
     * Publishes a purchase request that carries the stored previous product id and token, which
     * clearOldProductData empties. The subscriber fills the returned bundle LiveData.
     */
    fun startPurchase(
        productId: String,
        type: String,
        activityRef: WeakReference<Activity>
    ): MutableLiveData<Bundle> {
        val data = MutableLiveData<Bundle>()
        val oldProductId = appStateManager.oldProductId
        val oldProductPurchaseToken = appStateManager.oldProductPurchaseToken
        StartPurchaseEvent(
            type,
            productId,
            oldProductId,
            oldProductPurchaseToken,
            2,
            data,
            activityRef
        ).publish()
        return data
    }


    /**
     * Saves the promo JSON, then turns validity_in_days into an absolute server-time expiry when
     * it is between 1 and 100: 30 days at server time T gives T + 2,592,000,000 ms. For referrer
     * promos, the dates are checked against today, which can reject the promo and set promoData to
     * null. A malformed JSON, a missing plans_promo, a start date without an end date, or a
     * missing or non-numeric validity throws.
     */
    fun storePromoJSON(promoJSON: String) {
        appStateManager.setString("PROMO_JSON", promoJSON)
        // The raw JSON is written first. If a check below returns early, the raw JSON stays stored
        // while promoData is null.
        if (promoJSON.length > 0) {
            val serverTime = timeUtil.currentTimeFromServer
            var validityDays = String()
            val obj = JSONObject(promoJSON)
            // Only the first promo is examined. A start date that is present but empty skips all
            // date and validity processing, and the unconverted JSON is stored again below.
            if (obj.getJSONArray("plans_promo").getJSONObject(0).has("offer_start_date")) {
                if (obj.getJSONArray("plans_promo").getJSONObject(0).get("offer_start_date")
                        .toString().isNotEmpty()
                ) {
                    val startDateStr =
                        obj.getJSONArray("plans_promo").getJSONObject(0)
                            .get("offer_start_date").toString().replace("\\/", "/")
                    McLog.d(TAG, "promo_start_date - $startDateStr")
                    val endDateStr = obj.getJSONArray("plans_promo").getJSONObject(0)
                        .get("offer_end_date").toString().replace("\\/", "/")
                    McLog.d(TAG, "promo_end_date - $endDateStr")
                    // Dates use month/day/year in the default locale and time zone. Today is
                    // formatted and parsed back, so the comparisons ignore the time of day.
                    val dateFormat = SimpleDateFormat("MM/dd/yyyy")
                    val currentString = dateFormat.format(serverTime)
                    val startDate = dateFormat.parse(startDateStr)
                    val endDate = dateFormat.parse(endDateStr)
                    val currentDate = dateFormat.parse(currentString)
                    McLog.d(TAG, "promo_parsed_end_date - $endDate")
                    McLog.d(TAG, "promo_parsed_current_Date - $currentDate")

                    // Referrer promos are refused when they start after today or ended before
                    // today. An expired promo also posts promo expired.
                    if (appStateManager.isFromAppsflyer) {
                        if (startDate.after(currentDate)) {
                            McLog.d(
                                TAG,
                                "promo_validity_date_future - $startDate"
                            )
                            promoData = null
                            return
                        }

                        if (currentDate.after(endDate)) {
                            McLog.d(
                                TAG,
                                "promo_validity_date_exceeded - $endDate"
                            )
                            mPromoExpiredLiveData.postValue(true)
                            promoData = null
                            return
                        }
                    }
                    val existingStartDate = this.getStartDate()
                    val existingEndDate = this.getEndDate()

                    // A referrer promo with the same start and end dates as the stored ones posts
                    // not applicable and is refused.
                    if (appStateManager.isFromAppsflyer) {
                        if (existingStartDate == startDateStr
                            && existingEndDate == endDateStr
                        ) {
                            appStateManager.getLong("stored_date_time")
                            mPromoNotApplicableLiveData.postValue(true)
                            McLog.d(
                                TAG,
                                "promo_validity_same_date :",
                                "$existingStartDate--$existingEndDate"
                            )
                            promoData = null
                            return
                        }

                        // A validity of 1..100 days becomes an absolute expiry time, anything else becomes -1
                        val obtainedTime: Long
                        // Only a validity of 1 to 100 days is converted and saved as
                        // stored_date_time, which checkPromoCodeValidity then uses instead of each
                        // promo's validity. Any other number is replaced by -1 in the JSON.
                        if (obj.getJSONArray("plans_promo").getJSONObject(0)
                                .get("validity_in_days").toString().toInt() in 1..100
                        ) {
                            validityDays = obj.getJSONArray("plans_promo").getJSONObject(0)
                                .get("validity_in_days").toString()
                            obtainedTime = serverTime + TimeUnit.MILLISECONDS.convert(
                                validityDays.toLong(),
                                TimeUnit.DAYS
                            )
                            appStateManager.setLong("stored_date_time", obtainedTime)
                        } else obtainedTime = -1
                        // Start and end dates are written only when none is stored yet, so later
                        // promos keep the first promo's dates.
                        if (existingStartDate == null || existingStartDate.isEmpty()) appStateManager.setString(
                            "start_promo_date",
                            startDateStr
                        )

                        if (existingEndDate == null || existingEndDate.isEmpty()) appStateManager.setString(
                            "end_promo_date",
                            endDateStr
                        )

                        obj.getJSONArray("plans_promo").getJSONObject(0)
                            .put("validity_in_days", obtainedTime)
                    } else {
                        // Non-referrer promos skip the date-range and same-dates checks, but
                        // convert the validity and fill empty stored dates the same way.
                        val obtainedTime: Long
                        if (obj.getJSONArray("plans_promo").getJSONObject(0)
                                .get("validity_in_days").toString().toInt() in 1..100
                        ) {
                            validityDays = obj.getJSONArray("plans_promo").getJSONObject(0)
                                .get("validity_in_days").toString()
                            obtainedTime = serverTime + TimeUnit.MILLISECONDS.convert(
                                validityDays.toLong(),
                                TimeUnit.DAYS
                            )
                            appStateManager.setLong("stored_date_time", obtainedTime)
                        } else obtainedTime = -1
                        if (existingStartDate.isNullOrEmpty()) appStateManager.setString(
                            "start_promo_date", startDateStr
                        )

                        if (existingEndDate.isNullOrEmpty()) appStateManager.setString(
                            "end_promo_date", endDateStr
                        )


                        obj.getJSONArray("plans_promo").getJSONObject(0)
                            .put("validity_in_days", obtainedTime)
                    }
                }
            } else {
                // Without a start date, only the 1 to 100 day conversion runs. Other values are
                // kept unchanged, and stored_date_time is not written.
                if (obj.getJSONArray("plans_promo").getJSONObject(0)
                        .get("validity_in_days").toString().toInt() in 1..100
                ) {
                    validityDays = obj.getJSONArray("plans_promo").getJSONObject(0)
                        .get("validity_in_days").toString()
                    val obtainedTime = serverTime + TimeUnit.MILLISECONDS.convert(
                        validityDays.toLong(),
                        TimeUnit.DAYS
                    )

                    obj.getJSONArray("plans_promo").getJSONObject(0)
                        .put("validity_in_days", obtainedTime)
                }
            }

            McLog.d(TAG, "storePromoJson : $obj")
            // The converted JSON overwrites the raw one, so later reads find an absolute expiry in
            // validity_in_days.
            appStateManager.setString("PROMO_JSON", obj.toString())
        }

        // An empty input clears promoData. A non-empty one is parsed only when promoData is null,
        // so an already loaded promo is not replaced by the new JSON.
        if (promoJSON.isEmpty()) {
            promoData = null
        } else if (promoJSON.length > 0 && promoData == null) {
            preparePromoData()
        }
    }


    /**
     * Sends the purchase and product as JSON strings together with the payment trigger. The
     * subscriber fills the returned LiveData.
     */
    fun submitEinsteinPaymentData(
        purchase: com.zenrivio.sdk.billing.models.Purchase,
        productDetail: ProductDetail,
        paymentTrigger: PaymentTrigger
    ): MutableLiveData<Bundle> {
        val liveData = MutableLiveData<Bundle>()
        EinsteinSubmitPaymentData(
            Utils.convertPojoToJsonString(purchase),
            Utils.convertPojoToJsonString(productDetail),
            paymentTrigger,
            liveData
        ).publish()
        return liveData
    }

    /** The partner (MSP) code the purchase is made under; null clears it. */
    fun setMspCode(mspCode: String?) {
        appStateManager.setString("msp_code", mspCode.orEmpty())
    }

    /** Tells the plan details screen that its plan call was already made for it. */
    fun setSkipPlanDetailsCall(skip: Boolean) {
        appStateManager.setBoolean("skip_plan_details_call", skip)
    }

    /**
     * Each call starts a subscription sync and returns a new LiveData for its progress.
     */
    fun syncSubscription(): MutableLiveData<Bundle> {
        val progress = MutableLiveData<Bundle>()
        SyncSubscriptionWithLiveDataEvent(progress).publish()
        return progress
    }

}
