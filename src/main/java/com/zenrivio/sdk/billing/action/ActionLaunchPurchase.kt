/*
 * Handles an asynchronous purchase-launch event: it injects its dependencies, reads a trigger,
 * target URL, advanced-plan flag and host activity from the event data, and then branches on the
 * configured purchase type. Store purchases choose a subscription, compare-plan or plan-detail URI
 * from the split treatment, the authentication state and the number of eligible plans, and
 * broadcast it as a navigation intent. Web purchases post a dialog to the UI thread, and its texts
 * and buttons depend on the SMB role and the child flow. Confirming the dialog opens the
 * monetization URL in a browser, sets a refresh flag in app state and publishes purchase
 * analytics. Injection happens at the start of run, so no injected field may be read before run is
 * called.
 */
package com.zenrivio.sdk.billing.action

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavOptions
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.productsettings.adapter.ProductSettingsAsModel
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.Purchase
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.subscription.SubscriptionData
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.SubscriptionUtils
import com.android.mcafee.widget.AlertDialog
import com.zenrivio.analytics.BillingAnalyticsEvents
import com.zenrivio.analytics.BillingScreenAnalytics
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.dagger.BillingComponentProvider
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Every lateinit field below is filled by the billing component inside run; reading one earlier
 * throws UninitializedPropertyAccessException.
 */
class ActionLaunchPurchase(application: Application, event: Event) : AndroidActionASync(application, event) {

    /**
     * Its type decides between the store navigation path and the web dialog path.
     */
    @Inject
    lateinit var purchase: Purchase
    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mSplitConfigManager: SplitConfigManager

    @Inject
    lateinit var mSubscription: Subscription

    @Inject
    lateinit var mLedgerManager: LedgerManager
    @Inject
    lateinit var mCommonPhoneUtils: CommonPhoneUtils

    companion object {
        private const val TAG = "ActionLaunchPurchase"
    }

    override fun run() {
        super.run()

        (application as BillingComponentProvider).getBillingComponent().inject(this)

        // A missing or non-String trigger becomes an empty string, which is still passed on to the
        // navigation URIs and analytics.
        val trigger = (event.getData()["trigger"] as? String) ?: ""
        McLog.d(TAG, "invoked trigger is $trigger")

        val targerUrl = (event.getData()["target_url"] as? String) ?: ""
        // When the flag is absent it defaults to false, so the plan choice falls back to the count
        // of eligible plans.
        val showAdvancedPlan = (event.getData()["showAdvancedPlan"] as? Boolean)?: false

        // Resolve the host activity from a soft or weak reference
        var actvityRef = event.getData()["activityRef"]
        // The event may carry the activity itself or wrap it in a SoftReference or WeakReference;
        // unwrapping gives null once the referent has been collected, and any other value is kept
        // unchanged.
        if (actvityRef is SoftReference<*>) {
            actvityRef = actvityRef.get()
        } else if (actvityRef is WeakReference<*>) {
            actvityRef = actvityRef.get()
        }
        val productSettingsAsModel = ProductSettingsAsModel(application)

        val purchaseType = purchase.type
        McLog.d(TAG, "Payment type : $purchaseType")
        // Purchase types other than STORE and WEB reach the else branch and do nothing.
        when (purchaseType) {
            Purchase.PurchaseType.STORE -> {
                McLog.d(TAG, "Entered into Store purchase")
                launchSubscriptionScreen(trigger, targerUrl, showAdvancedPlan)
            }
            Purchase.PurchaseType.WEB -> {
                McLog.d(TAG, "Entered into Web purchase")

                val url = productSettingsAsModel.getMonetizationUrl()

                McLog.d(TAG, "Entered into Web purchase for web URL: $url")
                // The dialog is built inside a posted block because Android UI work must run on
                // the main thread, and this action runs asynchronously.
                UIThreadHandler.post {
                    showUpgradePopup(actvityRef, url, trigger)
                }
            }
            else -> {
                // No action
            }
        }
    }

    /**
     * Nothing is started directly: the chosen URI is wrapped by NavigationHelper into an intent
     * and sent as a broadcast from the application.
     */
    private fun launchSubscriptionScreen(
        trigger: String,
        targetUrl: String,
        showAdvancedPlan: Boolean
    ) {
        val navOptions = NavOptions.Builder().build()
        if (isAnonymousFlow()) {
            val currentPlan = SubscriptionUtils.getCurrentPlan(application, mSubscription)
            val eligibleSubscriptionPlans = SubscriptionUtils.getEligibleSubscriptionPlans(
                application,
                mAppStateManager, mSubscription, currentPlan
            )
            // An authenticated user with, for example, three eligible plans gets the subscription
            // screen with only the trigger and target; with one or zero eligible plans, BASIC is
            // preselected.
            if (mLedgerManager.isStatePresent("user_authenticated")) {
                var destinationUri = if (eligibleSubscriptionPlans.size > 1) {
                    NavigationUri.URI_SUBSCRIPTION_SCREEN.getUri(
                        trigger,
                        targetUrl
                    )
                } else {
                    NavigationUri.URI_SUBSCRIPTION_SCREEN.getUri(
                        trigger,
                        Plan.BASIC.getPlanName(),
                        targetUrl
                    )
                }
                // The advanced plan replaces whatever the plan count chose, in both the anonymous
                // and the non-anonymous branch.
                if (showAdvancedPlan) {
                    val advancePlan = PlanDataUtil.getAdvancedPlan(application, mAppStateManager)
                    destinationUri = NavigationUri.URI_SUBSCRIPTION_SCREEN.getUri(
                        trigger,
                        advancePlan.getPlanName(),
                        targetUrl
                    )
                }
                application.sendBroadcast(
                    NavigationHelper.getIntent(
                        application,
                        destinationUri,
                        navOptions
                    )
                )
            } else {
                // An unauthenticated user always gets the subscription screen with no preselected
                // plan, whatever the number of eligible plans.
                val destinationUri = NavigationUri.URI_SUBSCRIPTION_SCREEN.getUri(
                    trigger,
                    targetUrl
                )
                NavigationHelper.getIntent(application, destinationUri, navOptions)
                application.sendBroadcast(
                    NavigationHelper.getIntent(
                        application,
                        destinationUri,
                        navOptions
                    )
                )
            }
        } else {
            // The non-anonymous flow uses the compare and detail screens, and targetUrl is not
            // included in their URIs.
            val currentPlan = SubscriptionUtils.getCurrentPlan(application, mSubscription)
            var destinationUri = if (SubscriptionUtils.getEligibleSubscriptionPlans(
                    application,
                    mAppStateManager, mSubscription, currentPlan
                ).size > 1
            ) {
                // For example, two eligible plans lead to the compare screen, while one or zero
                // lead to the BASIC plan detail screen.
                NavigationUri.URI_COMPARE_PLAN_SCREEN.getUri(trigger)
            } else {
                NavigationUri.URI_PLAN_DETAIL_SCREEN.getUri(trigger, Plan.BASIC.getPlanName())
            }
            if (showAdvancedPlan) {
                val advancePlan = PlanDataUtil.getAdvancedPlan(application, mAppStateManager)
                destinationUri = NavigationUri.URI_PLAN_DETAIL_SCREEN.getUri(
                    trigger,
                    advancePlan.getPlanName()
                )
            }

            NavigationHelper.getIntent(application, destinationUri, navOptions)
            application.sendBroadcast(
                NavigationHelper.getIntent(
                    application,
                    destinationUri,
                    navOptions
                )
            )
        }
    }

    /**
     * The dialog is queued before the analytics event, and only s1View differs between the child
     * flow and other flows.
     */
    private fun showUpgradePopup(actvityRef: Any?, targetURL: String, trigger: String) {
        showPurchaseDialog(actvityRef = actvityRef, targerUrl = targetURL, triggerType = trigger)

        var subScreen = ""
        subScreen = if (mAppStateManager.isChildFlow()) {
            "partner_upgrade_subscription_popup"
        } else {
            "upgrade_subscription_popup"
        }

        BillingScreenAnalytics(
            trigger = trigger,
            screenName = "partner_upgrade_subscription_popup",
            s1Type = "details",
            s1View = subScreen,
            s1NavType = "screen"
        ).publish()
    }

    /**
     * It returns 0 when there is no subscription data; the value can be negative, and
     * publishPurchaseInitiated clamps it.
     */
    private fun getDaysToExpiry(): Int {
        val subscriptionData: SubscriptionData? = mSubscription.getSubscriptionData()
        return subscriptionData?.getDaysToExpiry() ?: 0
    }

    /**
     * It returns the title, description and positive-button label. The SMB check comes before the
     * child-flow check, and an SMB role other than employee or sbadmin leaves all three strings
     * empty.
     */
    private fun getPurchaseDialogTexts(): Triple<String, String, String> {
        val resources = application.resources
        var title = ""
        var description = ""
        var positivebtn = ""

        if (mAppStateManager.isSmbSubscription()) {
            if (mAppStateManager.userRole() == "employee") {
                title = resources.getString(R.string.smb_app_renew_subs_title_emp)
                description = resources.getString(R.string.smb_app_renew_subs_desc_emp)
                positivebtn = resources.getString(R.string.smb_btn_text_got_it_emp)
            } else if (mAppStateManager.userRole() == "sbadmin") {
                title = resources.getString(R.string.smb_app_renew_subs_title_admin)
                description = resources.getString(R.string.smb_app_renew_subs_desc_admin)
                positivebtn = resources.getString(R.string.smb_btn_text_got_it_admin)
            }
        } else if (mAppStateManager.isChildFlow()) {
            title = resources.getString(R.string.child_app_renew_subs_title)
            description = resources.getString(R.string.child_app_renew_subs_desc)
            positivebtn = resources.getString(R.string.go_to_telstra)
        } else {
            title = resources.getString(R.string.web_purchase_dialog_text)
            description = resources.getString(R.string.web_purchase_dialog_text_desc)
            positivebtn = resources.getString(R.string.go_to_provider_account)
        }

        return Triple(title, description, positivebtn)
    }


    /**
     * The cast requires actvityRef to be a non-null Activity; a null or any other type makes the
     * cast throw before any dialog is shown.
     */
    private fun showPurchaseDialog(actvityRef: Any?, targerUrl: String, triggerType: String) {
        val (title, description, positiveButtonText) = getPurchaseDialogTexts()

        AlertDialog.Builder(actvityRef as Activity).apply {
            setTitle(title)
            setMessage(description)
            enableHtmlMsg(true)

            // Every positive click goes through handleDialogConfirm, which decides between
            // dismissing the dialog and opening the browser.
            setPositiveButton(positiveButtonText) { dialog, _ ->
                handleDialogConfirm(dialog, actvityRef, targerUrl, triggerType)
            }

            // SMB Admin specific negative button
            if (mAppStateManager.isSmbSubscription() &&
                mAppStateManager.userRole() == "sbadmin"
            ) {
                // SMB admins get an icon on the positive button and a negative button that only
                // dismisses, labeled with the employee got-it string.
                showPositiveButtonIcon(
                    ResourcesCompat.getDrawable(
                        application.resources,
                        R.drawable.ic_right_icon,
                        application.applicationContext.theme
                    )
                )
                setNegativeButton(application.resources.getString(R.string.smb_btn_text_got_it_emp)
                ) { dialog, _ ->
                    onGotItClicked(dialog)
                }
            }

            // The child flow adds a cancel button that only dismisses, and the same right-arrow
            // icon on the positive button.
            if (mAppStateManager.isChildFlow()) {
                setNegativeButton(
                    application.resources.getString(R.string.cancel_text)
                ) { dialog, _ -> onCancelClicked(dialog) }
                showPositiveButtonIcon(
                    ResourcesCompat.getDrawable(
                        application.resources,
                        R.drawable.ic_right_icon,
                        application.applicationContext.theme
                    )
                )
            }
        }.show()
    }

    private fun handleDialogConfirm(
        dialog: DialogInterface,
        actvityRef: Any?,
        targerUrl: String,
        triggerType: String
    ) {
        // SMB employees only dismiss the dialog: no browser is opened, no flag is set and no
        // analytics are sent.
        if (mAppStateManager.isSmbSubscription() && mAppStateManager.userRole() == "employee") {
            // Do nothing - just dismiss
            dialog.dismiss()
            return
        }

        // The activity reference is cast to Context here, so the same non-null requirement holds
        // as when the dialog was built.
        mCommonPhoneUtils.openBrowser(actvityRef as Context, targerUrl)
        // The refresh flag is written only on this confirm path, after the browser launch has been
        // requested.
        mAppStateManager.setBoolean(
            "EXP_SCREEN_SHOULD_REFRESH_SUBS",
            true
        )
        // The target URL is sent as the event's data name; publishing is skipped silently when the
        // trigger has no mapped screen name.
        publishPurchaseInitiated(triggerType, targerUrl)
        dialog.dismiss()
    }

    private fun onGotItClicked(dialog: DialogInterface) {
        // Just dismiss
        dialog.dismiss()
    }

    private fun onCancelClicked(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * Only an exact "on" treatment counts as anonymous; any other value takes the compare-plan and
     * plan-detail path.
     */
    private fun isAnonymousFlow(): Boolean {
        return mAppStateManager.getNorthStarSplitTreatment() == "on"
    }

    private fun publishPurchaseInitiated(trigger: String, redirection: String) {
        val daysToEnd = getDaysToExpiry()
        val screenName = getScreenName(trigger)

        // For example, "upgrade_card" maps to "upgrade_trial_card" and is published, while an
        // unmapped trigger publishes nothing.
        if (screenName.isEmpty()) return

        // Only the "my_account" trigger is labeled "setting"; every other mapped trigger is
        // labeled "purchase".
        val label = if (trigger == "my_account") "setting" else "purchase"

        // Negative days to expiry are clamped to zero, so -5 is reported as 0 and 12 stays 12.
        BillingAnalyticsEvents(
            name = "pps_purchase_initiated",
            dataname = redirection,
            label = label,
            subLabel1 = trigger,
            purchase_status = "success",
            redeemPi = "success",
            carId = "",
            carUrl = "",
            entryPoint = "",
            subscription_days_to_end = if (daysToEnd < 0) 0 else daysToEnd,
            partNumber = "",
            screenName = screenName,
            userGuid = ""
        ).publish()
    }

    /**
     * It maps four known triggers to analytics screen names, and the empty result for any other
     * trigger is what publishPurchaseInitiated treats as "do not publish".
     */
    fun getScreenName(trigger: String): String {
        return when (trigger) {
            "subscription_ended" -> "subscription_ended_privacy_card"
            "free_trial_ended" -> "free_trial_ended_privacy_card"
            "my_account" -> "my_account"
            "upgrade_card" -> "upgrade_trial_card"
            else -> ""
        }
    }
}
