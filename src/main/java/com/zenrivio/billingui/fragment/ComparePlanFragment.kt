package com.zenrivio.billingui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.zenrivio.billingui.adapter.PlansAdapter
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The plan comparison: one row per feature, marked by whether the selected plan includes it. The
 * promo code link opens PromoCodeBottomSheet; the code it leaves on this screen's back stack entry
 * is applied on resume by ComparePlanPromoCodeObserver, which refreshes the plans with it.
 */
class ComparePlanFragment : BaseFragment(), SubscriptionFragment.OnPlanSelectedListener {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var mViewModel: PlanDetailsViewModel
    var selectedPlan: Plan = Plan.ADVANCED
    private lateinit var plansAdapter: PlansAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        mViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(PlanDetailsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_compare_plan, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        plansAdapter = PlansAdapter(
            mViewModel.getComparePlanData(),
            { findNavController().navigate(NavigationUri.URI_PLAN_DETAILS.getUri()) },
            this,
            getViewAdjustmentHandler()
        )
        view.findViewById<RecyclerView>(R.id.rv_compare_plan).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = plansAdapter
        }
        view.findViewById<View>(R.id.txt_apply_promo).setOnClickListener {
            findNavController().navigate(R.id.action_comparePlanFragment_to_promoCodeBottomSheet)
        }
        val entry = findNavController().getBackStackEntry(R.id.comparePlanFragment)
        val promoCodeObserver = ComparePlanPromoCodeObserver(entry, this)
        // The entry resumes when the promo code sheet above it closes.
        entry.lifecycle.addObserver(promoCodeObserver)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) entry.lifecycle.removeObserver(promoCodeObserver)
        })
        refreshPlans(selectedPlan)
        loadPlans(mViewModel.getEligiblePurchasePlan())
    }

    /**
     * Loads the details of the plans the user may buy from the catalog, one after another, then their products
     * from the store, and shows the rows again with them (the view model holds them for both plan screens).
     */
    private fun loadPlans(plans: List<String>) {
        if (plans.isEmpty()) {
            mViewModel.getPlanList().observe(viewLifecycleOwner) { bundle ->
                bundle?.getParcelableArrayList<ProductDetail>("productList")?.let { mViewModel.setProductDetailsList(it) }
                refreshPlans(selectedPlan)
            }
            return
        }
        val details = mViewModel.getPlanDetails(plans.first())
        details.observe(viewLifecycleOwner) {
            details.removeObservers(viewLifecycleOwner)
            mViewModel.savePlanDetails(plans.first(), it)
            loadPlans(plans.drop(1))
        }
    }

    override fun onPlanSelected(plan: Plan) {
        refreshPlans(plan)
    }

    /** Shows the rows for [plan] with the plan data of the current promo code. */
    fun refreshPlans(plan: Plan) {
        selectedPlan = plan
        plansAdapter.setPlanData(mViewModel.getComparePlanData())
        plansAdapter.setPlan(
            if (plan == Plan.BASIC) PlansAdapter.BASIC_PLAN else PlansAdapter.ADVANCED_PLAN
        )
    }
}
