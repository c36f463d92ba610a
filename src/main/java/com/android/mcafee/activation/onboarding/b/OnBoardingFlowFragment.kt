/*
 * Runs a swipeable multi-page intro tour: a ViewPager2 filled from the view model's onboarding
 * data, with a dots indicator, a forward button, a back button and a skip link. Each page
 * selection stores the position, restyles the header and footer through updateViewsForPosition,
 * publishes a per-page analytics event (a parental-controls variant when the app state is a child
 * flow) and fades in that page's title and description. Leaving the tour goes through
 * proceedFromQuickTour, which sends child flows to family validation and routes other flows by the
 * EULA/CSP sync status string. The view model is scoped to the activity and is created in
 * onCreate, which must run before onCreateView reads it.
 */
package com.android.mcafee.activation.onboarding.b

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.activation.R
import com.android.mcafee.activation.analytics.OnBoardingScreenAnalytics
import com.android.mcafee.activation.databinding.FragmentOnboardFlowBinding
import com.android.mcafee.activation.onboarding.OnBoardingViewModel
import com.android.mcafee.activation.onboarding.b.adapter.PagerAdapter
import com.android.mcafee.common.event.EventAddToLedger
import com.android.mcafee.common.event.OnBoardingMoveToNextScreenEvent
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R as FrameworkR
import com.android.mcafee.framework.R.drawable.ic_bump_out
import com.android.mcafee.framework.R.drawable.ic_mcafee_brand_white_img
import com.android.mcafee.framework.R.drawable.ic_peek
import com.android.mcafee.framework.R.drawable.ic_quick_tour_black_arrow
import com.android.mcafee.framework.R.drawable.ic_quick_tour_white_arrow
import com.android.mcafee.framework.R.raw.progress_ring_loader
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.debug.McLog
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import unnamed.PPSAnimationUtil

/**
 * Hosts the quick tour and its exit routing; the exit is reached from the forward button on the
 * last page or from the skip link on any page.
 */
class OnBoardingFlowFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; the listeners in onViewCreated and every styling call depend on
     * it, so touching it before inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentOnboardFlowBinding

    /**
     * Root of the included progress layout; it only starts animating when showProgress runs.
     */
    private lateinit var imgProgress: LottieAnimationView
    /**
     * Obtained with the activity as owner, so other fragments of the same activity that ask for
     * this class get the same instance.
     */
    private lateinit var mViewModel: OnBoardingViewModel
    private var skipRequested = false

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mLedgerManager: LedgerManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before viewModelFactory is read on the next lines, because the
        // injected fields are lateinit.
        AndroidSupportInjection.inject(this)
        val ownerActivity: FragmentActivity = requireActivity()
        val factory = viewModelFactory

        // The activity, not the fragment, is the store owner, so the view model outlives this
        // fragment's view and is shared across the onboarding screens.
        mViewModel = ViewModelProvider(ownerActivity, factory).get(
            OnBoardingViewModel::class.java
        )

    }


    /**
     * Index of the selected page, written only in onPageSelected; the forward and back handlers
     * and the branding observer read it, so it starts at 0 to match the first page.
     */
    private var currentPosition = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewModel.sendScreenEvent()
        mBinding = FragmentOnboardFlowBinding.inflate(inflater)
        imgProgress = mBinding.imgProgress.root

        mViewModel.setDWSIntroductionSplashShown(false)
        val onBoardingData = mViewModel.getOnBoardingData(requireContext())
        val viewPager = mBinding.viewPager
        val tvText = mBinding.titleDesc
        val dotsIndicator = mBinding.dotsIndicator

        // The adapter gets the same onBoardingData list that onPageSelected indexes by position,
        // so pager positions and list indices always line up.
        viewPager.adapter =
            PagerAdapter(
                onBoardingData, isChromeOS()
            )
        dotsIndicator.setViewPager2(viewPager)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Runs on every scroll callback, so a single swipe resets the load start time many
                // times.
                AnalyticsUtil.setScreenLoadStartTime()
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                updateViewsForPosition(position)
                if (mAppStateManager.isChildFlow) {
                    // Page numbers in the analytics are 1-based: selecting position 2 in a child
                    // flow reports "value_3_parental_controls".
                    OnBoardingScreenAnalytics(
                        "security",
                        "protection",
                        screenStatus = "value_" + (currentPosition + 1) + "_parental_controls",
                        screenType = "education",
                        screenSubSection = "value_" + (currentPosition + 1) + "_parental_controls",
                        screenSubSub2Section = "onboarding"
                    )
                        .publish()
                } else {
                    // Outside a child flow the same page reports "value_3", with a null first
                    // argument and "onboarding" as the second.
                    OnBoardingScreenAnalytics(
                        null,
                        "onboarding",
                        screenStatus = "value_" + (currentPosition + 1),
                        screenType = "education",
                        screenSubSection = "value_" + (currentPosition + 1),
                        screenSubSub2Section = "onboarding"
                    )
                        .publish()
                }
                // The fade is loaded again on each selection and started on the title/description
                // container only after the new texts are set, so the new text is what fades in.
                val animate =
                    AnimationUtils.loadAnimation(context, FrameworkR.anim.onbaording_fade_in)
                mBinding.title.text = onBoardingData[position].title
                mBinding.desc.text = onBoardingData[position].desc
                tvText.startAnimation(animate)
            }
        })
        // Bound to the view lifecycle, so updates stop when the view is destroyed; only a true
        // value restyles the current page, while false is just logged.
        mViewModel.dynamicBrandingLiveData.observe(
            viewLifecycleOwner, {
                McLog.d(
                    "OnBoardingFlowFragment",
                    "Dynamic Branding download done? $it"
                )
                if (it) {
                    updateViewsForPosition(currentPosition)
                }
            })
        return mBinding.root
    }


    /**
     * On Chrome OS the button panel gets a 10dp bottom margin or padding and the bottom panel gets
     * the handler's bottom padding value.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        adjustMarginAndPadding(mBinding.bottomBtnPanel, bottom = FrameworkR.dimen.dimen_10dp)
        adjustMarginAndPadding(mBinding.bottomPanel, bottom = getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM))
    }

    /**
     * Only the title view is passed to the base class for header text resizing.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> =
        listOf(R.id.title)

    override fun onStop() {
        super.onStop()
        // Resets the load start time again when the fragment stops.
        AnalyticsUtil.setScreenLoadStartTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The last index is itemCount - 1; with 4 pages, pressing forward on position 3 leaves the
        // tour, and on any earlier page it advances. With no adapter the comparison falls back to
        // 0.
        mBinding.imgQuickTourBumpOut.setOnClickListener {
            if (currentPosition == (mBinding.viewPager.adapter?.itemCount?.minus(1) ?: 0)) {
                proceedFromQuickTour()
            } else {
                try {
                    // Smooth-scrolls to the next page; its onPageSelected then updates
                    // currentPosition. An exception here is logged and swallowed.
                    mBinding.viewPager.setCurrentItem(currentPosition + 1, true)
                } catch (e: Exception) {
                    McLog.e(
                        "OnBoardingFlowFragment",
                        "pager setCurrentItem error  " + e.message
                    )
                }
            }
        }

        mBinding.imgBack.setOnClickListener {
            try {
                // updateViewsForPosition hides this button on page 0, so going back normally
                // starts from page 1 or later.
                mBinding.viewPager.setCurrentItem(currentPosition - 1, true)
            } catch (e: Exception) {
                McLog.e(
                    "OnBoardingFlowFragment",
                    "pager setCurrentItem error  " + e.message
                )
            }
        }

        // Skip leaves the tour from any page, without visiting the remaining pages.
        mBinding.tvSkip.setOnClickListener {
            skipRequested = true
            proceedFromQuickTour()
        }
    }


    // Leaves the quick tour: child flow goes to family validation, otherwise
    // the next step depends on the EULA/CSP services sync state.
    private fun proceedFromQuickTour() {
        // Child flows go straight to family validation and never check the EULA/CSP sync state.
        if (mAppStateManager.isChildFlow) {
            findNavController().navigate(NavigationUri.URI_SAFE_FAMILY_VALIDATE.uri)
        } else {

            // The status is matched as an exact string. Only the success value moves on, and any
            // value not listed below, null included, shows the progress overlay just like the
            // in-progress value.
            val state = mViewModel.getEulaCspServicesStatus()
            McLog.d("OnBoardingFlowFragment", "InitEulaCSPServicesState status  $state")
            when (state) {
                "SYNC_EULA_CSP_SERVICES_SUCCESS" -> {
                    McLog.d("OnBoardingFlowFragment", "SYNC_EULA_CSP_SERVICES_SUCCESS")
                    moveToNextScreen()
                }

                "SYNC_EULA_CSP_SERVICES_PROGRESS" -> {
                    McLog.d("OnBoardingFlowFragment", "SYNC_EULA_CSP_SERVICES_PROGRESS")
                    showProgress()
                }

                "SYNC_EULA_CSP_SERVICES_FAILED" -> {
                    McLog.d("OnBoardingFlowFragment", "SYNC_EULA_CSP_SERVICES_FAILED")
                    // A failed sync opens the EULA/CSP error support screen through the action
                    // from this fragment.
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_onBoardingFlowFragment_to_eulaCSPServicesErrorSupportFragment,
                        R.id.eulaCSPServicesErrorSupportFragment
                    )
                }

                else -> {
                    McLog.d("OnBoardingFlowFragment", "SYNC_EULA_CSP_SERVICES_PROGRES")
                    showProgress()
                }
            }
        }
    }


    private fun moveToNextScreen() {
        // The ledger event is published before the activity check, so it is recorded even when the
        // fragment is detached. The navigation event is published only while an activity is
        // attached.
        EventAddToLedger("welcome_screens_viewed").publish()
        if (activity == null) return
        OnBoardingMoveToNextScreenEvent(NavigationUri.URI_ONBOARD_EDUCATION.toString()).publish()
    }

    private fun showProgress() {

        // Dims the tour to 10% opacity behind a tinted background, then shows the spinner
        // container on top. Nothing in this class restores that state.
        mBinding.onBoardingContainer.alpha = 0.1f
        mBinding.onBoardingContainer.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.on_boarding_blur_bg_color,
                context?.theme
            )
        )
        mBinding.onBoardingSpinnerContainer.visibility = View.VISIBLE
        // Starts the Lottie loader in imgProgress, which was bound in onCreateView.
        PPSAnimationUtil.startAnimation(imgProgress, progress_ring_loader, -1, 1f)
    }

    /**
     * Restyles the UI around the pager for the given page. Page 0 hides the back button and uses
     * the white arrow; every later page shows the back button with the black arrow. Both branches
     * set the same colors, brand image, footer text and page counter.
     */
    private fun updateViewsForPosition(position: Int) {

        // Position 0 has its own styling. Every later page gets the same styling as position 1,
        // with its own page number.
        when (position) {
            0 -> {
                mBinding.infoText.visibility = View.GONE
                mBinding.imgBack.visibility = View.GONE
                mBinding.imgMcafeeBrand.setImageResource(ic_mcafee_brand_white_img)
                mBinding.tvProvidedBy.text = resources.getString(FrameworkR.string.provided_by)
                mBinding.tvProvidedBy.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        FrameworkR.color.provided_by_footer_dark,
                        context?.theme
                    )
                )
                // For position 2 with 5 pages this shows "3 <of-text> 5"; if the adapter were
                // missing, the count would print as "null".
                mBinding.pageNumber.text =
                    "${position + 1} ${resources.getString(R.string.quick_tour_of_text)} ${mBinding.viewPager.adapter?.itemCount}"

                // Screen readers hear the "screen" string, a comma and a tab, then the counter
                // text.
                mBinding.pageNumber.contentDescription =
                    getString(R.string.screen) + ",\t" + mBinding.pageNumber.text

                mBinding.viewTextActionData.setBackgroundColor(
                    ResourcesCompat.getColor(
                        resources,
                        FrameworkR.color.white,
                        context?.theme
                    )
                )
                mBinding.onBoardingContainer.setBackgroundColor(
                    ResourcesCompat.getColor(
                        resources,
                        FrameworkR.color.white,
                        context?.theme
                    )
                )

                // The white arrow is set even though the button was just hidden; it matters only
                // if the button is shown without restyling.
                mBinding.imgBack.setImageResource(ic_quick_tour_white_arrow)
                mBinding.title.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        FrameworkR.color.primaryTextColor,
                        context?.theme
                    )
                )
                mBinding.pageNumber.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.page_number_text_color_light_bg,
                        context?.theme
                    )
                )
                mBinding.desc.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        FrameworkR.color.primaryTextColor,
                        context?.theme
                    )
                )
                mBinding.tvSkip.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        FrameworkR.color.primaryColor,
                        context?.theme
                    )
                )
                // The skip link's spoken label is the skip-to-account-setup string, the same on
                // every page.
                mBinding.tvSkip.contentDescription = getString(R.string.skip_to_account_setup)
                mBinding.imgQuickTourBumpOut.setImageResource(ic_bump_out)
                mBinding.imgQuickTourPeek.setImageResource(ic_peek)
            }
            else -> {
                mBinding.infoText.visibility = View.GONE
                // From page 1 onward the back button is visible, so users can step back toward
                // page 0.
                mBinding.imgBack.visibility = View.VISIBLE
                mBinding.viewTextActionData.setBackgroundColor(
                    ResourcesCompat.getColor(resources, FrameworkR.color.white, context?.theme)
                )
                mBinding.onBoardingContainer.setBackgroundColor(
                    ResourcesCompat.getColor(
                        resources,
                        FrameworkR.color.white,
                        context?.theme
                    )
                )
                mBinding.imgBack.setImageResource(ic_quick_tour_black_arrow)
                mBinding.title.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        FrameworkR.color.primaryTextColor,
                        context?.theme
                    )
                )
                mBinding.desc.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        FrameworkR.color.primaryTextColor,
                        context?.theme
                    )
                )
                mBinding.tvSkip.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        FrameworkR.color.primaryColor,
                        context?.theme
                    )
                )
                mBinding.tvSkip.contentDescription = getString(R.string.skip_to_account_setup)
                mBinding.imgMcafeeBrand.setImageResource(ic_mcafee_brand_white_img)
                mBinding.tvProvidedBy.text = resources.getString(FrameworkR.string.provided_by)
                mBinding.tvProvidedBy.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        FrameworkR.color.provided_by_footer_dark,
                        context?.theme
                    )
                )
                // Same counter as on page 0: position 4 of 5 pages reads "5 <of-text> 5".
                mBinding.pageNumber.text =
                    "${position + 1} ${resources.getString(R.string.quick_tour_of_text)} ${mBinding.viewPager.adapter?.itemCount}"
                mBinding.pageNumber.contentDescription =
                    getString(R.string.screen) + ",\t" + mBinding.pageNumber.text
                mBinding.pageNumber.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.page_number_text_color_light_bg,
                        context?.theme
                    )
                )
                // The bump-out and peek images are set again on every later page, matching page 0.
                mBinding.imgQuickTourBumpOut.setImageResource(ic_bump_out)
                mBinding.imgQuickTourPeek.setImageResource(ic_peek)
            }
        }
    }

    companion object

}
