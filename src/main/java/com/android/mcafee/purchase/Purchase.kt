package com.android.mcafee.purchase

/** How the user buys a plan: in the app store, or on the web page of the monetization URL. */
interface Purchase {
    val type: PurchaseType?

    enum class PurchaseType { STORE, WEB }
}
