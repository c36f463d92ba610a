/*
 * Wires ChildPermissionSlipFragment into the Android injector map. The module names a subcomponent
 * for that fragment and binds the subcomponent's factory into a map keyed by
 * ChildPermissionSlipFragment.class, where the injector finds it at injection time.
 */
package com.zenrivio.safe_family_ui.dagger;

import com.zenrivio.safe_family_ui.fragment.ChildPermissionSlipFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = SafeFamilyUIFragmentModule_ContributeChildPermissionSlipFragment.ChildPermissionSlipFragmentSubcomponent.class
)
public abstract class SafeFamilyUIFragmentModule_ContributeChildPermissionSlipFragment {
  /**
   * Blocks instantiation; the class exists only to carry the binding and subcomponent
   * declarations.
   */
  private SafeFamilyUIFragmentModule_ContributeChildPermissionSlipFragment() {
  }

  /**
   * IntoMap with ClassKey contributes one entry to the shared factory map. Two modules keyed on
   * the same fragment class would clash.
   */
  @Binds
  @IntoMap
  @ClassKey(ChildPermissionSlipFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChildPermissionSlipFragmentSubcomponent.Factory builder);

  /**
   * The Factory creates a subcomponent from the fragment instance, and that subcomponent performs
   * the injection.
   */
  @Subcomponent
  public interface ChildPermissionSlipFragmentSubcomponent extends AndroidInjector<ChildPermissionSlipFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChildPermissionSlipFragment> {
    }
  }
}
