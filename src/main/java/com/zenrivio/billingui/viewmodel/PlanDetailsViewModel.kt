package com.zenrivio.billingui.viewmodel

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.android.mcafee.catalog.CatalogPlanManagerAdapter
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.AcknowledgeGCOPurchaseEvent
import com.android.mcafee.common.event.EventCallCatalogApi
import com.android.mcafee.common.event.EventGetEulaDetailsData
import com.android.mcafee.common.event.EventISPSDKInitialize
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.Purchase
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.purchase.data.PlanDetails
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.time.TimeUtil
import com.android.mcafee.util.DeviceUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.data.PlanDataModel
import com.zenrivio.billingui.data.PromoData
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.sdk.billing.models.ProductDetail
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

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

    private val eulaLiveData = MediatorLiveData<Eula>()

    private val activePurchaseData: MutableLiveData<Bundle> = MutableLiveData()
    private var promoExpired: MutableLiveData<Boolean> = MutableLiveData()
    private var promoNotApplicable: MutableLiveData<Boolean> = MutableLiveData()
    private var planDetailsMap: Map<String, PlanDetails> = mutableMapOf()

    private var promoCode: String? = null
    private val promoPlanIds = mutableMapOf<String, List<String>>()
    private var promoData: PromoData? = null
    private val promoOfferMap = mutableMapOf<String, List<String>>()
    private val advancePlanAvailable: Boolean = DeviceUtils.isChromeBook(application)
    private var isStartTrialButton = true
    private var isYearlyPlan = mutableStateOf(true)
    var planDetails: MutableState<PlanDetailsData?> = mutableStateOf(null)
        private set

    /**
     * Same MutableState instance as planDetails, so writes here are seen by observers of
     * planDetails.
     */
    private var planDetailsState = planDetails
    private var featureList = mutableStateOf<List<Feature>>(emptyList())
    private var featureListValue = featureList
    private var advancePlansList = mutableStateOf(mutableListOf<PlanDataModel>())
    private var advancePlansListValue = advancePlansList

    private var purchaseButtonText = mutableStateOf("")
    private var showPlanComparisonScreen = mutableStateOf(false)

    private var appsFlyerFlag: MutableLiveData<Boolean> = MutableLiveData()

    private var planTitleText = mutableStateOf("")
    private var showAppsFlyerLoading = mutableStateOf(false)

    private val application = application

    private var premiumPlanName: String
    private var productDetailList: List<ProductDetail> = emptyList()


    init {
        appsFlyerFlag = MutableLiveData()
        if (!mStateManager.getBoolean("isReadFromReferrer", false)) {
            val gaReferrerDetail = mStateManager.afInstallReferrer
            McLog.d(
                "PlanDetailsViewModel",
                "gaReferrerDetail : $gaReferrerDetail"
            )
            if (null != gaReferrerDetail && gaReferrerDetail.installReferrer.isNotEmpty()) {
                // The flag is set before parsing, so a referrer whose parsing throws is not read
                // again on later launches.
                mStateManager.setBoolean("isReadFromReferrer", true)
                try {
                    prepareReferrerPromoJson(gaReferrerDetail)
                } catch (e: Exception) {
                    McLog.e("PlanDetailsViewModel", "prepareReferrerPromoJson Exception : $e")
                }
            }
        } else {
            // With the referrer already read, the flag is posted as false so observers are not
            // left waiting.
            appsFlyerFlag.postValue(false)
        }
        premiumPlanName = getPremiumPlanName()
        planDetailsMap = mStateManager.planDetails
        Command.publish(EventISPSDKInitialize())

        // A null bundle is ignored. A missing URL key gives the text "null", because toString() is
        // called on the null result.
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
        // The source is registered before the request goes out, so the bundle this event fills
        // reaches eulaLiveData.
        Command.publish(
            EventGetEulaDetailsData(
                data = this.activePurchaseData
            )
        )

        if (!mStateManager.isFromAppsflyer)
            // Promo preparation is skipped while mStateManager.isFromAppsflyer is true.
            preparePromoData()

    }









    private fun addPromoOfferProducts(productIds: MutableList<String>) {
        // Product ids from every promo offer are appended in map order. Duplicates are kept.
        promoOfferMap.keys.forEach { plan ->
            promoOfferMap[plan]?.let { promoProducts ->
                productIds.addAll(promoProducts)
            }
        }
    }



    /**
     * Runs on the IO dispatcher and returns the launched Job. promoPlanIds and promoOfferMap are
     * plain mutable maps changed from that thread.
     */
    private fun checkPromoCodeValidity() =
        viewModelScope.launch(Dispatchers.IO) {
            var currentTime = timeUtil.getCurrentTimeFromServer()
            McLog.d("PlanDetailsViewModel", "checkPromoCodeValidity : currentTime : $currentTime")
            getPromoData()?.promos?.forEach { promo ->
                var validTimeStamp: Long
                try {
                    // A missing or non-numeric validity becomes 0. That is never later than the
                    // server time, so the promo counts as expired unless a stored date time
                    // replaces it.
                    validTimeStamp = (promo.validity ?: "0").toLong()
                } catch (e: Exception) {
                    validTimeStamp = 0
                }
                McLog.d("PlanDetailsViewModel", "checkPromoCodeValidity : validity : $validTimeStamp")

                // A stored date time, when present, overrides the promo validity
                val storedTimeStamp = mStateManager.getLong("stored_date_time", -1)
                if (storedTimeStamp != -1L) {
                    validTimeStamp = storedTimeStamp
                }

                // A live promo maps its code to its plan names, with duplicates dropped and null
                // names stored as empty strings. An expired promo loses its plan ids and its
                // per-tier offer entries, whose keys are the code followed by the plan name.
                if (validTimeStamp > currentTime) {
                    promo.code?.let { code ->
                        promoPlanIds[code] = promo.plans.map { it.planName.orEmpty() }.toSet().toList()
                    }
                } else {
                    promo.code?.let { code ->
                        promoPlanIds.remove(code)
                        promoOfferMap.remove("$code${Plan.BASIC.planName}")
                        promoOfferMap.remove("$code${Plan.ADVANCED.planName}")
                        promoOfferMap.remove("$code${Plan.ADVANCEDPLUS.planName}")
                    }
                    storePromoJSON("")
                }
            }
        }


    private fun formatValueWithSuffix(value: String, data: String): SpannableStringBuilder {
        val ctx = context
        val spannableBuilder = SpannableStringBuilder()
        // With no Resources, an empty builder is returned and neither part is appended.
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
    private fun getContext(): Context {
        return getApplication()
    }

    private fun getDeviceLicenseCount(): Int {
        return mCatalogPlanManagerAdapter.deviceLicenseCount
    }

    private fun buildStrikethroughPrice(
        originalPrice: String, introductoryPrice: String
    ): SpannableStringBuilder {
        val spannableBuilder = SpannableStringBuilder()

        spannableBuilder.append(
            BillingUIUtils.spanWithStrikeText(
                context.resources?.getColor(
                    com.android.mcafee.framework.R.color.secondaryTextColorLight,
                    context.theme
                ) ?: 0, 1, originalPrice.length, originalPrice, context
            )
        )
        spannableBuilder.append("\n")
        spannableBuilder.append(
            BillingUIUtils.spanWithNormalText(
                context.resources?.getColor(
                    com.android.mcafee.framework.R.color.primaryTextColor, context.theme
                ) ?: 0, 0, introductoryPrice.length, introductoryPrice, context
            )
        )
        return spannableBuilder
    }

    /**
     * Matching ignores case. If several keys match, the last one iterated wins. If none match,
     * defaultValue is returned, for example "advanced" against the key "Advanced" gives
     * "Advanced".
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
        var key = plan
        val responseLiveData = MutableLiveData<PlanDetails>()
        val planDataBundle = MutableLiveData<Bundle>()
        val advancePlanName = getPremiumPlanName()

        key = findMatchingPlanKey(plan, key)

        when {
            planDetailsMap.containsKey(key) -> {
                // A cached entry is served without publishing a catalog request.
                responseLiveData.postValue(planDetailsMap[key])
            }

            else -> {
                Command.publish(
                    EventCallCatalogApi(
                        plan, planDataBundle, APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH
                    )
                )
                // observeForever is not tied to a lifecycle, so the observer removes itself after
                // the first bundle. If that bundle has no PlanDetails under the plan name as
                // passed in, nothing is posted and the returned LiveData stays empty.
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


    fun getProductDetails(productName: List<String>?, period: String): ProductDetail? {
        return productDetailList.firstOrNull { productDetail ->
            period == productDetail.subscriptionPeriod && (productName ?: emptyList()).contains(productDetail.sku)
        }
    }


    fun getProductDetails(productName: String): ProductDetail? {
        // This is a substring test on the given name, so "sku_a_yearly" matches a product whose
        // sku is "sku_a".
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

    fun getAdvancePlanDetails(): PlanDetailsData? {
        getPlan(getPromoCode()).forEach { plan ->
            if (plan.plan == Plan.ADVANCED || plan.plan == Plan.ADVANCEDPLUS) {
                // The first ADVANCED or ADVANCEDPLUS plan is also published to planDetails. When
                // none is found, null is returned and the state is left unchanged.
                planDetailsState.value = plan
                return plan
            }
        }
        return null
    }

    companion object {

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

        private fun acknowledgeGcoPurchase() {
            Command.publish(AcknowledgeGCOPurchaseEvent("subs"))
        }
    }
}
