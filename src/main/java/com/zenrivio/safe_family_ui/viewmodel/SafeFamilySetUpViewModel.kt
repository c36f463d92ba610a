/*
 * Backs the parental-control setup flow. It checks whether the integrated parental control feature
 * is visible and whether accessibility access is enabled. It also registers the device and uploads
 * the list of launchable installed apps through SafeFamilyService, which fills per-method LiveData
 * fields shared across repeated calls. Logout mirrors InvitationViewModel, using its STATUS key
 * and the same "200"/"0" results, while LogoutReceiver posts into the lateinit logoutLiveData,
 * which must be assigned before a broadcast arrives.
 */
package com.zenrivio.safe_family_ui.viewmodel

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.storage.AppStateManager
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.zenrivio.monitor.MMSAccessibilityManager
import com.zenrivio.oauth.auth0.AuthOManager
import com.zenrivio.safe_family_ui.model.InstalledApps
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class SafeFamilySetUpViewModel @Inject constructor(
    application: Application,
    private val appStateManager: AppStateManager,
    private val featureManager: FeatureManager,
    private val authOManager: AuthOManager,
    private val safeFamilyService: SafeFamilyService
) : AndroidViewModel(application) {

    lateinit var logoutLiveData: MutableLiveData<Bundle>
    lateinit var logoutReceiver: LogoutReceiver
    private val addDeviceLiveData = MutableLiveData<String>()
    private val sendInstalledAppsLiveData = MutableLiveData<String>()

    /**
     * True only when the feature manager reports SECURE_PARENTAL_CONTROL_INTEGRATED as visible.
     */
    fun isParentalControlFeatureEnabled(): Boolean {
        return featureManager.isFeaturesVisible(
            listOf(Feature.SECURE_PARENTAL_CONTROL_INTEGRATED)
        )
    }

    /**
     * Reads the flag from the MMSAccessibilityManager instance obtained for the given context.
     */
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        val accessibilityManager = MMSAccessibilityManager.getInstance(context)
        return accessibilityManager.isAccessibilityEnabled
    }

    /**
     * Results come through the shared addDeviceLiveData, so a second call's observer may first see
     * the previous call's value.
     */
    fun addDevice(subRefID: String, userRefID: String): MutableLiveData<String> {
        safeFamilyService.addDevice(subRefID, userRefID, addDeviceLiveData)
        return addDeviceLiveData
    }

    /**
     * Returns a new LiveData rather than the logoutLiveData field, and posts a Bundle with STATUS
     * "200" on success or "0" on failure.
     */
    fun logoutThroughAuth0(activity: Activity): LiveData<Bundle> {
        val logoutLiveData = MutableLiveData<Bundle>()
        authOManager.logout(activity, object : Callback<Void?, AuthenticationException> {
            override fun onFailure(error: AuthenticationException) {
                val bundle = Bundle()
                bundle.putString(InvitationViewModel.STATUS, 0.toString())
                logoutLiveData.postValue(bundle)
            }

            override fun onSuccess(payload: Void?) {
                val bundle = Bundle()
                bundle.putString(InvitationViewModel.STATUS, 200.toString())
                logoutLiveData.postValue(bundle)
            }

        })
        return logoutLiveData
    }

    // Collects the installed apps that have a launcher entry
    private fun getLaunchableApps(context: FragmentActivity): List<InstalledApps.App> {
        CoroutineScope(Dispatchers.IO)
        val apps = context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        var launchableApps = ArrayList<InstalledApps.App>()
        // A package is kept only when getLaunchIntentForPackage returns an intent, so packages
        // with no launcher activity are dropped.
        for(packageInfo in apps) {
            val app =
                context.packageManager.getLaunchIntentForPackage(packageInfo.packageName)
            if(app != null) {
                // Every entry gets the fixed platform string "android" whatever the app.
                launchableApps.add(InstalledApps.App(packageInfo.packageName, "android"))
            }
        }
        return launchableApps
    }

    /**
     * Builds the payload on the calling thread by pairing cspClientId with the launchable apps,
     * then hands it to the service, which posts into the shared sendInstalledAppsLiveData.
     */
    fun sendInstalledAppsToServer(context: FragmentActivity): MutableLiveData<String> {
        val installedApps = InstalledApps(appStateManager.cspClientId, getLaunchableApps(context))
        safeFamilyService.sendInstalledApps(installedApps, sendInstalledAppsLiveData)
        return sendInstalledAppsLiveData
    }

    /**
     * Behaves like InvitationViewModel's receiver: it posts the STATUS int extra as a string (101
     * when absent) and unregisters from the application context when the broadcast is ordered.
     */
    inner class LogoutReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val bundle = Bundle()
            bundle.putString(InvitationViewModel.STATUS, intent?.getIntExtra(InvitationViewModel.STATUS, 101)?.toString())
            logoutLiveData.postValue(bundle)
            if(logoutReceiver.isOrderedBroadcast && context != null) {
                context.applicationContext?.unregisterReceiver(logoutReceiver)
            }
        }
    }

}
