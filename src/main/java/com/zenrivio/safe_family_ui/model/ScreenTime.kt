/*
 * Describes one screen-time schedule for a user: an enabled flag, a from/to window as strings, the
 * chosen days, and blocked and allowed category lists.
 */
package com.zenrivio.safe_family_ui.model

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class ScreenTime(val type:String,
                      val enabled:Boolean,
                      val scheduleName:String,
                      val from:String,
                      val to:String,
                      val daysOfWeek:ArrayList<Int>,
                      val userId:String,
                      val blacklistedCategory:ArrayList<String>,
                      val whitelistedCategory:ArrayList<String>)
