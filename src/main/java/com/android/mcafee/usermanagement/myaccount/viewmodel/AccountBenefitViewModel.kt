package com.android.mcafee.usermanagement.myaccount.viewmodel

import androidx.lifecycle.ViewModel
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import javax.inject.Inject

/** Benefits of the identity-protection plus plan shown in my account. */
class AccountBenefitViewModel @Inject constructor(
    private val productSettings: ProductSettings
) : ViewModel() {

    fun getIDPSPlusSummaryOfBenefitsURL(): String =
        productSettings.getStringProductSetting(ProductConfig.IDPS_PLUS_SUMMARY_BENEFIT_URL)

    /** One plus-plan benefit row; plusPlanId is a PlusPlanFeature type. */
    data class SubPlusFreezesData(
        val plusPlanId: String,
        val title: String
    )
}
