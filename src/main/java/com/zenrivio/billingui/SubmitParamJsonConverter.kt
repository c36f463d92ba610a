package com.zenrivio.billingui

import com.google.gson.Gson

/** Writes a purchase submission as the JSON the backend takes. */
object SubmitParamJsonConverter {
    fun toJSonString(submitParamData: SubmitParamData): String = Gson().toJson(submitParamData)
}
