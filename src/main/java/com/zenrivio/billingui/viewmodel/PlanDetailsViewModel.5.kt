package com.zenrivio.billingui.viewmodel

import android.app.Application
import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.mcafee.features.Feature
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.Plan
import com.zenrivio.billingui.CarouselViewData
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.event.GetSubscriptionListEvent
import com.zenrivio.sdk.billing.PurchaseUtils
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class PlanDetailsViewModel(application: Application) : AndroidViewModel(application) {

    fun getNewIncludedFeaturesData(plan: Plan): List<CarouselViewData> {
        // Advanced plans read features from the premium entry and all others from BASIC; a missing
        // map entry gives an empty list, so only the cards added further down can appear.
        val featurePlanName = if (isAdvancedPlan(plan)) {
            getPremiumPlanName()
        } else {
            Plan.BASIC.planName
        }

        val featureList = planDetailsMap[featurePlanName]?.features ?: mutableListOf()
        // Created once, outside the loop, so it collects the text of every EMAIL_MONITORING entry
        // in the list rather than being reset per card.
        val desc1 = SpannableStringBuilder("")
        val planFeatureList = mutableListOf<CarouselViewData>()
        val iterator = featureList.iterator()
        while (iterator.hasNext()) {
            val feature = iterator.next()
            // Only the basic identity monitoring branch uses this, to look up its limit.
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
                // The Samsung purchase flow gets the advanced wording even when the plan is not
                // advanced.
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
                    // Scans the whole list, this entry included, and appends one line per feature
                    // that has a non-empty limit and a mapped string resource, in list order.
                    for (otherFeatures in featureList) {
                        if ((otherFeatures.limit ?: "").isNotEmpty()
                            && clientCodeToStringResId.containsKey(otherFeatures.clientCode)
                        ) {
                            emailFeatureInfo = otherFeatures.limit ?: ""
                            clientCodeToStringResId[otherFeatures.clientCode]?.let {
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
                    // A null limit is formatted as an empty string, so the description still
                    // builds.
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

        // The cards below, and the higher order values above, apply only when this plan is
        // available. The orders below are fixed and do not depend on the plan.
        if (isMcafeePlusAdvancePlanAvailable()) {
            // Same plan selection as featurePlanName, so counts and coverage come from the entry
            // whose features were listed.
            val planDetails =
                if (isAdvancedPlan(plan)) {
                    planDetailsMap[getPremiumPlanName()]
                } else {
                    planDetailsMap[Plan.BASIC.planName]
                }
            val deviceCount = planDetails?.deviceLicenseCount ?: 0
            // A null planDetails counts as 0 devices, and a single device license adds no card.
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
            // Records whether SECURITY_FREEZE appeared as a feature, so the fallback card below is
            // not added a second time.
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
                    // When a coverage amount is present it is formatted into the title; otherwise
                    // the generic title is used.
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

            // Falls back to the plan's accountFreeze flag when the feature list has no
            // SECURITY_FREEZE entry. Only the exact value "enabled" adds the card.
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
        // sortedBy is stable, so cards that share an order value (for example 12 for safe browsing
        // and scam protection, or 3 for credit monitoring and security freeze) keep the order in
        // which they were added.
        return planFeatureList.sortedBy { it.order }
    }

    fun getNumberOfTrialDaysLeft(): Int {
        // The yearly or monthly SKU is chosen by the current toggle; a null planDetails value
        // gives a null SKU and so 0 days.
        val skuDetail: ProductDetail? = if (isYearlyPlan.value) {
            planDetails.value?.skuYearlyDetail
        } else {
            planDetails.value?.skuMonthlyDetail
        }

        return try {
            // Only presence matters: a null or empty period gives 0, any other value gives 7,
            // whatever its length.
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

    fun getPackageName(plan: Plan): String {
        val featurePlanName = if (isAdvancedPlan(plan)) {
            getPremiumPlanName()
        } else {
            Plan.BASIC.planName
        }
        // Returns an empty string when the plan entry or its package info is missing.
        return planDetailsMap[featurePlanName]?.packageInfo?.packageName ?: ""
    }

    fun getPlan(promoCode: String?): List<PlanDetailsData> {
        val eligibleProduct = getPurchaseCatalog()
        val list = mutableListOf<PlanDetailsData>()
        PlanDataUtil.getPlanList(PlanDataUtil.getAdvancedPlan(getApplication(), appStateManager))
            .forEach { plan ->
                val planList = eligibleProduct.getEligibleProductIds(listOf(plan.planName))
                // Promo plan ids are only looked up while the promo offer is valid; otherwise
                // every plan uses its catalog product ids.
                var promoOfferPlanIds: List<String>? = null
                if (isPromoOfferValid()) {
                    promoOfferPlanIds = promoPlanIds[promoCode]
                }
                // Product ids match plan names case-insensitively, and a plan is added once for
                // each matching eligible id.
                getEligiblePurchasePlan().forEach { eligibleProductId ->
                    if (eligibleProductId.equals(plan.planName, ignoreCase = true)) {
                        // A plan takes promo products only when its id is in the promo code's
                        // list. The promo map key is the code and id joined, so code "A" with id
                        // "B" looks up "AB", and a missing key gives an empty product list.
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
        // Sorted by Plan enum ordinal, so the result does not depend on the order of the catalog
        // or the eligible list.
        return list.sortedBy { it.plan.ordinal }
    }

    /**
     * Returns the index of the first case-insensitive match. With no match it returns 0, the same
     * value as a match on the first entry.
     */
    fun getPlanData(data: List<PlanDetailsData>, planName: String): Int {
        data.forEachIndexed { index, data ->
            if (data.plan.planName.equals(planName, true)) {
                return index
            }
        }
        return 0
    }

    fun getPlanDetailsValue(): MutableState<PlanDetailsData> {
        return planDetailsState
    }

    /**
     * The LiveData is returned at once and is filled later by the published event on the
     * viewModelScope.
     */
    fun getPlanList(): LiveData<Bundle> {
        val data = MutableLiveData<Bundle>()
        viewModelScope.launch {
            val promoOffer = getPromoData()
            if(promoOffer!=null) {
                // Waits for promo offers to finish loading before publishing, so the product list
                // is built after they have been fetched.
                fetchPromoOffers().join()
            }
            // "subs" is the Play Billing product type for subscriptions.
            GetSubscriptionListEvent(
                "",
                getAvailableProductToPurchase(),
                "subs",
                data
            ).publish()
        }
        return data
    }
}
