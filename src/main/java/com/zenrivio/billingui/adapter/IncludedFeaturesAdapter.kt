package com.zenrivio.billingui.adapter

import android.content.Context
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.zenrivio.billingui.CarouselViewData

/** The features a plan includes, on the plan details screen. */
class IncludedFeaturesAdapter(viewAdjustmentHandler: ViewAdjustmentHandler?) : FeatureRowsAdapter(viewAdjustmentHandler) {

    /** The features as their names only, each with the check icon. */
    constructor(context: Context, features: Array<String>) : this(null) {
        setData(features.map { CarouselViewData(it) })
    }
}
