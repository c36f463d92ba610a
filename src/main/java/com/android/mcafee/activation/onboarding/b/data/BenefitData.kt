/*
 * Maps the Gson keys sortDesc and icon to one benefit entry. icon defaults to the ic_wifi drawable
 * and sortDesc defaults to null.
 */
package com.android.mcafee.activation.onboarding.b.data

import com.android.mcafee.framework.R
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BenefitData(
    @Expose
    @SerializedName("sortDesc")
    val sortDesc: String? = null,
    @Expose
    @SerializedName("icon")
    var icon: Int = R.drawable.ic_wifi,
)
