package com.android.mcafee.dashboard.model

class ChangedProtectMoreDeviceCard(cardContext: CardContext, val protectMoreDeviceCard: ProtectMoreDeviceCard?) :
    ChangedCard(cardContext)
