package com.android.mcafee.activation.postregistration

import android.app.Activity
import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.activation.chains.PostRegistrationCompletedChainTask
import com.android.mcafee.activation.chains.PostRegistrationCompletionChainTask
import com.android.mcafee.chain.ChainBuilder
import com.android.mcafee.chain.ChainContextWithLooper
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainOutput
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.common.event.EventSyncEntitlement
import com.android.mcafee.common.event.LaunchRefreshTokenEvent
import com.android.mcafee.common.event.SyncSubscriptionStrategyEvent
import com.android.mcafee.common.event.SyncSubscriptionWithLiveDataEvent
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.subscription.SubscriptionType
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.zenrivio.oauth.auth0.AuthOManager
import org.json.JSONObject
import javax.inject.Inject

/**
 * The set-up after sign-in (A9): the subscription strategy sync (entitlement strategy, claims,
 * device, entitlements, subscription), then the user counts as signed in. State goes out through
 * [postSetUpStateLiveData]; the screen counts the attempts.
 */
class PostRegistrationSetUpViewModel @Inject constructor(
    application: Application,
    private val mAppStateManager: AppStateManager,
    private val mFeatureManager: FeatureManager,
    private val mSubscription: Subscription,
    private val mAuthOManager: AuthOManager,
    private val mUserInfoProvider: UserInfoProvider,
    private val mLedgerManager: LedgerManager
) : AndroidViewModel(application) {

    enum class SetUpState { IDLE, PROGRESS, DONE, ERROR }

    data class SetUpStateDetails(val state: SetUpState, val message: String, val code: String)

    val postSetUpStateLiveData = MutableLiveData<SetUpStateDetails>()

    var attemptNumber = 0

    fun incrementAndGetAttemptNumber(): Int = ++attemptNumber

    fun setupPostRegistration(): LiveData<SetUpStateDetails> {
        postSetUpStateLiveData.postValue(SetUpStateDetails(SetUpState.PROGRESS, "", ""))
        val syncResult = MutableLiveData<Bundle>()
        syncResult.observeForever(object : androidx.lifecycle.Observer<Bundle> {
            override fun onChanged(value: Bundle) {
                syncResult.removeObserver(this)
                if (value.getString("status") == "success") completeSetUp() else {
                    val error = try {
                        JSONObject(value.getString("response") ?: "")
                    } catch (e: Exception) {
                        JSONObject()
                    }
                    postSetUpStateLiveData.postValue(SetUpStateDetails(SetUpState.ERROR, error.optString("message"), error.optString("code")))
                }
            }
        })
        SyncSubscriptionStrategyEvent(syncResult).publish()
        return postSetUpStateLiveData
    }

    private fun completeSetUp() {
        val context = ChainContextWithLooper.createChainContext(getApplication(), CHAIN_NAME, mAppStateManager)
        context.setChainListener(object : OnChainListener {
            override fun onFailed(task: ChainableTask, error: ChainError, output: ChainOutput) =
                postSetUpStateLiveData.postValue(SetUpStateDetails(SetUpState.ERROR, error.message, error.code))

            override fun onCompleted(output: ChainOutput) =
                postSetUpStateLiveData.postValue(SetUpStateDetails(SetUpState.DONE, "", ""))
        })
        ChainBuilder(PostRegistrationCompletionChainTask()).next(PostRegistrationCompletedChainTask()).root.execute(context)
    }

    fun syncSubscription(): LiveData<Bundle> = MutableLiveData<Bundle>().also { SyncSubscriptionWithLiveDataEvent(it).publish() }

    fun refreshToken(): LiveData<Bundle> = MutableLiveData<Bundle>().also { LaunchRefreshTokenEvent(it).publish() }

    /** The features come from the entitlements: syncs them again. */
    fun refreshProductFeature() = EventSyncEntitlement().publish()

    fun logoutThroughAuth0(activity: Activity): LiveData<Bundle> {
        val result = MutableLiveData<Bundle>()
        mAuthOManager.logout(activity, object : Callback<Void?, AuthenticationException> {
            override fun onSuccess(result0: Void?) = result.postValue(Bundle().apply { putString("status", "200") })
            override fun onFailure(error: AuthenticationException) =
                result.postValue(Bundle().apply { putString("status", error.getCode()) })
        })
        return result
    }

    /** After a forced sign-out the user signed in again: the reminder state goes. */
    fun enablePreSignOutFeatureIfApplicable() {
        if (mLedgerManager.isStatePresent("auth0_force_logged_out")) mLedgerManager.removeState("auth0_force_logged_out")
    }

    fun getSubscriptionStatus(): String = mSubscription.getSubStatus() ?: ""

    fun isPaidActive(): Boolean = SubscriptionType.PaidActive.getSubStatusType() == mSubscription.getSubStatus() && !mSubscription.isSubscriptionExpired()

    fun isAnonymousFlow(): Boolean = !mFeatureManager.isUserAuthenticated()

    fun isAntiVirusFeatureEnabled(): Boolean = mFeatureManager.isFeatureVisible(Feature.VSO)

    fun isWifiFeatureEnabled(): Boolean = mFeatureManager.isFeatureVisible(Feature.SAFE_WIFI)

    fun isIdentityFeatureEnabled(): Boolean = mFeatureManager.isFeatureVisible(Feature.EMAIL_MONITORING)

    fun isParentalControlFeatureEnabled(): Boolean = mFeatureManager.isFeatureVisible(Feature.SECURE_PARENTAL_CONTROL_INTEGRATED)

    fun isPrimaryEmailAdded(): Boolean = mAppStateManager.getString("primary_email", "").isNotEmpty()

    fun getSupportURL(): String = mUserInfoProvider.getMcafeeSupportURL()

    fun isAccessibilityServiceEnabled(context: Context): Boolean =
        (Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) ?: "")
            .contains(context.packageName)

    fun isDeviceAdminEnabled(context: Context): Boolean =
        (context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager).activeAdmins
            ?.any { it.packageName == context.packageName } == true

    companion object {
        private const val CHAIN_NAME = "Registration.PostRegistrationSetUp"
    }
}
