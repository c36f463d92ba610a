/*
 * Shared constants for the billing screens: keys for bundle and argument values such as plan,
 * trigger, promo and payment data, keys for billing results, a flag value, and a Long delay used
 * before acknowledge calls.
 */
package com.zenrivio.billingui.utils

const val OK = 0

const val KEY_SKU_DETAILS: String = "sku_details"
const val KEY_IS_RESTORE_PURCHASE: String = "is_restore_purchase"
const val KEY_SELECTED_PLAN: String = "selected_plan"
const val KEY_TRIGGER: String = "trigger"
const val KEY_TARGET_URL: String = "target_url"

const val BILLING_PURCHASED_PRODUCT_LIST = "purchaseProductList"
const val BILLING_PRODUCT_LIST = "productList"
const val BILLING_RESPONSE_CODE = "billingResponseCode"
const val BILLING_PURCHASED_PRODUCT = "purchaseProduct"

const val MCAFEE_PLUS_ADVANCE_PLAN_ON = "on"
const val ACKNOWLEDGE_CALL_DELAY: Long = 10000

const val PUSH_MESSAGE = "push_message"
const val PLAN = "plan"
const val PAYMENT_TRIGGER = "payment_trigger"
const val PAYMENT_PARAMS = "payment_params"
const val PROMO_JSON = "PROMO_JSON"
const val PROMO_CODE = "promo_code"
