package com.android.mcafee.activation.appconfig.cloudservice

/** The API_TTL_MAP setting: how long (bgTaskTTL, seconds) each api path's answer stays fresh. */
class TTLMap : ArrayList<TTLMap.TTLItem>() {
    data class TTLItem(val path: String = "", val bgTaskTTL: Int = 0)
}
