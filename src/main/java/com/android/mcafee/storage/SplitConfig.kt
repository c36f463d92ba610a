package com.android.mcafee.storage

/** The A/B-test switches (split treatments) the app reads. */
enum class SplitConfig(val key: String) {
    ANDROID_SHOW_SMART_SCAN("android_show_smart_scan"),
    AB_TEST_HIGHER_PLAN_DISCOUNTED_PRICE("ab_test_higher_plan_discounted_price"),
    AB_TEST_ADVANCE_PLUS_DISCOUNTED_PRICE("ab_test_advance_plus_discounted_price"),
    SHOW_NEW_PURCHASE_SOFT_PAYWALL("show_new_purchase_soft_paywall")
}
