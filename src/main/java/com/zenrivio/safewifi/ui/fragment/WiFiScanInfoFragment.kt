/*
 * Shows a bottom sheet that pages through Wi-Fi scan explainer cards and then sends the user on
 * from a "scan now" button. The view model supplies a list of card data. That same list fills the
 * pager adapter and also the title, image and text views outside the pager, so list indexes line
 * up with pager positions. currentPage is written by the page callback and advanced by the next
 * button; the next button compares it with the last index to decide whether to close the sheet.
 * onCreate must build the view model before onCreateView reads it, and onCreateView must read the
 * argument flags before onViewCreated uses them.
 */
package com.zenrivio.safewifi.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings.ACTION_WIFI_SETTINGS
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R as FrameworkR
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.ViewAdjustmentUtils.Margin
import com.android.mcafee.ui.ViewAdjustmentUtils.Padding
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.android.mcafee.widget.TextView
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.adapter.WifiScanInfoViewPagerAdapter
import com.zenrivio.safewifi.ui.analytics.WifiScreenAnalytics
import com.zenrivio.safewifi.ui.databinding.FragmentWifiscanLearnmoreBinding
import com.zenrivio.safewifi.ui.viewmodel.WifiScanInfoViewModel

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class WiFiScanInfoFragment : BaseBottomSheetDialogFragment() {
    /**
     * Applies fixed spacing: the image gets a 10dp top and 5dp bottom margin, the content
     * container gets 8dp bottom padding, and both description texts get a 5dp top margin. It reads
     * mBinding, so it must only run after onCreateView has inflated the binding.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        // getDimension returns pixels as a Float, and toInt truncates the fraction.
        val topMargin =
            resources.getDimension(FrameworkR.dimen.dimen_10dp).toInt()
        val bottomMargin =
            resources.getDimension(FrameworkR.dimen.dimen_5dp).toInt()
        adjustLayoutParam(mBinding.wifiscanImage)
        adjustMinHeightAndWidth(mBinding.wifiscanImage)

        adjustMarginAndPadding(
            mBinding.wifiscanImage,
            Margin.Builder().setTop(topMargin).setBottom(bottomMargin).build()
        )
        adjustMarginAndPadding(
            mBinding.contentViewRL, bottomPadding = Padding.Builder().setBottom(
                getDimension(FrameworkR.dimen.dimen_8dp)
            ).build()
        )
        adjustMarginAndPadding(
            mBinding.wifiInfoDesc1,
            Margin.Builder().setTop(bottomMargin).build()
        )
        adjustMarginAndPadding(
            mBinding.wifiInfoDesc2,
            Margin.Builder().setTop(bottomMargin).build()
        )
    }

    /**
     * Supplies a single id, the carousel title, as the only header in the resize list.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.wifi_learnmore_title)
    }

    override fun getTheme(): Int {
        return FrameworkR.style.BaseBottomSheetDialog
    }

    /**
     * Any access before onCreateView assigns this throws UninitializedPropertyAccessException, and
     * that includes the ChromeOS adjustments.
     */
    private lateinit var mBinding: FragmentWifiscanLearnmoreBinding

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var mViewModel: WifiScanInfoViewModel

    /**
     * Zero-based index of the card on screen. onPageSelected overwrites it on every swipe or
     * programmatic move, so it stays in step with the pager.
     */
    private var currentPage = 0

    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    /**
     * Both flags stay false when there are no arguments or a key is missing.
     */
    private var fromLocationScreen = false
    private var isSubsDetailsLearnMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first because the view model factory below is an injected lateinit
        // field.
        AndroidSupportInjection.inject(this)
        mViewModel = ViewModelProvider(this, viewModelFactory)[WifiScanInfoViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The flags are read here, before onViewCreated, which needs both of them to set up the
        // scan button.
        arguments?.let {
            fromLocationScreen = it.getBoolean("isFromLocationScreen", false)
            isSubsDetailsLearnMore = it.getBoolean("subs_details_learn_more", false)
        }

        mBinding = FragmentWifiscanLearnmoreBinding.inflate(inflater)

        // This list is kept in a local value and is indexed again inside onPageSelected. It must
        // be the same list given to the adapter, or the texts would not match the page being
        // shown.
        val data: List<WifiScanInfoViewModel.CarouselViewData> = mViewModel.getWifiLearMoreInfoData()

        val viewPager = mBinding.viewPager
        val wifiInfoContainer = mBinding.wifiInfoContainer
        val dotsIndicator = mBinding.wifiDotsIndicator
        viewPager.adapter = WifiScanInfoViewPagerAdapter(data, viewAdjustmentHandler)
        dotsIndicator.setViewPager2(viewPager)

        val onPageChangeListener: OnPageChangeCallback = object : OnPageChangeCallback() {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Resets the screen-load start time on every scroll callback, which fires many
                // times during a single swipe.
                AnalyticsUtil.setScreenLoadStartTime()
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
                // The event and value names are one-based: position 0 publishes
                // "setup_quick_tour_value_1".
                WifiScreenAnalytics(
                    status = "engagement",
                    event = "setup_quick_tour_value_${position + 1}",
                    detailsType = "education",
                    detailsValue = "value_${position + 1}"
                ).publish()
                val fadeIn: Animation =
                    AnimationUtils.loadAnimation(context, FrameworkR.anim.onbaording_fade_in)

                // Copies the selected card's image and texts into the fixed header views, which
                // sit outside the pager.
                mBinding.wifiscanImage.setImageResource(data[position].resource)
                mBinding.wifiLearnmoreTitle.text = data[position].getTitle()
                mBinding.wifiInfoDesc1.text = data[position].getDesc1()
                mBinding.wifiInfoDesc2.text = data[position].getDesc2()
                mBinding.buttonNext.text = data[position].getPrimaryBtnText()
                // Checks for the last page. With 3 items the last index is 2. If the adapter is
                // null, position is compared with 0 instead.
                if (position == (viewPager.adapter?.let { it.itemCount - 1 } ?: 0)) {
                    // In the subscription-details flow, the next button stays visible with its own
                    // text and the scan button is hidden. Otherwise the next button is hidden,
                    // which leaves only the scan button on the last page.
                    if (isSubsDetailsLearnMore) {
                        mBinding.buttonNext.text =
                            getString(FrameworkR.string.btn_text_subs_learn_more)
                        mBinding.scanNow.visibility = View.GONE
                    } else
                        mBinding.buttonNext.visibility = View.GONE
                    // On the last page the scan button takes the filled primary-tint background
                    // with the screen background colour as text. Other pages use the reverse
                    // styling below.
                    mBinding.scanNow.setBackgroundColor(
                        ResourcesCompat.getColor(
                            resources, FrameworkR.color.primary_button_tint_color, context?.theme
                        )
                    )
                    mBinding.scanNow.setTextColor(
                        ResourcesCompat.getColor(
                            resources, FrameworkR.color.generic_screen_bg_color, context?.theme
                        )
                    )
                } else {
                    // Restores the next button, because an earlier visit to the last page may have
                    // hidden it.
                    mBinding.buttonNext.visibility = View.VISIBLE
                    mBinding.scanNow.setBackgroundColor(
                        ResourcesCompat.getColor(
                            resources, FrameworkR.color.white, context?.theme
                        )
                    )
                    mBinding.scanNow.setTextColor(
                        ResourcesCompat.getColor(
                            resources, FrameworkR.color.primaryColor, context?.theme
                        )
                    )
                }
                // The fade-in restarts on every selection, including the first callback after
                // registration.
                wifiInfoContainer.startAnimation(fadeIn)
            }
        }
        viewPager.registerOnPageChangeCallback(onPageChangeListener)
        mBinding.wifiCancelImage.setOnClickListener {
            dismissSheet()
        }
        return mBinding.root
    }

    private fun animateToNextPage() {
        // This animator only times the dot refresh. Its update listener does nothing, and the real
        // page move is done by setCurrentItem with smooth scrolling.
        val animator = ValueAnimator.ofInt(0, mBinding.viewPager.width)
        animator.duration = 600
        animator.addUpdateListener { animation: ValueAnimator? -> }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Runs when the 600 ms animation ends, after the smooth scroll has most likely
                // settled.
                mBinding.wifiDotsIndicator.refreshDotsColors()
            }
        })

        // The field is incremented before the move; onPageSelected then assigns the same value
        // again.
        currentPage++
        mBinding.viewPager.setCurrentItem(currentPage, true)
        animator.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.buttonNext.setOnClickListener {
            // Despite its name, pagesCount holds the last index. When currentPage equals it, the
            // button closes the screen instead of advancing.
            val pagesCount =
                if (mBinding.viewPager.adapter != null) mBinding.viewPager.adapter!!.itemCount - 1 else 0
            if (currentPage == pagesCount)
                // Pops the navigation back stack instead of calling dismissSheet.
                findNavController().popBackStack()
            else {
                animateToNextPage()
            }
        }

        // onPageSelected only hides the scan button on the last page. This hides it from the start
        // in the subscription flow.
        if (isSubsDetailsLearnMore) {
            mBinding.scanNow.visibility = View.GONE
        }
        mBinding.scanNow.setOnClickListener {
            // Opened from the location screen, the button just closes the sheet and skips the
            // Wi-Fi checks.
            if (fromLocationScreen) {
                // Location screen scenario
                dismissSheet()
            } else {
                // WiFi security flow scenario
                when (getWifiState()) {
                    // Wi-Fi is on or its state is unknown. The scan opens only when both the
                    // location permission and device location are on. If device location is off,
                    // the device-location sheet is shown first. If only the permission is missing,
                    // the stored rationale flag picks the reminder screen or the permission setup.
                    0 -> {
                        if (hasLocationPermission() &&
                            mPermissionUtils.isDeviceLocationEnabled()
                        ) {
                            NavigationHelper.navigate(
                                findNavController(),
                                R.id.action_wifiInfoScreen_to_wifiScanFragment,
                                R.id.wifiScanFragment
                            )
                        } else
                            if (!mPermissionUtils.isDeviceLocationEnabled()) {
                                showDeviceLocationSheet()
                            } else {
                                val isLocationRationalEnabled =
                                    mAppStateManager.isLocationPermissionRationalEnabled()
                                if (isLocationRationalEnabled)
                                    NavigationHelper.navigate(
                                        findNavController(),
                                        R.id.action_LocationReminderScreen,
                                        R.id.locationReminderFragment
                                    )
                                else
                                    NavigationHelper.navigate(
                                        findNavController(),
                                        R.id.action_wifiInfoFragment_to_locationSetup,
                                        R.id.locationPermission
                                    )
                            }
                        // Dismissed after every branch of case 0, so the sheet never stays open
                        // behind the next destination.
                        dismissAllowingStateLoss()
                    }

                    // Wi-Fi is off and there is no internet, so the user is sent to the Wi-Fi
                    // error screen.
                    1 -> {
                        NavigationHelper.navigate(
                            findNavController(),
                            R.id.action_wifiInfoScreen_to_wifiError,
                            R.id.wifiErrorScreen
                        )
                        dismissAllowingStateLoss()
                    }

                    // Wi-Fi is off but internet is reachable. The sheet stays open and shows an
                    // inline error banner; its dismiss button is restyled as a plain text link to
                    // the system Wi-Fi settings.
                    2 -> {
                        WifiScreenAnalytics(
                            status = "error",
                            type = "failure",
                            event = "something_went_wrong_popup",
                            detailsType = "screen",
                            detailsValue = "something_went_wrong_popup"
                        ).publish()
                        // Looked up on the fragment's root view, which is mBinding.root.
                        val wifiSettigsErrorContainer =
                            view.findViewById<View>(R.id.NoWifiInfoErrorContainer)
                        wifiSettigsErrorContainer.visibility = View.VISIBLE
                        (wifiSettigsErrorContainer.findViewById(FrameworkR.id.errorLayoutTitle) as TextView).text =
                            getString(R.string.error_containerTitle)
                        (wifiSettigsErrorContainer.findViewById(FrameworkR.id.errorLayoutDesc) as TextView).text =
                            getString(R.string.error_containerDesc)
                        (wifiSettigsErrorContainer.findViewById(FrameworkR.id.errorDialogDismiss) as TextView).text =
                            getString(R.string.error_containerSetting)
                        (wifiSettigsErrorContainer.findViewById(FrameworkR.id.errorDialogDismiss) as TextView).setBackgroundResource(
                            0
                        )
                        (wifiSettigsErrorContainer.findViewById(FrameworkR.id.errorDialogDismiss) as TextView).setTextColor(
                            ResourcesCompat.getColor(
                                resources, FrameworkR.color.primaryColor, context?.theme
                            )
                        )
                        (wifiSettigsErrorContainer.findViewById(FrameworkR.id.errorDialogDismiss) as TextView).setOnClickListener {
                            // The banner is hidden before settings open, so it is gone when the
                            // user comes back.
                            wifiSettigsErrorContainer.visibility = View.GONE
                            startActivity(Intent(ACTION_WIFI_SETTINGS))
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only handles request code 998. An empty result array, such as from a cancelled request,
        // returns without doing anything.
        if (requestCode == 998) {
            if (grantResults.size == 0)
                return
            // Permission is re-checked through PermissionUtils rather than by reading
            // grantResults.
            if (hasLocationPermission()) {
                when (getWifiState()) {
                    // Unlike the scan-button path, this does not check device location and does
                    // not dismiss the sheet after navigating.
                    0 -> {
                        NavigationHelper.navigate(
                            findNavController(),
                            R.id.action_wifiInfoScreen_to_wifiScanFragment,
                            R.id.wifiScanFragment
                        )
                    }

                    1 -> {
                        NavigationHelper.navigate(
                            findNavController(),
                            R.id.action_wifiInfoScreen_to_wifiError,
                            R.id.wifiErrorScreen
                        )
                    }

                    // Shows the same banner as case 2 of the scan button, but publishes no
                    // analytics and keeps the button's default styling.
                    2 -> {
                        val errorBanner = mBinding.NoWifiInfoErrorContainer
                        errorBanner.root.visibility = View.VISIBLE
                        (errorBanner.root.findViewById(FrameworkR.id.errorLayoutTitle) as TextView).text =
                            getString(R.string.error_containerTitle)
                        (errorBanner.root.findViewById(FrameworkR.id.errorLayoutDesc) as TextView).text =
                            getString(R.string.error_containerDesc)
                        (errorBanner.root.findViewById(FrameworkR.id.errorDialogDismiss) as TextView).text =
                            getString(R.string.error_containerSetting)
                        (errorBanner.root.findViewById(FrameworkR.id.errorDialogDismiss) as TextView).setOnClickListener {
                            errorBanner.root.visibility = View.GONE
                            startActivity(Intent(ACTION_WIFI_SETTINGS))
                        }
                    }
                }
            }
        }
    }

    // 0: Wi-Fi enabled (or state unknown), 1: Wi-Fi off and no internet, 2: Wi-Fi off but internet reachable
    private fun getWifiState(): Int {
        // With a null context the service is null, so the type check fails and the method returns
        // 0. That means "unknown" takes the same path as Wi-Fi on.
        val wifiManager = context?.getSystemService(Context.WIFI_SERVICE)

        if (((wifiManager is WifiManager) && !wifiManager.isWifiEnabled)) {
            // Only checked when Wi-Fi is off, to tell state 2 (internet reachable, for example
            // over mobile data) from state 1.
            if (CommonPhoneUtils().isConnectedToInternet(context)) {
                return 2
            } else {
                return 1
            }
        } else {
            return 0
        }
    }

    private fun dismissSheet() {
        // Allows dismissal after the state is saved, so a click that lands during a configuration
        // change does not throw.
        dismissAllowingStateLoss()
    }

    override fun onStop() {
        super.onStop()
        // Resets the load start time again when the sheet stops, so the next screen measures from
        // here.
        AnalyticsUtil.setScreenLoadStartTime()
    }

    /**
     * Checks only the app permission; device location is checked separately through
     * isDeviceLocationEnabled.
     */
    private fun hasLocationPermission(): Boolean {
        return mPermissionUtils.isLocationPermissionEnabled()
    }

    private fun showDeviceLocationSheet() {
        // Navigates by deep-link URI rather than by action id, so it needs no action declared from
        // this destination.
        findNavController().navigate(NavigationUri.DEVICE_LOCATION_BOTTOM_SHEET.uri)
    }

    companion object {
        const val TAG = "WiFiScanInfoFragment"
    }
}
