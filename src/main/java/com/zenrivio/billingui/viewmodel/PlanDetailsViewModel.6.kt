package com.zenrivio.billingui.viewmodel

import android.app.Application
import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.catalog.CatalogPlanManagerAdapter
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.features.FeaturesData
import com.android.mcafee.productsettings.adapter.CatalogAndPaymentOption
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.Purchase
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.purchase.data.PlanDetails
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.time.TimeUtil
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.CarouselViewData
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.SubmitParamData
import com.zenrivio.billingui.SubmitParamJsonConverter
import com.zenrivio.billingui.TrackingParams
import com.zenrivio.billingui.analytics.PurchaseTrigger
import com.zenrivio.billingui.data.PromoData
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.sdk.billing.PurchaseUtils
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import java.util.regex.Pattern

@StabilityInferred(parameters = 0)
class PlanDetailsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Every lateinit field must be assigned before the first method that reads it. Otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var subscription: Subscription
    private lateinit var activePurchaseData: MutableLiveData<Bundle>
    private var advancePlanAvailable : Boolean = false
    private lateinit var purchase: Purchase
    var promoCode: String? = ""
    private lateinit var promoExpired: MutableLiveData<Boolean>
    private lateinit var promoNotApplicable: MutableLiveData<Boolean>
    private lateinit var userInfoProvider: UserInfoProvider
    private lateinit var planDetailsMap: Map<String, PlanDetails>
    private lateinit var featureManager: FeatureManager
    private lateinit var catalogPlanManager: CatalogPlanManagerAdapter
    private lateinit var timeUtil: TimeUtil
    private lateinit var splitConfigManager: SplitConfigManager
    var promoData: PromoData? = null
    private lateinit var appStateManager: AppStateManager
    /**
     * These are Compose states, so writing a new value recomposes any composable that reads it.
     */
    var purchaseButtonText: MutableState<String> = mutableStateOf("")
    var showPlanComparisonScreen: MutableState<Boolean> = mutableStateOf(false)
    var planTitleText: MutableState<String> = mutableStateOf("")
    var showAppsFlyerLoading: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Exposes the backing MutableLiveData as read-only LiveData, so observers cannot post values
     * themselves.
     */
    val promoExpiredData: LiveData<Boolean>
        get() = promoExpired

    val promoNotApplicableData: LiveData<Boolean>
        get() = promoNotApplicable

    fun getPrivacyNoticeURL(): String {
        val privacyUrl = appStateManager.getPrivacyURL
        // Fall back to the provider's URL when no privacy URL is stored
        return if (privacyUrl.isEmpty()) userInfoProvider.getPrivacyNoticeURL() else privacyUrl
    }

    fun getPromoJSON(): String {
        // The stored JSON is read twice, once for the log and once for the return value. An absent
        // key yields an empty string.
        McLog.d("PlanDetailsViewModel", "getPromoJSON : " + appStateManager.getString("PROMO_JSON", ""))
        return appStateManager.getString("PROMO_JSON", "")
    }

    fun getPurchaseCatalog(): CatalogAndPaymentOption {
        return PlanDataUtil.getPurchaseCatalog(purchase, appStateManager, splitConfigManager)
    }

    /**
     * Some of our features have different availability between plans.
     * So, as we design the feature card for that plan content,
     * we'll need to change which features are shown relative to the plan type.
     */
    fun getStayProtectedData(plan: Plan): List<CarouselViewData> {
        val data : List<FeaturesData>? =
            if (isAdvancedPlan(plan))
                // Advanced plans read features from the premium plan entry and all others from the
                // basic entry. A missing entry gives an empty feature list rather than an error.
                planDetailsMap[getPremiumPlanName()]?.features
            else
                planDetailsMap[Plan.BASIC.planName]?.features
        val featureList = data ?: emptyList()
        val listData: MutableList<CarouselViewData> = mutableListOf()
        // Only the VPN and email-monitoring features produce rows. Every other feature name in the
        // list is skipped.
        featureList.forEach { feature ->
            when (feature.name) {
                Feature.SECURE_VPN.name -> {
                    val name =
                        getContext().resources?.getString(R.string.vpn_data)?.toString() ?: ""
                    val limitStr = featureManager.getLimit(Feature.SECURE_VPN)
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

        val intValue = if (isAdvancedPlan(plan))
            planDetailsMap[getPremiumPlanName()]?.deviceLicenseCount
        else
            planDetailsMap[Plan.BASIC.planName]?.deviceLicenseCount
        val count = intValue ?: 0
        // A plan with no entry in planDetailsMap counts as 0 devices, so no device row is added.
        if(count > 0){
            // The two plurals use different counts: the licence text uses getDeviceLicenseCount(),
            // while the device text uses the plan's deviceLicenseCount.
            val formattedDeviceCount = getDeviceLicenseCount()
            val devices = getContext().resources.getQuantityString(
                R.plurals.licence_device_count, formattedDeviceCount, formattedDeviceCount
            )
            val deviceCount = getContext().resources.getQuantityString(R.plurals.device_count, count, count)
            listData.add(
                CarouselViewData(formatValueWithSuffix(devices, " $deviceCount"), order = 1)
            )
        }

        listData.add(
            CarouselViewData(getString(R.string.additional_features), order = 10)
        )

        // sortedBy is stable, so rows with equal order keep the order they were added in. The
        // final order is devices (1), VPN (2), email (3), then the additional-features row (10).
        return listData.sortedBy { it.order }
    }

    fun getPriceForComparePlan(
        plan: PlanDetailsData?,
        textSizeInPixel: Int,
    ) : Pair<SpannableStringBuilder,SpannableStringBuilder> {

        // When resources are unavailable the colour falls back to 0.
        val color = getContext().resources?.getColor(
            com.android.mcafee.framework.R.color.primaryTextColor,
            getContext().theme
        ) ?: 0

        // An introductory price is shown as the original price struck through next to the intro
        // price. Otherwise the plain price is spanned over its full length, and a null price gives
        // empty text with an end offset of 0.
        val monthlyValue = if (BillingUIUtils.isPriceIntroductory(plan?.skuMonthlyDetail)) {
            getStrikeThroughPriceText(
                plan?.skuMonthlyDetail?.originalPrice ?: "",
                plan?.skuMonthlyDetail?.introductoryPrice.orEmpty()
            )
        } else {
            SpannableStringBuilder(
                BillingUIUtils.spanWithNormalText(
                    color,
                    startOffset = 0,
                    endOffset = plan?.skuMonthlyDetail?.price?.length ?: 0,
                    plan?.skuMonthlyDetail?.price
                        ?: "",
                    getContext()
                )
            )
        }
        // The text size is applied after the spans are built, so it covers the whole price text.
        applyChromeOsTextSize(monthlyValue, textSizeInPixel)
        val yearlyValue = if (BillingUIUtils.isPriceIntroductory(plan?.skuYearlyDetail)) {
            getStrikeThroughPriceText(
                plan?.skuYearlyDetail?.originalPrice ?: "",
                plan?.skuYearlyDetail?.introductoryPrice.orEmpty()
            )
        } else {
            SpannableStringBuilder(
                BillingUIUtils.spanWithNormalText(
                    color,
                    startOffset = 0,
                    endOffset = plan?.skuYearlyDetail?.price?.length ?: 0,
                    plan?.skuYearlyDetail?.price
                        ?: "",
                    getContext()
                )
            )
        }
        applyChromeOsTextSize(yearlyValue, textSizeInPixel)
        return Pair(monthlyValue,yearlyValue)
    }
    fun getSpannableText(stringResource: String): List<String> {
        val matchedStrings = mutableListOf<String>()
        try {
            // The non-greedy group takes the shortest text between paired double asterisks. "Get
            // **VPN** and **Scan**" yields ["VPN", "Scan"], a trailing unpaired "**" is ignored,
            // and "****" yields an empty string.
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

    fun getScreenName(selectedPlan: Plan): Pair<String, String> {
        // Only the first plan returned for the promo code decides whether the promotional screen
        // names are used. An empty result gives a pair of empty strings.
        val data = getPlan(promoCode)
        if (data.isEmpty()) {
            return Pair("", "")
        }

        // Any plan other than BASIC is reported under the total-protection screen names.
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

    fun getSubscription(productList: List<ProductDetail>, type: String): ProductDetail? {
        var planDetail: ProductDetail? = null
        // The first product whose subscriptionPeriod equals the given type wins. The result is
        // null when none matches.
        for (detail in productList) {
            if (detail.subscriptionPeriod == type) {
                planDetail = detail
                break
            }
        }
        return planDetail
    }

    fun getSubmitParams(
        productDetail: ProductDetail,
        purchase: com.zenrivio.sdk.billing.models.Purchase,
    ): String {

        val period = checkNullAndEmpty(productDetail.priceCurrencyCode)
        // Drops the first character of the price on the assumption that it is a one-character
        // currency symbol, e.g. "$9.99" gives "9.99". The price must be at least one character
        // long, because substring(1) throws on an empty string.
        val amount = checkNullAndEmpty(productDetail.price).substring(1)
        val trackingParams = TrackingParams(period, amount, Utils.getAppsFlyerId(), "")
        val productId: String = checkNullAndEmpty(purchase.sku)
        val orderId: String = checkNullAndEmpty(purchase.orderId)
        val purchaseToken: String = checkNullAndEmpty(purchase.purchaseToken)
        // The store type is chosen by whether the Samsung purchase flow is active. Every other
        // case is reported as the Google store.
        val storeType: String = if (PurchaseUtils.isSamsungPurchaseFlow(appStateManager)) "SamsungGalaxyStore" else "GoogleStore"
        val region: String = checkNullAndEmpty(purchase.packageName)
        val submitParamData =
            SubmitParamData(productId, orderId, purchaseToken, storeType, region, trackingParams)
        return SubmitParamJsonConverter.toJSonString(submitParamData)
    }

    fun getStartDate(): String {
        // Returns an empty string when no promo start date has been stored.
        return appStateManager.getString("start_promo_date", "")
    }

    /**
     * Several triggers share one label. For example, both dashboard banners map to "main screen -
     * go premium", and all smart-scan triggers map to "feature - smart scan".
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

}
