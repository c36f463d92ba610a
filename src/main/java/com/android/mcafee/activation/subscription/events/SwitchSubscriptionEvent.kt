/*
 * Marker event with no fields of its own, sent through the event bus.
 */
package com.android.mcafee.activation.subscription.events

import com.android.mcafee.eventsbus.Event

class SwitchSubscriptionEvent : Event()
