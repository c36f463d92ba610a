package com.zenrivio.safewifi.ui.events

import com.android.mcafee.eventsbus.Event

/**
 * Asks for the Wi-Fi step of a smart scan; its data carries the step's progress share
 * (smart_scan_other_feature_progress_delta, smart_scan_other_non_available_feature_progress).
 */
class GetWifiStateOnSmartScanEvent : Event()
