/*
 * Dagger module that registers how to build an injector for BiometricSetUpFragment. It names a
 * subcomponent for that fragment, and the binding method files the subcomponent's Factory in a map
 * keyed by the fragment class.
 */
package com.android.mcafee.activation.dagger;

import com.android.mcafee.activation.registration.BiometricSetUpFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = {ActivationFragmentModule_ContributeBiometricSetUpFragment.BiometricSetUpFragmentSubcomponent.class})
public abstract class ActivationFragmentModule_ContributeBiometricSetUpFragment {

    @Subcomponent
    public interface BiometricSetUpFragmentSubcomponent extends AndroidInjector<BiometricSetUpFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<BiometricSetUpFragment> {}
    }

    private ActivationFragmentModule_ContributeBiometricSetUpFragment() {}

    // A dagger.android injector that looks up BiometricSetUpFragment.class in this map gets this
    // Factory, which builds the subcomponent that injects the fragment.
    @Binds
    @IntoMap
    @ClassKey(BiometricSetUpFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
        BiometricSetUpFragmentSubcomponent.Factory builder);
}
