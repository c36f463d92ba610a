/*
 * Builds the list of service cards for the dashboard services screen and sends the matching
 * analytics event. A card is included only when FeatureManager reports its feature visible:
 * SAFE_WIFI for the Wi-Fi scan card and VSO for the VSM scan card. Reading servicesData rebuilds
 * the list and posts it to the shared MutableLiveData, so observers get the current feature state
 * each time the property is read.
 */
package com.android.mcafee.ui.dashboard.services

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.analytics.DashBoardCardsAnalytics
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.framework.R
import javax.inject.Inject

class ServicesViewModel @Inject constructor(
    application: Application,
    private val mFeatureManager: FeatureManager
) :
    AndroidViewModel(application) {

    /**
     * Card ids stored in ServiceDataModel and used to pick each card's icon.
     */
    companion object {
        const val WIFI_SCAN = 1
        const val VSM_SCAN = 2
    }

    private val mServicesData: MutableLiveData<List<ServiceDataModel>> = MutableLiveData()

    /**
     * Maps a card id to its icon resource; ids other than the two constants fall back to
     * R.color.white.
     */
    private fun getFeatureIcon(feature: Int): Int {
        return when(feature) {
            WIFI_SCAN -> {
                R.drawable.ic_services_wifi_on_icon
            }
            VSM_SCAN -> {
                R.drawable.ic_vsm_scan_service_card_on_icon
            }
            else -> {
                R.color.white
            }
        }
    }

    private fun buildServiceList() : List<ServiceDataModel> {
        val serviceList = ArrayList<ServiceDataModel>()
        // The Wi-Fi card is added first, so when both features are visible the list is [WIFI_SCAN,
        // VSM_SCAN]; with neither visible it is empty.
        if (isSafeWifiEnabled()) {
            var resId = getFeatureIcon(WIFI_SCAN)
            var title = getApplication<Application>().resources.getString(com.android.mcafee.ui.framework.R.string.wifi_scan_title)
            var desc = getApplication<Application>().resources.getString(com.android.mcafee.ui.framework.R.string.secure_wifi_desc)
            var context = getApplication<Application>()
            serviceList.add(ServiceDataModel(WIFI_SCAN, resId, title, desc, context))
        }
        if (isVSMScanEnabled()) {
            var resId = getFeatureIcon(VSM_SCAN)
            var title = getApplication<Application>().resources.getString(com.android.mcafee.ui.framework.R.string.vsm_scan_sercice_card_title)
            var desc = getApplication<Application>().resources.getString(com.android.mcafee.ui.framework.R.string.vsm_scan_sercice_card_desc)
            var context = getApplication<Application>()
            serviceList.add(ServiceDataModel(VSM_SCAN, resId, title, desc, context))
        }
        return serviceList
    }

    /**
     * Each read posts a fresh list, and postValue delivers it on the main thread later, so the
     * returned LiveData may still hold the previous list right after the call.
     */
    val servicesData: LiveData<List<ServiceDataModel>>
        get() {
            mServicesData.postValue(buildServiceList())
            return mServicesData
        }

    fun isSafeWifiEnabled() : Boolean {
        return (mFeatureManager.isFeaturesVisible(
            listOf(
                Feature.SAFE_WIFI
            )
        ))
    }

    fun isVSMScanEnabled() : Boolean {
        return (mFeatureManager.isFeaturesVisible(
            listOf(
                Feature.VSO
            )
        ))
    }

    /**
     * Publishes at most one card event: the Wi-Fi event wins when both features are visible, and
     * nothing is sent when neither is.
     */
    fun sendCardEvents() {
        if (isSafeWifiEnabled())
            DashBoardCardsAnalytics(
                "pps_card_prompted",
                screenName = "services_auto_wifi_scan",
                feature = "security",
                trigger = "services",
                screenType = "services_card",
                cardId = "services_auto_wifi_scan",
                screenFlow = "parental_controls"
            ).publish()
        else if (isVSMScanEnabled())
            DashBoardCardsAnalytics(
                "pps_card_prompted",
                screenName = "services_auto_av_scan",
                feature = "security",
                trigger = "services",
                screenType = "services_card",
                cardId = "services_auto_av_scan",
                screenFlow = "parental_controls"
            ).publish()
    }
}
