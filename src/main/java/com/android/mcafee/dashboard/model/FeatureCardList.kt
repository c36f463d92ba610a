package com.android.mcafee.dashboard.model

class FeatureCardList(
    val sectionTitle: SectionTitle,
    val featureCardList: MutableList<FeatureCard> = ArrayList()
) : Card()
