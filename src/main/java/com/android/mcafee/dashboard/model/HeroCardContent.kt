/*
 * Models one dashboard hero card; isSame is narrower than data-class equality and ignores
 * background, illustration and analytics data.
 */
package com.android.mcafee.dashboard.model

data class HeroCardContent(
    val heroCardContext: CardContext,
    val heroCardDetail: CardDetail,
    val heroCardActionButtonTitle: SectionTitle,
    val heroCardButtonAction: CardAction,
    val heroCardBackground: CardIllustrationDetail,
    val cardIllustrationDetail: CardIllustrationDetail? = null,
    val cardInputFieldDetail: CardInputFieldDetail? = null,
    val homeScreenAnalyticsData: String = "",
    val cardType: HeroCardType
): CardWithContext(heroCardContext, heroCardButtonAction) {

    /**
     * Passes only when the parent check passes and the title, description, button text and
     * cardType all match. Input fields match when both are null or when isSame holds, so a null
     * field here against a present one yields false.
     */
    override fun isSame(other: CardWithContext?): Boolean {
        if(other !is HeroCardContent){
            return false
        }
        if(super.isSame(other).not()) {
            return false
        }
        if((other.heroCardDetail?.title != heroCardDetail.title ||
                    other.heroCardDetail.description != heroCardDetail.description ||
                    other.heroCardActionButtonTitle.sectionTitle != heroCardActionButtonTitle.sectionTitle
                    || other.cardType != cardType)){
            return false
        }
        if(cardInputFieldDetail?.isSame(other.cardInputFieldDetail) == true ||
            (cardInputFieldDetail == null && other.cardInputFieldDetail == null)){
            return true;
        }
        return false;
    }

    /**
     * Logs only the detail, not the card type or button.
     */
    override fun toString(): String {
        return "HeroCardContent[$heroCardDetail]"
    }
}
