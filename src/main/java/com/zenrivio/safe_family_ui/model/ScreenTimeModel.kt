/*
 * Pairs a time label with a mutable selection flag that starts false.
 */
package com.zenrivio.safe_family_ui.model

data class ScreenTimeModel(var time: String, var isSelected: Boolean = false)
