/*
 * Registers sixteen UI types with dagger.android. Each abstract method makes the annotation
 * processor generate a subcomponent and an injector factory for the returned type. Once this
 * module is part of a component graph, those types can be member-injected through the
 * AndroidInjector map, drawing on the parent's bindings. The generated subcomponents take no extra
 * modules and no scope.
 */
package com.zenrivio.safe_family_ui.dagger

import com.zenrivio.safe_family_ui.fragment.AccessibilityInfoFragment
import com.zenrivio.safe_family_ui.fragment.AppWebFiltersDisplayFragment
import com.zenrivio.safe_family_ui.fragment.CheckInvitationFragment
import com.zenrivio.safe_family_ui.fragment.ChildPermissionSlipFragment
import com.zenrivio.safe_family_ui.fragment.ChildScreenTimeBottomSheet
import com.zenrivio.safe_family_ui.fragment.DeviceAdminInfoFragment
import com.zenrivio.safe_family_ui.fragment.FilteringListFragment
import com.zenrivio.safe_family_ui.fragment.FilteringPresetFragment
import com.zenrivio.safe_family_ui.fragment.InvitationFragment
import com.zenrivio.safe_family_ui.fragment.NotificationPermissionFragment
import com.zenrivio.safe_family_ui.fragment.OTPServiceFragment
import com.zenrivio.safe_family_ui.fragment.SafeFamilySetUpFragment
import com.zenrivio.safe_family_ui.fragment.SafeFamilyValidationFragment
import com.zenrivio.safe_family_ui.fragment.ScreenTimeDisplayFragment
import com.zenrivio.safe_family_ui.fragment.SendOTPFragment
import com.zenrivio.safe_family_ui.fragment.UserValidationFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class SafeFamilyUIFragmentModule {

    /**
     * The return type, not the method name, decides which class gets an injector. Adding a
     * fragment means adding one more method like this.
     */
    @ContributesAndroidInjector
    abstract fun contributeSafeFamilySetUpFragment(): SafeFamilySetUpFragment

    @ContributesAndroidInjector
    abstract fun contributeUserValidationFragment(): UserValidationFragment

    @ContributesAndroidInjector
    abstract fun contributeSafeFamilyValidationFragment(): SafeFamilyValidationFragment

    @ContributesAndroidInjector
    abstract fun contributeChildPermissionSlipFragment(): ChildPermissionSlipFragment

    @ContributesAndroidInjector
    abstract fun contributeAccessibilityInfoFragment(): AccessibilityInfoFragment

    @ContributesAndroidInjector
    abstract fun contributeDeviceAdminInfoFragment(): DeviceAdminInfoFragment

    @ContributesAndroidInjector
    abstract fun contributeSendOTPFragment(): SendOTPFragment

    @ContributesAndroidInjector
    abstract fun contributeOTPServiceFragment(): OTPServiceFragment

    @ContributesAndroidInjector
    abstract fun contributeFilteringListFragment(): FilteringListFragment

    @ContributesAndroidInjector
    abstract fun contributeFilteringPresetFragment(): FilteringPresetFragment

    /**
     * The bottom sheet is registered through the same mechanism as the fragments, with its
     * returned class as the injector key.
     */
    @ContributesAndroidInjector
    abstract fun contributeScreenTimeBottomSheet(): ChildScreenTimeBottomSheet

    @ContributesAndroidInjector
    abstract fun contributeInvitationFragment(): InvitationFragment

    @ContributesAndroidInjector
    abstract fun contributeNotificationPermissionFragment(): NotificationPermissionFragment

    /**
     * The method name says SafeFamilyInvitationFragment, but the injector is generated for the
     * return type, CheckInvitationFragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeSafeFamilyInvitationFragment(): CheckInvitationFragment

    @ContributesAndroidInjector
    abstract fun contributeScreenTimeDisplayFragment(): ScreenTimeDisplayFragment

    /**
     * Each type may appear only once in this module. A duplicate return type would give two map
     * entries for the same class, and Dagger rejects that.
     */
    @ContributesAndroidInjector
    abstract fun contributeAppWebFiltersDisplayFragment(): AppWebFiltersDisplayFragment

}
