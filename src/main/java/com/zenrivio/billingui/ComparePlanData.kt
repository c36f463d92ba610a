package com.zenrivio.billingui

/**
 * A row of the plan comparison: [viewType] picks the row layout, the column values are the basic
 * and the advanced plan's, rows are ordered by [rowIdentifier].
 */
data class ComparePlanData(
    val viewType: Int,
    val title: String = "",
    val leftColValue: CharSequence? = null,
    val rightColValue: CharSequence? = null,
    val isHeader: Boolean = false,
    val rowIdentifier: Int = 0,
    val isEnabled: Boolean = true
) {
    /** Whether the feature row shows the "available" image. */
    val displayImage: Boolean
        get() = isEnabled

    /** Whether the basic plan has this feature too (the row's [isEnabled]). */
    val isAvailableInBasicPlan: Boolean
        get() = isEnabled

    /** The advanced plan's column value; empty when the row has none. */
    val advancedPlanValue: CharSequence
        get() = rightColValue ?: ""
}
