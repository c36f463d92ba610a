/*
 * Backs the account and subscription screens. It reads user, subscription and deletion state from
 * AppStateManager and Subscription, and it runs the OTP, phone-number, account-deletion,
 * subscription-sync and logout flows. Each asynchronous flow follows one pattern: a public method
 * creates a fresh MutableLiveData and a matching inner BroadcastReceiver, registers the receiver
 * on the application context for one action string, publishes an event-bus event and returns the
 * LiveData. The receiver later turns the broadcast's "status" extras into a Bundle posted to that
 * LiveData. The OTP steps share transactionKey and otpCode across calls, and deletion data is kept
 * as Gson JSON strings in AppStateManager.
 */
package com.android.mcafee.usermanagement.myaccount.viewmodel

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.common.event.EventGetEulaDetailsData
import com.android.mcafee.common.event.EventGetParentAccountDetails
import com.android.mcafee.common.event.LaunchSubscriptionExpiredEvent
import com.android.mcafee.common.event.ResendOtp
import com.android.mcafee.common.event.SendOtp
import com.android.mcafee.common.event.SyncSubscriptionEvent
import com.android.mcafee.common.event.VerifyOtp
import com.android.mcafee.common.utils.User
import com.android.mcafee.common.utils.UsersData
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.dashboard.DashboardCardManager
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.notificationRoomStorage.NotificationDBManager
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.PAppState
import com.android.mcafee.subscription.DeviceStatus
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.subscription.SubscriptionData
import com.android.mcafee.subscription.SubscriptionType
import com.android.mcafee.usermanagement.R
import com.android.mcafee.usermanagement.analytics.SubscriptionAnalyticsEvents
import com.android.mcafee.usermanagement.myaccount.data.DeleteAccountConfirmationModel
import com.android.mcafee.usermanagement.myaccount.data.SendOtpResponsePhoneNumber
import com.android.mcafee.usermanagement.myaccount.data.VerifyOtpResponsePhoneNumber
import com.android.mcafee.usermanagement.myaccount.deleteaccount.DeleteAccountRequest
import com.android.mcafee.usermanagement.myaccount.deleteaccount.DeleteChildAccountRequest
import com.android.mcafee.usermanagement.myaccount.events.AddPhoneNumberEvent
import com.android.mcafee.usermanagement.myaccount.events.DeleteAccountEvent
import com.android.mcafee.usermanagement.myaccount.events.DeleteChildAccountEvent
import com.android.mcafee.usermanagement.myaccount.events.DeleteSubAccountEvent
import com.android.mcafee.usermanagement.myaccount.events.EventUserDetails
import com.android.mcafee.usermanagement.myaccount.events.SyncPhoneNumberSettingsEvent
import com.android.mcafee.usermanagement.networkservice.UserManagementService
import com.android.mcafee.usermanagement.utils.UserMgtUtility
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.AppUtil
import com.android.mcafee.util.SubscriptionUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.zenrivio.android.analytics.event.ScreenEvent
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.auth0.AuthOManager
import java.lang.reflect.Type
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Constructed by injection. mStateManager is the persistent store behind almost every getter and
 * setter here, and subscription supplies the status strings compared against SubscriptionType
 * values throughout.
 */
class MyAccountViewModel @Inject constructor(
    application: Application,
    var mStateManager: AppStateManager,
    var userInfoProvider: UserInfoProvider,
    var featureManager: FeatureManager,
    var subscription: Subscription,
    var mLedgerManager: LedgerManager,
    private val mAuth0Manager: AuthOManager,
    var productSettings: ProductSettings,
    val mDashboardCardManager: DashboardCardManager,
    val mNotificationDBManager: NotificationDBManager,
    var userManagementService: UserManagementService
) : AndroidViewModel(application) {

    /**
     * Assigned once in init by loadManageAccountConfig before any caller can reach it.
     * shouldShowMyAccount and getManageAccountURL read it without a check.
     */
    private lateinit var manageAccountConfig: ManageAccountConfig

    /**
     * The lateinit LiveData and receiver fields below are reassigned on every call of their flow
     * method. A receiver posts to whatever the field holds when its broadcast arrives, so a second
     * call made before the first reply lands sends the first reply to the new LiveData. Reading a
     * field before its flow method has run throws UninitializedPropertyAccessException.
     */
    lateinit var sendPDSyncLiveData: MutableLiveData<Bundle>
    lateinit var logoutLiveData: MutableLiveData<Bundle>
    lateinit var sendOtpPhoneNumLiveData: MutableLiveData<Bundle>
    lateinit var fetchPhoneNumberLiveData: MutableLiveData<Bundle>
    lateinit var deleteAccountLiveData: MutableLiveData<Bundle>
    lateinit var sendOtpEmailLiveData: MutableLiveData<Bundle>
    lateinit var verifyOtpEmailLiveData: MutableLiveData<Bundle>
    /**
     * Written only by AddPhoneNumberReceiver, which also copies its transactionKey into the shared
     * transactionKey field.
     */
    private var sendOtpResponse: SendOtpResponsePhoneNumber? = null
    lateinit var addPhoneNumberLiveData: MutableLiveData<Bundle>
    lateinit var verifyOtpPhoneNumLiveData: MutableLiveData<Bundle>
    lateinit var resendOtpPhoneNumLiveData: MutableLiveData<Bundle>
    lateinit var resendOtpEmailLiveData: MutableLiveData<Bundle>
    lateinit var syncSubscriptionBroadcastReceiver: SyncSubscriptionBroadcastReceiver
    lateinit var logoutReceiver: LogoutReceiver
    lateinit var deleteAccountReceiver: SentDeleteAccountReceiver
    lateinit var sendOtpPhoneNumReceiver: SentOtpPhoneNumReceiver
    lateinit var fetchPhoneNumberReceiver: FetchPhoneNumberReceiver
    lateinit var addPhoneNumberReceiver: AddPhoneNumberReceiver
    lateinit var verifyOtpPhoneNumReceiver: VerifyOtpNumberReceiver
    lateinit var resendOtpPhoneNumReceiver: ReSendOtpPhoneReceiver
    lateinit var reSendOtpEmailReceiver: ReSendOtpEmailReceiver
    lateinit var verifyOtpEmailReceiver: VerifyOtpEmailReceiver
    lateinit var sendOtpEmailReceiver: SentOtpEmailReceiver
    /**
     * Set only through setPhoneNumber. Both resend receivers read it to key the cool-down record,
     * so it must be set before a resend reply with no resends left arrives; otherwise the lateinit
     * read throws.
     */
    private lateinit var phoneNumber: String
    private lateinit var formattedPhoneNumber: String
    /**
     * Compose state that starts false; nothing in this class changes it, so the screens that show
     * email-verification progress own its updates.
     */
    val verifyEmailProgress: MutableState<Boolean> = mutableStateOf(false)

    /**
     * A single shared instance that getUsers hands to userManagementService to fill; every
     * getUsers call returns this same object.
     */
    val usersLiveData: MutableLiveData<UsersData> = MutableLiveData()
    var remainingCountDownTime: Long = 0L

    /**
     * Outcome values for the child-account-delete OTP step. Nothing in this class produces them,
     * so callers map the raw status strings from the OTP LiveData onto these values.
     */
    enum class OTPServiceStatusChildAccountDelete {
        SUCCESS, FAILED, FAILED_WRONG_OTP, FAILED_MULTIPLE_ATTEMPTS, FAILED_ACCOUNT_LOCKED
    }

    /**
     * These counters are plain public vars that this class never increments or resets, so callers
     * own their whole lifecycle.
     */
    var verifyOtpSentCounter = 0
    var deleteAccountSentCounter = 0
    var sendOtpAPIFailedCounter = 0
    var sendEmailOtpAPIFailedCounter = 0

    /**
     * Starts as "" and is reassigned with a fallback of "" whenever a response carries no key, so
     * it is never null here. As a result, every transactionKey?.let block below always publishes,
     * even with an empty key.
     */
    private var transactionKey: String? = ""
    /**
     * Holds the accessToken from the last successfully parsed phone OTP verification.
     * addPhoneNumberAction sends it as "otp_code", so verifyOtpPhoneNumber must succeed before a
     * phone number is added.
     */
    var otpCode: String = ""

    /**
     * Mediator fed by eulaDetailsLiveData. As with any MediatorLiveData, the source is only
     * followed while eula has an active observer.
     */
    private val eulaLiveData = MediatorLiveData<Eula>()
    private val eulaDetailsLiveData = MutableLiveData<Bundle>()
    val eula: LiveData<Eula> get() = eulaLiveData

    /**
     * Declared without an initializer so that init can build it after the other setup; onCleared
     * needs the same instance to unregister it.
     */
    val mAppStateChangeListener: AppStateManager.OnAppStateChangeListener

    init {

        // Each bundle becomes an Eula. A missing key yields the four-letter text "null", because
        // toString on a null String? returns "null"; for example, a bundle without "Privacy_URL"
        // produces privacyUrl "null".
        eulaLiveData.addSource(eulaDetailsLiveData) { bundle ->
            System.out.print(bundle)
            bundle?.let {
                val privacyUrl = it.getString("Privacy_URL")
                val licenseUrl = it.getString("Licence_URL")
                eulaLiveData.postValue(
                    Eula(
                        privacyUrl.toString(), licenseUrl.toString()
                    )
                )
            }
        }

        // Published after addSource so that a reply posted into eulaDetailsLiveData is already
        // routed to the mediator.
        EventGetEulaDetailsData(eulaDetailsLiveData).publish()

        // Runs in init so that manageAccountConfig is assigned before any getter can be called.
        loadManageAccountConfig()

        mAppStateChangeListener = object : AppStateManager.OnAppStateChangeListener {
            // Fires only on the transition out of SUBSCRIPTIONACTIVECHECK. For example, old state
            // SUBSCRIPTIONACTIVECHECK and a new state that is anything else triggers a refresh
            // when updated subscription info is available or the user is an SMB user. Entering the
            // check, or a null old state, never triggers it.
            override fun onAppStateChange(appState: PAppState, oldState: PAppState?) {
                // Refresh entitlements and app config once the subscription check has finished
                val isAppScreenResumedWithoutRefresh =
                    (mStateManager.isUpdatedSubscriptionInfoAvailable() || mStateManager.isSmbUser())
                            && (appState != PAppState.SUBSCRIPTIONACTIVECHECK) && (oldState?.equals(
                        PAppState.SUBSCRIPTIONACTIVECHECK
                    ) == true)
                if (isAppScreenResumedWithoutRefresh) {
                    refreshAllEntitlementAndAppConfig()
                }
            }
        }
        // The matching unregister is in onCleared; without it the state manager would keep calling
        // into a cleared view model.
        mStateManager.registerOnStateChangeListener(mAppStateChangeListener)
    }

    /**
     * Returns a new LiveData on each call and does not touch the logoutLiveData field. The
     * callback status is stored as a string under "status" and posted from the auth manager's
     * callback thread.
     */
    fun logoutThroughAuth0(activity: Activity): LiveData<Bundle> {
        val logoutLiveDataVar = MutableLiveData<Bundle>()
        mAuth0Manager.logout(activity) { status ->
            val bundle = Bundle()
            bundle.putString("status", status.toString())
            logoutLiveDataVar.postValue(bundle)
        }
        return logoutLiveDataVar
    }

    /**
     * Sends the OTP to the parent email stored in AppStateManager and posts the callback's status
     * string unchanged; every call gets its own LiveData.
     */
    fun sendOTPAuth0ChildAccountDelete(): LiveData<String> {
        val sendOTPStatusCode = MutableLiveData<String>()
        mAuth0Manager.sendOTP(mStateManager.getParentEmailId()) { status ->
            sendOTPStatusCode.postValue(status)
        }
        return sendOTPStatusCode
    }

    /**
     * Verifies otpString against the same stored parent email used by
     * sendOTPAuth0ChildAccountDelete, so both calls target one address as long as that stored
     * value does not change between them.
     */
    fun verifyOTPAuth0ChildAccountDelete(otpString: String): LiveData<String> {
        val verifyOTPStatusCode = MutableLiveData<String>()
        mAuth0Manager.verifyOTP(
            mStateManager.getParentEmailId(), otpString
        ) { status ->
            verifyOTPStatusCode.postValue(status)
        }
        return verifyOTPStatusCode
    }

    /**
     * Parses the SHOW_MYACCOUNT_LINK product setting as JSON, such as an object with isVisible
     * true and a url string. An empty setting, or JSON that Gson rejects (the error is logged),
     * falls back to defaults: hidden and no URL.
     */
    private fun loadManageAccountConfig() {
        val config = productSettings.getStringProductSetting(ProductConfig.SHOW_MYACCOUNT_LINK)
        manageAccountConfig = if (config.isNotEmpty()) {
            try {
                Gson().fromJson(config, ManageAccountConfig::class.java)
            } catch (e: Exception) {
                McLog.d("MyAccountViewModel", e.message)
                ManageAccountConfig()
            }
        } else {
            ManageAccountConfig()
        }
    }

    fun shouldShowMyAccount(): Boolean {
        return manageAccountConfig.isVisible
    }

    /**
     * A config without a url gives "" rather than null, so callers can test the result with
     * isEmpty.
     */
    fun getManageAccountURL(): String {
        return manageAccountConfig.url ?: ""
    }

    /**
     * Starts from getPlanDisplayName, then overrides it by status. A null status returns "-",
     * TrialActive gives the trial label, and Free falls back to the free label only when the plan
     * name is empty. Paid, trial-expired and statuses not listed keep the plan name, which can be
     * "".
     */
    fun getSubscriptionName(): CharSequence {
        val subStatus = subscription.getSubStatus() ?: return "-"

        var subscriptionName: CharSequence = getPlanDisplayName()

        when (subStatus) {

            SubscriptionType.PaidActive.getSubStatusType(),
            SubscriptionType.PaidExpired.getSubStatusType(),
            SubscriptionType.TrialExpired.getSubStatusType(),
            -> {
                // the plan name is kept as it is
            }

            SubscriptionType.TrialActive.getSubStatusType() -> {
                subscriptionName = getString(getApplication(), R.string.subscription_trial)
            }

            // Every call made while the status is Free also triggers
            // launchExpiredSubscriptionFlow, so this getter has a side effect each time it is
            // evaluated.
            SubscriptionType.Free.getSubStatusType() -> {
                launchExpiredSubscriptionFlow()

                if (subscriptionName.isEmpty()) {
                    subscriptionName = getString(getApplication(), R.string.subscription_free)
                }
            }
        }

        return subscriptionName
    }

    /**
     * Three package client codes map to fixed string resources. Any other code uses the
     * subscription's plan name, or "" when that is null.
     */
    private fun getPlanDisplayName(): CharSequence {
        when (subscription.getPackageClientCode()) {
            "655" -> return getString(
                getApplication(), R.string.mcafee_mobile_security_plan
            )

            "663" -> return getString(
                getApplication(), R.string.mcafee_plus_advance_plan
            )

            "535" -> return getString(
                getApplication(), R.string.mcafee_total_protection
            )
        }

        return subscription.getPlanName() ?: ""
    }

    /**
     * The flag is true only when the split treatment is exactly "on". A status that contains
     * ACTIVE as a case-insensitive substring gives the active label. Otherwise the flag picks the
     * expired label (on) or "" (off), and a NumberFormatException selects a label from the flag as
     * shown in the catch branch.
     */
    fun getSubscriptionStatusName(): String {
        val isSubStatusNFlowOn = mStateManager.getNorthStarSplitTreatment() == "on"
        return try {
            McLog.d(
                "MyAccountViewModel",
                "getSubscriptionStatusName subscription.getSubStatus() istrue = " + subscription.getSubStatus()
                    ?.contains(DeviceStatus.ACTIVE.name, true).toString()
            )

            if (subscription.getSubStatus()?.contains(DeviceStatus.ACTIVE.name, true) == true) {
                getString(getApplication(), R.string.subscription_active)
            } else if (isSubStatusNFlowOn) {
                getString(getApplication(), R.string.subscription_expired)
            } else {
                ""
            }
        } catch (e: NumberFormatException) {
            McLog.d("MyAccountViewModel", "exception = " + e.message)
            if (isSubStatusNFlowOn) {
                getString(getApplication(), R.string.subscription_active)
            } else {
                getString(getApplication(), R.string.subscription_expired)
            }
        }
    }

    /**
     * Publishes the expired-subscription event only when isNorthStarFlowOn reports off, so with
     * that flow on, the Free branch of getSubscriptionName has no side effect.
     */
    private fun launchExpiredSubscriptionFlow() {
        if (!AppUtil.isNorthStarFlowOn(mStateManager)) {
            LaunchSubscriptionExpiredEvent().publish()
        }
    }

    fun getLicenseAgreement(): String {
        return userInfoProvider.getLicenseAgreement()
    }

    fun getMcafeeSupportURL(): String {
        return userInfoProvider.getMcafeeSupportURL()
    }

    /**
     * The receiver is registered before the event is published, so a reply broadcast right after
     * publishing is not missed. This action is the same one verifyOtpPhoneNumber listens on, so
     * while both receivers are registered each reply reaches both.
     */
    fun verifyOtpEmail(email: String, otp: String): MutableLiveData<Bundle> {
        verifyOtpEmailReceiver = VerifyOtpEmailReceiver()
        verifyOtpEmailLiveData = MutableLiveData()
        val intentFilter = IntentFilter("com.zenrivio.pps.verify.otp")
        // From Android 13 (TIRAMISU) the exported flag is passed explicitly, and
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver; older
        // versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplication<Application>().registerReceiver(
                verifyOtpEmailReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            getApplication<Application>().registerReceiver(verifyOtpEmailReceiver, intentFilter)
        }

        // Uses the key stored by the last send or resend reply.
        transactionKey?.let {
            VerifyOtp(
                "email",
                email,
                "verified",
                "add_asset",
                it,
                otp
            ).publish()
        }
        return verifyOtpEmailLiveData
    }

    /**
     * A true "status" extra gives SUCCESS. A missing extra defaults to false, and a null intent
     * also gives FAILURE, whose error_code and error_msg are then null. The receiver unregisters
     * only when the broadcast was sent ordered; after a normal broadcast it stays registered and
     * also handles later broadcasts of this action.
     */
    inner class VerifyOtpEmailReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            if (intent != null && intent.getBooleanExtra("status", false)) {
                bundle.putString("status", "SUCCESS")
                // The response carries an access token, so it is not logged
                McLog.d("MyAccountViewModel", "VerifyOtpEmailReceiver Success")
            } else {
                McLog.d("MyAccountViewModel", "VerifyOtpEmailReceiver fails")
                bundle.putString("status", "FAILURE")
                bundle.putString("error_code", intent?.getStringExtra("error_code"))
                bundle.putString("error_msg", intent?.getStringExtra("error_msg"))
            }

            // postValue is used, so observers get the bundle on the main thread on a later loop
            // pass, not during onReceive.
            verifyOtpEmailLiveData.postValue(bundle)
            if (verifyOtpEmailReceiver.isOrderedBroadcast && context != null) {
                context.applicationContext?.unregisterReceiver(verifyOtpEmailReceiver)
            }
        }
    }

    /**
     * Needs no transaction key: its reply, handled by SentOtpEmailReceiver, is what creates the
     * key that verifyOtpEmail and resendOtpEmail later send. It shares the send action with
     * sendOtpPhoneNum.
     */
    fun sendOtpEmail(email: String): MutableLiveData<Bundle> {
        sendOtpEmailReceiver = SentOtpEmailReceiver()
        sendOtpEmailLiveData = MutableLiveData()
        val intentFilter = IntentFilter("com.zenrivio.pps.send.otp")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplication<Application>().registerReceiver(
                sendOtpEmailReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            getApplication<Application>().registerReceiver(sendOtpEmailReceiver, intentFilter)
        }
        SendOtp(
            "email",
            email,
            "verified",
            "add_asset"
        ).publish()
        return sendOtpEmailLiveData
    }

    inner class SentOtpEmailReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            if (intent != null && intent.getBooleanExtra("status", false)) {
                val response = intent.getStringExtra("response")
                val sendOtpPhoneNumberResponse = parsePhoneNumberResponse(response)
                // A response Gson cannot parse, or one without a key, resets the shared key to "".
                // A following verify or resend then publishes with that empty key.
                transactionKey = sendOtpPhoneNumberResponse?.transactionKey ?: ""
                bundle.putString("status", "SUCCESS")
            } else {
                McLog.d("MyAccountViewModel", "SentOtpEmailReceiver FAILURE")
                bundle.putString("status", "FAILURE")
                bundle.putString("error_code", intent?.getStringExtra("error_code"))
                bundle.putString("error_msg", intent?.getStringExtra("error_msg"))
            }

            sendOtpEmailLiveData.postValue(bundle)
            if (sendOtpEmailReceiver.isOrderedBroadcast) {
                context!!.applicationContext.unregisterReceiver(sendOtpEmailReceiver)
            }
        }
    }

    /**
     * Publishes a resend with the current shared key. The reply replaces that key and may start a
     * cool-down.
     */
    fun resendOtpEmail(email: String): MutableLiveData<Bundle> {
        reSendOtpEmailReceiver = ReSendOtpEmailReceiver()
        resendOtpEmailLiveData = MutableLiveData()
        val intentFilter = IntentFilter("com.zenrivio.pps.resend.otp")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplication<Application>().registerReceiver(
                reSendOtpEmailReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            getApplication<Application>().registerReceiver(reSendOtpEmailReceiver, intentFilter)
        }

        transactionKey?.let {
            ResendOtp(
                "email",
                email,
                "verified",
                "add_asset",
                it
            ).publish()
        }
        return resendOtpEmailLiveData
    }

    inner class ReSendOtpEmailReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            if (intent != null && intent.getBooleanExtra("status", false)) {
                McLog.d(
                    "MyAccountViewModel",
                    "ReSendOtpEmailReceiver Success phoneNumber: ${
                        intent.getStringExtra(
                            "value"
                        )
                    }"
                )
                val response = intent.getStringExtra("response")
                val sendOtpPhoneNumberResponse = parsePhoneNumberResponse(response)
                transactionKey = sendOtpPhoneNumberResponse?.transactionKey ?: ""
                bundle.putString("status", "SUCCESS")
                // When no resends remain, the wait is returned to the UI and persisted. For
                // example, resendAfterSeconds 60 stores coolDownPeriodTime 60 * 1000 = 60000 ms
                // with lastOtpTime set to now. The record is keyed by the phoneNumber field, not
                // by the email.
                if (sendOtpPhoneNumberResponse != null && sendOtpPhoneNumberResponse.resendRemaining == 0) {
                    bundle.putInt(
                        "resend_after_seconds",
                        sendOtpPhoneNumberResponse.resendAfterSeconds
                    )
                    val souCoolDownPeriodTimeModel = Gson().toJson(
                        CoolDownPeriodTimeModel(
                            phoneNumber,
                            sendOtpPhoneNumberResponse.resendAfterSeconds.toLong() * 1000,
                            System.currentTimeMillis()
                        )
                    )
                    mStateManager.setOtpPhoneCoolDownExpiryTime(souCoolDownPeriodTimeModel)
                }

            } else {
                McLog.d("MyAccountViewModel", "ReSendOtpEmailReceiver Failed")
                bundle.putString("status", "FAILURE")
                bundle.putString("error_code", intent?.getStringExtra("error_code"))
                bundle.putString("error_msg", intent?.getStringExtra("error_msg"))
            }
            resendOtpEmailLiveData.postValue(bundle)
            if (reSendOtpEmailReceiver.isOrderedBroadcast && context != null) {
                context.applicationContext?.unregisterReceiver(reSendOtpEmailReceiver)
            }
        }
    }

    /**
     * The phoneNumber parameter shadows the field of the same name, so the published value is the
     * argument and the field is left unchanged.
     */
    fun verifyOtpPhoneNumber(phoneNumber: String, otp: String): MutableLiveData<Bundle> {
        verifyOtpPhoneNumReceiver = VerifyOtpNumberReceiver()
        verifyOtpPhoneNumLiveData = MutableLiveData()
        val intentFilter = IntentFilter("com.zenrivio.pps.verify.otp")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplication<Application>().registerReceiver(
                verifyOtpPhoneNumReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            getApplication<Application>().registerReceiver(verifyOtpPhoneNumReceiver, intentFilter)
        }

        transactionKey?.let {
            VerifyOtp(
                "phone_number",
                phoneNumber,
                "phone_verified",
                "add_communication_pref_phone",
                it,
                otp
            ).publish()
        }

        return verifyOtpPhoneNumLiveData
    }

    /**
     * Reports SUCCESS as soon as the status extra is true. If the response then fails to parse,
     * otpCode keeps its previous value, and a following addPhoneNumberAction sends that older
     * value.
     */
    inner class VerifyOtpNumberReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            var verifyOtpResponsePhoneNumber: VerifyOtpResponsePhoneNumber? = null
            if (intent != null && intent.getBooleanExtra("status", false)) {
                bundle.putString("status", "SUCCESS")
                val response = intent.getStringExtra("response")
                verifyOtpResponsePhoneNumber = try {
                    val gson = Gson()
                    gson.fromJson(
                        response, VerifyOtpResponsePhoneNumber::class.java
                    )
                } catch (e: Exception) {
                    null
                }

                verifyOtpResponsePhoneNumber?.let { otpCode = it.accessToken }
                // The response carries an access token, so it is not logged
                McLog.d(
                    "MyAccountViewModel",
                    "VerifyOtpNumberReceiver Success"
                )
            } else {
                McLog.d("MyAccountViewModel", "VerifyOtpNumberReceiver fails")
                bundle.putString("status", "FAILURE")
                bundle.putString("error_code", intent?.getStringExtra("error_code"))
                bundle.putString("error_msg", intent?.getStringExtra("error_msg"))
            }
            verifyOtpPhoneNumLiveData.postValue(bundle)
            if (verifyOtpPhoneNumReceiver.isOrderedBroadcast && context != null) {
                context.applicationContext?.unregisterReceiver(verifyOtpPhoneNumReceiver)
            }
        }
    }

    /**
     * Listens on the same send action as sendOtpEmail, so a reply reaches both receivers if both
     * are registered. Its receiver also stores the "value" extra as the phone number in
     * AppStateManager.
     */
    fun sendOtpPhoneNum(phoneNumber: String): MutableLiveData<Bundle> {

        sendOtpPhoneNumReceiver = SentOtpPhoneNumReceiver()
        sendOtpPhoneNumLiveData = MutableLiveData()
        val intentFilter = IntentFilter("com.zenrivio.pps.send.otp")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplication<Application>().registerReceiver(
                sendOtpPhoneNumReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            getApplication<Application>().registerReceiver(sendOtpPhoneNumReceiver, intentFilter)
        }

        SendOtp(
            "phone_number",
            phoneNumber,
            "phone_verified",
            "add_communication_pref_phone"
        ).publish()

        return sendOtpPhoneNumLiveData
    }

    /**
     * Mirrors resendOtpEmail for the phone asset. The cool-down record it may write is what
     * checkIfResendTimeIsPassed and continueTimer read later.
     */
    fun resendOtpPhoneNum(phoneNumber: String): MutableLiveData<Bundle> {
        resendOtpPhoneNumReceiver = ReSendOtpPhoneReceiver()
        resendOtpPhoneNumLiveData = MutableLiveData()
        val intentFilter = IntentFilter("com.zenrivio.pps.resend.otp")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplication<Application>().registerReceiver(
                resendOtpPhoneNumReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            getApplication<Application>().registerReceiver(resendOtpPhoneNumReceiver, intentFilter)
        }

        transactionKey?.let {
            ResendOtp(
                "phone_number",
                phoneNumber,
                "phone_verified",
                "add_communication_pref_phone",
                it
            ).publish()
        }
        return resendOtpPhoneNumLiveData
    }

    /**
     * On success the echoed "value" extra is saved as the phone number, or "" if it is absent,
     * alongside the refreshed key. The cool-down block below works exactly as in
     * ReSendOtpEmailReceiver.
     */
    inner class ReSendOtpPhoneReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            if (intent != null && intent.getBooleanExtra("status", false)) {
                McLog.d(
                    "MyAccountViewModel",
                    "ReSendOtpPhoneReceiver Success phoneNumber: ${
                        intent.getStringExtra(
                            "value"
                        )
                    }"
                )
                val response = intent.getStringExtra("response")
                val sendOtpPhoneNumberResponse = parsePhoneNumberResponse(response)
                transactionKey = sendOtpPhoneNumberResponse?.transactionKey ?: ""
                mStateManager.setPhoneNumber(intent.getStringExtra("value") ?: "")
                bundle.putString("status", "SUCCESS")
                if (sendOtpPhoneNumberResponse != null && sendOtpPhoneNumberResponse.resendRemaining == 0) {
                    bundle.putInt(
                        "resend_after_seconds",
                        sendOtpPhoneNumberResponse.resendAfterSeconds
                    )
                    val souCoolDownPeriodTimeModel = Gson().toJson(
                        CoolDownPeriodTimeModel(
                            phoneNumber,
                            sendOtpPhoneNumberResponse.resendAfterSeconds.toLong() * 1000,
                            System.currentTimeMillis()
                        )
                    )
                    mStateManager.setOtpPhoneCoolDownExpiryTime(souCoolDownPeriodTimeModel)
                }
            } else {
                McLog.d("MyAccountViewModel", "ReSendOtpPhoneReceiver Failed")
                bundle.putString("status", "FAILURE")
                bundle.putString("error_code", intent?.getStringExtra("error_code"))
                bundle.putString("error_msg", intent?.getStringExtra("error_msg"))
            }
            resendOtpPhoneNumLiveData.postValue(bundle)
            if (resendOtpPhoneNumReceiver.isOrderedBroadcast && context != null) {
                context.applicationContext?.unregisterReceiver(resendOtpPhoneNumReceiver)
            }
        }
    }

    /**
     * Returns null for any exception. Gson also returns null for a null response string, so
     * callers treat both cases as "no key" and fall back to "".
     */
    private fun parsePhoneNumberResponse(response: String?): SendOtpResponsePhoneNumber? {
        var sendOtpPhoneNumberResponse: SendOtpResponsePhoneNumber? = null
        sendOtpPhoneNumberResponse = try {
            val gson = Gson()
            gson.fromJson(
                response, SendOtpResponsePhoneNumber::class.java
            )
        } catch (e: Exception) {
            null
        }
        return sendOtpPhoneNumberResponse
    }

    /**
     * Same shape as SentOtpEmailReceiver, but it also persists the echoed phone number. The
     * unregister path dereferences context with !!.
     */
    inner class SentOtpPhoneNumReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            if (intent != null && intent.getBooleanExtra("status", false)) {
                val response = intent.getStringExtra("response")
                val sendOtpPhoneNumberResponse = parsePhoneNumberResponse(response)
                transactionKey = sendOtpPhoneNumberResponse?.transactionKey ?: ""
                mStateManager.setPhoneNumber(intent.getStringExtra("value") ?: "")
                bundle.putString("status", "SUCCESS")
            } else {
                McLog.d("MyAccountViewModel", "SentOtpPhoneNumReceiver FAILURE")
                bundle.putString("status", "FAILURE")
                bundle.putString("error_code", intent?.getStringExtra("error_code"))
                bundle.putString("error_msg", intent?.getStringExtra("error_msg"))
            }
            sendOtpPhoneNumLiveData.postValue(bundle)
            if (sendOtpPhoneNumReceiver.isOrderedBroadcast) {
                context!!.applicationContext.unregisterReceiver(sendOtpPhoneNumReceiver)
            }
        }
    }

    /**
     * The data map carries the feature, key, value and the otpCode from the last phone
     * verification. A verification that has not succeeded leaves "otp_code" at its default "".
     */
    fun addPhoneNumberAction(phoneNumber: String): MutableLiveData<Bundle> {

        addPhoneNumberLiveData = MutableLiveData()
        addPhoneNumberReceiver = AddPhoneNumberReceiver()

        val intentFilter = IntentFilter("com.zenrivio.pps.add.phone.number")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplication<Application>().registerReceiver(
                addPhoneNumberReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            getApplication<Application>().registerReceiver(addPhoneNumberReceiver, intentFilter)
        }

        val addPhoneNumberEvent = AddPhoneNumberEvent()
        addPhoneNumberEvent.data["feature"] = "comm_preference"
        addPhoneNumberEvent.data["key"] = "preferred_sms"
        addPhoneNumberEvent.data["value"] = phoneNumber
        addPhoneNumberEvent.data["otp_code"] = otpCode
        addPhoneNumberEvent.publish()

        return addPhoneNumberLiveData
    }

    /**
     * Its failure bundle carries only "status", unlike the other receivers, so observers get no
     * error_code or error_msg here. On success it marks the phone number as added in
     * AppStateManager.
     */
    inner class AddPhoneNumberReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            if (intent != null && intent.getBooleanExtra("status", false)) {
                McLog.d("MyAccountViewModel", "AddPhoneNumberReceiver Success phoneNUmber: ")
                val response = intent.getStringExtra("response")
                var sendOtpPhoneNumberResponse: SendOtpResponsePhoneNumber? = null
                sendOtpPhoneNumberResponse = try {
                    val gson = Gson()
                    gson.fromJson(
                        response, SendOtpResponsePhoneNumber::class.java
                    )
                } catch (e: Exception) {
                    null
                }
                sendOtpResponse = sendOtpPhoneNumberResponse
                transactionKey = sendOtpResponse?.transactionKey ?: ""
                bundle.putString("status", "SUCCESS")
                mStateManager.setPhoneNumberAdded(true)
            } else {
                McLog.d("MyAccountViewModel", "AddPhoneNumberReceiver FAILURE")
                bundle.putString("status", "FAILURE")
            }
            addPhoneNumberLiveData.postValue(bundle)
            if (addPhoneNumberReceiver.isOrderedBroadcast) {
                context!!.applicationContext.unregisterReceiver(addPhoneNumberReceiver)
            }
        }
    }

    /**
     * Registers a receiver but publishes no event itself, so a result arrives only when some other
     * code broadcasts the fetch action. fetchSettingPhoneNumber is the only method in this class
     * that publishes a phone-number sync event.
     */
    fun fetchPhoneNumber(): MutableLiveData<Bundle> {

        fetchPhoneNumberLiveData = MutableLiveData()
        fetchPhoneNumberReceiver = FetchPhoneNumberReceiver()

        val intentFilter = IntentFilter("com.zenrivio.pps.fetch.phone.number")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplication<Application>().registerReceiver(
                fetchPhoneNumberReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            getApplication<Application>().registerReceiver(fetchPhoneNumberReceiver, intentFilter)
        }
        return fetchPhoneNumberLiveData
    }

    /**
     * A successful fetch marks the phone number as added; the failure branch reuses the
     * AddPhoneNumberReceiver log text.
     */
    inner class FetchPhoneNumberReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            if (intent != null && intent.getBooleanExtra("status", false)) {
                McLog.d(
                    "MyAccountViewModel",
                    "FetchPhoneNumberReceiver Success phoneNUmber: "
                )
                bundle.putString("status", "SUCCESS")
                mStateManager.setPhoneNumberAdded(true)
            } else {
                McLog.d("MyAccountViewModel", "AddPhoneNumberReceiver FAILURE")
                bundle.putString("status", "FAILURE")
            }
            fetchPhoneNumberLiveData.postValue(bundle)
            if (fetchPhoneNumberReceiver.isOrderedBroadcast) {
                context!!.applicationContext.unregisterReceiver(fetchPhoneNumberReceiver)
            }
        }
    }

    /**
     * Shares deleteAccountReceiver and deleteAccountLiveData with sendChildDeleteAccount, so
     * calling either one replaces the other's pending LiveData. The request travels in the event
     * data under "deleteRequest".
     */
    fun sendDeleteAccount(deleteAccountRequest: DeleteAccountRequest): MutableLiveData<Bundle> {
        deleteAccountReceiver = SentDeleteAccountReceiver()
        deleteAccountLiveData = MutableLiveData()

        val intentFilter = IntentFilter("com.zenrivio.pps.delete.account")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplication<Application>().registerReceiver(
                deleteAccountReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            getApplication<Application>().registerReceiver(deleteAccountReceiver, intentFilter)
        }

        val deleteAccountEvent = DeleteAccountEvent()
        deleteAccountEvent.data["deleteRequest"] = deleteAccountRequest
        deleteAccountEvent.publish()
        return deleteAccountLiveData
    }

    fun sendChildDeleteAccount(deleteChildAccountRequest: DeleteChildAccountRequest): MutableLiveData<Bundle> {
        deleteAccountReceiver = SentDeleteAccountReceiver()
        deleteAccountLiveData = MutableLiveData()

        val intentFilter = IntentFilter("com.zenrivio.pps.delete.account")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplication<Application>().registerReceiver(
                deleteAccountReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            getApplication<Application>().registerReceiver(deleteAccountReceiver, intentFilter)
        }

        // The child app sends the child-delete event. Any other flow sends the sub-account event
        // with the same payload key, and both replies use the same delete action.
        val deleteAccountEvent: Event =
            if (mStateManager.isChildFlow()) DeleteChildAccountEvent() else DeleteSubAccountEvent()
        deleteAccountEvent.data["deleteRequest"] = deleteChildAccountRequest
        deleteAccountEvent.publish()
        return deleteAccountLiveData
    }

    /**
     * Produces the same SUCCESS/FAILURE bundle shape as the OTP receivers. The response extra
     * plays no part in the bundle.
     */
    inner class SentDeleteAccountReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            if (intent != null && intent.getBooleanExtra("status", false)) {
                intent.getStringExtra("response")
                bundle.putString("status", "SUCCESS")
            } else {
                bundle.putString("status", "FAILURE")
                bundle.putString("error_code", intent?.getStringExtra("error_code"))
                bundle.putString("error_msg", intent?.getStringExtra("error_msg"))
            }
            deleteAccountLiveData.postValue(bundle)
            if (deleteAccountReceiver.isOrderedBroadcast) {
                context!!.applicationContext.unregisterReceiver(deleteAccountReceiver)
            }

        }
    }

    fun fetchSettingPhoneNumber() {
        SyncPhoneNumberSettingsEvent().publish()
    }

    companion object {
        /**
         * The one action string shared by syncSubscriptionsWithResponse, when it registers, and by
         * whatever broadcasts sync progress and results.
         */
        const val BROADCAST_ACTION_SUBSCRIPTION_INFO_SYNC = "com.zenrivio.pps.subscriptioninfosync"
    }

    /**
     * Missing subscription data or a null days value gives "0". hitResults is sent both as label
     * zero and as the bccp action.
     */
    fun sendSubscriptionAnalytics(hitResults: String, failureResults: String) {

        val subscriptionData = getSubscriptionData()

        val daysToExpiry = subscriptionData?.getDaysToExpiry()?.toString() ?: "0"
        val daysToGrace = subscriptionData?.getDaysToExpiry()?.toString() ?: "0"

        val eventSubscription = SubscriptionAnalyticsEvents(
            eventId = "pps_user_subscription_sync",
            feature = "pps_user_subscription_sync", trigger = "setting",
            screenNameInt = "my_subscription", labelOneValue = daysToExpiry, labelThreeValue = daysToGrace,
            labelFourValue = failureResults, labelZeroValue = hitResults,
            bccpAction = hitResults
        )
        eventSubscription.publish()
    }

    fun setUserFromDeleteSelection(isUserFromDeleteSelection: Boolean) {
        mStateManager.setUserFromDeleteSelection(isUserFromDeleteSelection)
    }

    /**
     * Registers before syncSubscription publishes, so the result broadcast of this forced refresh
     * is caught.
     */
    fun syncSubscriptionsWithResponse(): MutableLiveData<Bundle> {
        sendPDSyncLiveData = MutableLiveData()
        syncSubscriptionBroadcastReceiver = SyncSubscriptionBroadcastReceiver()

        val intentFilter = IntentFilter(BROADCAST_ACTION_SUBSCRIPTION_INFO_SYNC)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplication<Application>().registerReceiver(
                syncSubscriptionBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            getApplication<Application>().registerReceiver(
                syncSubscriptionBroadcastReceiver, intentFilter
            )
        }

        syncSubscription()
        return sendPDSyncLiveData
    }

    /**
     * Publishes with WITH_CACHE_FORCE_REFRESH and no receiver of its own; use
     * syncSubscriptionsWithResponse when the outcome is needed.
     */
    fun syncSubscription() {
        SyncSubscriptionEvent(
            false, apiInvokeCacheMode = APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH
        ).publish()
    }

    /**
     * Catching here covers a receiver that was never created (lateinit) and one already removed by
     * its own onReceive, since unregistering an unknown receiver throws; both are only logged.
     */
    fun unregisterSubscriptionBroadcastReceiver() {
        try {
            getApplication<Application>().unregisterReceiver(syncSubscriptionBroadcastReceiver)
        } catch (e: Exception) {
            McLog.d("MyAccountViewModel", e.message)
        }
    }

    /**
     * An event_type of "progress" is ignored and the receiver stays registered. "success" posts
     * just the status. Any other value, including null, posts it with error_code and error_msg.
     * After posting, the receiver always unregisters itself, whether or not the broadcast was
     * ordered.
     */
    inner class SyncSubscriptionBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            val status = intent?.getStringExtra("event_type")
            if (status == "progress") return
            if (status == "success") {
                McLog.d("MyAccountViewModel", status)
                bundle.putString("status", status)
            } else {
                McLog.d("MyAccountViewModel", status)
                bundle.putString("status", status)
                bundle.putString("error_code", intent?.getStringExtra("error_code"))
                bundle.putString("error_msg", intent?.getStringExtra("error_msg"))
            }
            sendPDSyncLiveData.postValue(bundle)
            try {
                if (context != null) {
                    context.applicationContext?.unregisterReceiver(
                        syncSubscriptionBroadcastReceiver
                    )
                }
            } catch (e: Exception) {
                McLog.d("MyAccountViewModel", e.message)
            }
        }
    }

    /**
     * An intent without "status" reports 101, and a null intent reports a null status string; the
     * int is stored as text under "status".
     */
    inner class LogoutReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            val status = intent?.getIntExtra("status", 101)
            bundle.putString("status", status?.toString())
            logoutLiveData.postValue(bundle)
            if (logoutReceiver.isOrderedBroadcast && context != null) {
                context.applicationContext?.unregisterReceiver(logoutReceiver)
            }
        }
    }

    fun setDeleteAccountEmail(deleteAccountEmail: String) {
        mStateManager.setDeleteAccountEmail(deleteAccountEmail)
    }

    /**
     * A null status counts as not expired. Any status without ACTIVE as a case-insensitive
     * substring counts as expired.
     */
    fun isExpiredUser(): Boolean {
        val deviceStatus: String? = subscription.getSubStatus()
        return deviceStatus != null && !deviceStatus.contains(DeviceStatus.ACTIVE.name, true)
    }

    /**
     * Asks for parent details only while no parent email is stored. observeForever must run on the
     * main thread, hence the coroutine on Dispatchers.Main, and the observer only logs receipt and
     * stays attached.
     */
    fun getParentAccountDetails() {
        if (mStateManager.getParentEmailId().isEmpty()) {
            val parentAccountDetailsLiveData = MutableLiveData<Bundle>()
            EventGetParentAccountDetails(parentAccountDetailsLiveData).publish()
            CoroutineScope(Dispatchers.Main).launch {
                // observeForever has to be called on the main thread
                parentAccountDetailsLiveData.observeForever {
                    McLog.d("MyAccountViewModel", "Parent account details received")
                }
            }
        }
    }

    fun getParentEmail(): String {
        return mStateManager.getParentEmailId()
    }

    fun getAdminEmail(): String {
        return mStateManager.getSmbAdminEmail()
    }

    /**
     * Any exception from the state manager becomes "", so callers never see a failure here.
     */
    fun getDeleteAccountEmail(): String {
        return try {
            val deleteAccountEmail = mStateManager.getDeleteAccountEmail()
            deleteAccountEmail
        } catch (e: Exception) {
            ""
        }
    }

    fun setAllAccountsDeleted(isAllAccountDeleted: Boolean) {
        mStateManager.setAllAccountsDeleted(isAllAccountDeleted)

    }

    /**
     * Stores the whole list, all roles included; getTotalNoOfAdminAndChild and
     * getDeleteUserJSONList read it back.
     */
    fun saveDeleteUserJSONList(deleteUserList: List<User>) {
        val users = deleteUserList
        val json = Gson().toJson(users)
        mStateManager.setDeleteUserJsonList(json)
    }

    /**
     * Keeps only users whose role name is "Child", ignoring case. If none match, nothing is
     * written and any earlier child list stays stored.
     */
    fun saveDeleteChildUserJSONList(deleteUserList: List<User>) {
        val users = deleteUserList.filter { it.role.roleName.equals("Child", true) }
        if (users.isNotEmpty()) {
            val json = Gson().toJson(users)
            mStateManager.setDeleteChildUserJsonList(json)
        }
    }

    /**
     * Stores the given string unchanged as the cool-down record, so whatever is passed is what
     * continueTimer and checkIfResendTimeIsPassed will parse next.
     */
    fun clearOTPCoolDownExpiryTime(otpCoolDownPeriodTime: String){
        mStateManager.setOtpPhoneCoolDownExpiryTime(otpCoolDownPeriodTime)
    }

    fun disableBiometric() {
        mStateManager.setBiometricEnabled(false)
    }

    /**
     * Enabling also marks setup as done, while disableBiometric leaves that flag alone, so
     * isBiometricSetupDone stays true after a later disable.
     */
    fun enableBiometric() {
        mStateManager.setBiometricEnabled(true)
        mStateManager.setBiometricSetupDone(true)
    }

    fun isBiometricEnabled(): Boolean {
        return mStateManager.isBiometricEnabled()
    }

    fun isBiometricSetupDone(): Boolean {
        return mStateManager.isBiometricSetupDone()
    }

    fun getChildName(): String {
        return mStateManager.getChildName()
    }

    /**
     * Nothing stored gives null. Stored text is parsed without a catch, so malformed JSON throws
     * to the caller.
     */
    fun getDeleteAdminUserJSON(): User? {
        val deleteAdminUserJsonString = mStateManager.getDeleteAdminUserJson()
        var adminUer: User? = null
        if (deleteAdminUserJsonString.isNotEmpty()) {
            adminUer = Gson().fromJson(deleteAdminUserJsonString, User::class.java)
        }
        return adminUer
    }

    /**
     * The TypeToken keeps the generic element type, which Gson needs to build
     * DeleteChildAccountRequest objects rather than generic maps. An empty stored string gives
     * null.
     */
    fun getDeleteChildUserFormJSONList(): List<DeleteChildAccountRequest>? {
        var deleteChildUserFormList: List<DeleteChildAccountRequest>? = null
        val deleteChildUserFormJsonString = mStateManager.getDeleteChildUserFormJsonList()
        if (deleteChildUserFormJsonString.isNotEmpty()) {
            val listType = object : TypeToken<MutableList<DeleteChildAccountRequest>>() {}.type
            deleteChildUserFormList = Gson().fromJson(
                deleteChildUserFormJsonString, listType
            )
        }
        return deleteChildUserFormList
    }

    fun getDeleteAdminUserFormJSON(): DeleteAccountRequest? {
        val deleteAdminUserFormJsonString = mStateManager.getDeleteAdminUserFormJson()
        var deleteAdminUserForm: DeleteAccountRequest? = null
        if (deleteAdminUserFormJsonString.isNotEmpty()) {
            deleteAdminUserForm = Gson().fromJson(
                deleteAdminUserFormJsonString, DeleteAccountRequest::class.java
            )
        }
        return deleteAdminUserForm
    }

    /**
     * Returns the full list saved by saveDeleteUserJSONList, or null when nothing or "" has been
     * stored.
     */
    fun getDeleteUserJSONList(): List<User>? {
        var deleteUserList: List<User>? = null
        val deleteUserJsonString = mStateManager.getDeleteUserJsonList()
        val type: Type = object : TypeToken<MutableList<User>>() {}.type
        if (deleteUserJsonString.isNotEmpty()) {
            deleteUserList = Gson().fromJson(deleteUserJsonString, type)
        }
        return deleteUserList
    }

    fun getDeleteChildUserJSONList(): List<User>? {
        var deleteUserList: List<User>? = null
        val deleteChildUserJsonString = mStateManager.getDeleteChildUserJsonList()
        if (deleteChildUserJsonString.isNotEmpty()) {
            val type: Type = object : TypeToken<MutableList<User>>() {}.type
            deleteUserList = Gson().fromJson(deleteChildUserJsonString, type)
        }
        return deleteUserList
    }

    /**
     * Appends to the stored list without removing repeats. For example, stored [A] plus new [B]
     * saves [A, B], and saving [A] again saves [A, B, A].
     */
    fun saveDeletedAccountsList(list: List<DeleteAccountConfirmationModel>) {
        val deletedAccountsExistingList = getDeletedAccountsList()
        if (deletedAccountsExistingList.isNullOrEmpty()) {
            val json = Gson().toJson(list)
            mStateManager.setDeletedAccountsList(json)
        } else {
            deletedAccountsExistingList.addAll(list)
            val json = Gson().toJson(deletedAccountsExistingList)
            mStateManager.setDeletedAccountsList(json)
        }
    }

    /**
     * Only builds and returns JSON; nothing is stored. New entries come first and the filter keeps
     * the first occurrence of each email, so on a clash the new entry replaces the stored one. For
     * example, new [e1'] and stored [e1, e2] give [e1', e2].
     */
    fun getDistinctDeletedAccountsListJSONString(deleteUserList: MutableList<DeleteAccountConfirmationModel>): String {
        val deletedAccountsListString = mStateManager.getDeletedAccountsList()
        var resultJson = ""
        if (deletedAccountsListString.isNotEmpty()) {
            val existingDeletedList = getDeletedAccountsList()
            if (existingDeletedList != null) {
                val finalList: MutableList<DeleteAccountConfirmationModel> = ArrayList()
                finalList.addAll(deleteUserList)
                finalList.addAll(existingDeletedList)
                // HashSet.add returns false for an email it already holds, which is what drops the
                // later duplicates in the filter.
                val uniqueSet = HashSet<String>()
                val uniqueIds =
                    finalList.filter { emailObj -> (uniqueSet.add(emailObj.email)) }
                resultJson = Gson().toJson(uniqueIds)
            } else {
                resultJson = Gson().toJson(deleteUserList).toString()
            }
        } else {
            resultJson = Gson().toJson(deleteUserList).toString()
        }
        return resultJson
    }

    /**
     * Returns a mutable list so that saveDeletedAccountsList can append to it in place; nothing
     * stored gives null.
     */
    fun getDeletedAccountsList(): MutableList<DeleteAccountConfirmationModel>? {
        var deleteAccountConfirmationModel: MutableList<DeleteAccountConfirmationModel>? = null
        val deletedAccountsListString = mStateManager.getDeletedAccountsList()
        if (deletedAccountsListString.isNotEmpty()) {
            val listType = object : TypeToken<MutableList<DeleteAccountConfirmationModel>>() {}.type
            deleteAccountConfirmationModel = Gson().fromJson(
                deletedAccountsListString, listType
            )
        }
        return deleteAccountConfirmationModel
    }

    /**
     * Stores the first user whose role is "Admin", ignoring case. Without one, nothing is written
     * and an earlier admin entry remains.
     */
    fun saveDeleteAdminUserJSON(deleteUserList: List<User>) {
        val adminUser: User? = deleteUserList.find { it.role.roleName.equals("Admin", true) }
        if (adminUser != null) {
            val json = Gson().toJson(adminUser)
            mStateManager.setDeleteAdminUserJson(json)
        }
    }

    /**
     * Stores the given user as the admin entry whatever its role, overwriting the value
     * saveDeleteAdminUserJSON writes.
     */
    fun saveDeleteAdminUserJSONForSubAccounts(deleteUserList: User) {
        val json = Gson().toJson(deleteUserList)
        mStateManager.setDeleteAdminUserJson(json)
    }

    /**
     * A null list is stored as "", which getDeleteChildUserFormJSONList reads back as null.
     */
    fun saveDeleteChildUserFormJSONList(deleteAccountRequest: List<DeleteChildAccountRequest>?) {
        val json: String = if (deleteAccountRequest == null) "" else Gson().toJson(deleteAccountRequest)
        mStateManager.setDeleteChildUserFormJsonList(json)
    }

    /**
     * Resets the child index to 0 and blanks the five stored deletion JSON values. The
     * deleted-accounts list and the all-deleted flag are not touched.
     */
    fun clearDeleteAccountFormData() {
        mStateManager.setChildUserIndex(0)
        mStateManager.setDeleteChildUserFormJsonList("")
        mStateManager.setDeleteAdminUserFormJson("")
        mStateManager.setDeleteChildUserJsonList("")
        mStateManager.setDeleteAdminUserJson("")
        mStateManager.setDeleteUserJsonList("")
    }

    fun saveDeleteAdminUserFormJSON(deleteAccountRequest: DeleteAccountRequest) {
        val json = Gson().toJson(deleteAccountRequest)
        mStateManager.setDeleteAdminUserFormJson(json)
    }

    /**
     * For an admin, everything counts as deleted only when the total equals the deleted-list size,
     * which is taken as 1 when no list is stored. For example, total 3 with 3 deleted is true and
     * clears the form data, while 3 with 2 deleted is false and keeps it. A non-admin is always
     * marked all deleted and cleared.
     */
    fun setAllUsersDeletedIfAdminExists(totalNoOfAdminAndChild: Int) {
        val isAdmin = isCurrentUserAdmin()
        if (isAdmin) {
            val isAllUsersDeletedIfAdminExists =
                totalNoOfAdminAndChild == (getDeletedAccountsList()?.size ?: 1)
            setAllAccountsDeleted(isAllUsersDeletedIfAdminExists)
            if (isAllUsersDeletedIfAdminExists) {
                clearDeleteAccountFormData()
            }
        } else {
            setAllAccountsDeleted(true)
            clearDeleteAccountFormData()
        }
    }

    /**
     * Counts users in the saved delete list whose role is Admin or Child, ignoring case; no saved
     * list counts as 1. For example, Admin, Child and Member give 2.
     */
    fun getTotalNoOfAdminAndChild(): Int {
        val adminAndChildUsers = getDeleteUserJSONList()?.filter {
            it.role.roleName.equals("Admin", true) || it.role.roleName.equals("Child", true)
        }
        return adminAndChildUsers?.size ?: 1
    }

    /**
     * The stored literal text "null" is turned into "", so it never shows in the UI or in the SMB
     * description.
     */
    fun getDisplayName(): String {
        val displayName = mStateManager.getSmbDisplayName()
        return if (displayName == "null") {
            ""
        } else {
            displayName
        }
    }

    private fun getBusinessName(): String {
        val businessName = mStateManager.getSmbBuisnessName()
        return if (businessName == "null") {
            ""
        } else {
            businessName
        }
    }

    fun getUserEmail(): String {
        return try {
            val emailAddress = mStateManager.getEmail()
            emailAddress
        } catch (e: Exception) {
            ""
        }
    }

    fun getUserRole(): String {
        return mStateManager.getSmbUserRole()
    }

    fun getUserRoleFromToken(): String {
        return mStateManager.userRole()
    }

    /**
     * Keeps users whose role matches the current SMB role and whose first email matches the stored
     * email, both ignoring case. A user with an empty emails list makes emails[0] throw.
     * getUserRole is called again for each user.
     */
    fun getCurrentUserForEmailAndRole(deleteUserList: List<User>): List<User> {
        val currentUserList = ArrayList<User>()
        for (eachUser in deleteUserList) {
            val role = eachUser.role.roleName
            val currentRole = getUserRole()
            if (role.equals(currentRole, true)) {
                val emailAddress = eachUser.emails[0].emailAddress
                if (emailAddress.equals(mStateManager.getEmail(), true)) {
                    currentUserList.add(eachUser)
                }
            }
        }
        return currentUserList
    }

    fun isChildApp(): Boolean {
        return mStateManager.isChildFlow()
    }

    fun getString(context: Context, resourseId: Int): String {
        return context.resources.getString(resourseId)
    }

    /**
     * A null status gives "". Paid statuses give "advanced_plan", trial statuses give
     * "trial_plan", and every other status, Free included, gives "basic_plan".
     */
    private fun getPlanType(): String {
        val subStatus = subscription.getSubStatus() ?: return ""

        return when (subStatus) {
            SubscriptionType.PaidExpired.getSubStatusType(), SubscriptionType.PaidActive.getSubStatusType(), -> "advanced_plan"
            SubscriptionType.TrialActive.getSubStatusType(), SubscriptionType.TrialExpired.getSubStatusType(), -> "trial_plan"
            else -> "basic_plan"
        }
    }

    fun isTrialUser(): Boolean {
        return subscription.getSubStatus() == SubscriptionType.TrialActive.getSubStatusType()
    }

    /**
     * Reads the status from getSubscriptionData rather than subscription.getSubStatus. Null data
     * or any unlisted status gives "cancel".
     */
    fun getSubStatus(): String {
        val subscriptionData = getSubscriptionData()
        return when (subscriptionData?.getSubStatus()) {
            SubscriptionType.TrialActive.getSubStatusType(), SubscriptionType.TrialExpired.getSubStatusType(), -> "trial"

            SubscriptionType.PaidActive.getSubStatusType(), SubscriptionType.PaidExpired.getSubStatusType(), -> "paid"

            else -> "cancel"
        }
    }

    fun isCurrentUserAdmin() = getUserRole().equals("Admin", true)

    fun isCurrentUserChild() = getUserRole().equals("Child", true)

    /**
     * The child app always shows delete-account, whatever the SHOW_DELETE_ACCOUNT product setting
     * says.
     */
    fun showDeleteAccount(): Boolean {
        return productSettings.getBooleanProductSetting(ProductConfig.SHOW_DELETE_ACCOUNT) || isChildApp()
    }

    /**
     * Both conditions are needed: several accounts on record and the "user_authenticated" ledger
     * state present.
     */
    fun showSwitchAccount(): Boolean {
        return mStateManager.getMultipleAccounts() && mLedgerManager.isStatePresent("user_authenticated")
    }

    /**
     * SMB subscriptions format the business name and then the display name into one string.
     * Otherwise TrialActive picks a plural form by days left, with 0 when there is no data; for
     * example, 5 days formats as 5 with the product name. The expired and Free statuses share one
     * text, and everything else, a null status included, gets the paid text.
     */
    fun getSubscriptionDescription(): String {

        if (isSmbSubscription()) {
            val smallBusinessDescription =
                getContext().resources.getString(R.string.small_buisness_description)
            return String.format(smallBusinessDescription, getBusinessName(), getDisplayName())

        } else {
            val productName = Utils.getAppName(productSettings)
            val subStatus = subscription.getSubStatus()
            return if (subStatus == SubscriptionType.TrialActive.getSubStatusType()) {
                val subscriptionData = getSubscriptionData()
                val daysLeft = subscriptionData?.getDaysToExpiry() ?: 0
                getContext().resources.getQuantityString(
                    R.plurals.trail_subscription_description, daysLeft, daysLeft, productName
                )
            } else if (subStatus == SubscriptionType.TrialExpired.getSubStatusType()
                || subStatus == SubscriptionType.PaidExpired.getSubStatusType()
                || subStatus == SubscriptionType.ExtendExpiryExpired.getSubStatusType()
                || subStatus == SubscriptionType.Free.getSubStatusType()
            ) {
                getContext().resources.getString(
                    R.string.trial_expired_subscription_description, productName
                )
            } else {
                getContext().resources.getString(
                    R.string.paid_subscription_description, productName
                )
            }
        }
    }

    fun getSubscriptionData(): SubscriptionData? {
        return subscription.getSubscriptionData()
    }

    /**
     * getPlanType is evaluated twice, for the screen and for label 6, so both carry the same plan
     * bucket unless the status changes between the calls.
     */
    fun sendMonetizationScreenAnalytics() {
        val analyticsAttribute = HashMap<String, Any>()
        analyticsAttribute["hit_feature"] = "subscription"
        analyticsAttribute["hit_category_0"] = "purchase"
        analyticsAttribute["hit_trigger"] = "my_account"
        analyticsAttribute["hit_engagement_interactive"] = 1
        analyticsAttribute["hit_screen"] = getPlanType()
        analyticsAttribute["hit_label_0"] = "success"
        analyticsAttribute["hit_label_3"] = "details"
        analyticsAttribute["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
        analyticsAttribute["hit_label_5"] = "screen"
        analyticsAttribute["hit_label_6"] = getPlanType()
        analyticsAttribute["hit_label_8"] = "monetization"
        ScreenEvent(analyticsAttribute).publish()
    }

    /**
     * An unknown package gives "0.1". A null versionName becomes the text "null" through toString.
     */
    fun getAppVersion(context: Context): String {
        return try {
            val packageInfo = context.packageManager?.getPackageInfo(context.packageName, 0)
            packageInfo?.versionName.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            "0.1"
        }
    }

    fun isFeaturesEnable(features: List<Feature>): Boolean {
        return featureManager.isFeaturesVisible(features)
    }

    fun isSmbSubscription(): Boolean {
        return mStateManager.isSmbSubscription()
    }

    /**
     * In the upsell-catalog flow the stored flag decides on its own. Otherwise the user is
     * eligible when at least one plan is offered for the current plan.
     */
    fun isEligibleForUpgrade(): Boolean {
        return if (mStateManager.isUpsellCatalogFlow()) {
            mStateManager.getShowUpsellUpgrade()
        } else {
            SubscriptionUtils.getEligibleSubscriptionPlans(
                getApplication(), mStateManager, subscription,
                SubscriptionUtils.getCurrentPlan(getApplication(), subscription)
            ).isNotEmpty()
        }
    }

    fun isPaidActiveAdvancePlan(): Boolean {
        return SubscriptionUtils.getPaidActiveAdvance(
            getApplication(), mStateManager, subscription,
            SubscriptionUtils.getCurrentPlan(getApplication(), subscription)
        )
    }

    fun isSubscriptionActive(): Boolean {
        return subscription.isSubscriptionActive()
    }

    /**
     * Returns false when either side is null. Otherwise it is true when the auto-renewal value or
     * the status string differs between the stored data and the given data.
     */
    fun isSubscriptionHasAnyDifference(subscriptionData: SubscriptionData?): Boolean {
        val oldData = getSubscriptionData()

        return oldData != null && subscriptionData != null &&
                (oldData.getAutoRenewal() != subscriptionData.getAutoRenewal() || oldData.getSubStatus() != subscriptionData.getSubStatus())
    }

    /**
     * Reinitializes only a manager that is already initialized and only for SMB subscriptions; the
     * completion callback does nothing.
     */
    fun resetDashBoardCardManager() {
        if (mDashboardCardManager.isInitialized() && mStateManager.isSmbSubscription()) {
            mDashboardCardManager.reInitialize(null) { }
        }
    }

    /**
     * A one-shot relay: the observer removes itself on the first value and forwards it.
     * observeForever is called on the caller's thread, so this method has to be called on the main
     * thread.
     */
    fun loadSMBDetails(): LiveData<Bundle> {
        val smbDetailsLiveData = MutableLiveData<Bundle>()
        val smbDetailsResponseLiveData = MutableLiveData<Bundle>()
        EventUserDetails(smbDetailsResponseLiveData).publish()
        smbDetailsResponseLiveData.observeForever(object : Observer<Bundle?> {
            override fun onChanged(value: Bundle?) {
                smbDetailsResponseLiveData.removeObserver(this)
                smbDetailsLiveData.postValue(value)
            }
        })
        return smbDetailsLiveData
    }

    private fun getContext(): Context {
        return getApplication()
    }

    /**
     * Removes the listener registered in init before the view model goes away.
     */
    override fun onCleared() {
        mStateManager.unRegisterOnStateChangeListener(mAppStateChangeListener)
        super.onCleared()
    }

    /**
     * Forces a cache refresh; the app-state listener calls this after a subscription check
     * finishes.
     */
    fun refreshAllEntitlementAndAppConfig() {
        Utils.refreshAllEntitlementAndAppConfig(
            mStateManager, APIInvokeCacheMode.WITH_CACHE_FORCE_REFRESH, true
        )
    }

    fun getUsers(): LiveData<UsersData> {
        userManagementService.getUsersService(usersLiveData)
        return usersLiveData
    }

    /**
     * Throws if setPhoneNumber has not been called, because phoneNumber is lateinit.
     */
    fun getPhoneNumber(): String {
        return phoneNumber
    }

    fun setPhoneNumber(phone_number: String) {
        phoneNumber = phone_number
    }

    fun setFormattedPhoneNumber(formatted_phone_number: String) {
        formattedPhoneNumber = formatted_phone_number
    }

    /**
     * Defaults mean hidden with no URL, which is what loadManageAccountConfig falls back to.
     * SerializedName ties the fields to the JSON keys of the product setting.
     */
    data class ManageAccountConfig(
        @SerializedName("isVisible")
        val isVisible: Boolean = false,
        @SerializedName("url")
        val url: String? = null
    )

    /**
     * data class for eula
     */
    data class Eula(val privacyUrl: String, val licenseUrl: String)

    /**
     * coolDownPeriodTime is a wait in milliseconds and lastOtpTime an epoch-millisecond timestamp,
     * both written by the resend receivers.
     */
    data class CoolDownPeriodTimeModel(
        var phoneNumber : String,
        var coolDownPeriodTime : Long,
        var lastOtpTime : Long
    )

    fun getOTPCoolDownExpiryTime(): String {
        return mStateManager.getOtpPhoneCoolDownExpiryTime()
    }

    /**
     * Remaining wait equals period minus time since the last OTP. For example, 60000 ms with 20000
     * ms elapsed gives 40000, and the result goes negative once the wait has passed. A cool-down
     * record must already be stored for the parse to yield an object.
     */
    fun continueTimer(): Long {
        val otpCoolDownObject = Gson().fromJson(
            mStateManager.getOtpPhoneCoolDownExpiryTime(), CoolDownPeriodTimeModel::class.java
        )
        val currentTime = System.currentTimeMillis()
        return otpCoolDownObject.coolDownPeriodTime - (currentTime - otpCoolDownObject.lastOtpTime)
    }

    fun checkIfResendTimeIsPassed(enteredPhoneNumber : String) : Boolean {
        // Compare against the cool-down period saved with the last resend
        val otpCoolDownObject = Gson().fromJson(
            mStateManager.getOtpPhoneCoolDownExpiryTime(), CoolDownPeriodTimeModel::class.java
        )
        // A different number, compared ignoring case, may be sent at once. The same number must
        // wait the full period: with 60000 ms stored, 59999 ms elapsed gives false and 60000 gives
        // true.
        return if(!enteredPhoneNumber.equals(otpCoolDownObject.phoneNumber,true)) {
            true
        } else {
            val currentTime = System.currentTimeMillis()
            val timeDifference = currentTime - otpCoolDownObject.lastOtpTime
            if (timeDifference >= otpCoolDownObject.coolDownPeriodTime) {
                true
            } else {
                false
            }
        }
    }

    /**
     * The phone number goes under hit_hash_2 only when it is non-empty, and the current shared
     * transactionKey goes under label 15, so the order of calls decides which key is reported.
     */
    fun otpGeneratedEvent(
        eventId: String, phoneNumber: String, sendOtpError: String,
        result: String, screenName: String
    ) {
        val eventSubsAction: HashMap<String, Any> = HashMap()
        eventSubsAction["hit_action"] = eventId
        eventSubsAction["hit_category_0"] = "authentication"
        eventSubsAction["hit_creation_time"] = UserMgtUtility.getCurrentDateTime()
        eventSubsAction["hit_engagement_interactive"] = 1
        eventSubsAction["hit_event_id"] = eventId
        eventSubsAction["hit_feature"] = "authentication"
        eventSubsAction["hit_screen"] = screenName
        if (phoneNumber.isNotEmpty()) {
            eventSubsAction["hit_hash_2"] = phoneNumber
        }
        eventSubsAction["hit_label_0"] = result
        eventSubsAction["hit_label_1"] = sendOtpError
        eventSubsAction["hit_label_2"] = userInfoProvider.getCulture()
        eventSubsAction["hit_label_3"] = "null"
        eventSubsAction["hit_label_4"] = "v1"
        eventSubsAction["hit_label_15"] = transactionKey.toString()
        eventSubsAction["hit_trigger"] = "phone_validation"
        eventSubsAction["event"] = eventId

        SendAnalyticsEvent(eventSubsAction).publish()
    }

    /**
     * Mirrors otpGeneratedEvent for email: the email goes under hit_hash_1, the trigger is
     * "delete_account" and label 3 is "na" instead of "null".
     */
    fun otpEmailGeneratedEvent(eventId: String, email: String, sendOtpError: String,
        result: String, screenName: String
    ) {
        val eventSubsAction: HashMap<String, Any> = HashMap()
        eventSubsAction["hit_action"] = eventId
        eventSubsAction["hit_category_0"] = "authentication"
        eventSubsAction["hit_creation_time"] = UserMgtUtility.getCurrentDateTime()
        eventSubsAction["hit_engagement_interactive"] = 1
        eventSubsAction["hit_event_id"] = eventId
        eventSubsAction["hit_feature"] = "authentication"
        eventSubsAction["hit_screen"] = screenName
        if (email.isNotEmpty()) {
            eventSubsAction["hit_hash_1"] = email
        }
        eventSubsAction["hit_label_0"] = result
        eventSubsAction["hit_label_1"] = sendOtpError
        eventSubsAction["hit_label_2"] = userInfoProvider.getCulture()
        eventSubsAction["hit_label_3"] = "na"
        eventSubsAction["hit_label_4"] = "v1"
        eventSubsAction["hit_label_15"] = transactionKey.toString()
        eventSubsAction["hit_trigger"] = "delete_account"
        eventSubsAction["event"] = eventId

        SendAnalyticsEvent(eventSubsAction).publish()
    }

    /**
     * The screen is fixed to "settings_account_otp", and the given otpCode argument (not the
     * field) is sent as label 3, with asset type and id as labels 5 and 6.
     */
    fun otpValidatedEvent(
        eventId: String, phoneNumber: String, otpCode: String,
        sendOtpError: String, result: String, assetTypeName: String, assetPublicId: String
    ) {
        val eventSubsAction: HashMap<String, Any> = HashMap()
        eventSubsAction["hit_event_id"] = eventId
        eventSubsAction["hit_creation_time"] = UserMgtUtility.getCurrentDateTime()
        eventSubsAction["hit_feature"] = "authentication"
        eventSubsAction["hit_category_0"] = "authentication"
        eventSubsAction["hit_action"] = eventId
        eventSubsAction["hit_trigger"] = "phone_validation"
        eventSubsAction["hit_engagement_interactive"] = 1
        eventSubsAction["hit_screen"] = "settings_account_otp"
        eventSubsAction["hit_label_0"] = result
        eventSubsAction["hit_label_1"] = sendOtpError
        eventSubsAction["hit_label_3"] = otpCode
        eventSubsAction["hit_label_15"] = transactionKey.toString()
        if (phoneNumber.isNotEmpty()) {
            eventSubsAction["hit_hash_2"] = phoneNumber
        }
        eventSubsAction["hit_label_4"] = "v1"
        eventSubsAction["hit_label_5"] = assetTypeName
        eventSubsAction["hit_label_6"] = assetPublicId
        eventSubsAction["event"] = eventId

        SendAnalyticsEvent(eventSubsAction).publish()
    }

    /**
     * Email counterpart of otpValidatedEvent, with a caller-chosen screen, a "delete_account"
     * trigger and no asset labels.
     */
    fun otpEmailValidatedEvent(
        eventId: String, email: String, otpCode: String,
        sendOtpError: String, result: String, screenName: String
    ) {
        val eventSubsAction: HashMap<String, Any> = HashMap()
        eventSubsAction["hit_event_id"] = eventId
        eventSubsAction["hit_creation_time"] = UserMgtUtility.getCurrentDateTime()
        eventSubsAction["hit_feature"] = "authentication"
        eventSubsAction["hit_category_0"] = "authentication"
        eventSubsAction["hit_action"] = eventId
        eventSubsAction["hit_trigger"] = "delete_account"
        eventSubsAction["hit_engagement_interactive"] = 1
        eventSubsAction["hit_screen"] = screenName
        eventSubsAction["hit_label_0"] = result
        eventSubsAction["hit_label_1"] = sendOtpError
        eventSubsAction["hit_label_3"] = otpCode
        eventSubsAction["hit_label_15"] = transactionKey.toString()
        if (email.isNotEmpty()) {
            eventSubsAction["hit_hash_1"] = email
        }
        eventSubsAction["hit_label_4"] = "v1"
        eventSubsAction["event"] = eventId

        SendAnalyticsEvent(eventSubsAction).publish()
    }
}
