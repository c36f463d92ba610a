package com.zenrivio.billingui.adapter

import com.android.mcafee.ui.ViewAdjustmentHandler

/** The everyday benefits every plan brings, on the plan details screen. */
class EveryDayBenefitsAdapter(viewAdjustmentHandler: ViewAdjustmentHandler?) : FeatureRowsAdapter(viewAdjustmentHandler)
