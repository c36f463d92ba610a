package com.android.mcafee.dashboard.model

/** A card the cloud asked for, handed to the builders with BuilderEventId.CLOUD_CARD_AVAILABLE. */
data class DashboardCloudCardModel(val featureName: String, val cardId: String, val data: Map<String, Any?> = emptyMap())
