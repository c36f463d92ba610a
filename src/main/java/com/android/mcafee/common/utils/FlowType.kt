/*
 * Lists the flow kinds as upper-case enum entries, separate from the lower-case tags in
 * CommonConstants.
 */
package com.android.mcafee.common.utils

enum class FlowType {
    ONBOARDING,
    VPN,
    WIFI,
    WIFI_SCAN_START,
    AV,
    AV_CELEBRATION,
    WIFI_SETTING,
    ONBOARDING_CROSS_CLICK_FLOW,
    ONBOARDING_CREATE_ACCOUNT_FLOW
}
