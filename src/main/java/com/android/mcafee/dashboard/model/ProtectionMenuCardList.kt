package com.android.mcafee.dashboard.model

class ProtectionMenuCardList(
    val sectionTitle: SectionTitle,
    val protectionMenuCardList: MutableList<ProtectionMenuCard> = ArrayList()
) : Card()
