package com.zenrivio.billingui.viewmodel

import android.app.Application
import android.text.SpannableStringBuilder
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.catalog.CatalogPlanManagerAdapter
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.features.FeaturesData
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.purchase.data.PlanDetails
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.time.TimeUtil
import com.zenrivio.billingui.CarouselViewData
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import com.android.mcafee.framework.R as FrameworkR
import kotlin.math.floor
import kotlin.math.roundToInt

@StabilityInferred(parameters = 0)
class PlanDetailsViewModel constructor(application: Application) : AndroidViewModel(application) {
    private lateinit var timeUtil: TimeUtil
    private lateinit var featureManager: FeatureManager
    private lateinit var userInfoProvider: UserInfoProvider
    private lateinit var appStateManager: AppStateManager
    private lateinit var catalogPlanManager: CatalogPlanManagerAdapter

    private val eulaLiveData = MediatorLiveData<Eula>()

    val eula: LiveData<Eula>
        get() = eulaLiveData

    lateinit var mPromoExpiredLiveData: MutableLiveData<Boolean>

    lateinit var mPromoNotApplicableLiveData: MutableLiveData<Boolean>

    lateinit var mPlanDetailsMap: Map<String, PlanDetails>
        private set
    var mIsChromeOs: Boolean = false
        private set

    private lateinit var planDetailsState: MutableState<PlanDetailsData>

    lateinit var featureList: MutableState<List<Feature>>

    lateinit var featureListValue: MutableState<List<Feature>>
        private set

    lateinit var mProductDetailList: List<ProductDetail>
        private set

    /**
     * Advanced plans read the premium entry and others read the basic entry. If that entry or its
     * count is null, this returns the literal text "null".
     */
    fun getEntitledCount(plan: Plan): String {
        return (if (isAdvancedPlan(plan)) {
            mPlanDetailsMap[getPremiumPlanName()]?.packageInfo?.pkgEntitledCount
        } else {
            mPlanDetailsMap[Plan.BASIC.planName]?.packageInfo?.pkgEntitledCount
        }).toString()
    }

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

        // The items are already built in ascending order, so sorting keeps the order values as the
        // single rule for display order.
        return items.sortedBy { carouselViewData -> carouselViewData.order }
    }

    /**
     * Returns the feature for the first entry of [list] named [featureName], or null if none matches.
     */
    fun getFeature(list: List<FeaturesData>, featureName: String): Feature? {
        // Only the first entry whose name matches is used, and the result comes from
        // Feature.getFeature on that name.
        return list.firstOrNull{ it.name == featureName }?.let {
            Feature.getFeature(it.name)
        }
    }

    /**
     * Return CarouselViewData list to show
     */
    fun getIncludedFeatureData(plan: Plan): List<CarouselViewData> {
        val planDetails = if (isAdvancedPlan(plan)) {
            mPlanDetailsMap[getPremiumPlanName()]
        } else {
            mPlanDetailsMap[Plan.BASIC.planName]
        }

        // A plan with no entry in the map, or no features, yields an empty list.
        val features  = planDetails?.features ?: emptyList<FeaturesData>()

        // This builder is created once outside the loop and written only by the EMAIL_MONITORING
        // branch. A repeated EMAIL_MONITORING entry would append to the text already built.
        val description = SpannableStringBuilder("")

        // List of features to be displayed on feature list.
        val featureInfoData = mutableListOf<CarouselViewData>()

        // Feature names not matched below are skipped. The list order does not matter, because the
        // result is re-sorted by the fixed order values 1 to 4.
        features.forEach {
            when (it.name) {
                Feature.VSO.name -> featureInfoData.add(
                    CarouselViewData(
                        getString(R.string.antivirus),
                        getString(R.string.antivirus_desc),
                        FrameworkR.drawable.ic_antivirus, 1
                    )
                )
                Feature.SECURE_VPN.name -> {
                    var text = featureManager.getLimit(Feature.SECURE_VPN)

                    // A null or empty limit is passed to the format string unchanged.
                    if (!text.isNullOrEmpty()) {
                        // The limit is matched as "Unlimited" in any letter case, or as "-1", and
                        // either is replaced by the localized unlimited text.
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
                Feature.EMAIL_MONITORING.name -> {
                    // For advanced plans, one text line is appended for each monitored item
                    // present anywhere in this plan's features. The lines follow the fixed order
                    // of the checks below, not the list order, and each is appended at most once.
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
                        // Non-advanced plans show the email monitoring limit instead, with an
                        // empty string when no limit is set.
                        description.append(getContext().resources.getString(
                            R.string.identity_protection_ms_desc,
                            featureManager.getLimit(Feature.EMAIL_MONITORING) ?: ""))
                    }
                    // Identity protection always becomes a single card, whatever number of
                    // monitoring features it covers.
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
        // Worked example: a yearly price of 10,000,000 micros and an intro price of 8,100,000
        // micros give 0.19. That becomes 19, then floor(1.9) * 10 = 10. If either price is null,
        // the result is 0.
        val price: Double? = planDetailsState.value?.skuYearlyDetail?.priceAmountMicros?.toDouble()

        val introPrice: Double? = planDetailsState.value?.skuYearlyDetail?.introductoryPriceAmountMicros?.toDouble()

        val offerMultiplier = 10 // 10%

        var toTenth = 0.0
        if (introPrice != null && price != null) {
            toTenth =
                (price - introPrice) / price
        }

        val toHundredth = 100 * toTenth

        // floor rounds toward negative infinity, so an intro price above the full price gives a
        // negative step. For example, -5% becomes -10.
        return (floor(toHundredth / offerMultiplier) * offerMultiplier).roundToInt()
    }

    fun getLicenseAgreementURL(): String {
        // When the stored licence URL is empty, the URL from the user info provider is used
        // instead.
        val licenseAgreement = appStateManager.getLicenceURL
        return if (licenseAgreement.isEmpty()) userInfoProvider.licenseAgreement else licenseAgreement
    }

    fun getMcafeeSupportURL(): String {
        return userInfoProvider.mcafeeSupportURL
    }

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
        // The order values 1 to 3 decide the display order, as in the every-day benefits list.
        return items.sortedBy { it.order }

    }

}
