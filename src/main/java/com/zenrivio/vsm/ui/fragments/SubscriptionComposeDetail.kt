package com.zenrivio.vsm.ui.fragments

/** The subscription card of a scan's footer: its text and its two buttons. */
data class SubscriptionComposeDetail(
    val description: String,
    val primaryBtn: SubscriptionComposeButton,
    val secondaryBtn: SubscriptionComposeButton
)

/** A button of the subscription card: its caption and what a tap does. */
data class SubscriptionComposeButton(val buttonCaption: String, val onClick: () -> Unit)

fun onPrimaryButtonClick(details: SubscriptionComposeDetail) = details.primaryBtn.onClick()

fun onSecondaryButtonClick(details: SubscriptionComposeDetail) = details.secondaryBtn.onClick()
