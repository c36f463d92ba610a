package com.android.mcafee.purchase.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A product (feature) of a catalog plan, with its restrictions such as ASSET_LIMIT. */
@Parcelize
data class Product(
    val clientCode: String,
    val sku: String?,
    val restrictions: List<ProductRestriction>?
) : Parcelable

@Parcelize
data class ProductRestriction(val name: String, val value: String?) : Parcelable
