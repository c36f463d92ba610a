package com.android.mcafee.service

/** One request to a real-time feature; [status] stays true while it is pending. */
data class RealTimeFeatureRequestData(val action: String, var status: Boolean, val isScheduledWithExactAlarm: Boolean)
