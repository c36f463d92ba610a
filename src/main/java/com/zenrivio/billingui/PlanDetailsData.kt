package com.zenrivio.billingui

import com.android.mcafee.purchase.data.Plan
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.sdk.billing.models.ProductDetail

/** One plan as the plan screens show it: its store products by period and its feature cards. */
data class PlanDetailsData(
    val plan: Plan,
    val carouselData: List<CarouselViewData>,
    val skuMonthlyDetail: ProductDetail?,
    val skuYearlyDetail: ProductDetail?,
    val isPlanSliderVisible: Boolean,
    val planStackingCount: Int,
    val planTitle: String,
    val entitledCount: String
) {
    /** A plan is shown at a promotional price when either of its products has an introductory price. */
    val isIntroductoryPrice: Boolean
        get() = BillingUIUtils.isPriceIntroductory(skuMonthlyDetail) ||
            BillingUIUtils.isPriceIntroductory(skuYearlyDetail)

    /** Price in micros used to order plans: the yearly product's, else the monthly one's. */
    val price: Long
        get() = (skuYearlyDetail ?: skuMonthlyDetail)?.priceAmountMicros ?: 0L
}
