/*
 * Backs the onboarding screens. It builds carousel, question-and-answer and quick-tour lists from
 * string and typed-array resources, choosing the carousel set from the current flow. It publishes
 * screen analytics events. It relays the EULA/CSP initialization result both as LiveData and as a
 * status string persisted through AppStateManager. It listens from construction onward for a
 * dynamic-branding broadcast, and it counts rapid logo taps to switch on support.
 */
package com.android.mcafee.activation.onboarding

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.TypedArray
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.mcafee.activation.R
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.ScreenEvent
import com.zenrivio.android.debug.McLog
import com.zenrivio.android.sdk.analytics.ScreenAnalytics
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The application context is kept as mContext for receiver registration and resource lookups. The
 * field-injected managers below must be set before any method that uses them is called.
 */
class OnBoardingViewModel @Inject constructor(application: Application, var mStateManager: AppStateManager) : AndroidViewModel(application) {

    /**
     * onEulaCSPInitCompleted posts only SYNC_STARTED, SYNC_DONE and SYNC_FAILED. SYNC_IDLE and
     * SYNC_PROGRESS both fall into its branch that only persists the progress status.
     */
    enum class InitState {
        SYNC_IDLE,
        SYNC_STARTED,
        SYNC_DONE,
        SYNC_PROGRESS,
        SYNC_FAILED
    }
    /**
     * These constant names match the literal status strings that onEulaCSPInitCompleted writes
     * through setEulaCspServicesStatus.
     */
    enum class InitEulaCSPServicesState {
        SYNC_EULA_CSP_SERVICES_SUCCESS,
        SYNC_EULA_CSP_SERVICES_PROGRESS,
        SYNC_EULA_CSP_SERVICES_FAILED
    }

    @Inject
    lateinit var mFeatureManager: FeatureManager
    @Inject
    lateinit var mLedgerManager: LedgerManager
    @Inject
    lateinit var userInfoProvider: UserInfoProvider
    /**
     * Exposed read-only through initEulaCSPServices and written only with postValue in
     * onEulaCSPInitCompleted.
     */
    private val eulaCspServicesState = MediatorLiveData<InitState>()
    var isCSPInitializeDone: Boolean = false
    val mContext: Application = application

    companion object {
        const val TAG = "OnBoardingViewModel"
        const val EVENT_TYPE = "event_type"
        const val EVENT_VALUE_IDLE = "idle"
        const val EVENT_VALUE_PROGRESS = "progress"
        const val EVENT_VALUE_DONE = "done"
        const val EVENT_VALUE_FAILED = "failed"
        const val DYNAMIC_BRANDING_SUCCESS = "DYNAMIC_BRANDING_SUCCESS"
    }

    /**
     * Posts true and then unregisters itself, so only the first DYNAMIC_BRANDING_SUCCESS broadcast
     * is handled.
     */
    inner class DynamicBrandingReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            McLog.d(TAG, "Received: Dynamic Branding download done")
            setDynamicBrandingLiveData(true)
            mContext.unregisterReceiver(this)
        }
    }

    private var dynamicBrandingReceiver: DynamicBrandingReceiver? = null
    var dynamicBrandingLiveData: MediatorLiveData<Boolean> = MediatorLiveData()
        private set

    /**
     * Registering at construction catches a broadcast that arrives before the UI observes.
     * Observers that subscribe later still get the last posted value.
     */
    init {
        registerDynamicBrandingReceiver(application)
    }

    /**
     * The receiver may already have unregistered itself in onReceive. In that case
     * unregisterReceiver throws IllegalArgumentException, which is caught here so clearing still
     * completes.
     */
    override fun onCleared() {
        dynamicBrandingReceiver?.let {
            try {
                mContext.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                McLog.d(TAG, "Dynamic Branding receiver already unregistered")
            }
        }
        super.onCleared()
    }

    /**
     * Publishes only when the protection score feature is visible; otherwise nothing is sent.
     */
    fun sendScreenEvent() {
        if (isProtectionScoreVisible()) {
            ScreenAnalytics(screenName = "quick_tour_1",
                screenFeature = "life_cycle",
                functionalityCategory = "engagement",
                trigger = "manual",
                secCategory = "education",
                screenId = "quick_tour_screen_protection_score",
                partnerId = "onboarding").publish()
        }
    }

    /**
     * The event is published from a coroutine in viewModelScope rather than inline by the caller.
     */
    fun sendScreenEvent(screenName:String, screenDetails: String, screenType: String) {
        viewModelScope.launch {
            val screenEventMap = HashMap<String, Any>()
            screenEventMap["hit_screen"] = screenName
            screenEventMap["hit_label_1"] = screenType
            screenEventMap["hit_label_3"] = screenDetails
            ScreenEvent(screenEventMap).publish()
        }
    }

    private fun isChildFlow():Boolean {
        return mStateManager.isChildFlow()
    }

    private fun isProtectionScoreVisible() : Boolean {
        return mFeatureManager.isFeatureVisible(Feature.PROTECTION_SCORE)
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun registerDynamicBrandingReceiver(context: Context) {
        // Prevents a second registration of the receiver.
        if (dynamicBrandingReceiver != null) return
        dynamicBrandingReceiver = DynamicBrandingReceiver()
        val intentFilter = IntentFilter(DYNAMIC_BRANDING_SUCCESS)
        // The comparison is strictly greater than TIRAMISU, so API 33 itself takes the
        // two-argument overload without the export flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(dynamicBrandingReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        else
            context.registerReceiver(dynamicBrandingReceiver, intentFilter)
    }

    private fun setDynamicBrandingLiveData(done: Boolean) {
        // postValue delivers asynchronously on the main thread, so this is safe to call from any
        // thread.
        dynamicBrandingLiveData.postValue(done)
    }

    fun getEulaCspServicesStatus(): String {
        return mStateManager.getEulaCSPServicesStatus()
    }

    fun setEulaCspServicesStatus(status: String) {
        mStateManager.setEulaCSPServicesStatus(status)
    }

    fun getMcafeeSupportURL(): String {
        return userInfoProvider.getMcafeeSupportURL()
    }

    /**
     * Generate onboarding carousel data based on the current flow
     */
    fun getOnBoardingData(context: Context): List<OnBoardingViewModel.CarouselViewData> {
        val titleText: Array<String>
        val descText: Array<String>
        val imageListId: TypedArray
        context.resources.run {
            // The child flow takes precedence, so a child user never sees the protection score
            // carousel even when that feature is visible.
            if (isChildFlow()) {
                titleText = getStringArray(R.array.child_app_onboarding_title)
                descText = getStringArray(R.array.child_app_onboarding_desc)
                imageListId = obtainTypedArray(R.array.child_app_on_boarding_bg)
            } else if (isProtectionScoreVisible()) {
                titleText = getStringArray(R.array.ps_onboarding_title)
                descText = getStringArray(R.array.ps_onboarding_desc)
                imageListId = obtainTypedArray(R.array.ps_on_boarding_bg)
            } else {
                titleText = getStringArray(R.array.onboarding_title)
                descText = getStringArray(R.array.onboarding_desc)
                imageListId = obtainTypedArray(R.array.on_boarding_bg)
            }
        }

        // The three arrays are read in parallel by title index. A shorter description array throws
        // ArrayIndexOutOfBoundsException. A missing image entry falls back to the illo0008
        // drawable.
        val pagerDataList: MutableList<OnBoardingViewModel.CarouselViewData> = ArrayList(titleText.size)
        for (i in titleText.indices) {
            pagerDataList.add(OnBoardingViewModel.CarouselViewData(titleText[i], descText[i],
                imageListId.getResourceId(i, com.android.mcafee.framework.R.drawable.illo0008)))
        }
        // The TypedArray must not be read after recycle, so this runs only once every resource id
        // has been taken.
        imageListId.recycle()
        return pagerDataList
    }

    /**
     * Generate data for scan email for leaked onboarding text
     */
    fun getQnAList(context: Context): ArrayList<QnAData> {
        val res = context.resources
        val quesArray = res.getStringArray(R.array.email_scan_que_array)
        val ansArray = res.getStringArray(R.array.email_scan_ans_array)
        val qList = ArrayList<QnAData>()
        // Answers pair with questions by index. Extra answers are ignored, and a shorter answer
        // array throws.
        for (i in quesArray.indices) {
            val que = quesArray[i]
            val ans = ansArray[i]
            qList.add(QnAData(que, ans))
        }
        return qList
    }

    /**
     * Generate data for quick tour for security param onboarding
     */
    fun getQuickTourSecurityList(): List<QuickTourLearnMore> {
        val quickTourItems = mContext.resources.getStringArray(R.array.quick_tour_security_items)
        // Builds one item per string, keeping the resource order.
        return List(quickTourItems.size) { index: Int ->
            QuickTourLearnMore(quickTourItems[index])
        }
    }

    /**
     * count and startMillis persist across handleLogoClick calls as the tap-window state.
     */
    var count : Int = 0
    var startMillis : Long = 0L
    fun handleLogoClick(): LiveData<Boolean> {
        val supportMenuStateLiveData = MutableLiveData<Boolean>()
        val now: Long = System.currentTimeMillis()
        // The 5000 ms window is measured from the first tap of a run, not from the last tap. For
        // example, taps at 0 ms and 3000 ms give count 2, but a tap at 5001 ms resets count to 1
        // and starts a new window.
        if (startMillis == 0L || now - startMillis > 5000) {
            startMillis = now
            count = 1

        } else {
            count += 1

        }
        McLog.d(TAG, "Mcafee logo click  $count")
        // Equality means only the tenth tap in a window enables support; an eleventh tap does not
        // fire again. Each call returns a new LiveData, which holds true only on that tenth call
        // and otherwise has no value.
        if (count == 10) {
            mStateManager.setSupportEnabled(true)
            mStateManager.setSupportEnabledEx(1)
            supportMenuStateLiveData.value = true
        }
        return supportMenuStateLiveData
    }

    fun initEulaCSPServices(): LiveData<InitState> {
        return eulaCspServicesState
    }

    fun isForceLogout(): Boolean {
        // True only when the forced-logout state is recorded and no later login success is
        // recorded.
        return mLedgerManager.isStatePresent("auth0_force_logged_out") && !mLedgerManager.isStatePresent("auth0_log_in_success")
    }

    fun isSupportEnabled(): Boolean {
        // Support counts as enabled only when the stored flag equals 1, the value handleLogoClick
        // sets.
        return mStateManager.getSupportEnabledEx() == 1
    }

    /**
     * FAILED and DONE both post their state and persist a matching status. STARTED only posts.
     * Every other state only persists the progress status, without posting.
     */
    fun onEulaCSPInitCompleted(initState: InitState) {
        if (initState == InitState.SYNC_FAILED) {
            eulaCspServicesState.postValue(InitState.SYNC_FAILED)
            setEulaCspServicesStatus("SYNC_EULA_CSP_SERVICES_FAILED")
        } else if (initState == InitState.SYNC_DONE) {
            eulaCspServicesState.postValue(InitState.SYNC_DONE)
            setEulaCspServicesStatus("SYNC_EULA_CSP_SERVICES_SUCCESS")
        } else if(initState == InitState.SYNC_STARTED) {
            eulaCspServicesState.postValue(InitState.SYNC_STARTED)
        } else {
            setEulaCspServicesStatus("SYNC_EULA_CSP_SERVICES_PROGRESS")
        }
    }
    data class QnAData(val title: String, val desc: String)

    /**
     * data class for an On Boarding page: title, description and background image
     */
    data class CarouselViewData(val title: String, val desc: String ,val resource : Int)

    /**
     * data class for quick tour learn more
     */
    data class QuickTourLearnMore(val title: String)

    fun sendScreenLoadAnalytics() {
        val screenEventMap = HashMap<String, Any>()
        screenEventMap["hit_feature"] = "life_cycle"
        /**
         * The category becomes protection when a sign-out trigger is recorded or a logout-relogin
         * flow is active; otherwise it is onboarding.
         */
        val category = if (mStateManager.getSignOutTrigger().isNotEmpty() || mStateManager.isLogoutReLoginFlow())
            "protection"
        else
            "onboarding"
        screenEventMap["hit_category_0"] = category
        screenEventMap["hit_trigger"] = "auto"
        screenEventMap["hit_engagement_interactive"] = 1
        screenEventMap["hit_screen"] = "all_in_one_protection_signin"
        screenEventMap["hit_label_0"] = "success"
        screenEventMap["hit_label_3"] = "detail"
        /**
         * The screen load time comes from AnalyticsUtil at publish time.
         */
        screenEventMap["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
        screenEventMap["hit_label_6"] = "redeem_sub_code"
        screenEventMap["hit_label_8"] = "signin"
        ScreenEvent(screenEventMap).publish()
    }

    /**
     * Persists whether the DWS introduction splash has been shown, delegating to AppStateManager.
     */
    fun setDWSIntroductionSplashShown(isShown: Boolean) {
        mStateManager.setDWSIntroductionSplashShow(isShown)
    }
}
