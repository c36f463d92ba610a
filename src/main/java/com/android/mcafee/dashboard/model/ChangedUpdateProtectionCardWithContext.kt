package com.android.mcafee.dashboard.model

data class ChangedUpdateProtectionCardWithContext(val cardContext: CardContext, val updateProtectionCard: UpdateProtectionCard?)
