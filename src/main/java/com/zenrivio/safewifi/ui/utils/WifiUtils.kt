package com.zenrivio.safewifi.ui.utils

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiInfo
import android.text.Spanned
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.zenrivio.safewifi.ui.R
import com.zenrivio.sdk.wifi.impl.Utils.WifiUtils as SdkWifiUtils

/** Small helpers the Safe Wi-Fi screens share. */
object WifiUtils {

    /** The connected Wi-Fi as the device reports it, or null when nothing can be read. */
    fun getConnectionInfo(context: Context?): WifiInfo? =
        context?.let { SdkWifiUtils.getWifiInfoFromNetworkCapabilities(it.applicationContext) }

    /** The string's HTML markup (bold, links) as spans. */
    fun getSpannedString(text: String): Spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

    fun getDisplayMetrics(activity: Activity): DisplayMetrics = activity.resources.displayMetrics

    fun setMargin(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left, top, right, bottom)
        view.layoutParams = params
    }

    /** The analytics name of a stored risk type: "SSLStrip" gives "ssl_strip", "OpenWifi" "open_wifi". */
    fun getThreatType(type: String): String =
        type.replace(Regex("([a-z])([A-Z])"), "$1_$2").replace(Regex("([A-Z]+)([A-Z][a-z])"), "$1_$2").lowercase()

    /** When the last scan ran: "today at", "yesterday at" with the time, else the date. */
    fun getLastScanTime(context: Context, time: Long): String {
        val clock = DateFormat.getTimeFormat(context).format(time)
        return when {
            DateUtils.isToday(time) -> context.getString(R.string.today_at, clock)
            DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS) -> context.getString(R.string.yesterday_at, clock)
            else -> DateFormat.getMediumDateFormat(context).format(time)
        }
    }
}
