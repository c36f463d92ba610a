/*
 * Dagger module that registers how to build an injector for BiometricLoginFragment. It names a
 * subcomponent for that fragment, and the binding method files the subcomponent's Factory in a map
 * keyed by the fragment class.
 */
package com.android.mcafee.activation.dagger;

import com.android.mcafee.activation.registration.BiometricLoginFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = {ActivationFragmentModule_ContributeBiometricLoginFragment.BiometricLoginFragmentSubcomponent.class})
public abstract class ActivationFragmentModule_ContributeBiometricLoginFragment {

    @Subcomponent
    public interface BiometricLoginFragmentSubcomponent extends AndroidInjector<BiometricLoginFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<BiometricLoginFragment> {}
    }

    private ActivationFragmentModule_ContributeBiometricLoginFragment() {}

    // A dagger.android injector that looks up BiometricLoginFragment.class in this map gets this
    // Factory, which builds the subcomponent that injects the fragment.
    @Binds
    @IntoMap
    @ClassKey(BiometricLoginFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
        BiometricLoginFragmentSubcomponent.Factory builder);
}
