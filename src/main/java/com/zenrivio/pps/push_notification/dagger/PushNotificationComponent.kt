package com.zenrivio.pps.push_notification.dagger

import dagger.Subcomponent

/** Subcomponent of AppComponents for the push-notification module; nothing in it is injected yet. */
@Subcomponent
interface PushNotificationComponent
