package com.android.mcafee.ui.dashboard.settings.myNotifications.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.dashboard.settings.myNotifications.MyNotificationsData
import com.android.mcafee.ui.framework.R
import javax.inject.Inject

/**
 * The notification settings pages of the features the plan shows. Only Safe Wi-Fi's page stands in the app's
 * nav graphs: the VPN, identity and account links (NavigationUri) lead nowhere, so they are not listed.
 */
class MyNotificationsViewModel @Inject constructor(
    application: Application,
    private val mFeatureManager: FeatureManager
) : AndroidViewModel(application) {

    fun getNotificationItems(): List<MyNotificationsData> {
        val res = getApplication<Application>().resources
        val items = mutableListOf<MyNotificationsData>()
        fun add(feature: Feature, title: Int, subTitle: Int, uri: NavigationUri) {
            if (mFeatureManager.isFeatureVisible(feature)) {
                items.add(MyNotificationsData(res.getString(title), res.getString(subTitle),
                    com.android.mcafee.framework.R.drawable.ic_info_icon_gray, uri.uri))
            }
        }
        add(Feature.SAFE_WIFI, R.string.my_notifications_wifi_title, R.string.my_notifications_wifi_desc,
            NavigationUri.WIFI_NOTIFICATION_SETTING_SCREEN)
        return items
    }
}
