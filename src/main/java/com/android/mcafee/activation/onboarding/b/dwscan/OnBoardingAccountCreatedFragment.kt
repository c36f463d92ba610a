/*
 * Shows the screen built from FragmentDwAccountCreatedBinding, plays two Lottie animations while
 * it is resumed, and goes to the home screen when the next button is tapped. onCreateView inflates
 * the binding, and onViewCreated takes the two animation views from it. onResume and onPause then
 * start and stop those views, so they must be assigned before the first resume. onCreate obtains a
 * ViewModel, and on ChromeOS the root layout gets horizontal margins and bottom padding.
 */
package com.android.mcafee.activation.onboarding.b.dwscan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.activation.databinding.FragmentDwAccountCreatedBinding
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.framework.R
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.AnalyticsUtil
import unnamed.PPSAnimationUtil

class OnBoardingAccountCreatedFragment : BaseFragment() {
    private lateinit var viewModel: OnBoardingAccountCreatedViewModel
    private lateinit var mImgBottomWaveView: LottieAnimationView
    private lateinit var mImgCheckMarkView: LottieAnimationView
    private lateinit var mBinding: FragmentDwAccountCreatedBinding

    private fun navigateToHome() {
        val homeScreenNavigationHelper =
            HomeScreenNavigationHelper(requireActivity().application)
        val navController = findNavController()
        // Uses this fragment's NavController with the DEFAULT key, so this must only run while the
        // fragment is attached and hosted in navigation; requireActivity throws otherwise.
        homeScreenNavigationHelper.navigateToHomeScreen(navController, "DEFAULT")
    }

    private fun onNextClicked(view : View) {
        navigateToHome()
    }

    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        // The same 10dp dimension serves as both the horizontal margin and the bottom padding,
        // while the top padding is set to zero.
        val bottomPadding = getDimension(R.dimen.dimen_10dp)
        mBinding.dwAccCreateParent.adjustMarginAndPadding(
            marginHorizontalResId = R.dimen.dimen_10dp,
            paddingValues = ViewAdjustmentUtils.Padding.Builder()
                .setTop(0)
                .setBottom(bottomPadding)
                .build()
        )
    }

    /**
     * Returns account_created_title as the only header id handed to the base class for text
     * resizing.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(com.android.mcafee.activation.R.id.account_created_title)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(this)[OnBoardingAccountCreatedViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentDwAccountCreatedBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onPause() {
        super.onPause()
        PPSAnimationUtil.stopAnimation(mImgBottomWaveView)
        PPSAnimationUtil.stopAnimation(mImgCheckMarkView)
    }

    override fun onResume() {
        super.onResume()
        PPSAnimationUtil.startAnimation(
            mImgBottomWaveView,
            com.android.mcafee.activation.R.raw.blue_bottom_wave_animation,
            -1, 1F
        )
        PPSAnimationUtil.startAnimation(
            mImgCheckMarkView,
            R.raw.check_mark_animation,
            -1, 1F
        )
    }

    override fun onStop() {
        super.onStop()
        // Marks a screen load start time through AnalyticsUtil each time this fragment stops.
        AnalyticsUtil.setScreenLoadStartTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.btnAccountCreatedNext.setOnClickListener {view ->
            onNextClicked(view)
        }

        // Lottie views started in onResume and stopped in onPause.
        mImgBottomWaveView = mBinding.imgBottomLayout.root
        mImgCheckMarkView = mBinding.imgCheckMarkLayout.root
    }
}
