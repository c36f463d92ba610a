package com.android.mcafee.dashboard.model

class UpdateProtectionCardList(
    val sectionTitle: SectionTitle,
    val updateProtectionCardList: MutableList<UpdateProtectionCard> = ArrayList()
) : Card()
