/*
 * Shows a troubleshooting screen whose switch turns a stored support flag in AppStateManager on or
 * off, and starts or resets monitoring through SupportViewModel. The handlers read that flag
 * instead of keeping their own copy. The switch animation, the send text colour and icon, the
 * switch's content description and the toolbar's click listener all follow from it. While support
 * is on, toolbar taps go to a ViewMultipleClickHandler, which calls back onClickReached to publish
 * a log-filter start event. Turning the switch off restyles the send views at once; turning it on
 * restyles them after a delayed post.
 */
package com.android.mcafee.ui.dashboard.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.dashboard.ViewMultipleClickHandler
import com.android.mcafee.ui.dashboard.settings.support.EventStartLogFilter
import com.android.mcafee.ui.dashboard.settings.support.SupportViewModel
import com.android.mcafee.ui.framework.R
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.RelativeLayout
import com.android.mcafee.widget.TextView
import com.android.mcafee.widget.Toolbar
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import unnamed.PPSAnimationUtil

class TroubleshootFragment : BaseFragment(), ViewMultipleClickHandler.OnTriggerHandler {
    /**
     * Injected fields are lateinit, so nothing may read them before onCreate has run
     * AndroidSupportInjection.
     */
    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Built in init with this fragment as its callback: toolbar taps feed its onClick, and it
     * decides when to call onClickReached.
     */
    private val clickHandler: ViewMultipleClickHandler
    /**
     * Obtained in onCreate from the injected factory; every monitoring start, stop and reset call
     * goes through it.
     */
    private lateinit var mSupportViewModel: SupportViewModel
    /**
     * Assigned in initViews; onCreateView, the switch handler and updateSendLogsDescription all
     * use it, so initViews must run before any of them.
     */
    private lateinit var sendLogsSwitch: LottieAnimationView

    init {
        clickHandler = ViewMultipleClickHandler(
            10, 0, this
        )
    }

    /**
     * Reached only from the delayed post after switching on: it writes the flag back to true and
     * then applies the enabled colour and icon.
     */
    private fun enableSendUi(sendTextView: TextView, sendIcon: ImageView) {
        mAppStateManager.supportEnabled = true
        enableSendViews(sendTextView, sendIcon)
    }

    /**
     * Pops this fragment off the navigation back stack; the clicked view is not used.
     */
    private fun navigateBack(view: View?) {
        NavHostFragment.findNavController(this).popBackStack()
    }

    private fun stopSupportMonitoring() {
        mSupportViewModel.stopMonitoring()
    }

    private fun startSupportMonitoring() {
        mSupportViewModel.startMonitoring()
    }

    private fun resetSupportMonitoring() {
        mSupportViewModel.resetMonitoring()
    }

    /**
     * Sets the send views from the stored flag and wires the click listeners. When the flag is
     * false, no toolbar listener is attached here, so toolbar taps do nothing until the switch is
     * turned on.
     */
    private fun initViews(view: View, toolbar: Toolbar) {
        val sendDataLogsLayout: RelativeLayout = view.findViewById(R.id.send_data_logs_layout)
        val sendTextView: TextView = view.findViewById(R.id.ts_send_textview)
        val sendIcon: ImageView = view.findViewById(R.id.ts_send_icon)
        val supportEnabled = mAppStateManager.supportEnabled
        if (supportEnabled) {
            enableSendViews(sendTextView, sendIcon)
            toolbar.setOnClickListener(View.OnClickListener { view: View? -> onEnabledToolbarClick(view) })
        } else if (!supportEnabled) {
            disableSendViews(sendTextView, sendIcon)
        }

        // Kept in a field so the switch handler and onCreateView can replay its animation later.
        sendLogsSwitch = view.findViewById(R.id.send_logs_switch) as LottieAnimationView
        sendLogsSwitch.setOnClickListener(View.OnClickListener { _: View? ->
            onSendLogsSwitchClick(
                toolbar,
                view,
                sendTextView,
                sendIcon
            )
        })

        sendDataLogsLayout.setOnClickListener { onSendLayoutClick(view = it) }
        sendTextView.setOnClickListener { onSendTextClick(view = it) }
        sendIcon.setOnClickListener(View.OnClickListener { onSendIconClick(view = it) })
    }

    private fun onEnabledToolbarClick(view: View?) {
        clickHandler.onClick()
    }

    /**
     * Flips the stored flag. Example: if the flag is true, monitoring is reset, the flag becomes
     * false, toolbar taps are ignored, the description and send views turn off and the off
     * animation plays. If the flag is false, monitoring starts, the flag becomes true, the on
     * animation plays, the description turns on, toolbar taps are counted again and the send views
     * are restyled about 900 ms later.
     */
    private fun onSendLogsSwitchClick(
        toolbar: Toolbar,
        view: View,
        sendTextView: TextView,
        sendIcon: ImageView
    ) {
        val support = mAppStateManager.supportEnabled
        if (support) {
            resetSupportMonitoring()
            mAppStateManager.supportEnabled = false
            // Replacing the listener instead of leaving the old one stops taps from reaching the
            // click handler while support is off.
            toolbar.setOnClickListener { view: View? -> onNoOpClick(view) }
            updateSendLogsDescription(view, false)
            disableSendViews(sendTextView, sendIcon)
            // The _ar animation is chosen when CommonPhoneUtils.isRTL returns true for the go_back
            // string.
            PPSAnimationUtil.startAnimation(
                sendLogsSwitch!!,
                if (CommonPhoneUtils.isRTL(getString(com.android.mcafee.framework.R.string.go_back))) com.android.mcafee.framework.R.raw.toggle_off_ar else com.android.mcafee.framework.R.raw.toggle_off,
                0,
                4f,
                null
            )
        } else if (!support) {
            startSupportMonitoring()
            mAppStateManager.supportEnabled = true
            PPSAnimationUtil.startAnimation(
                sendLogsSwitch!!,
                if (CommonPhoneUtils.isRTL(getString(com.android.mcafee.framework.R.string.go_back))) com.android.mcafee.framework.R.raw.toggle_on_ar else com.android.mcafee.framework.R.raw.toggle_on,
                0,
                4f,
                null
            )
            updateSendLogsDescription(view, true)
            toolbar.setOnClickListener { view: View? -> onDisabledToolbarClick(view) }
            // The flag is set at once above. The enabled send styles are applied about 900 ms
            // later, unless support was turned off again in the meantime.
            UIThreadHandler.postDelayed(
                { postEnableSendUi(sendTextView, sendIcon) },
                900
            )
        }
    }

    /**
     * If the fragment has no activity by the time the delayed call runs, or support was turned off
     * again, nothing happens. The flag was already set when monitoring was started.
     */
    private fun postEnableSendUi(sendTextView: TextView, sendIcon: ImageView) {
        val activity = getActivity()
        if (activity != null && mAppStateManager.supportEnabled) {
            activity.runOnUiThread { enableSendUi(sendTextView, sendIcon) }
        }
    }

    /**
     * Placeholder listener: the toolbar still takes taps but does nothing with them while support
     * is off.
     */
    private fun onNoOpClick(view: View?) {}

    /**
     * Attached once support is turned on; each tap is handed to the click handler, which decides
     * when onClickReached fires.
     */
    private fun onDisabledToolbarClick(view: View?) {
        clickHandler.onClick()
    }

    private fun onSendLayoutClick(view: View?) {
        handleSendClick()
    }

    private fun onSendTextClick(view: View?) {
        handleSendClick()
    }

    private fun onSendIconClick(view: View?) {
        handleSendClick()
    }

    /**
     * Shared by the send row, text and icon. It stops monitoring only while the flag is true and
     * leaves the flag unchanged, so the switch still shows on.
     */
    private fun handleSendClick() {
        if (mAppStateManager.supportEnabled) {
            stopMonitoringNow()
        }
    }

    private fun stopMonitoringNow() {
        stopSupportMonitoring()
    }

    /**
     * Greys the send text and swaps in the disabled icon. The colour is resolved with the
     * fragment's theme when a context exists.
     */
    private fun disableSendViews(sendTextView: TextView, sendIcon: ImageView) {
        sendTextView.setTextColor(
            ResourcesCompat.getColor(
                getResources(),
                com.zenrivio.safewifi.ui.R.color.disable_send_txt_color,
                context?.theme
            )
        )
        sendIcon.setImageResource(com.android.mcafee.framework.R.drawable.ic_ts_disable_icon)
    }

    /**
     * Mirror of disableSendViews, using the enabled colour and icon; used at startup and by the
     * delayed post.
     */
    private fun enableSendViews(sendTextView: TextView, sendIcon: ImageView) {
        sendTextView.setTextColor(
            ResourcesCompat.getColor(
                getResources(),
                com.zenrivio.safewifi.ui.R.color.enable_send_txt_color,
                context?.theme
            )
        )
        sendIcon.setImageResource(com.android.mcafee.framework.R.drawable.ic_ts_enable_icon)
    }

    /**
     * Callback from clickHandler, reached through toolbar taps while support is on.
     */
    override fun onClickReached() {
        McLog.d(TroubleshootFragment.TAG, "OnClickReached called")
        // The flag is checked again: no event is published while it is false.
        if (mAppStateManager.supportEnabled) {
            McLog.d(TroubleshootFragment.TAG, "OnClickReached Enabling AV Test")
            // Publishes the start event for log filtering, then tells the user with a long toast.
            EventStartLogFilter().publish()
            Toast.makeText(requireContext(), R.string.log_filtering_started, Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Injection must come first, because the ViewModel factory is an injected lateinit field and
     * reading it earlier throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        mSupportViewModel =
            ViewModelProvider(this, mViewModelFactory).get(SupportViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated unattached; the fragment framework adds the returned view to the
        // container.
        val view: View = inflater.inflate(R.layout.troubleshoot_fragment, container, false);
        val toolbar: Toolbar = view.findViewById(R.id.toolbar_include)
        val tv_toolbar_title: TextView =
            view.findViewById(com.android.mcafee.framework.R.id.toolbarTitle)
        tv_toolbar_title.setText(getString(R.string.services_troubleshoot_title))
        toolbar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
        toolbar.setNavigationContentDescription(getString(com.android.mcafee.framework.R.string.go_back))
        toolbar.setNavigationOnClickListener { view: View? -> navigateBack(view) }
        // initViews must run before the description update and the animation below, because it
        // assigns sendLogsSwitch.
        initViews(view, toolbar);

        // The observer only logs each model. It is bound to the view's lifecycle, so it stops with
        // the view.
        mSupportViewModel.liveData.observe(viewLifecycleOwner) { troubleshootModel ->
            McLog.d(TAG, "observe:$troubleshootModel")
        }

        updateSendLogsDescription(view, mAppStateManager.supportEnabled)
        // Replays the switch animation to match the stored flag when the view is built: on or off,
        // each with its _ar variant when isRTL is true.
        PPSAnimationUtil.startAnimation(
            sendLogsSwitch!!,
            if (mAppStateManager.supportEnabled) if (CommonPhoneUtils.isRTL(getString(com.android.mcafee.framework.R.string.go_back))) com.android.mcafee.framework.R.raw.toggle_on_ar else com.android.mcafee.framework.R.raw.toggle_on
            else if (CommonPhoneUtils.isRTL(getString(com.android.mcafee.framework.R.string.go_back))) com.android.mcafee.framework.R.raw.toggle_off_ar else com.android.mcafee.framework.R.raw.toggle_off,
            0,
            4f,
            null
        );
        return view
    }

    override fun onResume() {
        super.onResume()
        McLog.d(TAG, "onResume")
    }

    /**
     * Picks the on or off string from value and sets it as the switch's content description, so
     * accessibility services announce the current state.
     */
    private fun updateSendLogsDescription(view: View, value: Boolean) {
        val settingsDescription = getString(
            if (value
            ) R.string.send_data_logs_toggle_on
            else R.string.send_data_logs_toggle_off
        )
        sendLogsSwitch!!.setContentDescription(settingsDescription)
    }

    companion object {
        /**
         * Log tag used by every McLog call in this fragment.
         */
        private const val TAG = "TroubleshootFragment"
    }
}
