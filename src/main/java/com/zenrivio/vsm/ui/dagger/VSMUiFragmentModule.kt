/*
 * Registers the VSM fragment and bottom-sheet classes below with dagger.android, so each one can
 * receive its dependencies when it is attached. For every abstract method, Dagger generates a
 * small subcomponent for the returned type and binds that type's injector factory into a map keyed
 * by its class. The component that includes this module must also install dagger.android's
 * injection support, or the map is never used. The fragments then inherit all of that component's
 * bindings.
 */
package com.zenrivio.vsm.ui.dagger

import com.zenrivio.vsm.ui.fragments.HandleThreatsLaterFragment
import com.zenrivio.vsm.ui.fragments.HandleThreatsLearnMoreFragment
import com.zenrivio.vsm.ui.fragments.ResolveAllThreatSuccessFragment
import com.zenrivio.vsm.ui.fragments.ResolveThreatsSuccessFragment
import com.zenrivio.vsm.ui.fragments.ScheduleScanSettingFragment
import com.zenrivio.vsm.ui.fragments.SmartScanProgressFragment
import com.zenrivio.vsm.ui.fragments.StoragePermissionCelebrationFragment
import com.zenrivio.vsm.ui.fragments.StoragePermissionSetupFragment
import com.zenrivio.vsm.ui.fragments.ThreatInfoBottomSheet
import com.zenrivio.vsm.ui.fragments.ThreatsListFragment
import com.zenrivio.vsm.ui.fragments.TrustedListFragment
import com.zenrivio.vsm.ui.fragments.VSMAccessibilityPermissionBottomSheet
import com.zenrivio.vsm.ui.fragments.VSMInAppLandingFragment
import com.zenrivio.vsm.ui.fragments.VSMMainScanFragment
import com.zenrivio.vsm.ui.fragments.VSMOnBoardingLandingFragment
import com.zenrivio.vsm.ui.fragments.VSMScanLearnMoreInfoFragment
import com.zenrivio.vsm.ui.fragments.VSMSettingFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The methods are never called. Dagger reads only their return types, so the method names, which
 * do not always match the fragment names, have no effect on lookup.
 */
@Module
abstract class VSMUiFragmentModule {

    /**
     * No modules or scope are given, so each generated fragment subcomponent is unscoped and adds
     * no bindings of its own.
     */
    @ContributesAndroidInjector
    abstract fun contributeVSMInAppLandingFragment() : VSMInAppLandingFragment

    @ContributesAndroidInjector
    abstract fun contributeResolveThreatsSuccessFragment(): ResolveThreatsSuccessFragment

    @ContributesAndroidInjector
    abstract fun contributeResolveAllThreatSuccessFragment(): ResolveAllThreatSuccessFragment

    @ContributesAndroidInjector
    abstract fun contributeHandlingThreatsLearnMoreFragment(): HandleThreatsLearnMoreFragment

    @ContributesAndroidInjector
    abstract fun contributeThreatsListFragment(): ThreatsListFragment

    @ContributesAndroidInjector
    abstract fun contributeTrustedListFragment(): TrustedListFragment

    @ContributesAndroidInjector
    abstract fun contributeHandleThreatsLaterFragment(): HandleThreatsLaterFragment

    @ContributesAndroidInjector
    abstract fun contributeVSMSettingFragment(): VSMSettingFragment

    @ContributesAndroidInjector
    abstract fun contributeVSMScanLearnMoreInfoFragment(): VSMScanLearnMoreInfoFragment

    @ContributesAndroidInjector
    abstract fun contributeVSMAccessibilityPermissionBottomSheet(): VSMAccessibilityPermissionBottomSheet

    @ContributesAndroidInjector
    abstract fun contributeVSMOnBoardingLandingFragment(): VSMOnBoardingLandingFragment

    @ContributesAndroidInjector
    abstract fun contributeVSMMainScanFragment(): VSMMainScanFragment

    @ContributesAndroidInjector
    abstract fun contributeScheduleScanSettingFragment(): ScheduleScanSettingFragment

    @ContributesAndroidInjector
    abstract fun contributeStoragePermissionSetupFragment(): StoragePermissionSetupFragment

    @ContributesAndroidInjector
    abstract fun contributeResolveStoragePermissionCelebrationFragment(): StoragePermissionCelebrationFragment

    /**
     * A fragment type may be returned by only one such method across all installed modules. A
     * second method would put a duplicate key into the injector map and fail the build.
     */
    @ContributesAndroidInjector
    abstract fun contributeThreatInfoBottomSheet(): ThreatInfoBottomSheet

    @ContributesAndroidInjector
    abstract fun contributeSmartScanProgressFragment(): SmartScanProgressFragment
}
