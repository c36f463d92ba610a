package com.android.mcafee.navigation.handlers

/** What a navigation request came to: done, or why the feature's screen was not opened. */
enum class NavigationStatus {
    OK, DISABLED, PAYMENT_REQUIRED, ACTIVATION_REQUIRED, PAYMENT_ACTIVATION_REQUIRED
}
