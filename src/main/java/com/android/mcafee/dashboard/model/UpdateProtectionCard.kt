/*
 * Models the card that prompts a protection update; isSame accepts only another
 * UpdateProtectionCard that passes the parent check.
 */
package com.android.mcafee.dashboard.model

class UpdateProtectionCard (
    cardContext: CardContext,
    val cardDetail: CardDetail,
    val cardActionDetailWithCaption: CardActionDetailWithCaption,
    val uiCTAIndicator: CardUICTAIndicator,
    cardAction: CardAction,
    val homeScreenAnalyticsData: String = "",
) : CardWithContext(cardContext, cardAction) {

    /**
     * All three compared fields are non-null, so each isSame is called directly with no null
     * guard. homeScreenAnalyticsData is left out, so cards that differ only in it count as the
     * same.
     */
    override fun isSame(other: CardWithContext?): Boolean {
        if (other !is UpdateProtectionCard) {
            return false
        }
        if(!super.isSame(other)) {
            return false
        }
        if(!cardDetail.isSame(other.cardDetail)) {
            return false
        }

        if(!cardActionDetailWithCaption.isSame(other.cardActionDetailWithCaption)){
            return false
        }

        if(!uiCTAIndicator.isSame(other.uiCTAIndicator)){
            return false
        }

        return true
    }

    override fun toString(): String {
        return "UpdateProtectionCard[${super.toString()}, $cardDetail, $uiCTAIndicator, uiInctr:$uiCTAIndicator, $cardActionDetailWithCaption]"
    }
}
