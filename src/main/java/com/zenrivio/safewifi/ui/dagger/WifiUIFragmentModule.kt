package com.zenrivio.safewifi.ui.dagger

import com.zenrivio.safewifi.ui.fragment.DeviceLocationEnableBottomSheet
import com.zenrivio.safewifi.ui.fragment.DisconnectSuccessFragment
import com.zenrivio.safewifi.ui.fragment.LocationReminderFragment
import com.zenrivio.safewifi.ui.fragment.trustwifi.RemoveTrustedWifiBottomSheet
import com.zenrivio.safewifi.ui.fragment.trustwifi.TrustWifiRenameBottomSheet
import com.zenrivio.safewifi.ui.fragment.trustwifi.TrustedWifiInfoFragment
import com.zenrivio.safewifi.ui.fragment.trustwifi.TrustedWifiListActionBottomSheet
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The Safe Wi-Fi screens' injectors (@ContributesAndroidInjector), for the screens that inject
 * themselves. The scan, landing, location-permission and trusted-list screens are not bound yet:
 * their bindings, adapters and layouts are still missing.
 */
@Module
abstract class WifiUIFragmentModule {
    @ContributesAndroidInjector
    abstract fun contributeDeviceLocationEnableBottomSheet(): DeviceLocationEnableBottomSheet

    @ContributesAndroidInjector
    abstract fun contributeDisconnectSuccessFragment(): DisconnectSuccessFragment

    @ContributesAndroidInjector
    abstract fun contributeLocationReminderFragment(): LocationReminderFragment

    @ContributesAndroidInjector
    abstract fun contributeRemoveTrustedWifiBottomSheet(): RemoveTrustedWifiBottomSheet

    @ContributesAndroidInjector
    abstract fun contributeTrustWifiRenameBottomSheet(): TrustWifiRenameBottomSheet

    @ContributesAndroidInjector
    abstract fun contributeTrustedWifiInfoFragment(): TrustedWifiInfoFragment

    @ContributesAndroidInjector
    abstract fun contributeTrustedWifiListActionBottomSheet(): TrustedWifiListActionBottomSheet
}
