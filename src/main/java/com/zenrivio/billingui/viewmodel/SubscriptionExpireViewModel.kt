/*
 * Backs the subscription-expired screen. It picks headings, button text, a carousel of feature
 * cards, an analytics screen name and a payment trigger from the subscription status and the
 * purchase type. It also starts cleanup: stopping safe browsing and the VPN, clearing
 * notifications and old product data, and signing out. Most actions publish an event on the
 * command bus, some with a new LiveData that the handler fills. The status checks share one rule:
 * TrialActive or TrialExpired means trial wording, and any other status means subscription
 * wording.
 */
package com.zenrivio.billingui.viewmodel

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.common.event.StopSB
import com.android.mcafee.common.event.StopVPNEvent
import com.android.mcafee.common.event.SyncSubscriptionWithLiveDataEvent
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.purchase.Purchase
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.subscription.SubscriptionType
import com.zenrivio.billingui.CarouselViewData
import com.zenrivio.billingui.event.ClearAllNotificationsEvent
import com.zenrivio.ispsdk.PaymentTrigger
import com.zenrivio.oauth.auth0.AuthOManager
import com.zenrivio.sdk.billingui.R
import javax.inject.Inject

class SubscriptionExpireViewModel @Inject constructor(
    application: Application,
    private val featureManager: FeatureManager,
    private val purchase: Purchase,
    private val subscription: Subscription,
    private val mStateManager: AppStateManager,
    private val userInfoProvider: UserInfoProvider,
    private val mAuth0Manager: AuthOManager
) : AndroidViewModel(application) {
    /**
     * Both fields are lateinit and are set from outside. LogoutReceiver reads both in onReceive,
     * so they must be assigned before the receiver is registered.
     */
    lateinit var logoutReceiver: LogoutReceiver
    lateinit var logoutLiveData: MutableLiveData<Bundle>

    companion object {
        const val SHOULD_REFRESH_SUBS = "EXP_SCREEN_SHOULD_REFRESH_SUBS"
        const val STATUS = "status"
        const val BROADCAST_ACTION_LOGOUT: String = "com.zenrivio.pps.logout"
    }

    /**
     * Walks every Feature value and adds a card only for the four handled features whose details
     * report enabled. Null details count as disabled, so the list can be empty. Example: if only
     * SECURE_VPN and VSO are enabled, the list holds those two cards, in the order the enum
     * declares them.
     */
    fun getCarouselData(): List<CarouselViewData> {
        val listRes = mutableListOf<CarouselViewData>()
        Feature.values().forEach {
            if (featureManager.getFeatureDetails(it)?.isEnabled == true) {
                when (it) {
                    Feature.VSO -> listRes.add(
                        CarouselViewData(
                            getString(R.string.feature_av_title),
                            getString(R.string.feature_av_desc),
                            com.android.mcafee.framework.R.drawable.ic_feature_value_av
                        )
                    )

                    Feature.MSADP -> listRes.add(
                        CarouselViewData(
                            getString(R.string.feature_sb_title),
                            getString(R.string.feature_sb_desc),
                            com.android.mcafee.framework.R.drawable.ic_feature_value_sb
                        )
                    )

                    // This card's title is R.string.phone_monitoring_title. getScreenName matches
                    // that same string to pick the digital identity screen name, so both places
                    // must use the same resource.
                    Feature.EMAIL_MONITORING -> listRes.add(
                        CarouselViewData(
                            getString(R.string.phone_monitoring_title),
                            getString(R.string.phone_monitoring_desc),
                            com.android.mcafee.framework.R.drawable.ic_feature_value_dws
                        )
                    )

                    Feature.SECURE_VPN -> listRes.add(
                        CarouselViewData(
                            getString(R.string.feature_vpn_title),
                            getString(R.string.feature_vpn_desc),
                            com.android.mcafee.framework.R.drawable.ic_feature_value_vpn
                        )
                    )
                    else -> {}
                }
            }
        }
        return listRes
    }

    fun disableSafeBrowsing(): MutableLiveData<Bundle> {
        val disableSBCommand = MutableLiveData<Bundle>()
        // The handler reports the stop result into disableSBCommand, which the caller observes.
        val publisher = StopSB(disableSBCommand, true)
        Command.publish(publisher)
        return disableSBCommand
    }

    fun stopVPN() {
        Command.publish(StopVPNEvent())
    }

    /**
     * Returns false when the key was never written; subsRefreshed writes false back once a sync is
     * done.
     */
    fun shouldRefreshSubscription(): Boolean {
        return mStateManager.getBoolean(SHOULD_REFRESH_SUBS, false)
    }

    fun subsRefreshed() {
        mStateManager.setBoolean(SHOULD_REFRESH_SUBS, false)
    }

    private fun isStorePurchase(): Boolean {
        return purchase.type == Purchase.PurchaseType.STORE
    }

    /**
     * Store purchases get the plan-details text; any other purchase type gets the provider-account
     * text.
     */
    fun getPurchaseButtonText(): String {
        return if (isStorePurchase()) getString(R.string.see_plan_details) else getString(R.string.go_to_provider_account)
    }

    /**
     * Strings resolve through the application context, not an activity's resources.
     */
    fun getString(resource: Int): String {
        return getContext().resources.getString(resource)
    }

    private fun getContext(): Context {
        return getApplication()
    }

    /**
     * Example: a subStatus equal to TrialExpired's type gives the trial-expired heading; any other
     * value, even an unknown one, gives the subscription-ended heading.
     */
    fun getSubscriptionHeading(): String {
        val subStatus: String = subscription.subStatus
        return if (subStatus == SubscriptionType.TrialActive.subStatusType
            || subStatus == SubscriptionType.TrialExpired.subStatusType
        ) getString(R.string.trial_expired) else getString(R.string.subscription_ended)
    }

    fun getUserStatus(): String {
        val subStatus: String = subscription.subStatus
        return if (subStatus == SubscriptionType.TrialActive.subStatusType
            || subStatus == SubscriptionType.TrialExpired.subStatusType
        ) getString(R.string.monetization_trial) else getString(R.string.monetization_subscription)
    }

    /**
     * Returns true for both TrialActive and TrialExpired, false for every other status.
     */
    fun isTrailPeriodEnded(): Boolean {
        val subStatus: String = subscription.subStatus

        return subStatus == SubscriptionType.TrialActive.subStatusType
                || subStatus == SubscriptionType.TrialExpired.subStatusType
    }

    fun isSubscriptionActive(): Boolean {
        return subscription.isSubscriptionActive
    }

    /**
     * Compares the title with the localized resource strings, so it matches only titles built by
     * getCarouselData in the same locale. A title that matches none of them returns an empty
     * string.
     */
    fun getScreenName(title: String): String {
        if (title == getString(R.string.phone_monitoring_title)) {
            return if (isTrailPeriodEnded()) "free_trial_ended_digital_identity_card" else "subscription_ended_digital_identity_card"
        } else if (title == getString(R.string.feature_vpn_title)) {
            return if (isTrailPeriodEnded()) "free_trial_ended_privacy_card" else "subscription_ended_privacy_card"
        } else if (title == getString(R.string.feature_av_title)) {
            return if (isTrailPeriodEnded()) "free_trial_ended_virus_free_card" else "subscription_ended_virus_free_car"
        } else if (title == getString(R.string.feature_sb_title)) {
            return if (isTrailPeriodEnded()) "free_trial_ended_browse_card" else "subscription_ended_browse_card"
        }
        return ""
    }

    fun clearAllNotification() {
        Command.publish(ClearAllNotificationsEvent())
    }

    fun clearOldProductData() {
        // The id and the token are both overwritten with empty strings, not removed.
        mStateManager.setOldProductId("")
        mStateManager.setOldProductPurchaseToken("")
    }

    fun syncSubscription(): LiveData<Bundle> {
        val userProfileStatusLiveData = MutableLiveData<Bundle>()
        Command.publish(SyncSubscriptionWithLiveDataEvent(userProfileStatusLiveData))
        return userProfileStatusLiveData
    }

    /**
     * Uses the same status split as the heading: trial statuses give the trial-expired payment
     * source, and all others give the subscription-expired source.
     */
    fun getTrigger(): String {
        val subStatus: String = subscription.subStatus
        return if (subStatus == SubscriptionType.TrialActive.subStatusType
            || subStatus == SubscriptionType.TrialExpired.subStatusType
        ) PaymentTrigger.TRIAL_EXPIRED.source else PaymentTrigger.SUBS_EXPIRED.source
    }

    /**
     * The sign-out that signs the app out (LogoutStatusAction): "204" when signed out, "0" when it failed.
     */
    fun logoutThroughAuth0(activity: Activity): LiveData<Bundle> {

        val userLogoutStatusLiveData = MutableLiveData<Bundle>()
        // Gets the status of logout
        mAuth0Manager.logout(activity) { status ->
            val bundle = Bundle()
            bundle.putString(STATUS, status.toString())
            userLogoutStatusLiveData.postValue(bundle)
        }
        return userLogoutStatusLiveData
    }

    fun getUserInfoProvider(): UserInfoProvider {
        return userInfoProvider
    }

    fun getMcafeeSupportURL(): String {
        return userInfoProvider.getMcafeeSupportURL()
    }

    inner class LogoutReceiver : BroadcastReceiver() {
        // Posts the logout status and unregisters itself if the broadcast is ordered
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            // A null intent gives null, which is stored as a null string under STATUS; an intent
            // without the extra gives the default 101.
            val integer: Int? = intent?.getIntExtra("status", 101)
            bundle.putString(STATUS, integer?.toString())
            logoutLiveData.postValue(bundle)


            // Unregistering uses the application context, which must be the context the receiver
            // was registered on; otherwise Android throws IllegalArgumentException.
            if (logoutReceiver.isOrderedBroadcast) {
                context?.applicationContext?.let {
                    context.applicationContext?.unregisterReceiver(logoutReceiver)
                }
            }

        }
    }
}
