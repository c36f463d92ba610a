/*
 * Lets AppWebFiltersDisplayFragment be injected through the Android injector map. A subcomponent
 * dedicated to that fragment is declared here. Its factory is bound into the map under the
 * fragment's class, so injecting such a fragment finds and uses this factory.
 */
package com.zenrivio.safe_family_ui.dagger;

import com.zenrivio.safe_family_ui.fragment.AppWebFiltersDisplayFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = SafeFamilyUIFragmentModule_ContributeAppWebFiltersDisplayFragment.AppWebFiltersDisplayFragmentSubcomponent.class
)
public abstract class SafeFamilyUIFragmentModule_ContributeAppWebFiltersDisplayFragment {
  private SafeFamilyUIFragmentModule_ContributeAppWebFiltersDisplayFragment() {
  }

  /**
   * The ClassKey must name the same fragment the subcomponent injects; otherwise lookups for that
   * class would find the wrong factory or none.
   */
  @Binds
  @IntoMap
  @ClassKey(AppWebFiltersDisplayFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AppWebFiltersDisplayFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent's only job is to inject one AppWebFiltersDisplayFragment. Its Factory
   * receives the fragment and returns the injector.
   */
  @Subcomponent
  public interface AppWebFiltersDisplayFragmentSubcomponent extends AndroidInjector<AppWebFiltersDisplayFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AppWebFiltersDisplayFragment> {
    }
  }
}
