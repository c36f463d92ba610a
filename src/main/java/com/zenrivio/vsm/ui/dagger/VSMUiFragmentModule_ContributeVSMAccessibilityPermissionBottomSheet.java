/*
 * Lets Dagger's Android injection build an injector for VSMAccessibilityPermissionBottomSheet: the
 * module installs a subcomponent that injects that fragment and puts the subcomponent's factory
 * into a map keyed by the fragment's class, where the dispatching injector looks it up.
 */
package com.zenrivio.vsm.ui.dagger;

import com.zenrivio.vsm.ui.fragments.VSMAccessibilityPermissionBottomSheet;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module will provide the instances of injection for VSMAccessibilityPermissionBottomSheet
 * */
@dagger.Module(subcomponents = VSMUiFragmentModule_ContributeVSMAccessibilityPermissionBottomSheet.VSMAccessibilityPermissionBottomSheetSubcomponent.class)
public abstract class VSMUiFragmentModule_ContributeVSMAccessibilityPermissionBottomSheet {

	private VSMUiFragmentModule_ContributeVSMAccessibilityPermissionBottomSheet() {}

	@Subcomponent
    public interface VSMAccessibilityPermissionBottomSheetSubcomponent extends AndroidInjector<VSMAccessibilityPermissionBottomSheet> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<VSMAccessibilityPermissionBottomSheet> {}
    }

    /**
     * Keyed by class, so a component may hold only one such binding per fragment class; a second
     * would be a duplicate map key.
     */
    @Binds
    @IntoMap
    @ClassKey(VSMAccessibilityPermissionBottomSheet.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
        VSMAccessibilityPermissionBottomSheetSubcomponent.Factory builder);
}
