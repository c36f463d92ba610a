package com.zenrivio.safewifi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.zenrivio.safewifi.ui.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** The Wi-Fi notification settings: the toggle shows and sets whether the Wi-Fi alerts are posted. */
class WifiNotificationSettingFragment : BaseFragment() {
    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_wifi_notification_setting, container, false)
        view.findViewById<SwitchCompat>(R.id.autoOnOffSwitch).apply {
            isChecked = mAppStateManager.wifiNotificationStatus
            setOnCheckedChangeListener { _, isChecked -> mAppStateManager.setWifiNotificationStatus(isChecked) }
        }
        return view
    }
}
