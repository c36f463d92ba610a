package com.zenrivio.billingui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R as FrameworkR
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.widget.TextView
import com.fullstory.FS
import com.zenrivio.billingui.adapter.EveryDayBenefitsAdapter
import com.zenrivio.billingui.adapter.IncludedFeaturesAdapter
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewPlanDetailsBinding

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import unnamed.PPSAnimationUtil

class SubscriptionDetailFragment : BaseFragment() {
    companion object {
        private const val ANIMATION_DURATION = 700
        private const val AF_PROMO_JSON_KEY = "AF_PROMO_JSON"
        private const val PROMO_JSON_KEY = "PROMO_JSON"
        private const val PUSH_MESSAGE = "push_message"
        private const val PROMO_CODE = "promo_code"
    }

    @Inject
    internal
    lateinit var mAppStateManager: AppStateManager

    @Inject
    internal
    lateinit var mLedgerManager: LedgerManager

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    @Inject
    lateinit var mSubscription: Subscription

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    internal lateinit var mViewModel: PlanDetailsViewModel
    private var hasBinding: Boolean? = null
    private lateinit var mBinding: FragmentNewPlanDetailsBinding
    private var amplitudeTrigger: String = ""

    @Inject
    lateinit var mProductSettings: ProductSettings

    private var trigger: String = ""
    private var analyticsSource: String = ""
    internal var planName: String = Plan.BASIC.planName

    private lateinit var mImgPageLoad: LottieAnimationView
    private var lastErrorMessage: String = ""
    private var lastErrorCode: String = ""
    private var productDetail: ProductDetail? = null
    private var animationDuration = ANIMATION_DURATION
    private var retryCount = 0

    private var includedFeaturesAdapter: IncludedFeaturesAdapter? = null
    private var everyDayBenefitsAdapter: EveryDayBenefitsAdapter? = null
    private var entryPoint: String = ""

    private lateinit var continueListener: (DialogInterface, Int) -> Unit
    private lateinit var negativeAction: (DialogInterface, Int) -> Unit
    private lateinit var dialogClickListener: (DialogInterface, Int) -> Unit
    private lateinit var eligiblePlans: List<String>
    private var isMonthlySelected: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidSupportInjection.inject(this)
        // Scoped to the activity, so promo data and other state set here are shared with other
        // fragments in the same activity and outlive this fragment.
        mViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            PlanDetailsViewModel::class.java
        )
        // The default plan is kept unless the argument is present. A present key with a null value
        // yields an empty name.
        if (arguments?.containsKey("plan") == true) {
            planName = requireArguments().getString("plan", "")
        }
        if (arguments?.containsKey("trigger") == true) {
            trigger = requireArguments().getString("trigger", "")
        }

        if (trigger.isNotEmpty()) {
            // Slashes are dropped for analytics, so "/home/" becomes "home".
            analyticsSource = trigger.replace("/", "")

            // Only one branch runs. A push message wins first, an expired trial then clears any
            // stored promo, and otherwise a still-valid offer is prepared again and reported as a
            // push message.
            if (trigger == PUSH_MESSAGE) {

                if (arguments?.containsKey(PROMO_CODE) == true) {
                    val promoCode = arguments?.getString(PROMO_CODE)
                    if (promoCode != null) {
                        mViewModel.setPromoCode(promoCode.uppercase())
                    }
                }
                // A promo JSON in the launching intent takes precedence over the one stored for an
                // Appsflyer install. A key present with a null value saves an empty string.
                if (activity?.intent?.hasExtra(PROMO_JSON_KEY) == true) {
                    val promoJsonValue =
                        activity?.intent?.getStringExtra(PROMO_JSON_KEY) ?: ""
                    savePromoJson(promoJsonValue)

                } else if (mAppStateManager.isFromAppsflyer()) {
                    savePromoJson(mAppStateManager.getString(AF_PROMO_JSON_KEY))
                }
                // Stays empty for every trigger other than a push message.
                amplitudeTrigger =
                    if (mAppStateManager.isFromAppsflyer()) PUSH_MESSAGE else PROMO_CODE

            } else if (mViewModel.getSubscriptionStatus() == "trial_expired") {
                savePromoJson("")
                mViewModel.setPromoData(null)
            } else if (mViewModel.isPromoOfferValid()) {
                analyticsSource = PUSH_MESSAGE
                mViewModel.preparePromoData()
            }
        }

        eligiblePlans = mViewModel.getEligiblePurchasePlan()

        // SEND AMPLITUDE EVENT SCREEN VIEWED EVENT
        sendScreenViewedEvent(amplitudeTrigger)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mBinding = FragmentNewPlanDetailsBinding.inflate(inflater)
        // Null before the first inflate, so this is false the first time and true on every later
        // call, such as when the view is rebuilt after returning from the back stack.
        hasBinding = hasBinding != null
        val toolbar = mBinding.toolbar.root
        mBinding.root.findViewById<TextView>(FrameworkR.id.toolbarTitle)
            .text = getString(R.string.plan_details)
        toolbar.setNavigationIcon(FrameworkR.drawable.ic_arrow_black)
        toolbar.navigationContentDescription = getString(FrameworkR.string.go_back)
        toolbar.setNavigationOnClickListener(this::onBackClick)

        val eula = mViewModel.getEula()
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed. Null
        // emissions keep the previous values.
        eula.observe(viewLifecycleOwner) { eula ->
            eula?.let {
                lastErrorCode = it.licenseUrl
                lastErrorMessage = it.privacyUrl
            }
        }

        // Registered against the view lifecycle so each recreated view adds one callback and the
        // old one is dropped with the old view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack();
                }
            })

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Connectivity is checked once, when the view is created, not on later changes.
        val isInternetConnected = commonPhoneUtils.isConnectedToInternet(requireContext())
        includedFeaturesAdapter = IncludedFeaturesAdapter(viewAdjustmentHandler)
        everyDayBenefitsAdapter = EveryDayBenefitsAdapter(viewAdjustmentHandler)
        mBinding.rvIncludedFeature.adapter = includedFeaturesAdapter
        mBinding.rvEveryDayBenefits.adapter = everyDayBenefitsAdapter

        if (mViewModel.isMcafeePlusAdvancePlanAvailable()) {
            mBinding.tvTitle1.text = getString(R.string.included_features_ext1)
        } else {
            mBinding.tvTitle1.text = getString(R.string.included_features)
        }
        // Lets FullStory record this layout's contents instead of masking them.
        FS.unmask(mBinding.newPlanDetailLayout)
        mBinding.textSubscribeMonth.setOnClickListener(this::onMonthlyPlanSelected)
        mBinding.textSubscribeYear.setOnClickListener(this::onYearlyPlanSelected)
        mBinding.txtRestorePurchase.setOnClickListener(this::onRestoreClick)
        mImgPageLoad = mBinding.imgLoadPage.root
        PPSAnimationUtil.startAnimation(
            mImgPageLoad,
            FrameworkR.raw.progress_ring_loader,
            LottieDrawable.INFINITE,
            1f
        )
        if (isInternetConnected) {
            if (mViewModel.isUserAuthenticated()) {
                observeSubscription()
            } else {
                // first() throws on an empty list, so getEligiblePurchasePlan must return at least
                // one plan for signed-out users.
                fetchPlanDetails(eligiblePlans.first())
            }
        } else {
            val destTitle: String = getString(R.string.plan_details)
            val uri =
                NavigationUri.URI_NO_INTERNET.getUri(arrayOf(destTitle, "GET_SUBSCRIPTION_LIST"))
            findNavController().navigate(uri)
        }

        // Runs in both connectivity branches, including after navigating to the no-internet
        // screen.
        observeNoInternetResult()
        mBinding.btnUpgrade.setOnClickListener(this::onUpgradeClick)

        showLoading()

        publishPlanExploreAnalytics(planName)
        bindViews()

    }
}
