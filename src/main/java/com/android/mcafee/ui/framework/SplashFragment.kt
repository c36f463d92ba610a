/*
 * Runs the app's launch screen. It plays a logo animation and then a loader animation, reads the
 * launching intent into a splash action, and, once the background initializer reports completion,
 * runs the splash flow each time the fragment is resumed. If the device is offline before any EULA
 * version is stored, the flow shows a no-internet block. Otherwise it publishes device, analytics
 * and sync events and hands the action to SplashViewModel on a background worker. Screen-load and
 * app-launch analytics are published directly when the eula_accepted ledger state exists, and are
 * otherwise queued in AnalyticsCachedEvents.
 */
package com.android.mcafee.ui.framework

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.activation.registration.SyncSettingsEvent
import com.android.mcafee.activation.storage.ModuleStateManager
import com.android.mcafee.bootstrap.BootstrapEventBus
import com.android.mcafee.bootstrap.EventBusPreferenceSettings
import com.android.mcafee.chain.common.event.DevicesV2ApiEvent
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.EventAppLaunched
import com.android.mcafee.common.event.EventInitializeAnalytics
import com.android.mcafee.common.event.EventSyncEntitlement
import com.android.mcafee.common.event.EventSyncFeaturesMetadata
import com.android.mcafee.common.event.SyncDeviceEvent
import com.android.mcafee.common.event.SyncSubscriptionEvent
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.init.BackgroundInitializer
import com.android.mcafee.orchestration.OrchestrationFactory
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.widget.ImageView
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.utils.AnalyticsCachedEvents
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog
import dagger.android.support.AndroidSupportInjection
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.PPSAnimationUtil

/**
 * The injected fields are filled by AndroidSupportInjection in onCreate. They are lateinit, so
 * reading any of them before that call throws.
 */
class SplashFragment : BaseFragment() {

  companion object {
    private const val TAG = "SplashFragment"
  }

  /**
   * Supplies the completion callbacks that gate both the analytics and the splash flow. It also
   * exposes the app state and ledger managers that are read throughout.
   */
  @Inject lateinit var mBackgroundInitializer: BackgroundInitializer

  @Inject internal lateinit var mViewModelFactory: ViewModelProvider.Factory

  /**
   * Answers whether the device is online. That answer chooses between the no-internet block and
   * the normal flow, and decides whether dynamic branding starts.
   */
  @Inject lateinit var mCommonPhoneUtils: CommonPhoneUtils

  @Inject lateinit var appStateManager: AppStateManager

  @Inject lateinit var mModuleStateManager: ModuleStateManager

  /**
   * Asked for the background orchestrator only to learn whether an upgrade is required. A required
   * upgrade suppresses the sync events.
   */
  @Inject lateinit var mOrchestrationFactory: OrchestrationFactory

  /** Lottie Animation Views */
  private lateinit var mPrimaryLogoAnim: LottieAnimationView
  private lateinit var mSplashLoaderAnim: LottieAnimationView

  /** ViewModel for the duration of the splashFragment */
  private lateinit var mSplashViewModel: SplashViewModel

  /**
   * Starts empty, but processIntentAction overwrites it in onCreate. It becomes null when the
   * intent has no action extra, and callSplashFlow receives it as it is.
   */
  private var splashAction: String? = ""

  /**
   * Chains the two animations. The loader is hidden while the logo plays and is started only when
   * the logo animation ends. Cancel and repeat events are only logged.
   */
  private val mSplashAnimationListener: Animator.AnimatorListener =
      object : Animator.AnimatorListener {
        override fun onAnimationStart(anim: Animator) {
          McLog.d(TAG, "onAnimationStart $anim")
          //Hiding splash loader while the logo animation plays.
          mSplashLoaderAnim.visibility = View.GONE
        }

        override fun onAnimationEnd(anim: Animator) {
          McLog.d(TAG, "onAnimationEnd $anim")
          mSplashLoaderAnim.visibility = View.VISIBLE
          PPSAnimationUtil.startAnimation(
            mSplashLoaderAnim,
            R.raw.splash_progress,
            -1,
            1.0f
          )
        }

        override fun onAnimationCancel(anim: Animator) {
          McLog.d(TAG, "onAnimationCancel $anim")
        }

        override fun onAnimationRepeat(anim: Animator) {
          McLog.d(TAG, "onAnimationRepeat $anim")
        }
      }

  /** This attribute is used to track the app install error page visible state.  */
  private lateinit var errorPage: View

  /** Whether this launch came from the app block service. */
  private var hasAppBlockServiceUri = false

  /** Application context, usable from background workers after the fragment detaches. */
  private lateinit var mAppContext: Context

  /** Whether the splash flow listener has been registered for this fragment instance. */
  private var mSplashFlowRegistered = false

  /** Whether the app-launch event has been sent for this fragment instance. */
  private var mAppLaunchEventSent = false

  /**
   * Injection must run before the ViewModel factory and the initializer are read.
   * processIntentAction runs here, so splashAction is already set when the listener registered in
   * onCreateView later calls callSplashFlow.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Initializing dagger injection
    AndroidSupportInjection.inject(this)
    // The application context is kept because the background workers below read it instead of the
    // fragment's context.
    mAppContext = requireContext().applicationContext

    mSplashViewModel =
      ViewModelProvider(this, mViewModelFactory).get(SplashViewModel::class.java)

    // Check if this launch is coming from AppBlockService
    val intent: Intent? = activity?.intent
    val appBlockServiceUri = intent?.getStringExtra("app_block_service_uri")
    // Only whether the extra is present is recorded. The URI's value is not kept and only reaches
    // handleSplashScreenCompletion as this flag.
    hasAppBlockServiceUri = appBlockServiceUri != null

    // Wait for the background initialization to complete
    mBackgroundInitializer
        .register(
            object : BackgroundInitializer.OnInitializeListener {
              override fun onInitializeCompleted() {
                McLog.d(
                    TAG,
                    "Waiting over for background things to initialize, " +
                        "posting onCreate sync subscription")
                // This listener is registered on every onCreate, unlike the guarded one in
                // onCreateView. The analytics work it triggers runs on a background worker.
                BackgroundWorker.submit { sendInitializationAnalytics(this@SplashFragment) }
              }
            })

    McLog.d(TAG, "splashFragment = $this")

    //Send Analytics Initialization Event.
    EventInitializeAnalytics().publish()

    //Sending app launched event
    EventAppLaunched().publish()

    McLog.d(
        TAG,
        "Device_Dimension_Directory: " +
            getString(com.android.mcafee.framework.R.string.device_dimension_directory))
    processIntentAction()
  }

  /**
   * Takes the fragment explicitly so the background worker can reach its ViewModel and managers.
   * The internet check uses the application context.
   */
  private fun sendInitializationAnalytics(fragment: SplashFragment) {
    fragment.mSplashViewModel.sendInstallEvent(fragment.mBackgroundInitializer.mAppStateManager)
    fragment.mSplashViewModel.sendProductVersion()
    fragment.mSplashViewModel.sendActionAnalyticsEvent(
        fragment.mBackgroundInitializer.mLedgerManager,
        fragment.mCommonPhoneUtils.isConnectedToInternet(fragment.mAppContext))
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {

    McLog.d(TAG, "onCreateView")

    val view: View = inflater.inflate(R.layout.fragment_splash, container, false)
    mPrimaryLogoAnim = view.findViewById(R.id.primaryLogoAnim)
    mSplashLoaderAnim = view.findViewById(R.id.splashLoaderAnim)

    //Hiding splash loader at initial stage
    mSplashLoaderAnim.visibility = View.GONE

    errorPage = view.findViewById(R.id.error_page_layout)

    //Triggering mapping file reload
    submitMappingReload()

    // The logo animation starts with every new view, and its end listener then brings up the
    // loader.
    startLogoAnimation()

    // onCreateView can run again on the same fragment instance when its view is recreated. This
    // flag keeps the splash-flow listener to one registration per instance.
    if (!mSplashFlowRegistered) {
    mSplashFlowRegistered = true
    mBackgroundInitializer.register(
      object : BackgroundInitializer.OnInitializeListener {
        override fun onInitializeCompleted() {
          McLog.d(
            TAG,
            "Waiting over for background things to initialize, posting onCreateViewAnalytics"
          )
          // Posts to the main dispatcher so the screen tracking and lifecycle calls run on the
          // main thread, whatever thread delivers the callback.
          CoroutineScope(Dispatchers.Main).launch {
            trackScreenLoad("splash", "value", "splash")
            // The callback can arrive after the fragment has been removed. In that case this check
            // starts no lifecycleScope work for it.
            if (isAdded) {
              lifecycleScope.launch {
                // repeatOnLifecycle runs callSplashFlow each time the fragment reaches RESUMED and
                // cancels the block when it drops below that state. Returning to this screen
                // therefore reruns the flow with the same splashAction.
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                  callSplashFlow(splashAction)
                }
              }
            }
          }
        }
      }
    )
    }
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    McLog.d(TAG, "onViewCreated")

    // Both calls need viewLifecycleOwner, which exists only from this callback onward.
    handleNetAvailableNow()
    registerBackPressedCallback()
  }

  private fun registerBackPressedCallback() {
    val callback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
          override fun handleOnBackPressed() {
            McLog.d(TAG, "handleOnBackPressed")

            errorPage.visibility = View.GONE
            requireActivity().finish()
          }
        }
    // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and added
    // again with the next view.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
  }

  /**
   * Reads the splash action from the launching intent.
   */
  private fun processIntentAction() {
    // Without a host activity, splashAction keeps its empty initial value.
    val intent = activity?.intent ?: return

    splashAction = intent.getStringExtra("action")
    val scheme = intent.data?.scheme
    val host = intent.data?.host
    // An intent without an action skips the deep-link check.
    if (intent.action == Intent.ACTION_VIEW
        && "https" == scheme
        && "app.onelink.example" == host) {
      splashAction = "AF_DEEPLINK"
    }

    val moEngageAction = intent.getStringExtra("deeplink_moengage")
    if (moEngageAction != null) {
      splashAction = moEngageAction
    }

    McLog.d(TAG, "splash action = $splashAction")
  }

  /**
   * Called from the RESUMED loop and from handleNetAvailableNow, on the main thread in both cases.
   * It touches the animation views, so it must run after onCreateView.
   */
  internal fun callSplashFlow(action: String?) {
    McLog.d(
        TAG,
        "callSplashFlow=$action, eulaVersion=" + mModuleStateManager.eulaVersion)

    val connected: Boolean = mCommonPhoneUtils.isConnectedToInternet(context)

    val eulaVersionExists = mModuleStateManager.eulaVersion.isNotEmpty()
    // Only being offline before any EULA version is stored counts as blocking. With
    // connected=false and eulaVersion "", the no-internet block is shown. With connected=false and
    // a stored version, the code falls through to the normal flow.
    if (!connected && !eulaVersionExists) {
      McLog.d(TAG, "callSplashFlow:No Internet Screen")

      // No-Internet Access before onboarding
      hidePrimaryLogo()

      // Falls back to a literal string when context is null, which is the case once the fragment
      // is detached.
      val centerText = context?.resources?.getString(R.string.no_internet_access)
          ?: "TOOLBAR_TITLE"
      // The return below stops the normal flow from also starting, so no sync or completion work
      // runs on this path.
      lifecycleScope.launch {
        callSplashFlowBlock(this@SplashFragment, centerText, "NETWORK_CHECK")
      }

      return
    }

    // DevicesV2ApiEvent is published only when no client id is stored and the EULA was accepted
    // but the user is not yet authenticated.
    if (mBackgroundInitializer.mAppStateManager.cspClientId.isEmpty()) {
      if (mBackgroundInitializer.mLedgerManager.isStatePresent("eula_accepted")
          && !mBackgroundInitializer.mLedgerManager.isStatePresent(
              "user_authenticated")) {
        DevicesV2ApiEvent(false, "").publish()
      }
    }

    // The loader screen load is tracked only on the online or EULA-stored path.
    trackScreenLoad("loader", "details", "splash_loading_screen")

    // Runs after the connectivity gate above, and checks connectivity again itself.
    startDynamicBrandingIfOnline()

    //Start the animation
    startLogoAnimation()

    //call completeSplashFlow() internally
    val fragment = this
    // The completion work runs on a background worker. The fragment is captured so the worker can
    // check isAdded after the screen may have gone.
    BackgroundWorker.submit { completeSplashFlow(fragment, action) }
  }

  private fun completeSplashFlow(fragment: SplashFragment, action: String?) {
    // A null orchestrator counts as no upgrade required.
    val isUpgradeRequired = mOrchestrationFactory.getBackgroundOrchestrator(true)?.isUpgradeRequired ?: false

    // When an upgrade is required, no sync events are posted. The ViewModel is still told, with
    // isUpgradeRequired set to true.
    if (!isUpgradeRequired) {
      postSyncEvents()
    }

    // Because of this check, a fragment that is removed while the worker runs never reports
    // completion to the ViewModel.
    if (fragment.isAdded) {
      mSplashViewModel.handleSplashScreenCompletion(action, isUpgradeRequired, fragment.hasAppBlockServiceUri)
    }
  }

  private fun hidePrimaryLogo() {
    mPrimaryLogoAnim.visibility = View.GONE
  }

  /**
   * Observes the Bundle stored under NO_INTERNET_BUNDLE in the current back stack entry's
   * SavedStateHandle, for as long as this view lives.
   */
  private fun handleNetAvailableNow() {
    findNavController().currentBackStackEntry?.let { backStackEntry ->
      backStackEntry.savedStateHandle.getLiveData<Bundle>("NO_INTERNET_BUNDLE").observe(
          viewLifecycleOwner) { bundle: Bundle? ->
        bundle?.let {
          if (it.getBoolean("NET_AVAILABLE", false)) {
            val newEulaVersion = bundle.getString("EXTRA_DATA", "")
            // Remove the bundle right away so it is handled only once.
            findNavController().currentBackStackEntry?.let { currentEntry ->
              val savedStateHandle = currentEntry.savedStateHandle
              savedStateHandle.remove<Bundle>("NO_INTERNET_BUNDLE")
            }
            // The flow restarts only when the bundle has NET_AVAILABLE true and a non-empty
            // EXTRA_DATA. A bundle with NET_AVAILABLE true but an empty EXTRA_DATA is removed
            // without restarting anything.
            if (!TextUtils.isEmpty(newEulaVersion)) {
              McLog.d(TAG, "handleNetAvailableNow...calling callSplashFlow()")
              callSplashFlow(splashAction)
            }
          }
        }
      }
    }
  }

  /**
   * Start checking for dynamic branding configuration, if internet is available. No-op if
   * internet is disabled.
   */
  private fun startDynamicBrandingIfOnline() {
    if (mCommonPhoneUtils.isConnectedToInternet(context)) {
      mSplashViewModel.startDynamicBranding()
    }
  }

  /**
   * Supplies only the error title id to BaseFragment's header text-resize hook.
   */
  override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
    return listOf(R.id.errorTitle)
  }

  /**
   * Runs the base adjustments first. The error support image is adjusted only when the view and
   * that image exist.
   */
  override fun adjustViewForChromeOS() {
    super.adjustViewForChromeOS()

    // Adjust error image view for ChromeOS
    view?.findViewById<ImageView>(R.id.img_error_support)?.let {
      ViewAdjustmentUtils.adjustLayoutParam(it)
    }
  }

  private fun submitMappingReload() {
    val fragment = this
    val runnable = Runnable { reloadMappingFile(fragment) }
    // Submitted from onCreateView, so the reload is requested each time the view is created.
    BackgroundWorker.getExecutor().submit(runnable)
  }

  private fun reloadMappingFile(fragment: SplashFragment) {
    val settings = EventBusPreferenceSettings(fragment.mAppContext)
    val eventBusInitialized = settings.isEventBusInitialized()
    val bus = BootstrapEventBus(fragment.mAppContext)
    McLog.d(TAG, "Reloading the mapping file $eventBusInitialized")
    // Throws only when all three conditions hold: debug mapping is in use, throwing is enabled,
    // and the bus finds no debug mapping file. The reload below is then skipped.
    if (settings.useDebugMapping() && settings.throwWhenDebugMappingNotExist() && bus.debugMappingFile == null) {
      throw IllegalArgumentException("Debug Mapping file is Missing in the path")
    }
    // The class mapping is reloaded only when the event bus was already initialized.
    if (eventBusInitialized) {
      McLog.d(TAG, "Reloading the mapping file")
      bus.reloadClassMappingFile()
    }
  }

  internal fun trackScreenLoad(
      screenName: String,
      screenType: String, screenDetails: String, screenFlow: String = "onboarding"
  ) {

    val fragment = this
    val runnable = Runnable { sendScreenLoadAnalytics(screenName, screenType, screenDetails, fragment) }
    // The app launch event is sent on the caller's thread, only on the first call for this
    // instance. Every call then queues its screen-load event on a background worker.
    if (!mAppLaunchEventSent) {
      mAppLaunchEventSent = true
      sendAppLaunchEvent();
    }
    BackgroundWorker.submit(runnable)
  }

  private fun sendScreenLoadAnalytics(
      screenName: String,
      screenType: String,
      screenDetails: String,
      fragment: SplashFragment
  ) {
    // Builds one screen-load hit. Only hit_screen, hit_label_3, hit_label_4 and hit_label_6 vary
    // between calls.
    val map = HashMap<String, Any>()
    map["hit_action"] = "pps_screen_load"
    map["hit_event_id"] = "pps_screen_load"
    map["screen"] = "screen"
    map["hit_category_0"] = "protection"
    map["hit_feature"] = "security"
    map["hit_label_0"] = "success"
    map["hit_engagement_interactive"] = 1
    map["hit_screen"] = screenName
    map["hit_trigger"] = "manual"
    map["hit_label_3"] = screenType
    // The load time comes from AnalyticsUtil, whose start time onStop sets.
    map["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
    map["hit_label_5"] = "screen"
    map["hit_label_6"] = screenDetails
    map["hit_label_8"] = "onboarding"
    // If eula_accepted is present, the ViewModel enriches the map and it is published. Otherwise
    // the raw map is added to AnalyticsCachedEvents without being published.
    if (fragment.mBackgroundInitializer.mLedgerManager.isStatePresent("eula_accepted")) {
      val updatedScreenAttributes = fragment.mSplashViewModel.getUpdatedScreenAttributes(map)
      SendAnalyticsEvent(updatedScreenAttributes).publish()
    } else {
      AnalyticsCachedEvents.cachedEvents.add(map)
    }
  }

  private fun sendAppLaunchEvent() {
    val appStateManager = mBackgroundInitializer.mAppStateManager
    val map = HashMap<String, Any>()
    map["event"] = "pps_screen_event_app_launch"
    map["hit_event_id"] = "pps_screen_event_app_launch"
    map["hit_category_0"] = ""
    map["hit_action"] = ""
    // The cohort value combines two things: whether the advance plus plan is available for the
    // post-EULA locale and offer flag, and whether the user is an existing user.
    map["hit_label_25"] = AnalyticsUtils.getAdvancePlusPlanCohortValue(
        Utils.isAdvancePlusPlanAvailable(
            appStateManager.deviceLocalePostEula,
            appStateManager.isAdvancePlusPlanOffered),
        appStateManager.isExistingUser)
    // Uses the same gate as the screen-load events: publish after EULA acceptance, otherwise
    // cache.
    if (mBackgroundInitializer.mLedgerManager.isStatePresent("eula_accepted")) {
      SendAnalyticsEvent(map).publish()
    } else {
      AnalyticsCachedEvents.cachedEvents.add(map)
    }

    val timeInMillis = Calendar.getInstance().timeInMillis
    // Sign_Up_Days_Ago is sent only for a stored registrationDate (0 when none) that lies before
    // the current time. toDays truncates: 1.9 days (164,160,000 ms) gives 1.
    val difference = timeInMillis - appStateManager.registrationDate
    if (appStateManager.registrationDate > 0L && difference > 0L) {
      val days = TimeUnit.MILLISECONDS.toDays(difference)
      val userAttributes: MutableMap<String, Any> = HashMap()
      userAttributes["userAttributeToMoE"] = ""
      userAttributes["Sign_Up_Days_Ago"] = days
      SendAnalyticsEvent(userAttributes).publish()
    }
  }

  /**
   * Makes the logo visible before starting it, since the no-internet path hides it. The shared
   * listener hides the loader again when the animation starts.
   */
  private fun startLogoAnimation() {
    mPrimaryLogoAnim.visibility = View.VISIBLE
    PPSAnimationUtil.startAnimation(
      mPrimaryLogoAnim,
      R.raw.splash_logo,
      0,
      1.0f,
      mSplashAnimationListener
    )
  }

  /**
   * Syncs subscription, settings and entitlement for an authenticated user, or refreshes the
   * app config once onboarding is completed.
   */
  private fun postSyncEvents() {
    // Runs on the background worker through completeSplashFlow, and only when no upgrade is
    // required.
    mSplashViewModel.updateYourInfoBreachedCardStatus()
    val appStateManager = mBackgroundInitializer.mAppStateManager
    val ledgerManager = mBackgroundInitializer.mLedgerManager

    // There are three outcomes. An authenticated user gets the full sync. An onboarding-completed
    // user whose onboarding chain is also completed gets only an app config refresh. Anyone else
    // gets nothing beyond the card update above.
    if (ledgerManager.isStatePresent("user_authenticated")) {
      // A deactivated device makes the subscription sync silent.
      val isSilent = mSplashViewModel.isDeviceDeactivated()
      McLog.d(
          TAG,
          "Posting Sync Subscription and Product Feature isSilent:$isSilent")
      // Once the license-check screen flag is set, the subscription, entitlement/config and device
      // syncs are skipped. The settings and entitlement events below still go out.
      if (!appStateManager.getLicenseCheckScreenReachedFlag()) {
        SyncSubscriptionEvent(
            isSilent, true, APIInvokeCacheMode.WITH_CACHE).publish()
        Utils.refreshAllEntitlementAndAppConfig(
            appStateManager,
            APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH,
            true)

        val syncSpamDataEvent = SyncDeviceEvent(true)
        syncSpamDataEvent.publish()
      }
      val syncSettingsEvent = SyncSettingsEvent()
      syncSettingsEvent.publish()
      val eventSyncEntitlement = EventSyncEntitlement()
      eventSyncEntitlement.publish()
      mSplashViewModel.updateQuickActionCardsStatus()
      // The feature metadata sync needs both the ViewModel's authentication check and its feature
      // flag.
      if (mSplashViewModel.isUserAuthenticated()) {
        if (mSplashViewModel.isFeatureMetaDataEnabled()) {
          val featuresMetadataEvent = EventSyncFeaturesMetadata()
          featuresMetadataEvent.publish()
        }
      }


    } else if (ledgerManager.isStatePresent("m1a_einsteinification_1_on_boarding_completed")
        && appStateManager.isOnboardingChainCompleted) {
      // Passes false here, where the authenticated branch passes true to the entitlement refresh.
      Utils.refreshAppConfig(appStateManager,
          APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH, false)
    }

  }

  /**
   * Records a start time in AnalyticsUtil at every stop. getScreenLoadTime in
   * sendScreenLoadAnalytics reads from the same utility.
   */
  override fun onStop() {
    super.onStop()

    /** Set the screen load start time */
    AnalyticsUtil.setScreenLoadStartTime()
  }


}
