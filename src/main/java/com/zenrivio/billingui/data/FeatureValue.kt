package com.zenrivio.billingui.data

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes

/** What a plan's feature row shows in its value column. */
sealed class FeatureValue

/** An icon, e.g. a check mark or a cross. */
data class ImageValue(@DrawableRes val resId: Int) : FeatureValue()

/** A text, e.g. the number of devices. */
data class TextValue(val text: String) : FeatureValue()

/** A text that opens the navigation action [actionId] when tapped. */
data class LinkValue(val text: String, @IdRes val actionId: Int) : FeatureValue()
