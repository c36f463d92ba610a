/*
 * Builds the display model for a dashboard card from its string id. A single `when` maps each
 * known id to one of three model types: recommended-action, needs-attention, or educational. Text,
 * spanned descriptions, colours, counts and feature state all come from the injected
 * `CardDataProvider`. Image and status icons are fixed drawable ids. Two private helpers choose
 * the open Wi-Fi card's description and button label from VPN availability and setup state. The
 * antivirus cards also get a listener built from the feature and app-state managers, so each
 * returned model is ready to render without further lookups.
 */
package com.android.mcafee.ui.dashboard.cards

import android.os.Build
import android.text.Spanned
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.dashboard.cards.items.AVCardHandlerListener
import com.android.mcafee.ui.dashboard.model.ActionAttentionCardModel
import com.android.mcafee.ui.dashboard.model.ActionRecommendedCardModel
import com.android.mcafee.ui.dashboard.model.BaseCardModel
import com.android.mcafee.ui.dashboard.model.EducationalCardModel
import com.android.mcafee.ui.framework.R

/**
 * `cardDataProvider` supplies every string, spanned description, colour, count and feature check
 * used here. `mFeatureManager` is read only to build the `AVCardHandlerListener` for the two
 * antivirus cards. `mAppStateManager` is used for that listener and for the child name on the
 * screen-time card. All three are fixed at construction, and the factory keeps no other state.
 */
class DashboardCardFactory(private val cardDataProvider: CardDataProvider,
private val mFeatureManager: FeatureManager, private val mAppStateManager: AppStateManager) : IDashboardCardFactory {

    /**
     * Resolves all text and colours when it is called, so the model holds values as they were at
     * that moment. If threat counts, the child name or blocked/allowed counts change later, call
     * this again to get a model that shows them. Each call builds a new model object, even for the
     * same id.
     */
    override fun getCardModelForCard(cardId: String): BaseCardModel {
        // The ids are matched as exact, case-sensitive strings. Any id not listed, including an
        // empty string, falls to `else`. That branch builds the same educational content as
        // "vpn_learn_more" but keeps the caller's id, so an unknown id still gets a card with a
        // learning label rather than an error. Visual style follows the model type. Recommended
        // cards use the recommended colour and icon, attention cards use the need-attention colour
        // and icon, and educational cards use the primary colour with no status icon (0). Where
        // `showImage` is false, `imageLink` is set to 0.
        return when (cardId) {
            "add_vpn_recommended" -> ActionRecommendedCardModel(
                cardId = cardId,
                title = cardDataProvider.getString(R.string.add_vpn_recommended_card_title),
                description = cardDataProvider.getSpannedString(R.string.add_vpn_recommended_card_desc),
                showImage = true,
                imageLink = com.android.mcafee.framework.R.drawable.illo0063,
                primaryActionName = cardDataProvider.getString(R.string.add_vpn_recommended_primary_action),
                showPrimaryAction = true,
                statusImage = com.android.mcafee.framework.R.drawable.img_recommended,
                showSecondaryAction = false,
                statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.recommended_text_color),
                statusText = cardDataProvider.getString(R.string.label_recommended)
            )
            "add_vpn_location_permission_card" -> {
                // Android 10 (Q, API 29) and later get the VPN-specific location permission text.
                // Older versions get the general location permission description instead.
                val desc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    // `String.format` runs with no arguments here. It still processes format
                    // escapes in the resource text, for example turning "%%" into "%", before the
                    // result is converted to spanned text.
                    cardDataProvider.getSpannedString(String.format(
                        cardDataProvider.getString(com.android.mcafee.ui.framework.R.string.add_vpn_location_permission_card_desc))) else
                    cardDataProvider.getSpannedString(com.android.mcafee.ui.framework.R.string.location_permission_card_desc_normal)

                    // The description chosen above is the only part that varies by OS version.
                    // Title, image, action and the recommended status are the same on every
                    // version.
                    ActionRecommendedCardModel(
                        cardId = cardId,
                        title = cardDataProvider.getString(com.android.mcafee.ui.framework.R.string.add_vpn_location_permission_card_title),
                        description = desc,
                        showImage = true,
                        imageLink = com.android.mcafee.framework.R.drawable.illo0054,
                        primaryActionName = cardDataProvider.getString(com.android.mcafee.ui.framework.R.string.add_vpn_location_permission_primary_action),
                        showPrimaryAction = true,
                        statusImage = com.android.mcafee.framework.R.drawable.img_recommended,
                        showSecondaryAction = false,
                        statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.recommended_text_color),
                        statusText = cardDataProvider.getString(R.string.label_recommended)
                    )
            }
            "subscription_trial_to_paid" -> ActionRecommendedCardModel(
                cardId = cardId,
                title = cardDataProvider.getString(R.string.subscription_upgrade_card_title),
                description = cardDataProvider.getSpannedString(String.format(
                    cardDataProvider.getString(R.string.subscription_upgrade_card_subtitle), cardDataProvider.getAppName())),
                showImage = false,
                imageLink = 0,
                primaryActionName = cardDataProvider.getString(R.string.upgrade),
                showPrimaryAction = false,
                statusImage = 0,
                showSecondaryAction = false,
                statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.recommended_text_color),
                statusText = ""
            )
            "vpn_learn_more" -> EducationalCardModel(
                cardId = cardId,
                title = cardDataProvider.getString(R.string.vpn_learn_more_card_title),
                description = cardDataProvider.getSpannedString(R.string.vpn_learn_more_card_desc),
                showImage = true,
                imageLink = com.android.mcafee.framework.R.drawable.illo0044,
                primaryActionName = cardDataProvider.getString(R.string.vpn_learn_more_primary_action),
                showPrimaryAction = false,
                statusImage = 0,
                showSecondaryAction = false,
                statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.primaryColor),
                statusText = cardDataProvider.getString(R.string.label_learning)
            )
            "unsafe_wifi_alert" -> ActionAttentionCardModel(
                cardId = cardId,
                title = cardDataProvider.getString(R.string.unsafe_wifi_alert_card_title_new),
                description = cardDataProvider.getSpannedString(R.string.unsafe_wifi_alert_card_desc_new),
                showImage = true,
                imageLink = com.android.mcafee.framework.R.drawable.illo0010,
                primaryActionName = cardDataProvider.getString(R.string.unsafe_wifi_alert_primary_action),
                showPrimaryAction = true,
                statusImage = com.android.mcafee.framework.R.drawable.img_need_attention,
                showSecondaryAction = false,
                statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.need_attention_text_color),
                statusText = cardDataProvider.getString(R.string.label_need_attention)
            )
            "open_wifi_alert" -> ActionAttentionCardModel(
                cardId = cardId,
                title = cardDataProvider.getString(R.string.open_wifi_alert_card_title),
                description = getOpenWifiScanAlertCardDesc(),
                showImage = true,
                imageLink = com.android.mcafee.framework.R.drawable.ic_disconnect_wifi,
                primaryActionName = getOpenWifiScanAlertCardAction(),
                showPrimaryAction = true,
                statusImage = com.android.mcafee.framework.R.drawable.img_need_attention,
                showSecondaryAction = false,
                statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.need_attention_text_color),
                statusText = cardDataProvider.getString(R.string.label_need_attention)
            )
            "wifi_scan_recommended" -> ActionRecommendedCardModel(
                cardId = cardId,
                title = cardDataProvider.getString(R.string.safe_wifi_card_title),
                description = cardDataProvider.getSpannedString(R.string.safe_wifi_card_desc),
                showImage = true,
                imageLink = com.android.mcafee.framework.R.drawable.illo0002,
                primaryActionName = cardDataProvider.getString(R.string.start_wifi_scan_card_action),
                showPrimaryAction = true,
                statusImage = com.android.mcafee.framework.R.drawable.img_recommended,
                showSecondaryAction = false,
                statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.recommended_text_color),
                statusText = cardDataProvider.getString(R.string.label_recommended)
            )
            "safe_browsing_setup_not_done" -> ActionRecommendedCardModel(
                cardId = cardId,
                title = cardDataProvider.getString(R.string.sb_setup_card_title),
                description = cardDataProvider.getSpannedString(R.string.sb_setup_card_desc),
                showImage = true,
                imageLink = com.android.mcafee.framework.R.drawable.illo0020,
                primaryActionName = cardDataProvider.getString(R.string.sb_setup_card_action),
                showPrimaryAction = true,
                statusImage = com.android.mcafee.framework.R.drawable.img_recommended,
                showSecondaryAction = false,
                statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.recommended_text_color),
                statusText = cardDataProvider.getString(R.string.label_recommended)
            )
            "protect_new_device" -> ActionRecommendedCardModel(
                cardId = cardId,
                title = cardDataProvider.getString(R.string.protect_new_device_card_title),
                description = cardDataProvider.getSpannedString(R.string.protect_new_device_card_desc),
                showImage = true,
                imageLink = com.android.mcafee.framework.R.drawable.illo0025,
                primaryActionName = cardDataProvider.getString(R.string.protect_new_device_primary_action),
                showPrimaryAction = true,
                statusImage = com.android.mcafee.framework.R.drawable.img_recommended,
                showSecondaryAction = true,
                statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.recommended_text_color),
                statusText = cardDataProvider.getString(R.string.label_recommended)
            )
            "av_scan_not_done" -> {
                // The card is held in a local value so that its listener can be attached after
                // construction. The constructor takes no listener.
                val card = ActionRecommendedCardModel(
                    cardId = cardId,
                    title = cardDataProvider.getString(R.string.onboard_skip_card_title),
                    description = cardDataProvider.getSpannedString(String.format(cardDataProvider.getString(R.string.onboard_skip_card_desc))),
                    showImage = true,
                    imageLink = com.android.mcafee.framework.R.drawable.illo0002,
                    primaryActionName = cardDataProvider.getString(R.string.onboard_skip_card_action),
                    showPrimaryAction = false,
                    statusImage = 0,
                    showSecondaryAction = false,
                    statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.recommended_text_color),
                    statusText = cardDataProvider.getString(R.string.label_recommended)
                )
                // Only the two antivirus cards ("av_scan_not_done" and "av_file_scan_not_done")
                // get a `cardItemListener` in this factory. A new `AVCardHandlerListener` is
                // created on every call, not shared between cards. Note that this card hides its
                // primary action and has no status icon (0), yet still shows the recommended
                // label.
                card.cardItemListener = AVCardHandlerListener(mFeatureManager, mAppStateManager)
                // The last expression of the branch is the card, now with its listener, so the
                // `when` returns it.
                card
            }
            "av_file_scan_not_done" -> {
                // The file-scan card shows no illustration (`imageLink` 0) but does show a primary
                // action and the recommended status icon. In this respect it differs from
                // "av_scan_not_done" above.
                val card = ActionRecommendedCardModel(
                    cardId = cardId,
                    title = cardDataProvider.getString(R.string.vsm_files_scan_start_card_title),
                    description = cardDataProvider.getSpannedString(R.string.vsm_files_scan_start_card_desc),
                    showImage = false,
                    imageLink = 0,
                    statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.recommended_text_color),
                    primaryActionName = cardDataProvider.getString(R.string.vsm_scan_not_start_card_action),
                    showPrimaryAction = true,
                    statusImage = com.android.mcafee.framework.R.drawable.img_recommended,
                    showSecondaryAction = false,
                    statusText = cardDataProvider.getString(R.string.label_recommended)

                )
                // Gets the same kind of listener as the other antivirus card, built from the same
                // two managers. Both cards therefore route their interactions through one handler
                // type.
                card.cardItemListener = AVCardHandlerListener(mFeatureManager, mAppStateManager)
                // The branch's value is the card, now carrying its listener.
                card
            }
            "av_threat_detected" -> {
                // The title, description and action label each switch on `threatCount > 1`. A
                // count of 3 gives the "multiple" strings. A count of 1, and also 0 or any
                // negative value, gives the "single" strings.
                ActionAttentionCardModel(
                    cardId = cardId,
                    title = if (cardDataProvider.threatCount > 1) cardDataProvider.getString(R.string.threat_card_title_multiple) else cardDataProvider.getString(R.string.threat_card_title_single),
                    description = if (cardDataProvider.threatCount > 1) cardDataProvider.getSpannedString(R.string.threat_card_desc_multiple) else cardDataProvider.getSpannedString(R.string.threat_card_desc_single),
                    showImage = false,
                    imageLink = 0,
                    primaryActionName = if (cardDataProvider.threatCount > 1) cardDataProvider.getString(R.string.threat_card_action_multiple) else cardDataProvider.getString(R.string.threat_card_action_single),
                    showPrimaryAction = true,
                    statusImage = com.android.mcafee.framework.R.drawable.img_need_attention,
                    showSecondaryAction = false,
                    statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.need_attention_text_color),
                    statusText = cardDataProvider.getString(R.string.label_need_attention)
                )
            }
            "child_screen_time" ->
            {
                // The child name from `mAppStateManager` is passed as a format argument to the
                // description resource. The status text is empty, so this card shows the
                // recommended icon and colour with no status label.
                ActionRecommendedCardModel(
                    cardId = cardId,
                    title = cardDataProvider.getString(R.string.screen_time_card_title),
                    description = cardDataProvider.getSpannedString(R.string.screen_time_card_desc,mAppStateManager.getChildName()),
                    showImage = true,
                    imageLink = R.drawable.ic_illo0285,
                    primaryActionName = cardDataProvider.getString(R.string.screen_time_card_action),
                    showPrimaryAction = true,
                    statusImage = com.android.mcafee.framework.R.drawable.img_recommended,
                    showSecondaryAction = false,
                    statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.recommended_text_color),
                    statusText = ""

                )
            }
            "child_app_filtering" ->
            {
                // The format arguments are passed blocked count first, then allowed count. The
                // order of placeholders in the description resource must match this order. As on
                // the other child cards, the status text is empty.
                ActionRecommendedCardModel(
                    cardId = cardId,
                    title = cardDataProvider.getString(R.string.app_filtering_card_title),
                    description = cardDataProvider.getSpannedString(R.string.app_filtering_card_desc,cardDataProvider.numberOfAppBlocked,cardDataProvider.numberOfAppAllowed),
                    showImage = true,
                    imageLink = com.android.mcafee.framework.R.drawable.ic_illo0246,
                    primaryActionName = cardDataProvider.getString(R.string.app_filtering_card_action),
                    showPrimaryAction = true,
                    statusImage = com.android.mcafee.framework.R.drawable.img_recommended,
                    showSecondaryAction = false,
                    statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.recommended_text_color),
                    statusText = "")
            }
            "account_breached" ->
            {
                // Result is not used by the card
                cardDataProvider.getColor(com.android.mcafee.framework.R.color.recommended_text_color)
                // This attention card shows both the primary and the secondary action. The status
                // colour used is the need-attention colour fetched within the model arguments
                // themselves.
                ActionAttentionCardModel(
                    cardId = cardId,
                    title = cardDataProvider.getString(R.string.account_breached_card_title),
                    description = cardDataProvider.getSpannedString(R.string.account_breached_card_desc),
                    showImage = true,
                    imageLink = com.android.mcafee.framework.R.drawable.illo0049,
                    primaryActionName = cardDataProvider.getString(R.string.account_breached_primary_action),
                    showPrimaryAction = true,
                    statusImage = com.android.mcafee.framework.R.drawable.img_need_attention,
                    showSecondaryAction = true,
                    statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.need_attention_text_color),
                    statusText = cardDataProvider.getString(R.string.label_need_attention))

            }
            "child_web_filtering" ->
            {
                // Follows the same pattern as the app-filtering card, but uses web counts: blocked
                // first, then allowed, as format arguments. The status text is empty.
                ActionRecommendedCardModel(
                    cardId = cardId,
                    title = cardDataProvider.getString(R.string.web_filtering_card_title),
                    description = cardDataProvider.getSpannedString(R.string.web_filtering_card_desc,cardDataProvider.numberOfWebBlocked,cardDataProvider.numberOfWebAllowed),
                    showImage = true,
                    imageLink = com.android.mcafee.framework.R.drawable.ic_illo0253,
                    primaryActionName = cardDataProvider.getString(R.string.web_filtering_card_action),
                    showPrimaryAction = true,
                    statusImage = com.android.mcafee.framework.R.drawable.img_recommended,
                    showSecondaryAction = false,
                    statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.recommended_text_color),
                    statusText = "")

            }
            "add_location_permission_card_vpn_setup" ->
            {
                // This is an attention-type card with both actions shown. Note that it reuses the
                // same illustration as the VPN learning cards.
                ActionAttentionCardModel(
                    cardId = cardId,
                    title = cardDataProvider.getString(R.string.add_location_permission_card_vpn_setup_card_title),
                    description = cardDataProvider.getSpannedString(R.string.add_location_permission_card_vpn_setup_card_desc),
                    showImage = true,
                    imageLink = com.android.mcafee.framework.R.drawable.illo0044,
                    primaryActionName = cardDataProvider.getString(R.string.add_location_permission_card_vpn_setup_primary_action),
                    showPrimaryAction = true,
                    statusImage = com.android.mcafee.framework.R.drawable.img_need_attention,
                    showSecondaryAction = true,
                    statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.need_attention_text_color),
                    statusText = cardDataProvider.getString(R.string.label_need_attention)
                )

            }
            "email_verification_breaches_found" -> {
                // The email id from the provider is inserted into the description with
                // `String.format` before the text is converted to spanned text. The resource is
                // therefore expected to hold a single placeholder for that value.
                ActionAttentionCardModel(
                    cardId = cardId,
                    title = cardDataProvider.getString(R.string.add_breaches_email_verified_card_title),
                    description = cardDataProvider.getSpannedString(String.format(cardDataProvider.getString(R.string.breaches_email_not_verified_card_desc), cardDataProvider.getDWSEmailId())),
                    showImage = true,
                    imageLink = com.android.mcafee.framework.R.drawable.illo0049,
                    primaryActionName = cardDataProvider.getString(R.string.add_breaches_email_verified_primary_action),
                    showPrimaryAction = true,
                    statusImage = com.android.mcafee.framework.R.drawable.img_need_attention,
                    showSecondaryAction = false,
                    statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.need_attention_text_color),
                    statusText = cardDataProvider.getString(R.string.label_need_attention)
                )
            }
            "wifi_education" -> EducationalCardModel(
                cardId = cardId,
                title =  cardDataProvider.getString(R.string.safe_wifi_learning_card_title),
                description = cardDataProvider.getSpannedString(R.string.safe_wifi_learning_card_desc),
                showImage = true,
                imageLink = com.android.mcafee.framework.R.drawable.illo0045,
                primaryActionName = cardDataProvider.getString(R.string.safe_wifi_learning_card_action),
                showPrimaryAction = false,
                statusImage = 0,
                showSecondaryAction = false,
                statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.primaryColor),
                statusText = cardDataProvider.getString(R.string.label_learning)
            )
            "credit_freeze" ->
            {
                // A standard recommended card. It has a fixed illustration, a primary action
                // button, no secondary action, and the recommended icon, colour and label.
                ActionRecommendedCardModel(
                    cardId = cardId,
                    title = cardDataProvider.getString(R.string.credit_freeze_card_title),
                    description = cardDataProvider.getSpannedString(R.string.credit_freeze_card_desc),
                    showImage = true,
                    imageLink = com.android.mcafee.framework.R.drawable.illo0223,
                    primaryActionName = cardDataProvider.getString(R.string.credit_freeze_card_btn_text),
                    showPrimaryAction = true,
                    statusImage = com.android.mcafee.framework.R.drawable.img_recommended,
                    showSecondaryAction = false,
                    statusTintColor = cardDataProvider.getColor(com.android.mcafee.framework.R.color.recommended_text_color),
                    statusText = cardDataProvider.getString(R.string.label_recommended)
                )
            }
            else -> EducationalCardModel(
                cardId = cardId,
                title = cardDataProvider.getString(R.string.vpn_learn_more_card_title),
                description = cardDataProvider.getSpannedString(R.string.vpn_learn_more_card_desc),
                showImage = true,
                imageLink = com.android.mcafee.framework.R.drawable.illo0044,
                primaryActionName = cardDataProvider.getString(R.string.vpn_learn_more_primary_action),
                showPrimaryAction = false,
                statusImage = 0,
                showSecondaryAction = false,
                statusTintColor =cardDataProvider.getColor(com.android.mcafee.framework.R.color.primaryColor),
                statusText = cardDataProvider.getString(R.string.label_learning)
            )
        }
    }
    /**
     * Picks the open Wi-Fi card's description from two conditions, checked in order. If the
     * SECURE_VPN feature is unavailable, the result is the "vpn not available" text, whatever the
     * setup state. If it is available and `isVPNSetupDone` is true, the result is the "vpn set"
     * text. Otherwise it is the "vpn not set" text.
     */
    private fun getOpenWifiScanAlertCardDesc(): Spanned {
        // Feature availability is checked first, so `isVPNSetupDone` is never read when the
        // feature is unavailable.
        return if (!cardDataProvider.isFeatureAvailable(Feature.SECURE_VPN)) {
            cardDataProvider.getSpannedString(R.string.open_wifi_alert_card_desc_vpn_not_available)
        } else {
            // Runs only when SECURE_VPN is available, and separates users who have finished VPN
            // setup from those who have not.
            if (cardDataProvider.isVPNSetupDone) {
                cardDataProvider.getSpannedString(R.string.open_wifi_alert_card_desc_vpn_set)
            } else {
                cardDataProvider.getSpannedString(R.string.open_wifi_alert_card_desc_vpn_not_set)
            }
        }
    }
    /**
     * Mirrors the decision in `getOpenWifiScanAlertCardDesc`, so the button label always belongs
     * to the same one of three cases as the description. Each helper queries the provider on its
     * own.
     */
    private fun getOpenWifiScanAlertCardAction(): String {
        // When SECURE_VPN is unavailable, the label reuses the unsafe Wi-Fi card's primary action
        // string rather than an open Wi-Fi string.
        return if (!cardDataProvider.isFeatureAvailable(Feature.SECURE_VPN)) {
            cardDataProvider.getString(R.string.unsafe_wifi_alert_primary_action)
        } else {
            // With SECURE_VPN available, completed setup selects the "vpn_setup" action label.
            // Otherwise the default open Wi-Fi action label is used.
            if (cardDataProvider.isVPNSetupDone) {
                cardDataProvider.getString(R.string.open_wifi_alert_primary_action_vpn_setup)
            } else {
                cardDataProvider.getString(R.string.open_wifi_alert_primary_action)
            }
        }
    }
}
