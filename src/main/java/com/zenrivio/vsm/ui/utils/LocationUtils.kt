package com.zenrivio.vsm.ui.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

/** Where the device is, for the threat analytics. */
object LocationUtils {

    /**
     * The latitude of the last known location of any provider, "NA" without location permission
     * or a known location.
     */
    @JvmStatic
    fun getCurrentLatitude(context: Context): String {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return "NA"
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return "NA"
        return try {
            locationManager.getProviders(true).mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }?.latitude?.toString() ?: "NA"
        } catch (e: SecurityException) {
            "NA"
        }
    }
}
