/*
 * Backs the invitation screens by passing accept, decline and post-decline user lookups to
 * SafeFamilyService along with a LiveData the service fills, then returning that LiveData so the
 * UI can observe it. executeChainEvents builds and runs a registration chain and reports the
 * outcome through executeChainLiveData and chainErrorLiveData. Logout results come either from an
 * Auth0 logout callback or from a LogoutReceiver broadcast. Both arrive as a Bundle holding a
 * status string under STATUS. LogoutReceiver posts into the lateinit logoutLiveData and refers to
 * logoutReceiver, so the owner must assign both before the receiver can fire.
 */
package com.zenrivio.safe_family_ui.viewmodel

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.mcafee.activation.registration.RegistrationChainHelper
import com.android.mcafee.activation.registration.createsubscription.CreateSubscriptionChain
import com.android.mcafee.activation.registration.customclaims.CustomClaimsChain
import com.android.mcafee.activation.registration.entitlestrategy.EntitlementStrategyChain
import com.android.mcafee.activation.registration.faketoreal.FakeToRealChain
import com.android.mcafee.chain.ChainBuilder
import com.android.mcafee.chain.ChainContextWithLooper
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainOutput
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.zenrivio.oauth.auth0.AuthOManager
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService

import javax.inject.Inject

class InvitationViewModel @Inject constructor(
    application: Application,
    val authOManager: AuthOManager,
    val configSettings: ProductSettings,
    val appStateManager: AppStateManager,
    val safeFamilyService: SafeFamilyService
) : AndroidViewModel(application) {

    /**
     * SafeFamilySetUpViewModel also reads STATUS from here, so changing it alters the bundles of
     * both view models.
     */
    companion object {
        const val BROADCAST_ACTION_LOGOUT = "com.zenrivio.pps.logout"
        const val STATUS = "status"
    }

    /**
     * Written only by LogoutReceiver and never assigned in this class; if a broadcast arrives
     * before the owner sets it, onReceive throws UninitializedPropertyAccessException.
     */
    lateinit var logoutLiveData: MutableLiveData<Bundle>
    lateinit var logoutReceiver: LogoutReceiver
    /**
     * Each request method reuses its one LiveData, so repeated calls share an instance and a newly
     * attached observer receives the last posted result.
     */
    private val acceptInvitationLiveData = MutableLiveData<String>()
    private val declineInvitationLiveData = MutableLiveData<String>()
    private val executeChainLiveData = MutableLiveData<Boolean>()
    val chainErrorLiveData = MutableLiveData<ChainError>()
    private val userDataAfterDeclineLiveData = MutableLiveData<String>()

    fun acceptInvitation(refId: String): MutableLiveData<String> {
        safeFamilyService.acceptInvitation(refId, acceptInvitationLiveData)
        return acceptInvitationLiveData
    }

    fun declineInvitation(invitationId: String, refId: String): MutableLiveData<String> {
        safeFamilyService.declineInvitation(invitationId, refId, declineInvitationLiveData)
        return declineInvitationLiveData
    }

    /**
     * The chain runs entitlement strategy, then subscription creation, then fake-to-real, and
     * custom claims is appended last only when the ADD_CUSTOM_CLAIMS product setting is true.
     */
    fun executeChainEvents(): MutableLiveData<Boolean> {
        val entitlement = EntitlementStrategyChain("", "")
        val chainBuilder = ChainBuilder(entitlement).next(CreateSubscriptionChain()).next(FakeToRealChain())

        if (configSettings.getBooleanProductSetting(ProductConfig.ADD_CUSTOM_CLAIMS)) {
            chainBuilder.next(CustomClaimsChain(authOManager))
        }

        val subscriptionResolutionChain = RegistrationChainHelper.SUBSCRIPTION_RESOLUTION_CHAIN
        val chainContext =
            ChainContextWithLooper.createChainContext(
                getApplication(),
                subscriptionResolutionChain,
                appStateManager
            )
        // A failure posts false together with the ChainError, and completion posts true; postValue
        // lets these callbacks arrive on any thread.
        chainContext.setChainListener(object: OnChainListener {
            override fun onFailed(chain: ChainableTask, error: ChainError, output: ChainOutput) {
                executeChainLiveData.postValue(false)
                chainErrorLiveData.postValue(error)
            }

            override fun onCompleted(output: ChainOutput) {
                executeChainLiveData.postValue(true)
            }

        })

        // Execution starts at the root entitlement step and the method returns at once, so the
        // result reaches observers later through executeChainLiveData.
        chainBuilder.getRoot().execute(chainContext)

        return executeChainLiveData
    }

    fun getUserDataAfterDecline(email: String): MutableLiveData<String> {
        safeFamilyService.getUserDataAfterDecline(email, userDataAfterDeclineLiveData)
        return userDataAfterDeclineLiveData
    }

    /**
     * Each call creates a new LiveData that is separate from the logoutLiveData field, so only the
     * returned instance gets this result: "200" on success, "0" on failure.
     */
    fun logoutThroughAuth0(activity: Activity): LiveData<Bundle> {
       val logoutLiveData = MutableLiveData<Bundle>()
        authOManager.logout(activity, object : Callback<Void?, AuthenticationException> {
            override fun onFailure(error: AuthenticationException) {
                val bundle = Bundle()
                bundle.putString(STATUS, 0.toString())
                logoutLiveData.postValue(bundle)
            }

            override fun onSuccess(payload: Void?) {
                val bundle = Bundle()
                bundle.putString(STATUS, 200.toString())
                logoutLiveData.postValue(bundle)
            }

        })
        return logoutLiveData
    }

    /**
     * Posts the int extra STATUS as a string, with 101 as the default when the extra is absent and
     * null when the intent is null. For an ordered broadcast with a context, it then unregisters
     * itself through the application context.
     */
    inner class LogoutReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            bundle.putString(STATUS, intent?.getIntExtra(STATUS, 101)?.toString())
            logoutLiveData.postValue(bundle)
            if(logoutReceiver.isOrderedBroadcast && context != null) {
                context.applicationContext?.unregisterReceiver(logoutReceiver)
            }
        }
    }
}
