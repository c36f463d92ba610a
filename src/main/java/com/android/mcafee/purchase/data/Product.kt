package com.android.mcafee.purchase.data

/** A product (feature) of a catalog plan, with its restrictions such as ASSET_LIMIT. */
data class Product(
    val clientCode: String,
    val sku: String?,
    val restrictions: List<ProductRestriction>?
)

data class ProductRestriction(val name: String, val value: String?)
