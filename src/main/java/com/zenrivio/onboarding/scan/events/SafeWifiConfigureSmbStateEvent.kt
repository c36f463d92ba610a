package com.zenrivio.onboarding.scan.events

/** The onboarding scan reports the SMB Safe Wi-Fi configuration state with the Safe Wi-Fi event. */
typealias SafeWifiConfigureSmbStateEvent = com.zenrivio.safewifi.ui.events.SafeWifiConfigureSmbStateEvent
