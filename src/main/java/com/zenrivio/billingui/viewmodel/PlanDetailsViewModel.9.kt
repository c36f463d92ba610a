package com.zenrivio.billingui.viewmodel

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.compose.runtime.MutableState
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.android.mcafee.common.event.SyncSubscriptionWithLiveDataEvent
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.features.Feature
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.purchase.data.PlanDetails
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.time.TimeUtil
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.analytics.MonetizationScreenAnalytics
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.data.PlanDataModel
import com.zenrivio.billingui.data.PromoData
import com.zenrivio.billingui.event.EinsteinSubmitPaymentData
import com.zenrivio.billingui.event.StartPurchaseEvent
import com.zenrivio.ispsdk.PaymentTrigger
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

import org.json.JSONObject

class PlanDetailsViewModel(application: Application) : AndroidViewModel(application) {

    private val advancePlanAvailable = isAdvancedPlan(Plan.ADVANCED)

    data class Eula(val privacyUrl: String, val licenseUrl: String)

    lateinit var isYearSelected: MutableState<Boolean>

    lateinit var planDetails: MutableState<PlanDetailsData>
    lateinit var planDetailsValue: MutableState<PlanDetailsData>
    lateinit var featureList: MutableState<List<Feature>>
    lateinit var featureListValue: MutableState<List<Feature>>
    lateinit var advancePlansList: MutableState<List<PlanDataModel>>
    lateinit var advancePlansListValue: MutableState<List<PlanDataModel>>
    lateinit var purchaseButtonText: MutableState<String>
    lateinit var showPlanComparisonScreen: MutableState<Boolean>
    lateinit var showAppsFlyerLoading: MutableState<Boolean>
    lateinit var appsflyerLiveData: MutableLiveData<Boolean>
    lateinit var mPromoExpiredLiveData: MutableLiveData<Boolean>
    lateinit var mPromoNotApplicableLiveData: MutableLiveData<Boolean>
    lateinit var planTitleText: MutableState<String>
    lateinit var mPlanDetailsMap: Map<String, PlanDetails>
    /**
     * Assigned outside this file; every method that reads it throws
     * UninitializedPropertyAccessException if it is called before assignment.
     */
    private lateinit var appStateManager: AppStateManager
    private lateinit var timeUtil: TimeUtil
    private lateinit var splitConfigManager: SplitConfigManager
    private lateinit var activePurchaseData: MutableLiveData<Bundle>
    lateinit var mProductDetailList: List<ProductDetail>

    /**
     * Picks one of four page ids from the plan tier and from whether an introductory price is
     * shown.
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

    fun sendSubscriptionSelectionAnalytics(isMonthSelected: Boolean, purchaseTrigger: String, isFromOnBoarding: Boolean) {
        val productDetail = if (isMonthSelected) {
            planDetails.value?.skuMonthlyDetail
        } else {
            planDetails.value?.skuYearlyDetail
        }

        // Nothing is sent while planDetails holds no plan. productDetail may still be null when
        // the chosen SKU detail is missing.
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


    fun sendSubscriptionUserAttribute(productDetail: ProductDetail?, plan: String) {
        // No event is sent for a null productDetail.
        productDetail?.let { product ->
            val map = hashMapOf<String, Any>().apply {
                put("userAttribute", "userAttribute")
                put("product_sku", product.sku)

                val currentSubscriptionPlan = PlanDataUtil.getCurrentSubscriptionPlan(
                    plan,
                    isMcafeePlusAdvancePlanAvailable
                )
                put("product_subscription_plan", currentSubscriptionPlan)

                val packageId = PlanDataUtil.getPurchasedProductPackageId(product.sku)
                // The package id is added only when one is found for the SKU.
                if (packageId.isNotEmpty()) {
                    put("product_package_id", packageId)
                }
            }

            SendAnalyticsEvent(map).publish()
        }
    }

    fun sendUpSellButtonTapAnalyticsToMoE() {
        val analprops = HashMap<String, Any>()
        analprops["event_moe"] = ""
        analprops["event"] = "pps_screen_event_upsell_button_tap"
        analprops["hit_event_id"] = "pps_screen_event_upsell_button_tap"
        analprops["hit_category_0"] = ""
        analprops["hit_action"] = ""
        // The cohort value comes from the locale saved after EULA, the offer flag and whether the
        // user is existing.
        analprops["hit_label_25"] = AnalyticsUtils.getAdvancePlusPlanCohortValue(
            Utils.isAdvancePlusPlanAvailable(
                appStateManager.deviceLocalePostEula,
                appStateManager.isAdvancePlusPlanOffered
            ), appStateManager.isExistingUser
        )
        SendAnalyticsEvent(analprops).publish()
    }

    fun setProductDetailsList(productDetailsList: ArrayList<ProductDetail>) {
        this.mProductDetailList = productDetailsList
    }

    private var promoCode: String? = null

    fun setPromoCode(promoCode: String?) {
        this.promoCode = promoCode
        // A null code is saved as the text "null" because of toString().
        appStateManager.setString("promo_code", promoCode.toString())
    }

    fun shouldPurchase(): Boolean {
        return eligiblePurchasePlan.isNotEmpty()
    }

    fun shouldSelectBasic(): Boolean {
        // Only the first promo is checked.
        if (promoData?.promos != null && promoData?.promos!!.size > 0) {
            val promoPlans = promoData?.promos!![0].plans

            val promoPlanNamesStringList =
                promoPlans
                    .filter { it.productIds.isNotEmpty() }
                    .map { it.planName?.lowercase() }

            // True only when exactly one of that promo's plans has product ids and its name is
            // basic, compared without case; plans without product ids are ignored.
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
     * The returned LiveData is the one handed to StartPurchaseEvent; its handler posts the
     * purchase result there, so callers must observe it.
     */
    fun startPurchase(
        productId: String,
        type: String,
        activityRef: WeakReference<Activity>
    ): MutableLiveData<Bundle> {
        val data = MutableLiveData<Bundle>()
        // The stored old product id and token go along with the new product id.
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


    var promoData: PromoData? = null

    fun storePromoJSON(promoJSON: String) {
        appStateManager.setString("PROMO_JSON", promoJSON)
        if (promoJSON.length > 0) {
            val serverTime = timeUtil.currentTimeFromServer
            var validityDays = String()
            val obj = JSONObject(promoJSON)
            // Only the first entry of "plans_promo" is ever read; a missing or empty array throws
            // JSONException here, after the raw JSON has already been stored above.
            if (obj.getJSONArray("plans_promo").getJSONObject(0).has("offer_start_date")) {
                if (obj.getJSONArray("plans_promo").getJSONObject(0).get("offer_start_date")
                        .toString().isNotEmpty()
                ) {
                    // Escaped slashes ("\/") are turned back into "/" so the text matches the
                    // MM/dd/yyyy pattern.
                    val startDateStr =
                        obj.getJSONArray("plans_promo").getJSONObject(0)
                            .get("offer_start_date").toString().replace("\\/", "/")
                    McLog.d(TAG, "promo_start_date - $startDateStr")
                    val endDateStr = obj.getJSONArray("plans_promo").getJSONObject(0)
                        .get("offer_end_date").toString().replace("\\/", "/")
                    McLog.d(TAG, "promo_end_date - $endDateStr")
                    // Dates use MM/dd/yyyy. The server time is formatted and parsed back so the
                    // time of day is dropped and the start and end checks compare whole days only.
                    val dateFormat = SimpleDateFormat("MM/dd/yyyy")
                    val currentString = dateFormat.format(serverTime)
                    val startDate = dateFormat.parse(startDateStr)
                    val endDate = dateFormat.parse(endDateStr)
                    val currentDate = dateFormat.parse(currentString)
                    McLog.d(TAG, "promo_parsed_end_date - $endDate")
                    McLog.d(TAG, "promo_parsed_current_Date - $currentDate")

                    // For Appsflyer promos a start date after today clears promoData and returns
                    // early, so the raw JSON stored at the top stays as it is and validity_in_days
                    // is not rewritten.
                    if (appStateManager.isFromAppsflyer) {
                        if (startDate.after(currentDate)) {
                            McLog.d(
                                TAG,
                                "promo_validity_date_future - $startDate"
                            )
                            promoData = null
                            return
                        }

                        // An end date before today flags the promo as expired to observers; a
                        // promo ending today still counts as valid.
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
                    val existingStartDate = this.startDate
                    val existingEndDate = this.endDate

                    // An Appsflyer promo with the same start and end dates as those already stored
                    // is rejected as not applicable.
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
                        // Start and end dates are written only when none are stored yet, so later
                        // promos never replace the first stored window.
                        if (existingStartDate == null || existingStartDate.isEmpty()) appStateManager.setString(
                            "start_promo_date",
                            startDateStr
                        )

                        if (existingEndDate == null || existingEndDate.isEmpty()) appStateManager.setString(
                            "end_promo_date",
                            endDateStr
                        )

                        // From here on validity_in_days holds an absolute time in milliseconds, or
                        // -1, rather than a day count; readers of PROMO_JSON see this rewritten
                        // form.
                        obj.getJSONArray("plans_promo").getJSONObject(0)
                            .put("validity_in_days", obtainedTime)
                    } else {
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
                // Without offer_start_date, a validity outside 1..100 is left as the raw day count
                // instead of becoming -1, and no expiry is written to stored_date_time.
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
            appStateManager.setString("PROMO_JSON", obj.toString())
        }

        // An empty string clears promoData. A non-empty one builds promoData only when none exists
        // yet, so an existing promoData is kept even when new JSON is stored.
        if (promoJSON.isEmpty()) {
            promoData = null
        } else if (promoJSON.length > 0 && promoData == null) {
            preparePromoData()
        }
    }




    /**
     * Purchase and product detail are sent as JSON strings; the result is posted to the returned
     * LiveData.
     */
    fun submitEinsteinPaymentData(
        purchase: Purchase,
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

    /**
     * The returned LiveData receives the sync progress, so callers must observe it.
     */
    fun syncSubscription(): MutableLiveData<Bundle> {
        val progress = MutableLiveData<Bundle>()
        SyncSubscriptionWithLiveDataEvent(progress).publish()
        return progress
    }

    companion object {
        private const val TAG = "PlanDetailsViewModel"
    }
}
