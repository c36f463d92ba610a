package com.zenrivio.safewifi.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.zenrivio.safewifi.ui.R
import javax.inject.Inject

/** The pages of the "how Wi-Fi scan works" carousel. */
class WifiScanInfoViewModel @Inject constructor(
    application: Application,
    private val featureManager: FeatureManager
) : AndroidViewModel(application) {

    class CarouselViewData(
        val resource: Int,
        private val title: String,
        private val desc1: String,
        private val desc2: String,
        private val primaryBtnText: String
    ) {
        fun getTitle() = title
        fun getDesc1() = desc1
        fun getDesc2() = desc2
        fun getPrimaryBtnText() = primaryBtnText
    }

    /** One page per title; the second text leaves out the VPN when the VPN feature is not shown. */
    fun getWifiLearMoreInfoData(): List<CarouselViewData> {
        val res = getApplication<Application>().resources
        val titles = res.getStringArray(R.array.wifi_info_title_array)
        val desc1 = res.getStringArray(R.array.wifi_info_desc1_array)
        val desc2 = res.getStringArray(
            if (featureManager.isFeatureVisible(Feature.SECURE_VPN)) R.array.wifi_info_desc2_array
            else R.array.wifi_info_desc2_array_no_vpn
        )
        val buttons = res.getStringArray(R.array.wifi_info_primary_btn_text_array)
        val images = intArrayOf(R.drawable.ic_illo0010, R.drawable.ic_illo0015_1, R.drawable.ic_scan)
        return titles.indices.map {
            CarouselViewData(images[it % images.size], titles[it], desc1[it], desc2[it], buttons[it])
        }
    }
}
