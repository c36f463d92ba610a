package com.zenrivio.safe_family_ui.dagger;

import com.zenrivio.safe_family_ui.fragment.ChildPermissionSlipFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Registers a subcomponent through which dagger.android builds the injector for
 * ChildPermissionSlipFragment.
 */
@Module(
    subcomponents = SafeFamilyUIFragmentModule_ContributeChildPermissionSlipFragment.ChildPermissionSlipFragmentSubcomponent.class
)
public abstract class SafeFamilyUIFragmentModule_ContributeChildPermissionSlipFragment {
  /**
   * This class only carries annotations and is never instantiated.
   */
  private SafeFamilyUIFragmentModule_ContributeChildPermissionSlipFragment() {
  }

  @Subcomponent
  public interface ChildPermissionSlipFragmentSubcomponent extends AndroidInjector<ChildPermissionSlipFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChildPermissionSlipFragment> {
    }
  }
}
