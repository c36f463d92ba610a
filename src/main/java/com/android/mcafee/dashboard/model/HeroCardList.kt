/*
 * Holds a titled, mutable list of hero cards; toString logs just the title and the count.
 */
package com.android.mcafee.dashboard.model

class HeroCardList(
    val sectionTitle: SectionTitle,
    val heroCardList: MutableList<HeroCardContent> = ArrayList()
): Card() {

    override fun toString(): String {
        return "FeatureCards[${super.toString()}, $sectionTitle, ${heroCardList.size}]"
    }
}
