/*
 * Models a protection menu card and compares it with another field by field. isSame is a chain of
 * early returns over the type, the parent check, detail, indicator icon, CTA indicator, card type,
 * report, caption action and illustration. connectionStatus, homeScreenAnalyticsData and
 * protectionScoreValue are never compared.
 */
package com.android.mcafee.dashboard.model

class ProtectionMenuCard(
    cardContext: CardContext,
    val cardDetail: CardDetail,
    val indicatorIcon: CardDrawable?,
    val uiCTAIndicator: CardUICTAIndicator,
    val protectionCardType: ProtectionCardType,
    val cardReport: CardReport?,
    val cardActionDetailWithCaption: CardActionDetailWithCaption?,
    val cardIllustrationDetail: CardIllustrationDetail? = null,
    cardAction: CardAction,
    val connectionStatus: String = "",
    val homeScreenAnalyticsData: String = "",
    val protectionScoreValue: String = ""
) : CardWithContext(cardContext, cardAction) {

    override fun isSame(other: CardWithContext?): Boolean {
        if (other !is ProtectionMenuCard) {
            return false
        }

        if (!super.isSame(other)) {
            return false
        }

        if (!cardDetail.isSame(other.cardDetail)) {
            return false
        }

        // Unlike HeroCardContent's input field, a null on either side fails here, so two cards
        // that both lack an icon are not the same. The same holds for the report, caption action
        // and illustration checks below.
        if(indicatorIcon == null || other.indicatorIcon == null || !indicatorIcon.isSame(other.indicatorIcon)) {
            return false
        }

        if(!uiCTAIndicator.isSame(other.uiCTAIndicator)){
            return false
        }

        // This is an enum identity comparison, so a changed type alone makes the cards differ.
        if (protectionCardType != other.protectionCardType) {
            return false
        }
        if(cardReport == null || other.cardReport == null || !cardReport.isSame(other.cardReport)) {
            return false
        }

        if(cardActionDetailWithCaption == null || other.cardActionDetailWithCaption == null || !cardActionDetailWithCaption.isSame(other.cardActionDetailWithCaption)){
            return false
        }

        if(cardIllustrationDetail ==null || other.cardIllustrationDetail ==null || !cardIllustrationDetail.isSame(other.cardIllustrationDetail)){
            return false
        }
        return true
    }

    /**
     * Omits the three string fields.
     */
    override fun toString(): String {
        return "ProtectMenuCard[${super.toString()}, $cardDetail, icon:$indicatorIcon, $cardIllustrationDetail, type:$protectionCardType, cardReport:$cardReport, uiInctr:$uiCTAIndicator, $cardActionDetailWithCaption]"
    }
}
