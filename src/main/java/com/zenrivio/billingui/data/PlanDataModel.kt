package com.zenrivio.billingui.data

import com.android.mcafee.features.Feature

/** A feature line of the protection plan screen; [id] orders the lines. */
data class PlanDataModel(val id: Int, val feature: Feature, val text: String)
