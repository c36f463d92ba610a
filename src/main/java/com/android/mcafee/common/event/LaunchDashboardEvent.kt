package com.android.mcafee.common.event

/** The dashboard launch event is the one LaunchDashbaordAction handles. */
typealias LaunchDashboardEvent = com.android.mcafee.ui.framework.LaunchDashbaordEvent
