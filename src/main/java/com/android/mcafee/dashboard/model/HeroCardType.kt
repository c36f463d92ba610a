/*
 * Kinds of hero card; HeroCardContent.isSame treats differing kinds as different cards.
 */
package com.android.mcafee.dashboard.model

enum class HeroCardType {
    DEFAULT,
    ACTIVE_SUB,
    ALERT_CARD,
    ALERT_CARD_CANCELED,
    PERMISSION_HERO_CARD,
    SMART_SCAN_COMPLETED,
    ACTIVE_SUB_MINIMIZED
}
