/*
 * Registers how AccessibilityInfoFragment instances get injected. The module declares a
 * subcomponent for that fragment and binds the subcomponent's factory into a map keyed by the
 * fragment class. The Android injector looks up the matching factory in that map.
 */
package com.zenrivio.safe_family_ui.dagger;

import com.zenrivio.safe_family_ui.fragment.AccessibilityInfoFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = SafeFamilyUIFragmentModule_ContributeAccessibilityInfoFragment.AccessibilityInfoFragmentSubcomponent.class
)
public abstract class SafeFamilyUIFragmentModule_ContributeAccessibilityInfoFragment {
  /**
   * Private so the module is never instantiated; it holds only abstract bindings.
   */
  private SafeFamilyUIFragmentModule_ContributeAccessibilityInfoFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(AccessibilityInfoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccessibilityInfoFragmentSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector gives the subcomponent an inject method for the fragment. Its
   * Factory creates one subcomponent for each fragment instance passed to it.
   */
  @Subcomponent
  public interface AccessibilityInfoFragmentSubcomponent extends AndroidInjector<AccessibilityInfoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccessibilityInfoFragment> {
    }
  }
}
