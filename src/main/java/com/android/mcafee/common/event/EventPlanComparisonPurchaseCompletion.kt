package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event

/** A purchase made from the plan comparison completed. */
class EventPlanComparisonPurchaseCompletion : Event()
