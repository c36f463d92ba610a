/*
 * Models the dashboard section title card, which counts as the same card as another when the base
 * context check passes and the title text matches.
 */
package com.android.mcafee.dashboard.model

import androidx.compose.runtime.internal.StabilityInferred

/**
 * sectionTitle          - Refers to the title of the section.
 */

@StabilityInferred(parameters = 0)
data class DashboardTitle(
    val cardIllustrationDetail: CardIllustrationDetail? = null,
    val sectionTitle: SectionTitle,
    val titleCardContext: CardContext,
    val titleCardAction:CardAction
): CardWithContext(titleCardContext, titleCardAction){

    /**
     * Matches only another DashboardTitle. The illustration detail is not compared, so a title
     * card whose only change is its illustration still counts as the same.
     */
    override fun isSame(other: CardWithContext?): Boolean {
        if(other is DashboardTitle){
            if(super.isSame(other)){
                return other.sectionTitle?.sectionTitle == sectionTitle.sectionTitle
            }
        }
        return false
    }

    override fun toString(): String {
        return "DashTitle"+"["+sectionTitle+"]"
    }
}
