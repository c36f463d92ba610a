package com.zenrivio.onboarding.scan.dagger

import com.zenrivio.onboarding.scan.ui.fragment.MainScanFragment
import com.zenrivio.onboarding.scan.ui.fragment.ScanSuccessFragment
import com.zenrivio.onboarding.scan.ui.fragment.SecurityRisksFragment
import com.zenrivio.onboarding.scan.ui.fragment.ThreatDetailsBottomSheet
import com.zenrivio.onboarding.scan.ui.fragment.WifiSystemMoreInfoFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** Injectors of the onboarding scan screens. */
@Module
abstract class OnboardUIFragmentModule {
    @ContributesAndroidInjector
    abstract fun contributeMainScanFragment(): MainScanFragment

    @ContributesAndroidInjector
    abstract fun contributeScanSuccessFragment(): ScanSuccessFragment

    @ContributesAndroidInjector
    abstract fun contributeSecurityRisksFragment(): SecurityRisksFragment

    @ContributesAndroidInjector
    abstract fun contributeThreatDetailsBottomSheet(): ThreatDetailsBottomSheet

    @ContributesAndroidInjector
    abstract fun contributeWifiSystemMoreInfoFragment(): WifiSystemMoreInfoFragment
}
