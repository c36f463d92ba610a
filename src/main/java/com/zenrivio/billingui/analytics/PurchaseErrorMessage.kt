package com.zenrivio.billingui.analytics

/** The analytics text of each failed purchase response code. */
enum class PurchaseErrorMessage(val errorMessage: String) {
    SERVICE_TIMEOUT("The request has reached the maximum timeout before the store responds"),
    FEATURE_NOT_SUPPORTED("The requested feature is not supported by the store on this device"),
    SERVICE_DISCONNECTED("The app is not connected to the store service"),
    USER_CANCELED("The user cancelled the purchase"),
    SERVICE_UNAVAILABLE("The store service is unavailable"),
    BILLING_UNAVAILABLE("Billing is unavailable for this account or device"),
    ITEM_UNAVAILABLE("The requested product is not available for purchase"),
    DEVELOPER_ERROR("The purchase request was invalid"),
    ERROR("A fatal error occurred during the purchase"),
    ITEM_ALREADY_OWNED("The product is already owned"),
    ITEM_NOT_OWNED("The product is not owned")
}
