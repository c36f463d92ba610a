/*
 * Dagger module that registers how to build an injector for OnBoardingWelcomeSignInFragment. It
 * names a subcomponent for that fragment, and the binding method files the subcomponent's Factory
 * in a map keyed by the fragment class.
 */
package com.android.mcafee.activation.dagger;

import com.android.mcafee.activation.onboarding.b.OnBoardingWelcomeSignInFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = {ActivationFragmentModule_ContributeOnBoardingWelcomeSignInFragment.OnBoardingWelcomeSignInFragmentSubcomponent.class})
public abstract class ActivationFragmentModule_ContributeOnBoardingWelcomeSignInFragment {

    @Subcomponent
    public interface OnBoardingWelcomeSignInFragmentSubcomponent extends AndroidInjector<OnBoardingWelcomeSignInFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<OnBoardingWelcomeSignInFragment> {}
    }

    private ActivationFragmentModule_ContributeOnBoardingWelcomeSignInFragment() {}

    // A dagger.android injector that looks up OnBoardingWelcomeSignInFragment.class in this map
    // gets this Factory, which builds the subcomponent that injects the fragment, so the key class
    // and the subcomponent type must match.
    @Binds
    @IntoMap
    @ClassKey(OnBoardingWelcomeSignInFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
        OnBoardingWelcomeSignInFragmentSubcomponent.Factory builder);
}
