package com.zenrivio.safewifi.ui.dagger

import com.zenrivio.safewifi.ui.fragment.DeviceLocationEnableBottomSheet
import com.zenrivio.safewifi.ui.fragment.DisconnectSuccessFragment
import com.zenrivio.safewifi.ui.fragment.WiFiScanInfoFragment
import com.zenrivio.safewifi.ui.fragment.WifiNotificationSettingFragment
import com.zenrivio.safewifi.ui.fragment.LocationPermissionRequestFragment
import com.zenrivio.safewifi.ui.fragment.LocationReminderFragment
import com.zenrivio.safewifi.ui.fragment.SafeWifiLandingFragment
import com.zenrivio.safewifi.ui.fragment.SuggestDisconnectWifiFragment
import com.zenrivio.safewifi.ui.fragment.WifiScanFragment
import com.zenrivio.safewifi.ui.fragment.WifiScanResultFragment
import com.zenrivio.safewifi.ui.fragment.WifiScanStartInfoFragment
import com.zenrivio.safewifi.ui.fragment.trustwifi.RemoveTrustedWifiBottomSheet
import com.zenrivio.safewifi.ui.fragment.trustwifi.TrustWifiRenameBottomSheet
import com.zenrivio.safewifi.ui.fragment.trustwifi.TrustedWifiInfoFragment
import com.zenrivio.safewifi.ui.fragment.trustwifi.TrustedWifiListActionBottomSheet
import com.zenrivio.safewifi.ui.fragment.trustwifi.TrustedWifiListFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The Safe Wi-Fi screens' injectors (@ContributesAndroidInjector), for the screens that inject
 * themselves.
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
    abstract fun contributeLocationPermissionRequestFragment(): LocationPermissionRequestFragment

    @ContributesAndroidInjector
    abstract fun contributeSafeWifiLandingFragment(): SafeWifiLandingFragment

    @ContributesAndroidInjector
    abstract fun contributeSuggestDisconnectWifiFragment(): SuggestDisconnectWifiFragment

    @ContributesAndroidInjector
    abstract fun contributeWifiNotificationSettingFragment(): WifiNotificationSettingFragment

    @ContributesAndroidInjector
    abstract fun contributeWifiScanFragment(): WifiScanFragment

    @ContributesAndroidInjector
    abstract fun contributeWifiScanResultFragment(): WifiScanResultFragment

    @ContributesAndroidInjector
    abstract fun contributeWifiScanStartInfoFragment(): WifiScanStartInfoFragment

    @ContributesAndroidInjector
    abstract fun contributeRemoveTrustedWifiBottomSheet(): RemoveTrustedWifiBottomSheet

    @ContributesAndroidInjector
    abstract fun contributeTrustWifiRenameBottomSheet(): TrustWifiRenameBottomSheet

    @ContributesAndroidInjector
    abstract fun contributeTrustedWifiInfoFragment(): TrustedWifiInfoFragment

    @ContributesAndroidInjector
    abstract fun contributeTrustedWifiListActionBottomSheet(): TrustedWifiListActionBottomSheet

    @ContributesAndroidInjector
    abstract fun contributeTrustedWifiListFragment(): TrustedWifiListFragment

    @ContributesAndroidInjector
    abstract fun contributeWiFiScanInfoFragment(): WiFiScanInfoFragment
}
