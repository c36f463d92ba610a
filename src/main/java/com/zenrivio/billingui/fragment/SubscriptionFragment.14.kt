package com.zenrivio.billingui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.DeepLinkEncoderUtil
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.widget.AlertDialog
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billingui.databinding.FragmentNewSubscriptionsBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class SubscriptionFragment : BaseFragment() {
    @Inject
    lateinit var mProductSettings: ProductSettings

    @Inject
    lateinit var mSubscription: Subscription

    @Inject
    internal lateinit var mLedgerManager: LedgerManager

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    private var analyticsFlow: String = ""
    private var planName2: String = ""
    private lateinit var mViewModel: PlanDetailsViewModel
    private lateinit var mBinding: FragmentNewSubscriptionsBinding

    private lateinit var eligiblePlans: List<String>
    private var hasTrialPriceDetails = false
    private lateinit var purchaseTrigger: String
    lateinit var errorDialog: AlertDialog


    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        // This reads mBinding, which is set only in onCreateView.
        adjustMarginAndPadding(
            mBinding.txtSpecialDiscount,
            ViewAdjustmentUtils.Margin.Builder()
                .setTop(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_10dp).toInt()).setBottom(resources.getDimension(
                    com.android.mcafee.framework.R.dimen.dimen_5dp).toInt()).build()
        )

        adjustMarginAndPadding(
            mBinding.privacyNotice,
            marginBottom = com.android.mcafee.framework.R.dimen.dimen_19dp
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // The view model is scoped to the activity, so it outlives this fragment. That is why its
        // LiveData is reset in onStop.
        mViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(PlanDetailsViewModel::class.java)
        arguments?.getString("trigger")?.let { purchaseTrigger ->
            if (purchaseTrigger.isNotEmpty()) {
                // Keeps the trigger with only slashes removed, so analytics get the unaltered
                // source name.
                planName2 = purchaseTrigger.replace("/", "")
                AnalyticsUtil.updateUnAlteredPurchaseTrigger(planName2)
                // The lambda parameter shadows this property, so "this." is needed to store the
                // cleaned value. For example, "smart_scan_vpn/_topButton" becomes "vpn/".
                this.purchaseTrigger = purchaseTrigger
                    .replace("_topButton", "")
                    .replace("_bottomButton", "")
                    .replace("locked feature - protect more devices", "protect_more_device")
                    .replace("smart_scan_", "")

                // The analytics flow is the cleaned trigger without slashes. It stays empty when
                // no non-empty trigger argument is given.
                analyticsFlow = this.purchaseTrigger.replace("/", "")

                // This compares the raw argument, not the cleaned value.
                if (purchaseTrigger.contentEquals("push_message")) {
                    setTargetUrl(
                        DeepLinkEncoderUtil.encode(
                            NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT").toString()
                        )
                    )
                    // For push messages the "target_url" argument is read as a promo code and is
                    // uppercased before it is stored.
                    val promoCode = arguments?.getString("target_url")
                    if (!promoCode.isNullOrEmpty()) {
                        mViewModel.setPromoCode(promoCode.uppercase())
                    }
                    // A PROMO_JSON extra on the activity intent wins over the stored AF_PROMO_JSON
                    // value.
                    if (activity?.intent?.hasExtra("PROMO_JSON") == true) {
                        storePromoJson(
                            activity?.intent?.getStringExtra("PROMO_JSON") ?: ""
                        )
                    } else if (mAppStateManager.isFromAppsflyer) {
                        storePromoJson(mAppStateManager.getString("AF_PROMO_JSON"))
                    }
                    // Overwrites the trigger-derived name so the page-view event reports the promo
                    // source.
                    planName2 = if (mAppStateManager.isFromAppsflyer) "push_message" else "promo_code"
                } else if (mViewModel.subscriptionStatus == "trial_expired") {
                    // An expired trial clears both the stored promo JSON and the promo data.
                    storePromoJson("")
                    mViewModel.setPromoData(null)
                } else if (mViewModel.isPromoOfferValid()) {
                    analyticsFlow = "push_message"
                    mViewModel.preparePromoData()
                }
            }
        }

        eligiblePlans =
            PlanDataUtil.getPlanNameList(
                PlanDataUtil.getAdvancedPlan(
                    requireActivity().application,
                    mAppStateManager
                )
            )
        mViewModel.sendUpSellButtonTapAnalyticsToMoE()

        // planName2 is empty here if no trigger was passed.
        trackPlanPageViewed(planName2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentNewSubscriptionsBinding.inflate(inflater)

        val toolbar = mBinding.toolbar.root
        val tv = mBinding.root.findViewById<com.android.mcafee.widget.TextView>(com.android.mcafee.framework.R.id.toolbarTitle)
        tv.text = getString(com.zenrivio.sdk.billingui.R.string.protection_plans)

        toolbar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
        toolbar.navigationContentDescription = getString(com.android.mcafee.framework.R.string.go_back)
        toolbar.setNavigationOnClickListener { navigateBack(this) }

        // Add the back press callback using requireActivity()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack()
                }
            }
        )
        return mBinding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        McLog.d("SubscriptionFragment", "onDestroy")
        mAppStateManager.isFromAppsflyer = false
    }

    override fun onStop() {
        super.onStop()
        McLog.d("SubscriptionFragment", "onStop")
        mViewModel.resetLiveData()
        // The flag is cleared on both stop and destroy, so a later screen does not treat the
        // Appsflyer entry as still active.
        mAppStateManager.isFromAppsflyer = false
    }
}
