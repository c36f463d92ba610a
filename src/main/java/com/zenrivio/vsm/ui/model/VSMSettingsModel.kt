package com.zenrivio.vsm.ui.model

import android.graphics.drawable.Drawable

/**
 * One row of the VSM settings list: a header or an item (viewType), which setting it is
 * (vsmSettingId; 0 for headers), its icon, title and description; isEnabled is false for an item
 * the user's plan does not include.
 */
data class VSMSettingsModel(
    val viewType: Int,
    val vsmSettingId: Int,
    val vsmSettingIcon: Drawable?,
    val vsmSettingTitle: String,
    val vsmSettingDesc: String = ""
) {
    var isEnabled: Boolean = true
}
