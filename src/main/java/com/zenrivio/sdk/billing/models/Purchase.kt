package com.zenrivio.sdk.billing.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A store purchase (Play or Galaxy Store) as the billing SDK hands it on. */
@Parcelize
data class Purchase(
    val orderId: String?,
    val packageName: String,
    val isAutoRenewing: Boolean,
    val purchaseTime: Long,
    val purchaseState: Int,
    val developerPayload: String?,
    val purchaseToken: String?,
    val originalJson: String?,
    val isAcknowledged: Boolean,
    val sku: String?,
    val signature: String? = null
) : Parcelable
