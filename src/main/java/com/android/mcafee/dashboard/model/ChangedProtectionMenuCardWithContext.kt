package com.android.mcafee.dashboard.model

data class ChangedProtectionMenuCardWithContext(val cardContext: CardContext, val protectionMenuCard: ProtectionMenuCard?)
