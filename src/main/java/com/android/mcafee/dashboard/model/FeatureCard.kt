/*
 * Models a feature card whose isSame decides whether two cards show the same content, checking
 * fields in a fixed order and returning false at the first difference.
 */
package com.android.mcafee.dashboard.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class FeatureCard (cardContext: CardContext,
                   val cardDetail: CardDetail,
                   val cardIllustrationDetail: CardIllustrationDetail,
                   val category: CardCategory,
                   val uiCTAIndicator: CardUICTAIndicator,
                   var featureCardActionState: FeatureCardActionState = FeatureCardActionState.NONE,
                   cardAction: CardAction,
                   val homeScreenAnalyticsData: String = ""
) : CardWithContext(cardContext, cardAction){
    /**
     * Returns false for any other type, including null. The checks run in this order: base
     * context, card detail, illustration, category, CTA indicator, then action state.
     * homeScreenAnalyticsData is never compared, so two cards that differ only in it count as the
     * same.
     */
    override fun isSame(other: CardWithContext?): Boolean {

        if(other is FeatureCard){
            if(!super.isSame(other)){
                return false
            }

            if(!cardDetail.isSame(other.cardDetail)){
                return false
            }

            if(!cardIllustrationDetail.isSame(other.cardIllustrationDetail)){
                return false
            }

            if(category != other.category){
                return false
            }

            if(!uiCTAIndicator.isSame(other.uiCTAIndicator)){
                return false
            }

            if(featureCardActionState != other.featureCardActionState){
                return false
            }

            return true
        }
        return false
    }

    /**
     * Includes the base class's text but leaves out the analytics string.
     */
    override fun toString(): String {
        return "FeatureCard"+"[" + super.toString() + ", "+ cardDetail.toString() +", "+cardIllustrationDetail.toString()+
                ", category:"+category + ", uiInctr:"+uiCTAIndicator+", state:"+featureCardActionState+"]"
    }
}
