package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** Syncs the features' metadata from the backend. */
class EventSyncFeaturesMetadata : Event()
