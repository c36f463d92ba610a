/*
 * Shows the child-device dashboard as a list of cards and sends each card's actions to a
 * navigation destination. Data loads in a fixed chain once the view exists: domain categories,
 * then app categories, then the user policy. Each result is saved to AppStateManager and kept in a
 * field. When the chain ends or any step returns null, the progress view is hidden and the cards
 * are rebuilt from the view model. Lifecycle callbacks register and unregister Wi-Fi status
 * listening, publish SDK start-up and analytics events, and use a flag in AppStateManager to limit
 * some events to one run.
 */
package com.android.mcafee.ui.dashboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.events.EventCheckWifiScanSkipped
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.dashboard.adapter.BaseDashboardItemAdapter
import com.android.mcafee.ui.dashboard.adapter.DashboardItemsListAdapter
import com.android.mcafee.ui.dashboard.model.BaseCardModel
import com.android.mcafee.ui.dashboard.model.CardOptionsListItemModel
import com.android.mcafee.ui.framework.R
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.widget.FrameLayout
import com.android.mcafee.widget.RelativeLayout
import com.google.gson.GsonBuilder
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.debug.McLog
import com.zenrivio.homeprotection.event.ConnectRouterOnNewWifiEvent
import com.zenrivio.homeprotection.event.InitializeHomeProtectionSdkEvent
import com.zenrivio.safe_family.event.InitializeEnforcementSdkEvent
import com.zenrivio.safe_family_ui.analytics.ChildAppScreenAnalytics
import com.zenrivio.safe_family_ui.model.GetAppCategoriesResponse
import com.zenrivio.safe_family_ui.model.GetDomainCategoriesResponse
import com.zenrivio.safe_family_ui.model.GetUserPolicyResponse
import com.zenrivio.safe_family_ui.model.PolicyGroup
import com.zenrivio.wifi.events.UnsafeWifiDetectedEvent
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import unnamed.PPSAnimationUtil

class ChildAppDashboardFragment : BaseFragment(),
    ChildAppDashboardViewModel.PrimaryItemClickListener, CardOptionsBottomSheet.OnClickListener {

    /**
     * Injected in onCreate before any use; it holds the saved category lists, the category counts
     * and the one-time event flag.
     */
    @Inject
    internal lateinit var appStateManager: AppStateManager

    private lateinit var dashboardCardsLayout: FrameLayout
    private lateinit var dashBoardItemsList: RecyclerView
    /**
     * The list of card adapters most recently built by the view model, handed to itemsAdapter on
     * each rebind.
     */
    private lateinit var dashboardItems: ArrayList<BaseDashboardItemAdapter>
    private lateinit var itemsAdapter: DashboardItemsListAdapter
    private lateinit var progressContainer: RelativeLayout
    private lateinit var imgProgress: LottieAnimationView
    private lateinit var viewModel: ChildAppDashboardViewModel
    /**
     * These three are set by the loading callbacks in order: webCategories, then appCategories,
     * then getPolicyResponse. policiesCallback reads the first two, so reading them before the
     * chain reaches that point throws UninitializedPropertyAccessException.
     */
    lateinit var getPolicyResponse: GetUserPolicyResponse
    lateinit var webCategories: GetDomainCategoriesResponse
    lateinit var appCategories: GetAppCategoriesResponse

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    init {
        // Starts as an empty list so the field holds a value before the first bindDashboardCards
        // call replaces it.
        dashboardItems = ArrayList()
    }

    override fun primaryActionClick(cardItem: BaseCardModel) {
        // Picks a destination from the card's id; an id not listed here does nothing. For example,
        // "av_scan_not_done" opens the scan screen only when location permission is on, and opens
        // the location permission screen otherwise.
        when (cardItem.cardId) {
            "open_wifi_alert" -> {
                viewModel.setTriggerChannel("open_wifi_alert")
                findNavController().navigate(
                    NavigationUri.URI_DISCONNECT_WIFI.getUri("from_child_dashboard"))
            }
            "av_scan_not_done" -> {
                if (viewModel.isLocationPermissionEnabled()) {
                    findNavController().navigate(NavigationUri.URI_MAIN_ONBOARD_SCAN_SCREEN.uri)
                } else {
                    findNavController().navigate(NavigationUri.URI_LOCATION_PERMISSION_SCREEN.uri)
                }
            }
            "child_app_filtering" -> {
                // Both filter cards open the same destination, and the boolean picks the view:
                // true for app filters, false for web filters.
                findNavController().navigate(NavigationUri.APP_WEB_FILTERS_DISPLAY.getUri(true))
            }
            "child_web_filtering" -> {
                findNavController().navigate(NavigationUri.APP_WEB_FILTERS_DISPLAY.getUri(false))
            }
            "add_notification_permission" -> {
                findNavController().navigate(NavigationUri.URI_DWS_NOTIFICATION_PERMISSION_SETUP.getUri(
                    false))            }
            "child_screen_time" -> {
                findNavController().navigate(NavigationUri.SCREEN_TIME_DISPLAY.uri)
            }
            "unsafe_wifi_alert" -> {
                findNavController().navigate(NavigationUri.WIFI_SUGGEST_DISCONNECT.uri)
            }
            "av_threat_detected" -> {
                findNavController().navigate(NavigationUri.URI_VSM_THREAT_LIST_FRAGMENT.getUri(true))
            }
        }
    }

    override fun primaryActionClick(
        cardItemView: View,
        cardItem: BaseCardModel,
        enteredData: String
    ) {

    }

    /**
     * Last step of the loading chain, and the one that ends the progress spinner on a non-null
     * result.
     */
    private val policiesCallback: (GetUserPolicyResponse?) -> Unit =
        { getPolicyResponse: GetUserPolicyResponse? ->
            hideProgress()
            if (getPolicyResponse != null) {
                viewModel.savePolicy(getPolicyResponse)
                this.getPolicyResponse = getPolicyResponse
                // Collects only the policy groups marked as the default time span, and the
                // category counts below are written only if at least one such group exists.
                val policyList: ArrayList<PolicyGroup> = ArrayList<PolicyGroup>()
                for (policyGroup: PolicyGroup in this.getPolicyResponse.policygroups) {
                    if (policyGroup.isDefaultTimeSpan) {
                        policyList.add(policyGroup)
                    }
                }
                if (policyList.isNotEmpty()) {
                    // Allowed count = total categories minus filters from the view model. With 20
                    // app categories and 5 Android app filters, allowed is 15 and blocked is 5.
                    // The web counts work the same way.
                    appStateManager.setAllowedAppCategory(appCategories.categories.size
                            -viewModel.getAndroidAppFilters().size)
                    appStateManager.setAllowedWebCategory(webCategories.categories.size
                            -viewModel.getWebFilters().size)
                    appStateManager.setBlockedAppCategory(viewModel.getAndroidAppFilters().size)
                    appStateManager.setBlockedWebCategory(viewModel.getWebFilters().size)
                    bindDashboardCards()
                }
            } else {
                bindDashboardCards()
            }
        }

    /**
     * First step of the chain. A non-null result is saved as JSON and starts the app-category
     * request. A null result ends the chain at once and shows the cards without category data.
     */
    private val domainCategoriesCallback: (GetDomainCategoriesResponse?) -> Unit =
        { webCategories: GetDomainCategoriesResponse? ->
            if (webCategories != null) {
                val json = GsonBuilder().create().toJson(webCategories)
                appStateManager.setDomainCategoriesList(json)
                this.webCategories = webCategories
                viewModel.getAppCategories().observe(viewLifecycleOwner,
                    Observer(appCategoriesCallback)
                )
            } else {
                hideProgress()
                bindDashboardCards()
            }
        }

    /**
     * Second step: saves the app categories as JSON, then starts the policy request.
     */
    private val appCategoriesCallback: (GetAppCategoriesResponse?) -> Unit =
        { appCategories: GetAppCategoriesResponse? ->
            if (appCategories != null) {
                val json = GsonBuilder().create().toJson(appCategories)
                appStateManager.setAppCategoriesList(json)
                this.appCategories = appCategories
                // Clears policy observers for the current view owner before adding a new one, so
                // repeated app-category results do not leave more than one policy observer
                // attached.
                removePolicyObservers()
                viewModel.getPolicies().observe(
                    viewLifecycleOwner,
                    Observer(policiesCallback)
                )
            } else {
                hideProgress()
                bindDashboardCards()
            }
        }

    private fun removePolicyObservers() {
        // viewLifecycleOwnerLiveData is null when no view exists, for example in onDestroy after
        // the view is gone, so then this does nothing.
        viewLifecycleOwnerLiveData.value?.let { viewModel.policyResponseLiveData.removeObservers(it) }
    }

    private fun publishWifiScanSkipped() {
        EventCheckWifiScanSkipped().publish()
    }

    private fun hideKeyboard() {
        val inputMethodManager = activity?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Hides the soft keyboard only when some view in the activity has focus.
        activity?.currentFocus?.let {
            inputMethodManager.hideSoftInputFromWindow(
                it.windowToken, 0
            )
        }
    }

    private fun hideProgress() {
        progressContainer.visibility = View.GONE
    }

    /**
     * Runs from onCreateView, so the views found here exist before onViewCreated starts the data
     * chain and shows progress.
     */
    private fun initView(view: View) {
        AnalyticsUtil.resetScreenFlow()
        AnalyticsUtil.setTrigger("dashboard_card")
        hideKeyboard()
        viewModel.setPrimaryItemClickListener(this)
        dashboardCardsLayout = view.findViewById(R.id.dashboard_cards_layout)
        // The card area stays hidden until bindDashboardCards first fills it.
        dashboardCardsLayout.visibility = View.GONE
        dashBoardItemsList = view.findViewById(R.id.dashboard_List)
        progressContainer = view.findViewById(R.id.progressContainer)
        dashBoardItemsList.setLayoutManager(LinearLayoutManager(activity))
        itemsAdapter = DashboardItemsListAdapter()
        viewModel.setOnBoardingStatus(true)
        dashBoardItemsList.setHasFixedSize(true)
        dashBoardItemsList.setAdapter(itemsAdapter)
        // These observers are tied to the view's lifecycle, so they are dropped when the view is
        // destroyed and added again if it is recreated.
        viewModel.mStatusChanged.observe(viewLifecycleOwner, Observer(::onWifiStatusChanged))
        viewModel.wifiDisconnectSuccessLiveData.observe(viewLifecycleOwner, Observer(::onWifiDisconnectResult))
    }

    private fun onWifiStatusChanged(isWiFiOrThreatStatusChanged: Boolean) {
        if (isWiFiOrThreatStatusChanged) {
            handleStatusChanged()
        }
    }

    /**
     * Opens the success screen or the disconnect suggestion, depending on the "Key" string in the
     * bundle.
     */
    private fun onWifiDisconnectResult(args: Bundle?) {
        if (args != null) {
            val key: String? = args.getString("Key")
            if (key != null) {
                // A navigation call can throw, for example when the destination is not in the
                // graph. The error is printed and the bundle is still cleared below.
                try {
                    if (key == "showDisconnectSuccess") {
                        findNavController().navigate(NavigationUri.WIFI_DISCONNECT_SUCCESS.uri)
                    } else if (key == "showSuggestDisconnect") {
                        findNavController().navigate(
                            NavigationUri.URI_DISCONNECT_WIFI.getUri("from_child_dashboard"))
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // Clearing the bundle in place means that if LiveData hands the same object to a new
            // observer, the key is then null and no second navigation happens.
            args.clear()
        }
    }

    private fun handleStatusChanged() {
        // Rebinds only while the view model reports the change as not yet handled, then marks it
        // handled, so one status change causes one rebind.
        if (!viewModel.mStatusChangedHandled.value!!) {
            McLog.d("ChildAppDashboardFragment", "onWiFiOrThreatStatusChanged")
            bindDashboardCards()
            if (!viewModel.isLoadedDashboardCard) {
                viewModel.isLoadedDashboardCard = true
            }
            viewModel.onStatusChangeHandled()
        }
    }

    private fun sendNotificationPermissionAnalytics(status: String) {
        val notificationPermissionProductDetails: MutableMap<String, Any> = HashMap()
        // The user attribute is always sent as an empty string; only the permission status varies.
        notificationPermissionProductDetails["userAttribute"] = ""
        notificationPermissionProductDetails["product_notification_permission"] = status
        SendAnalyticsEvent(notificationPermissionProductDetails).publish()
    }

    private fun bindDashboardCards() {
        dashboardItems = viewModel.bindDashboardCardsData()

        // Removing and setting the adapter again makes the RecyclerView drop its current item
        // views and lay out the new list from scratch.
        dashBoardItemsList.setAdapter(null)
        dashBoardItemsList.setAdapter(itemsAdapter)
        itemsAdapter.setDashboardItemsList(dashboardItems)
        dashboardCardsLayout.visibility = View.VISIBLE
    }

    /**
     * imgProgress must already be set. onViewCreated assigns it just before calling this.
     */
    private fun showProgress() {
        progressContainer.visibility = View.VISIBLE
        PPSAnimationUtil.startAnimation(
            imgProgress,
            com.android.mcafee.framework.R.raw.progress_ring_loader,
            -1,
            1.0f
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the factory and appStateManager are used on the next lines.
        AndroidSupportInjection.inject(this)
        viewModel =
            ViewModelProvider(this, viewModelFactory)[ChildAppDashboardViewModel::class.java]
        viewModel.registerForThreats()
        publishWifiScanSkipped()
        /*This is to make sure that this event published only once*/
        if (!appStateManager.isSHPDeDupCalled()) {
            InitializeHomeProtectionSdkEvent().publish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View =
            inflater.inflate(R.layout.childapp_dashboard_fragment, container, false)
        initView(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.unRegister()
        // Also removes any policy observer still attached when the fragment is destroyed while its
        // view exists.
        removePolicyObservers()
    }

    override fun onItemClick(cardOption: CardOptionsListItemModel) {
        // Only the unsafe Wi-Fi card has an option action. It publishes a detection event with
        // fixed literal values, not data taken from the card.
        when(cardOption.cardId) {
            "unsafe_wifi_alert" -> {
                val detectedEvent = UnsafeWifiDetectedEvent("ssid", "SSL STRIP")
                detectedEvent.publish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val isChildAppUpgraded =  appStateManager.isChildAppUpgraded()
        // After an upgrade, the enforcement start-up event is published once, and the flag is
        // reset so later resumes skip it.
        if (isChildAppUpgraded) {
            //Initialze enforcementsdk on receiving the event
            InitializeEnforcementSdkEvent().publish()
            appStateManager.setChildAppUpgraded(false)
        }
        val status = if (viewModel.isNotificationPermissionEnabled) {
            "enable"
        } else
            "disable"
        sendNotificationPermissionAnalytics(status)
        val bundle = arguments
        // Arguments are cleared only when CUSTOM_DESTINATION is a non-blank string other than
        // "DEFAULT". For example, "settings" clears them, while "DEFAULT", "" or a missing key
        // leaves them in place.
        if (bundle != null && bundle.get("CUSTOM_DESTINATION") is String &&
            !(bundle.get("CUSTOM_DESTINATION") as String).isBlank()
            && (bundle.get("CUSTOM_DESTINATION") as String?) != "DEFAULT"
        ) {
            arguments?.clear()
        }
        viewModel.setFlowStateToDashboard()
        viewModel.launchWifiDisconnectSuccessScreen()
    }

    override fun onStart() {
        super.onStart()
        // Wi-Fi status listening is active only between onStart and onStop.
        viewModel.registerWiFiStatusChange()
    }

    override fun onStop() {
        super.onStop()
        viewModel.unregisterWiFiStatusChange()
        // Records the time here so the next screen's load time is measured from when this one
        // stops.
        AnalyticsUtil.setScreenLoadStartTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the loading chain. Later steps are added from inside each callback, so the three
        // requests run one after another, not in parallel.
        viewModel.getDomainCategories().observe(viewLifecycleOwner,
            Observer(domainCategoriesCallback)
        )

        /*This is to make sure that this event published only once*/
        if (!appStateManager.isSHPDeDupCalled()) {
            // The flag is set before publishing, so a fragment created again later skips both this
            // event and the SDK start-up event in onCreate.
            appStateManager.setSHPDeDupCalled(true)
            ConnectRouterOnNewWifiEvent().publish()
        }

        imgProgress = view.findViewById(R.id.imgProgress)
        // Each branch of the loading chain hides this again.
        showProgress()
        val screenAnalytics =
            ChildAppScreenAnalytics(
                "android_child_dashboard",
                null,
                null,
                null,
                "dashboard",
                null,
                null,
                "card"
            )
        screenAnalytics.publish()
        // Back closes the whole activity instead of popping the navigation stack. The callback is
        // tied to the view's lifecycle, so it is removed when the view is destroyed.
        val onBackPressedCallback :OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    override fun showOptionsClick(cardItem: BaseCardModel) {
        // The sheet gets this fragment as its listener, so option taps come back to onItemClick.
        // The card travels as a serializable argument under "CARD_ITEM".
        val bottomCardOptions = CardOptionsBottomSheet(this)
        val bundle = Bundle()
        bundle.putSerializable("CARD_ITEM", cardItem)
        bottomCardOptions.setArguments(bundle)
        bottomCardOptions.show(
            requireActivity().supportFragmentManager,
            CardOptionsBottomSheet.TAG
        )
    }

    companion object
}
