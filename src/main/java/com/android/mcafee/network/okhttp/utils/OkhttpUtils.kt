/*
 * Reports whether the device has usable connectivity by asking ConnectivityManager in two ways and
 * accepting either answer. isNetworkConnected first scans every known network for the internet
 * capability and falls back to the active network's transports only when none has it. The object
 * also holds a shared, mutable connection-state flag and a helper that closes an error response
 * body while ignoring any exception.
 */
package com.android.mcafee.network.okhttp.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import com.zenrivio.android.debug.McLog

import okhttp3.ResponseBody

object OkhttpUtils {
    const val NO_NETWORK = "No Internet"
    /**
     * Process-wide mutable state that starts as TRUE; any caller can read or overwrite it.
     */
    var isWorkingInternetConnection = InternetState.TRUE

    enum class InternetState {
        INPROGRESS,
        TRUE,
        FALSE
    }

    @Suppress("unused")
    fun closeErrorBody(errorBody: ResponseBody?) {
        try {
            // The ?. call skips a null body, and an exception thrown by close is swallowed so the
            // caller's error handling continues.
            errorBody?.close()
        } catch (exp: Exception) {
            //no-op
        }
    }


    private fun hasInternetCapability(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var hasInternet = false
        connectivityManager.allNetworks?.let {

            if (it.isEmpty()) {
                hasInternet = false
            } else {

                it.forEach { network ->

                    try {

                        // A SecurityException while reading one network's capabilities is logged
                        // and the loop moves on, so one failing network does not hide another that
                        // has internet.
                        if (connectivityManager.getNetworkCapabilities(network)?.hasCapability(
                                NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                            hasInternet = true
                        }

                    } catch (e: SecurityException) {
                        McLog.e("OkhttpUtils", "Got security exception:$e")
                    }
                }
            }
        }
        return hasInternet
    }

    private fun isActiveNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager;
        val activeNetwork: Network? = cm.activeNetwork
        val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
        // With no active network the capabilities are null and the elvis turns that into false;
        // otherwise a Wi-Fi, cellular or Ethernet transport alone counts as connected, even
        // without the internet capability.
        val isConnected = networkCapabilities?.run {
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        } ?: false
        McLog.d("OkhttpUtils", "Network Status $isConnected")
        return isConnected

    }

    fun isNetworkConnected(context: Context): Boolean {
        // Short-circuit: the active-network check and its log line run only when no network
        // reports the internet capability.
        return hasInternetCapability(context) || isActiveNetworkConnected(context)
    }
}
