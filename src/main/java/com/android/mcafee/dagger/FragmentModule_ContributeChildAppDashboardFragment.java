/*
 * Registers ChildAppDashboardFragment with dagger.android. The abstract binding puts the
 * subcomponent's factory into the class-keyed map of injector factories. The nested subcomponent
 * defines the injector that fills the fragment's fields when it asks to be injected.
 */
package com.android.mcafee.dagger;

import com.android.mcafee.ui.dashboard.ChildAppDashboardFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeChildAppDashboardFragment.ChildAppDashboardFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeChildAppDashboardFragment {
  private FragmentModule_ContributeChildAppDashboardFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ChildAppDashboardFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChildAppDashboardFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ChildAppDashboardFragmentSubcomponent extends AndroidInjector<ChildAppDashboardFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChildAppDashboardFragment> {}
  }
}
