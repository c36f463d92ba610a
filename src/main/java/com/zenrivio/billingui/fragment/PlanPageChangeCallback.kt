package com.zenrivio.billingui.fragment

import androidx.viewpager2.widget.ViewPager2
import com.zenrivio.billingui.PlanDetailsData

/** Follows the plan pager of the plan details screen: the page selected is the plan shown and bought. */
internal class PlanPageChangeCallback(
    private val fragment: SubscriptionDetailFragment,
    private val planList: List<PlanDetailsData>
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val planDetail = planList[position]
        fragment.planName = planDetail.plan.planName
        fragment.viewPagerAdapter?.setArrowPosition(position)
        // The first selection is the pager settling on the plan the screen opened with; later ones
        // are the user's, bound after the pager's page change and reported as a plan explored.
        fragment.setPlanDetails(planDetail, !fragment.isFirstLoad)
        if (!fragment.isFirstLoad) {
            fragment.publishPlanExploreAnalytics(fragment.planName)
        }
        fragment.isFirstLoad = false
    }
}
