package com.zenrivio.billingui.fragment

import android.view.View
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.ComparePlanData
import com.zenrivio.billingui.utils.SubscriptionPeriod
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.ispsdk.PaymentTrigger
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewSubscriptionsBinding

class SubscriptionFragment : BaseFragment() {

    internal lateinit var mViewModel: PlanDetailsViewModel
    private lateinit var mBinding: FragmentNewSubscriptionsBinding
    private var purchase: Purchase? = null
    internal var selectedPlan: Plan = Plan.ADVANCED
    private var hasTrialPriceDetails = false
    /**
     * Must be assigned before planList emits, or reading it in the observer throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var purchaseTrigger: String
    private var comparePlanList: List<ComparePlanData>? = null
    private var isMonthlyPlan = false
    private var hasScrolled = false
    private var selectedPlanName: String = ""
    private var analyticsEventName = ""

    private fun getSubscriptionList() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed. A
        // null bundle is ignored and leaves the screen unchanged.
        mViewModel.planList.observe(viewLifecycleOwner) { bundle ->
            bundle?.apply {
                // Only response code 0 counts as success. A missing key reads as -1 and goes to
                // the error dialog.
                val isSuccess = getInt("billingResponseCode", -1) == 0
                if(isSuccess) {
                    val productDetails = getParcelableArrayList<ProductDetail>("productList")
                    productDetails?.let {
                        mViewModel.setProductDetailsList(it)
                    }

                    var isAdvanceVisible: Boolean

                    // Compared ignoring case, so the trigger source matches in any casing.
                    var productList = if(purchaseTrigger.equals(PaymentTrigger.VPN_UNLIMITED_OFFERING.getSource(), true)){
                        mViewModel.getVPNPlanList(PlanDataUtil.getAdvancedPlan(requireActivity().application, mAppStateManager))
                    }else{
                        mViewModel.getPlan(mViewModel.promoCode)
                    }
                    // If either list is null or empty, only the error dialog is shown and no plan
                    // layout or selection is set up.
                    if(productDetails.isNullOrEmpty() || productList.isNullOrEmpty()){
                        showErrorDialog()
                    } else {
                        val list = mViewModel.comparePlanData.filter { it.viewType == 1 }
                        val updatedList = list.filter {
                            it.title.lowercase() != "monthly price" && it.title.lowercase() != "annual price"
                        }
                        // Keeps every viewType 1 row, including the monthly and annual price rows.
                        comparePlanList = list

                        // Match each feature row by its localized title
                        list.forEach { comparePlanData ->
                            when (comparePlanData.title.lowercase()) {
                                // Both sides are lowercased, so a title matches regardless of
                                // case. Titles that match no branch are skipped without effect.
                                getString(R.string.device_protected).lowercase() -> {
                                    if (mViewModel.isMcafeePlusAdvancePlanAvailable) {
                                        updateUnlimitedDevicesIcon()
                                    } else {
                                        updateProtectionDevicesItem(comparePlanData.advancedPlanValue.toString())
                                    }
                                }
                                getString(R.string.secure_vpn).lowercase() -> {
                                    updateSecureVpnIcon()
                                }
                                getString(R.string.antivirus_scan).lowercase() -> {
                                    updateAntivirusScanItem()
                                }
                                getString(R.string.safe_browsing).lowercase() -> {
                                // setup of safe browsing plan item
                                showSafeBrowsingCheck()
                                }
                                getString(R.string.safe_web).lowercase() -> {
                                // setup of safe WiFi plan item
                                    showWifiScanSuccess()
                                }
                                getString(R.string.mcafee_scam_protection_title).lowercase() -> {
                                    // setup of safe scam protection plan item
                                    showScamProtection()
                                }
                                getString(R.string.identity_protection).lowercase() -> {
                                    showAdvIdentityMonitoring()
                                }
                                getString(R.string.social_privacy_manager_plan_title).lowercase() -> {
                                    updateSocialPrivacy(comparePlanData.isAvailableInBasicPlan)
                                }
                                getString(R.string.sub_transaction_monitoring).lowercase() -> {
                                    updateTransactionMonitoring(comparePlanData.isAvailableInBasicPlan)
                                }
                                getString(R.string.sub_credit_monitoring).lowercase() -> {
                                    updateCreditMonitoringItem(comparePlanData.isAvailableInBasicPlan)
                                }
                                getString(R.string.sub_id_restoration).lowercase() -> {
                                    updateIdRestoration(comparePlanData.isAvailableInBasicPlan)
                                }
                                getString(R.string.sub_identity_theft_coverage).lowercase() -> {
                                    updateIdentityTheftCoverage(comparePlanData.isAvailableInBasicPlan, comparePlanData.advancedPlanValue)
                                }
                                getString(R.string.sub_personal_data_cleanup).lowercase() -> {
                                    updatePersonalDataCleanup(comparePlanData.isAvailableInBasicPlan)
                                }
                                getString(com.android.mcafee.framework.R.string.oac_title_common).lowercase() -> {
                                    updateOnlineAccountCleanup(comparePlanData.isAvailableInBasicPlan)
                                }
                                getString(R.string.sub_protection_score).lowercase() -> {
                                    updateProtectionScore(comparePlanData.isAvailableInBasicPlan)
                                }
                                getString(R.string.sub_security_freeze).lowercase() -> {
                                    updateSecurityFreeze(comparePlanData.isAvailableInBasicPlan)
                                }
                    }
                }

                        // The check above guarantees productList has at least one entry, so !!
                        // cannot throw here and index 0 below exists.
                        if (productList?.size!! > 1) {
                            // Entered only when the current selection is an advanced tier and the
                            // view model does not force Basic. The advanced section is visible
                            // only when no promo offer is valid.
                            if (selectedPlan.isAdvancedOrAdvancedPlus() && !mViewModel.shouldSelectBasic()) {
                                isAdvanceVisible = !mViewModel.isPromoOfferValid()
                                selectedPlan = Plan.BASIC
                                selectAdvancedPlan(false)
                            } else {
                                // Sets selectedPlan to the advanced plan resolved by PlanDataUtil
                                // before selectBasicPlan runs.
                                isAdvanceVisible = false; selectedPlan = PlanDataUtil.getAdvancedPlan(
                                requireActivity().application, mAppStateManager
                            )
                                selectBasicPlan()
                            }
                        }else {
                            // With a single product, that product's plan alone decides whether the
                            // advanced or the basic layout is shown.
                            val planItem = productList.get(0).plan
                            if (planItem.isAdvancedOrAdvancedPlus()) {
                                isAdvanceVisible = true
                                mBinding.tvPlanProtection.visibility = View.GONE
                                setupSingleAdvancedPlan()
                                selectedPlanName = getString(R.string.advanced)
                                refreshSelectedPlanName()
                                loadPlanDetails(planItem)

                                // Advanced Plus overrides the true set above, so its advanced
                                // section stays hidden.
                                if (planItem.isAdvancedPlus()) {
                                    isAdvanceVisible = false
                                }
                            } else {
                                //Basic
                                isAdvanceVisible = false
                                selectedPlan = Plan.BASIC
                                // Monthly only when the first product detail's period equals the
                                // P1M string. Any other period is treated as not monthly.
                                isMonthlyPlan = mViewModel.mProductDetailList[0].subscriptionPeriod.equals(
                                        SubscriptionPeriod.P1M.toString()
                                    )
                                mBinding.singlePayContainer.visibility = View.VISIBLE
                                mBinding.tvPlanProtection.visibility = View.GONE
                                mBinding.payContainer.visibility = View.GONE
                                // INVISIBLE rather than GONE keeps the terms row's space in the
                                // layout.
                                mBinding.privacyTerms.visibility = View.INVISIBLE
                                updatePlanSelection()
                                mBinding.txtPlanTitle.text =
                                    getString(R.string.package_total_protection)
                            }
                        }
                        showPageContent(isAdvanceVisible)
                        // Posted so it runs after the scroll view is laid out and its sizes are
                        // known. A failure is only logged at debug level and does not stop the
                        // page.
                        mBinding.nsvPlanFeatures.post {
                            try {
                                updateScrollIndicator()

                            } catch (e: kotlin.Exception) {
                                McLog.d(
                                    "SubscriptionFragment",
                                    "Error updating scroll indicator visibility"
                                )
                            }
                        }
                    }

                } else {
                    // Any non-zero or missing response code ends here.
                    showErrorDialog()
                }
            }
        }
    }

    private fun showSafeBrowsingCheck() {
        mBinding.tvSafeBrowsing.visibility = View.VISIBLE
        // A zero drawable resource means no drawable, so only the start icon is shown.
        mBinding.tvSafeBrowsing.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.ic_success_green_ext1, 0, 0, 0)
    }
}
