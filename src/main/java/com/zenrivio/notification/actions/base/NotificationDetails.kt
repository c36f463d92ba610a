/*
 * Immutable bundle of one notification's id, texts and event name.
 */
package com.zenrivio.notification.actions.base

data class NotificationDetails(
    val id: Int,
    val title: String,
    val subTitle: String = "",
    val message: String,
    val event: String,
)
