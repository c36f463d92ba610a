package com.android.mcafee.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * All screen launches from outside a fragment go by the broadcast PPS.navigation.launch.intent,
 * which BaseActivity receives and navigates.
 */
object NavigationHelper {
    const val ACTION_LAUNCH = "PPS.navigation.launch.intent"

    /** The launch broadcast for [uri]; the receiver reads the extras "uri" and "navOption". */
    @JvmStatic
    fun getIntent(context: Context, uri: Uri, navOptions: NavOptions?): Intent =
        Intent(ACTION_LAUNCH).apply {
            setPackage(context.packageName)
            putExtra("uri", uri)
            if (navOptions != null) putExtra("navOption", NavOptionsWrapper(navOptions))
        }

    /** Runs [actionId] unless [destinationId] is already shown, so a double tap does not open it twice. */
    @JvmStatic
    @JvmOverloads
    fun navigate(navController: NavController, actionId: Int, destinationId: Int, args: Bundle? = null) {
        if (navController.currentDestination?.id != destinationId) {
            navController.navigate(actionId, args)
        }
    }
}
