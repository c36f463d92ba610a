/*
 * Backs the upsell screens by fetching plans the stored phone number can move to, building display
 * rows and carousel cards from catalog feature data, and running the upgrade call. fetchPlans asks
 * ISPSdk's in-app upsell manager for plans and posts a Status with the PlanResponse. For each
 * Plan, fetchPlanDetails or fetchSourcePlanDetails publishes a catalog request on the command bus,
 * waits for one result bundle and turns it into an UpsellPlan with feature rows. Shared mutable
 * state (saved plans, currentPlan, selectedPlan, flow, isUpgradeFromExplore) feeds the analytics
 * events, so updateFlow and the plan fields should be set before fetchPlans or upgrade. Each async
 * call returns a fresh LiveData that receives its value through postValue.
 */
package com.zenrivio.billingui.viewmodel

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.EventAddToLedger
import com.android.mcafee.common.event.EventCallCatalogApi
import com.android.mcafee.common.event.EventISPSDKInitializeWithLiveData
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeaturesData
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.CatalogPlanDetails
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.CarouselViewData
import com.zenrivio.billingui.analytics.UpsellAnalyticsEvents
import com.zenrivio.billingui.data.ImageValue
import com.zenrivio.billingui.data.LinkValue
import com.zenrivio.billingui.data.PlanFeatureItem
import com.zenrivio.billingui.data.TextValue
import com.zenrivio.billingui.data.UpsellPlan
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.ispsdk.ISPSdk
import com.zenrivio.ispsdk.common.model.Plan
import com.zenrivio.ispsdk.config.IdentifierType
import com.zenrivio.ispsdk.exception.Error
import com.zenrivio.ispsdk.iap.model.PlanResponse
import com.zenrivio.ispsdk.iap.model.UpsellResponse
import com.zenrivio.ispsdk.model.Callback
import com.zenrivio.sdk.billingui.R
import javax.inject.Inject

/**
 * Uses the Application for string and resource lookups, AppStateManager for the phone number,
 * dialing code and privacy URL, and ISPSdk for the plan and upsell calls.
 */
class UpsellVIewModel @Inject constructor(application: Application, private val stateManager: AppStateManager, private val ispSdk: ISPSdk) : AndroidViewModel(application) {

    companion object {
        const val TAG = "UpsellVIewModel"
    }

    /**
     * Result of fetchPlans and upgrade; both map SDK error codes 401 and 10005 to
     * ERROR_INVALID_TOKEN and every other failure code to ERROR.
     */
    enum class Status {
        SUCCESS,
        ERROR_INVALID_TOKEN,
        ERROR,
    }

    /**
     * Kept in the order saveUpsellPlan was called, with no de-duplication; getUpsellPlans and
     * upsellPlanData hand out this same list, so clearData also empties what callers already hold.
     */
    private val savedUpsellPlans = arrayListOf<UpsellPlan>()
    /**
     * Set only in the fetchPlans success callback and not reset by clearData.
     */
    private var lastPlanResponse: PlanResponse? = null
    /**
     * Read when upgrade sends its initiated and completed analytics events, so it should be set
     * before upgrade is called; clearData sets it back to null.
     */
    var currentPlan: UpsellPlan? = null
    /**
     * Reported as the target plan in upgrade analytics alongside currentPlan; also reset by
     * clearData.
     */
    var selectedPlan: UpsellPlan? = null
    /**
     * Starts as INAPP and changes only through updateFlow; every analytics event sent here carries
     * it.
     */
    var flow: UpsellFlow = UpsellFlow.INAPP
    /**
     * When true, upgrade events report the paywall trigger source as "explore_plans" instead of
     * "subscribe_advance_plan".
     */
    var isUpgradeFromExplore = false

    /**
     * Filled by fetchPlanDetails keyed by plan id; a later response for the same id overwrites the
     * earlier one, and clearData does not empty it.
     */
    private val planDetailsById = mutableMapOf<String, CatalogPlanDetails>()


    fun isOnboardingFlow(): Boolean {
        return flow == UpsellFlow.ONBOARDING
    }

    fun isNotificationFlow(): Boolean {
        return flow == UpsellFlow.NOTIFICATION
    }

    /**
     * The device count stored on the plan comes from getDeviceEntitlementCount, while the "devices
     * protected" row inside getPlanFeatureItems reads pkgEntitledCount from getPackageInfo, so the
     * two come from separate lookups.
     */
    fun makeUpsellPlan(plan: Plan, planResponse: CatalogPlanDetails): UpsellPlan {
        val planFeatureItems = getPlanFeatureItems(planResponse)
        val devicesProtected = PlanDataUtil.getDeviceEntitlementCount(planResponse)

        val upsellPlan = UpsellPlan(
            plan.name,
            plan.price,
            plan.id,
            devicesProtected,
            planFeatureItems
        )
        // Keeps the raw catalog details on the plan so later screens can read more than the
        // summary fields.
        upsellPlan.catalogPlanDetails = planResponse
        return upsellPlan
    }

    /**
     * Rows come out in a fixed order: devices, VPN, antivirus, safe browsing, safe web, identity
     * protection, online support. The devices and support rows are always added; each feature row
     * only when the catalog lists that feature. For example, a catalog listing only VSO as
     * disabled yields three rows: devices, antivirus with a cross, and support.
     */
    fun getPlanFeatureItems(planResponse: CatalogPlanDetails):List<PlanFeatureItem> {
        val planFeatureItems = arrayListOf<PlanFeatureItem>()

        val checkMarkValue = ImageValue(com.android.mcafee.framework.R.drawable.ic_check)
        val crossValue = ImageValue(com.android.mcafee.framework.R.drawable.ic_black_cross)

        // Keyed by feature name; if the catalog lists a name twice, associateBy keeps the last
        // entry.
        val features = PlanDataUtil.getFeatureDataList(planResponse).associateBy { it.name }

        val devicesProtected = PlanDataUtil.getPackageInfo(planResponse).pkgEntitledCount
        planFeatureItems.add(
            PlanFeatureItem(
                getString(R.string.device_protected),
                TextValue(devicesProtected.toString())
            )
        )

        //VPN
        features[Feature.SECURE_VPN.name]?.let { featureData ->
            var totalDataLimit = getLimitForFeature(featureData)
            // A limit of "Unlimited" in any letter case, or "-1", is shown as the localized
            // unlimited text; a value such as "10 GB" is shown unchanged, and a missing limit
            // stays an empty string.
            if (totalDataLimit.isNotEmpty() && (totalDataLimit.equals("Unlimited", true) || totalDataLimit == "-1")) {
                totalDataLimit = getString(R.string.unlimited_vpn_text)
            }
            // An enabled VPN row carries the check icon plus a monthly-data-limit label and the
            // limit text; a disabled one carries only the cross.
            if (isEnabled(featureData)) {
                planFeatureItems.add(
                    PlanFeatureItem(
                        getString(R.string.secure_vpn),
                        checkMarkValue,
                        getString(R.string.monthly_data_limit),
                        totalDataLimit
                    )
                )
            } else {
                planFeatureItems.add(
                    PlanFeatureItem(
                        getString(R.string.secure_vpn),
                        crossValue
                    )
                )
            }
        }

        //VSO
        addFeatureItem(features, this, checkMarkValue, crossValue, planFeatureItems, R.string.antivirus_scan, Feature.VSO)

        //MSADP
        addFeatureItem(features, this, checkMarkValue, crossValue, planFeatureItems, R.string.safe_browsing, Feature.MSADP)

        //Safe Wifi
        addFeatureItem(features, this, checkMarkValue, crossValue, planFeatureItems, R.string.safe_web, Feature.SAFE_WIFI)

        //email monitoring
        features[Feature.EMAIL_MONITORING.name]?.let { featureData ->
            if (isEnabled(featureData)) {
                // Decided over the whole feature list, not just email monitoring: at most one
                // enabled IDPS-category feature gives the "limited" label, two or more give
                // "advanced".
                val advancedText = if (isIDPLimited(PlanDataUtil.getFeatureDataList(planResponse))) {
                    getString(R.string.idp_limited)
                } else {
                    getString(R.string.idp_advanced)
                }
                // Unlike the other rows this value is a link carrying the navigation action to the
                // explore-feature screen, so the row opens details instead of showing an icon.
                planFeatureItems.add(
                    PlanFeatureItem(
                        getString(R.string.identity_protection),
                        LinkValue(advancedText, R.id.action_upsellCatalogFragment_to_upsellExploreFeatureFragment)
                    )
                )
            } else {
                planFeatureItems.add(
                    PlanFeatureItem(
                        getString(R.string.identity_protection),
                        crossValue
                    )
                )
            }
        }

        // Online support is always shown as included, whatever the catalog says.
        planFeatureItems.add(
            PlanFeatureItem(
                getString(R.string.online_support),
                checkMarkValue
            )
        )

        return planFeatureItems
    }

    /**
     * Adds a single check or cross row for the feature only when the catalog lists it; an absent
     * feature adds nothing. Every caller passes this view model as vm.
     */
    private fun addFeatureItem(features: Map<String?, FeaturesData>, vm: UpsellVIewModel, checkMarkValue: ImageValue, crossValue: ImageValue, planFeatureItems: ArrayList<PlanFeatureItem>, title: Int, feature: Feature) {
        features[feature.name]?.let { featureData ->
            val value = if(vm.isEnabled(featureData)) checkMarkValue else crossValue

            planFeatureItems.add(
                PlanFeatureItem(
                    vm.getString(title),
                    value
                )
            )
        }
    }
    /**
     * Same check-or-cross logic as addFeatureItem; makeSourceUpsellPlan uses it for all five
     * features, including VPN and identity protection.
     */
    private fun addFeatureItemForSource(features: Map<String?, FeaturesData>, vm: UpsellVIewModel, checkMarkValue: ImageValue, crossValue: ImageValue, planFeatureItems: ArrayList<PlanFeatureItem>, title: Int, feature: Feature) {
        features[feature.name]?.let { featureData ->
            val value = if(vm.isEnabled(featureData)) checkMarkValue else crossValue

            planFeatureItems.add(
                PlanFeatureItem(
                    vm.getString(title),
                    value
                )
            )
        }
    }
    /**
     * Variant for the plan the user already has: every feature, VPN and identity protection
     * included, is a plain check or cross row with no data limit text and no link. Here
     * pkgEntitledCount feeds both the devices row and the plan's device count.
     */
    fun makeSourceUpsellPlan(plan: Plan, planResponse: CatalogPlanDetails): UpsellPlan {
        val planFeatureItems = arrayListOf<PlanFeatureItem>()

        val checkMarkValue = ImageValue(com.android.mcafee.framework.R.drawable.ic_check)
        val crossValue = ImageValue(com.android.mcafee.framework.R.drawable.ic_black_cross)

        val features = PlanDataUtil.getFeatureDataList(planResponse).associateBy { it.name }
        val devicesProtected = PlanDataUtil.getPackageInfo(planResponse).pkgEntitledCount
        planFeatureItems.add(
            PlanFeatureItem(
                getString(R.string.device_protected),
                TextValue(devicesProtected.toString())
            )
        )

        //VPN
        addFeatureItemForSource(features, this, checkMarkValue, crossValue, planFeatureItems, R.string.secure_vpn, Feature.SECURE_VPN)

        //VSO
        addFeatureItemForSource(features, this, checkMarkValue, crossValue, planFeatureItems, R.string.antivirus_scan, Feature.VSO)

        //MSADP
        addFeatureItemForSource(features, this, checkMarkValue, crossValue, planFeatureItems, R.string.safe_browsing, Feature.MSADP)

        //Safe Wifi
        addFeatureItemForSource(features, this, checkMarkValue, crossValue, planFeatureItems, R.string.safe_web, Feature.SAFE_WIFI)

        //email monitoring
        addFeatureItemForSource(features, this, checkMarkValue, crossValue, planFeatureItems, R.string.identity_protection, Feature.EMAIL_MONITORING)

        //support
        planFeatureItems.add(
            PlanFeatureItem(
                getString(R.string.online_support),
                checkMarkValue
            )
        )
        // Built from the SDK plan's name, price and id, with the same row order as
        // getPlanFeatureItems.
        val upsellPlan = UpsellPlan(
            plan.name,
            plan.price,
            plan.id,
            devicesProtected,
            planFeatureItems
        )
        upsellPlan.catalogPlanDetails = planResponse
        return upsellPlan
    }

    /**
     * Returns the live backing list, not a copy.
     */
    fun getUpsellPlans(): List<UpsellPlan> {
        return savedUpsellPlans
    }

    /**
     * Appends even when a plan with the same id is already saved.
     */
    fun saveUpsellPlan(upsellPlan: UpsellPlan) {
        savedUpsellPlans.add(upsellPlan)
    }

    /**
     * Leaves flow, isUpgradeFromExplore, planDetailsById and lastPlanResponse untouched.
     */
    fun clearData() {
        savedUpsellPlans.clear()
        currentPlan = null
        selectedPlan = null
    }

    /**
     * Sends the initiated event, then asks for plans using the stored phone number as a
     * MOBILE_NUMBER identifier plus the stored dialing code. The returned LiveData gets one value
     * when the SDK calls back; postValue lets the callback run on any thread.
     */
    fun fetchPlans(): LiveData<Pair<Status, PlanResponse?>> {
        sendGetPlanInitiatedEvent()
        val planLiveData = MutableLiveData<Pair<Status, PlanResponse?>>()
        ispSdk.inAppUpsellManager.getPlan(
            phoneNumber,
            IdentifierType.MOBILE_NUMBER,
            stateManager.dialingCode,
            callback = object : Callback<PlanResponse> {

                override fun onSuccess(result: PlanResponse) {
                    // Stored before the value is posted, so an observer reacting to the post sees
                    // the field already set.
                    lastPlanResponse = result
                    planLiveData.postValue(Status.SUCCESS to result)
                    // A missing source plan is reported with empty id and name strings.
                    val currentPlanId = result.sourcePlan?.id ?: ""
                    val currentPlanName = result.sourcePlan?.name ?: ""
                    // Eligibility is true only when plans is non-null and non-empty; a null list
                    // reports false.
                    sendGetPlanCompletedEvent("success", "", result.plans?.isNotEmpty() == true, result.responseCode, currentPlanId, currentPlanName)
                }

                // Posts a null response, so observers must check the Status before reading the
                // second value.
                override fun onFailure(error: Error) {
                    val status = when (error.errorCode) {
                        401, 10005 -> Status.ERROR_INVALID_TOKEN
                        else -> Status.ERROR
                    }
                    planLiveData.postValue(status to null)
                    // Eligibility is passed as null, which the event helper turns into an empty
                    // string; plan id and name fall back to their empty defaults.
                    sendGetPlanCompletedEvent("failure", error.errorDescription, null, error.errorCode)
                }
            }
        )
        return planLiveData
    }

    /**
     * Lets callers check readiness before fetchPlans; initializeSDK starts initialization.
     */
    fun isISPSDKInitialized(): Boolean {
        return ispSdk.isInitialized()
    }

    /**
     * Publishes a catalog request with WITH_CACHE_FORCE_REFRESH and observes a private bundle
     * LiveData with observeForever, since no lifecycle owner is available here. The event carries
     * no plan id, so the catalog details returned are paired with whichever Plan was passed in.
     * The result LiveData receives an UpsellPlan on success, or null when the status is not
     * "success" or the response parcel is missing.
     */
    @Suppress("DEPRECATION")
    fun fetchPlanDetails(plan: Plan): LiveData<UpsellPlan?> {
        McLog.d(TAG, "fetchPlanDetails ${plan.featureCode}")
        val planLiveData = MutableLiveData<UpsellPlan?>()
        val bundleLiveData = MutableLiveData<Bundle>()
        Command.publish(EventCallCatalogApi(bundleLiveData, APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH))
        bundleLiveData.observeForever(object : Observer<Bundle> {
            override fun onChanged(bundle: Bundle) {
                McLog.d(TAG, "on Catalog response bundle = $bundle")
                // A bundle without a "status" key reads as an empty string and takes the null
                // branch.
                val status = bundle.getString("status", "")
                if (status == "success") {

                    // From API 33 the typed getParcelable overload is used; older releases need
                    // the untyped one, which is deprecated and is the reason for the Suppress
                    // annotation.
                    val planResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        bundle.getParcelable("response", CatalogPlanDetails::class.java)
                    else bundle.getParcelable("response")

                    McLog.d(TAG, "on Catalog response planResponse = $planResponse")
                    if (planResponse != null) {
                        // Cached under the plan's id before the UpsellPlan is built.
                        planDetailsById[plan.id] = planResponse

                        val upsellPlan = makeUpsellPlan(plan, planResponse)
                        planLiveData.postValue(upsellPlan)
                    } else {
                        planLiveData.postValue(null)
                    }
                } else {
                    planLiveData.postValue(null)
                }

                // Detaches after handling the first bundle, so the forever observer does not stay
                // registered on the LiveData and each call posts at most one value.
                bundleLiveData.removeObserver(this)
            }
        })
        return planLiveData
    }

    @Suppress("DEPRECATION")
    fun fetchSourcePlanDetails(plan: Plan): LiveData<UpsellPlan?> {
        McLog.d(TAG, "fetchSourcePlanDetails ${plan.featureCode}")
        val planLiveData = MutableLiveData<UpsellPlan?>()
        val bundleLiveData = MutableLiveData<Bundle>()
        Command.publish(EventCallCatalogApi(bundleLiveData, APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH))
        bundleLiveData.observeForever(object : Observer<Bundle> {
            override fun onChanged(bundle: Bundle) {
                McLog.d(TAG, "on Catalog response bundle = $bundle")
                val status = bundle.getString("status", "")
                if (status == "success") {

                    val planResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        bundle.getParcelable("response", CatalogPlanDetails::class.java)
                    else bundle.getParcelable("response")

                    McLog.d(TAG, "on Catalog response planResponse = $planResponse")
                    if (planResponse != null) {
                        val upsellPlan = makeSourceUpsellPlan(plan, planResponse)
                        planLiveData.postValue(upsellPlan)
                    } else {
                        planLiveData.postValue(null)
                    }
                } else {
                    planLiveData.postValue(null)
                }
                bundleLiveData.removeObserver(this)
            }
        })
        return planLiveData
    }


    /**
     * Three fixed cards whose order values 1 to 3 match the insertion order, so the sort leaves
     * them as added.
     */
    fun getEveryDayBenefitsData(): List<CarouselViewData> {
        val everydayBenefitsData = arrayListOf<CarouselViewData>()
        everydayBenefitsData.add(
            CarouselViewData(
                title = getString(R.string.real_time_protection),
                desc = getString(R.string.real_time_protection_desc),
                imgRes = com.android.mcafee.framework.R.drawable.ic_real_time,
                order = 1
            )
        )

        everydayBenefitsData.add(
            CarouselViewData(
                title = getString(R.string.all_protection),
                desc = getString(R.string.all_protection_desc),
                imgRes = com.android.mcafee.framework.R.drawable.ic_protection,
                order = 2
            )
        )

        everydayBenefitsData.add(
            CarouselViewData(
                title = getString(R.string.support),
                desc = getString(R.string.support_desc),
                imgRes = com.android.mcafee.framework.R.drawable.ic_question_circle,
                order = 3
            )
        )

        return everydayBenefitsData.sortedBy { it.order }
    }

    /**
     * Produces one card per enabled feature among VSO, SECURE_VPN, MSADP, SAFE_WIFI and
     * EMAIL_MONITORING; other feature names are skipped. The final sort fixes display order by the
     * order values, so the Wi-Fi card (3) comes before safe browsing (4) regardless of input
     * order, and a feature listed twice yields two cards.
     */
    fun getIncludedFeatureData(featureList: List<FeaturesData>): List<CarouselViewData> {
        // Created once outside the loop, so if EMAIL_MONITORING appears twice the second card's
        // description also contains the first one's text.
        val descString = SpannableStringBuilder("")
        val includedFeature = arrayListOf<CarouselViewData>()

        featureList.forEach { featureData ->
            if (isEnabled(featureData)) {
                when (featureData.name) {
                    Feature.VSO.name -> {
                        includedFeature.add(
                            CarouselViewData(
                                title = getString(R.string.antivirus),
                                desc = getString(R.string.antivirus_desc),
                                imgRes = com.android.mcafee.framework.R.drawable.ic_antivirus,
                                order = 1
                            )
                        )
                    }

                    Feature.SECURE_VPN.name -> {
                        var displayLimitString = getLimitForFeature(featureData)
                        // Same unlimited rule as the VPN feature row; the resulting text is
                        // formatted into the secure_vpn_billing string and becomes the card title.
                        if (displayLimitString.isNotEmpty() && (displayLimitString.equals("Unlimited", true) || displayLimitString == "-1")) {
                            displayLimitString = getString(R.string.unlimited_vpn_text)
                        }
                        val desc = getContext().resources.getString(R.string.secure_vpn_billing, displayLimitString)

                        includedFeature.add(
                            CarouselViewData(
                                title = desc,
                                desc = getString(R.string.vpn_desc),
                                imgRes = com.android.mcafee.framework.R.drawable.ic_vpn,
                                order = 2
                            )
                        )
                    }

                    Feature.MSADP.name -> {
                        includedFeature.add(
                            CarouselViewData(
                                title = getString(R.string.safe_browsing),
                                desc = getString(R.string.safe_browsing_description),
                                imgRes = com.android.mcafee.framework.R.drawable.ic_sb,
                                order = 4
                            )
                        )
                    }

                    Feature.SAFE_WIFI.name -> {
                        includedFeature.add(
                            CarouselViewData(
                                title = getString(R.string.sub_wifi_scan),
                                desc = getString(R.string.wifi_scan_desc),
                                imgRes = com.android.mcafee.framework.R.drawable.ic_wifi_scan_icon,
                                order = 3
                            )
                        )
                    }

                    Feature.EMAIL_MONITORING.name -> {
                        // When not limited, the description is the base text plus the email line,
                        // then one line for each enabled IDP sub-feature in the fixed order below;
                        // each line is added only if checkIDPFeatureIsPresent finds that feature
                        // enabled.
                        if (!isIDPLimited(featureList)) {
                            descString.append(getString(R.string.identity_protection_desc))
                            descString.append(getString(R.string.identity_protection_email_feature))
                            if (checkIDPFeatureIsPresent(featureList, Feature.PHONE_MONITORING.name)) {
                                descString.append(getString(R.string.identity_protection_phone_feature))
                            }
                            if (checkIDPFeatureIsPresent(featureList, Feature.SSN_MONITORING.name)) {
                                descString.append(getString(R.string.identity_protection_ssn_feature))
                            }
                            if (checkIDPFeatureIsPresent(featureList, Feature.TAXID_MONITORING.name)) {
                                descString.append(getString(R.string.identity_protection_tax_id_feature))
                            }
                            if (checkIDPFeatureIsPresent(featureList, Feature.PASSPORT_MONITORING.name)) {
                                descString.append(getString(R.string.identity_protection_passport_feature))
                            }
                            if (checkIDPFeatureIsPresent(featureList, Feature.DL_MONITORING.name)) {
                                descString.append(getString(R.string.identity_protection_dl_feature))
                            }
                            if (checkIDPFeatureIsPresent(featureList, Feature.CREDITCARD_MONITORING.name)) {
                                descString.append(getString(R.string.identity_protection_credit_card_feature))
                            }
                            if (checkIDPFeatureIsPresent(featureList, Feature.BANKACCOUNT_MONITORING.name)) {
                                descString.append(getString(R.string.identity_protection_bank_account_feature))
                            }
                            if (checkIDPFeatureIsPresent(featureList, Feature.NATIONALID_MONITORING.name)) {
                                descString.append(getString(R.string.identity_protection_national_id_feature))
                            }
                            if (checkIDPFeatureIsPresent(featureList, Feature.BIRTHDAY_MONITORING.name)) {
                                descString.append(getString(R.string.identity_protection_dob_feature))
                            }
                            if (checkIDPFeatureIsPresent(featureList, Feature.HEALTHID_MONITORING.name)) {
                                descString.append(getString(R.string.identity_protection_health_id_feature))
                            }
                            if (checkIDPFeatureIsPresent(featureList, Feature.USERNAME_MONITORING.name)) {
                                descString.append(getString(R.string.identity_protection_user_name_feature))
                            }
                        } else {
                            // In the limited case the raw limit, not displayLimit, is formatted
                            // into the description.
                            val displayMsgString = getContext().resources.getString(R.string.identity_protection_ms_desc, featureData.limit)
                            descString.append(displayMsgString)
                        }

                        includedFeature.add(
                            CarouselViewData(
                                title = getString(R.string.identity_protection),
                                desc = descString.toString(),
                                imgRes = com.android.mcafee.framework.R.drawable.ic_dwm,
                                order = 5
                            )
                        )
                    }
                }
            }
        }
        return includedFeature.sortedBy { it.order }
    }

    // First part in normal text, second part in bold, both white
    private fun buildStyledText(firstText: String, secondText: String): SpannableStringBuilder {
        // Uses the theme-aware getColor overload; if no color is returned, the builder comes back
        // empty.
        val color: Int? = getContext().resources?.getColor(com.android.mcafee.framework.R.color.white, getContext().theme)
        val ssb = SpannableStringBuilder()
        if (color != null) {
            // Each span covers its whole piece, offset 0 to its length, before the pieces are
            // joined, so the second part starts right after the first.
            ssb.append(BillingUIUtils.spanWithNormalText(color, 0, firstText.length, firstText, getContext()))
            ssb.append(BillingUIUtils.spanWithBoldText(color, 0, secondText.length, secondText, getContext()))
        }
        return ssb
    }

    /**
     * Builds up to four cards: device count (order 1) only when deviceCount > 0, VPN (2) and
     * identity protection (3) only when listed and enabled, and always the additional-features
     * card (10). With deviceCount 0 and an empty feature list only the additional-features card is
     * returned.
     */
    fun getStayProtectedData(deviceCount: Int, featureList: List<FeaturesData>): List<CarouselViewData> {
        val stayProtectedVMS = arrayListOf<CarouselViewData>()
        var displayText: String
        // Add device count
        if (deviceCount > 0) {
            // The plural form is picked by deviceCount and the same number is substituted into
            // both strings; for 5 the "other" forms are used in both.
            displayText = getContext().resources.getQuantityString(R.plurals.licence_device_count, deviceCount, deviceCount)
            val devText = getContext().resources.getQuantityString(R.plurals.device_count, deviceCount, deviceCount)
            stayProtectedVMS.add(
                CarouselViewData(
                    title = buildStyledText(displayText, " $devText"),
                    order = 1
                )
            )
        }

        //Add VPN feature data
        featureList.find { x -> x.name == Feature.SECURE_VPN.name }?.let { vpn ->
            if (isEnabled(vpn)) {
                displayText = getContext().resources?.getString(R.string.vpn_data) ?: ""
                val totalDataLimit = vpn.limit
                // Reads the raw limit, not displayLimit: "Unlimited" or "-1" become the unlimited
                // text followed by the data word, while a value like "10GB" becomes "10GB/"
                // followed by the month word.
                val dataText = if (totalDataLimit != null && totalDataLimit.isNotEmpty() && (totalDataLimit.equals("Unlimited", true) || totalDataLimit == "-1")) {
                    val unlimited = getString(R.string.unlimited_vpn_text)
                    val data = getString(R.string.data)
                    "$unlimited $data"
                } else {
                    val perMonth = getString(R.string.month)
                    "$totalDataLimit/$perMonth"
                }

                stayProtectedVMS.add(
                    CarouselViewData(
                        title = buildStyledText(displayText, " - $dataText"),
                        order = 2
                    )
                )
            }
        }

        // Add Identity Protection Data
        featureList.find { x -> x.name == Feature.EMAIL_MONITORING.name }?.let { idp ->
            if (isEnabled(idp)) {
                displayText = getContext().resources?.getString(R.string.dwm_feature) ?: ""
                // Same rule as the feature rows: one or zero enabled IDPS features shows plain
                // email monitoring, more shows the "more" variant.
                val monitoredData = if (isIDPLimited(featureList)) {
                    getString(R.string.email_monitoring)
                } else {
                    getString(R.string.email_monitoring_more)
                }
                stayProtectedVMS.add(
                    CarouselViewData(
                        title = buildStyledText(displayText, " - $monitoredData"),
                        order = 3
                    )
                )
            }
        }

        //Add for additional feature
        stayProtectedVMS.add(
            CarouselViewData(
                title = getString(R.string.additional_features),
                order = 10
            )
        )

        return stayProtectedVMS.sortedBy { it.order }
    }

    /**
     * Any status other than "disabled" in any letter case counts as enabled, so "Disabled" gives
     * false while "enabled" or any other value gives true.
     */
    fun isEnabled(featureData: FeaturesData): Boolean {
        return !(featureData.status.equals("disabled", true))
    }

    /**
     * Prefers displayLimit, falls back to limit, and returns an empty string when both are null.
     */
    fun getLimitForFeature(feature: FeaturesData): String {
        return feature.displayLimit ?: feature.limit ?: ""
    }

    /**
     * Counts features whose category is exactly "IDPS" and whose status is exactly "enabled"; this
     * match is case-sensitive, unlike isEnabled. Limited means a count of one or less: email alone
     * gives 1 and is limited, email plus phone gives 2 and is not, and zero is also limited.
     */
    fun isIDPLimited(featureList: List<FeaturesData>): Boolean {
        val activeIDP = arrayListOf<FeaturesData>()
        featureList.forEach { featureData ->
            if (featureData.category == "IDPS" && featureData.status == "enabled") {
                activeIDP.add(featureData)
            }
        }
        return activeIDP.size <= 1
    }

    /**
     * Stops scanning at the first enabled entry with the given name through the labelled return
     * out of run; a name that is absent or only disabled gives false.
     */
    fun checkIDPFeatureIsPresent(featureList: List<FeaturesData>, featureName: String): Boolean {
        var isPresent = false
        run lit@{
            featureList.forEach { featureData ->
                if (featureData.name == featureName && isEnabled(featureData)) {
                    isPresent = true
                    return@lit
                }
            }
        }
        return isPresent
    }

    /**
     * Resolves through the Application, so no Activity context is held by the view model.
     */
    fun getString(resource: Int): String {
        return getApplication<Application>().resources.getString(resource)
    }

    private fun getContext(): Context {
        return getApplication<Application>()
    }

    /**
     * Only publishes the initialization event; the bundle describing the outcome arrives later on
     * the returned LiveData from whichever handler processes the event.
     */
    fun initializeSDK(): LiveData<Bundle> {
        McLog.d(TAG, "Initializing ISPSDK...")
        val bundleLiveData = MutableLiveData<Bundle>()
        Command.publish(EventISPSDKInitializeWithLiveData(bundleLiveData))
        return bundleLiveData
    }

    /**
     * These getters read AppStateManager on every access, so changes to stored values show up
     * without re-creating the view model.
     */
    val phoneNumber: String get() = stateManager.otpPhoneNumber
    val privacyUrl: String get() = stateManager.getPrivacyURL
    val upsellPlanData: List<UpsellPlan> get() = savedUpsellPlans

    /**
     * A missing or unrecognized "flow" argument leaves the current flow unchanged.
     */
    fun updateFlow(arguments: Bundle) {
        val flowName = arguments.getString("flow") ?: ""
        McLog.d("UpsellCatalogFragment", "updateFlow() flow=$flowName")
        when (flowName) {
            "onboarding" -> flow = UpsellFlow.ONBOARDING
            "inapp" -> flow = UpsellFlow.INAPP
            "notification" -> flow = UpsellFlow.NOTIFICATION
        }
    }

    /**
     * The upsell call targets targetPlanId for the stored phone number and dialing code, while
     * both analytics events describe the plans held in currentPlan and selectedPlan. The returned
     * LiveData gets one Status from the callback.
     */
    fun upgrade(sourcePlanId: String, targetPlanId: String): LiveData<Status> {
        val upgradeLiveData = MutableLiveData<Status>()
        val phone = phoneNumber
        val dial = stateManager.dialingCode
        // The initiated event is always sent with result "success", before the SDK call is made.
        sendUpgradeInitiatedEvent("success", "", currentPlan, selectedPlan)
        ispSdk.inAppUpsellManager.upsell(
            phone,
            IdentifierType.MOBILE_NUMBER,
            dial,
            targetPlanId,
            null,
            callback = object : Callback<UpsellResponse> {

                override fun onSuccess(result: UpsellResponse) {
                    McLog.d(TAG, "on upsell api success")
                    upgradeLiveData.postValue(Status.SUCCESS)
                    // A success event carries no response code and no failing API name.
                    sendUpgradeCompletedEvent("success", "", null, null, currentPlan, selectedPlan)
                }

                override fun onFailure(error: Error) {
                    McLog.d(TAG, "on upsell api error code = ${error.errorCode}")
                    val eventResult = "fail"
                    val eventResultReason = error.errorDescription
                    val eventFailApiName = "upgrade"
                    val eventResponseCode = error.errorCode
                    // Same error-code mapping as fetchPlans, so callers can treat an expired token
                    // the same way on both calls.
                    val status = when (error.errorCode) {
                        401, 10005 -> Status.ERROR_INVALID_TOKEN
                        else -> Status.ERROR
                    }
                    upgradeLiveData.postValue(status)
                    sendUpgradeCompletedEvent(eventResult, eventResultReason, eventResponseCode, eventFailApiName, currentPlan, selectedPlan)
                }
            }
        )
        return upgradeLiveData
    }

    // Analytics
    fun sendGetPlanInitiatedEvent() {
        // Every field except flow is a fixed value.
        UpsellAnalyticsEvents(
            eventName = "pps_get_plan_initiated",
            flow = flow,
            upsellSource = "na",
            result = "success",
            paywallTriggerSource = "subscribe_advance_plan"
        ).publish()
    }
    /**
     * A null eligibility flag or response code is sent as an empty string.
     */
    fun sendGetPlanCompletedEvent(result: String, resultReason: String, isEligible: Boolean?, responseCode: Int?, planId: String = "", planName: String = "") {
        val eligibleText = isEligible?.toString() ?: ""
        val responseCodeText = responseCode?.toString() ?: ""
        UpsellAnalyticsEvents(
            eventName = "pps_get_plan_completed",
            flow = flow,
            upsellSource = "na",
            result = result,
            resultReason = resultReason,
            paywallTriggerSource = "subscribe_advance_plan",
            failApiName = planId,
            currentPlanName = planName,
            currentPlanId = eligibleText,
            newPlanName = responseCodeText
        ).publish()
    }

    /**
     * paywallId is fixed at 1 and the trigger source depends on isUpgradeFromExplore; null plans
     * give empty strings in their fields.
     */
    fun sendUpgradeInitiatedEvent(result: String, resultReason: String, sourcePlan: UpsellPlan?, targetPlan: UpsellPlan?) {
        UpsellAnalyticsEvents(
            eventName = "pps_upgrade_initiated",
            flow = flow,
            upsellSource = "manual",
            paywallId = 1,
            result = result,
            resultReason = resultReason,
            paywallTriggerSource = if (isUpgradeFromExplore) "explore_plans" else "subscribe_advance_plan",
            failApiName = sourcePlan?.planId ?: "",
            currentPlanName = sourcePlan?.name ?: "",
            currentPlanId = targetPlan?.planId ?: "",
            newPlanName = targetPlan?.name ?: "",
            newPlanId = targetPlan?.price ?: ""
        ).publish()
    }

    /**
     * A null failedApi or responseCode is sent as an empty string; on success both are null.
     */
    fun sendUpgradeCompletedEvent(result: String, resultReason: String, responseCode: Int?, failedApi: String?, sourcePlan: UpsellPlan?, targetPlan: UpsellPlan?) {
        UpsellAnalyticsEvents(
            eventName = "pps_upgrade_completed",
            flow = flow,
            upsellSource = "manual",
            paywallId = 1,
            result = result,
            resultReason = resultReason,
            paywallTriggerSource = if (isUpgradeFromExplore) "explore_plans" else "subscribe_advance_plan",
            failApiName = failedApi ?: "",
            currentPlanName = sourcePlan?.planId ?: "",
            currentPlanId = sourcePlan?.name ?: "",
            newPlanName = targetPlan?.planId ?: "",
            newPlanId = targetPlan?.name ?: "",
            newPlanPrice = targetPlan?.price ?: "",
            responseCode = responseCode?.toString() ?: ""
        ).publish()
    }

    /**
     * Records the "upsell_catalog_shown" state by publishing a ledger event on the command bus; no
     * result is returned.
     */
    @Suppress("DEPRECATION")
    fun updateOnboardingStates() {
        McLog.d(TAG, "publishing state to ledger")
        val event = EventAddToLedger("upsell_catalog_shown")
        Command.publish(event)
    }

    /**
     * Set by updateFlow from the "onboarding", "inapp" and "notification" argument values.
     */
    enum class UpsellFlow {
        ONBOARDING, INAPP, NOTIFICATION
    }
}
