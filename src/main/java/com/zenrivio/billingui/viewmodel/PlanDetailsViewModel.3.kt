package com.zenrivio.billingui.viewmodel

import android.app.Application
import android.text.SpannableStringBuilder
import androidx.compose.runtime.MutableState
import androidx.lifecycle.AndroidViewModel
import com.android.mcafee.catalog.CatalogPlanManagerAdapter
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.features.RestrictionTypes
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.purchase.data.PlanDetails
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.time.TimeUtil
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.zenrivio.billingui.ComparePlanData
import com.zenrivio.sdk.billingui.R
import java.util.Locale

class PlanDetailsViewModel(application: Application) :
    AndroidViewModel(application) {

    private lateinit var catalogPlanManager: CatalogPlanManagerAdapter

    private lateinit var appStateManager: AppStateManager

    private lateinit var featureManager: FeatureManager
    private lateinit var subscription: Subscription
    private lateinit var userInfoProvider: UserInfoProvider

    private var advancePlanAvailable = false

    private var promoCode: String?=null

    private lateinit var timeUtil : TimeUtil

    private lateinit var splitConfigManager: SplitConfigManager

    /**
     * planDetailsMap is lateinit, and getComparePlanData reads it, so calling that method before
     * it is assigned throws UninitializedPropertyAccessException. The same holds for the other
     * lateinit fields used below.
     */
    private lateinit var planDetailsMap: Map<String, PlanDetails>

    private lateinit var featuresState: MutableState<List<Feature>>

    /**
     * Suppresses Sonar's cognitive complexity rule S3776 for this long row-building method.
     */
    @Suppress("kotlin:S3776")
    fun getComparePlanData(): List<ComparePlanData> {
        val comparePlanDataList = mutableListOf<ComparePlanData>()

        // A null promoCode is passed through to getPlan unchanged.
        val planList = getPlan(promoCode)

        // Both prices default to empty builders. If planList has no BASIC or advanced entry, the
        // matching monthly and annual cells stay blank instead of failing.
        var prevPrice = Pair(SpannableStringBuilder(), SpannableStringBuilder())
        var newPrice = Pair(SpannableStringBuilder(), SpannableStringBuilder())

        var horizontalPadding = 0
        // Padding stays 0 unless an advance plan is available. Then the 14sp text size in pixels
        // is truncated to an int and passed to adjustedValue with 0.9f, for example 42 at a
        // density of 3.
        if (advancePlanAvailable) {
            val resource = context.resources
            val dimension = resource.getDimension(com.android.mcafee.framework.R.dimen.textSize_14sp)
            horizontalPadding =
                ViewAdjustmentUtils.adjustedValue(dimension.toInt(), 0.9f)
        }

        // If several entries satisfy isAdvancedPlan, the last one in planList sets newPrice.
        planList.forEach {
            if (it.plan == Plan.BASIC) {
                prevPrice = getPriceForComparePlan(it, horizontalPadding)
            } else if (isAdvancedPlan(it.plan)) {
                newPrice = getPriceForComparePlan(it, horizontalPadding)
            }
        }

        // The first Pair element is the monthly price and the second is the annual price. Their
        // rowIdentifiers 2 and 3 place them at the top after sorting.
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

        // A plan missing from planDetailsMap yields an empty feature list, so its loop adds no
        // rows and its getFeature lookups return null.
        val advancedPlanFeatures = advancedPlanDetails?.features ?: emptyList()
        val basicPlanFeatures = basicPlanDetails?.features ?: emptyList()

        // Rows in this loop are driven by the basic plan's features. A feature only the advanced
        // plan has gets no row here, apart from the identity monitoring rows nested under
        // EMAIL_MONITORING.
        for (item in basicPlanFeatures) {
            leftColValue = item.name
            rightColValue = ""

            when (item.name) {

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

                    // Email monitoring is in both plans, so both columns read available.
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
                    // Each identity monitoring row below is added only when the advanced plan
                    // lists that feature. The row shows not available for basic and available for
                    // advanced, and these rows are reached only when the basic plan contains
                    // EMAIL_MONITORING.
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

                Feature.VSO.name -> {
                    getFeature(advancedPlanFeatures, item.name)
                    // Each section adds a type 3 row at an id ending in 2 just before its header
                    // at the id ending in 3, so the pair stays adjacent after sorting.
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

                Feature.SECURE_VPN.name -> {
                    leftColValue = item.getRestriction(RestrictionTypes.ASSET_LIMIT).toString()
                    rightColValue =
                        featureManager.getLimit(Feature.SECURE_VPN) ?: ""

                    if (leftColValue.isNotEmpty()) {
                        // "Unlimited" in any case, or "-1", is shown as the localized unlimited
                        // text. `or` evaluates both sides, which is harmless for these two
                        // comparisons.
                        if ((leftColValue.equals("Unlimited", true) or
                                    (leftColValue == "-1"))
                        ) {
                            // Upper-casing with Locale.ROOT keeps the result independent of the
                            // device locale, for example avoiding the Turkish dotted/dotless i
                            // mapping.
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

                    comparePlanDataList.add(ComparePlanData(3, rowIdentifier = 112))
                    comparePlanDataList.add(
                        ComparePlanData(
                            1,
                            getString(R.string.secure_vpn),
                            isHeader = true,
                            rowIdentifier = 113
                        )
                    )
                    // leftColValue is always non-null at this point because it was assigned from
                    // the restriction string, so toString() returns it unchanged.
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
                    // Headers in this loop carry no isEnabled argument and no column values, so
                    // they use ComparePlanData's defaults.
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
                    // The same 122/123 ids as VSO and the advanced SCAM_PROTECTION branch are used
                    // here. Any of these rows added together sit side by side in insertion order.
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

        // The identity section below depends on isMcafeePlusAdvancePlanAvailable(), not on the
        // advancePlanAvailable field that controls padding.
        if (isMcafeePlusAdvancePlanAvailable()) {
            // Records whether the advanced feature list already produced the security freeze rows
            // (32/33), so the accountFreeze fallback below does not add them a second time.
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

        // The device row appears only when both plans report a positive license count. A missing
        // PlanDetails or null count counts as 0 and hides the row, so the toString() calls below
        // always print numbers.
        if (((basicPlanDetails?.deviceLicenseCount ?: 0) > 0)
            && ((advancedPlanDetails?.deviceLicenseCount ?: 0) > 0)
        ) {
            comparePlanDataList.add(
                ComparePlanData(
                    3,
                    rowIdentifier = if (isMcafeePlusAdvancePlanAvailable()) {
                        102
                    } else {
                        // The 12/13 ids collide with the financial transaction rows only in
                        // theory, because that block runs only when
                        // isMcafeePlusAdvancePlanAvailable() is true, and then 102/103 is used
                        // instead.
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

        // The online support header at 163 and the final type 5 row at 172 are always added,
        // whatever the plan contents.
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

    fun getCreditBureauType(): String {
        // Returns "3b" when is3BEnabled() is true and "1b" otherwise.
        return if (is3BEnabled()) "3b" else "1b"
    }

    fun getEligiblePurchasePlan(): List<String> {
        // Eligibility depends on the anonymous-flow and authentication state read at call time, so
        // repeated calls can return different lists.
        return PlanDataUtil.getEligiblePurchasePlan(
            getApplication(),
            appStateManager,
            subscription,
            isAnonymousFlow(),
            isUserAuthenticated()
        )
    }

    fun getEndDate(): String{
        // Returns an empty string when no "end_promo_date" value is stored.
        return appStateManager.getString("end_promo_date","")
    }
}
