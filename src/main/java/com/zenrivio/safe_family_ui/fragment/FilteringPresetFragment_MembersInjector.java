/*
 * Sets the viewModelFactory field of a FilteringPresetFragment. The one Provider passed in is
 * queried each time injectMembers runs, and the value is stored through a static setter.
 */
package com.zenrivio.safe_family_ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class FilteringPresetFragment_MembersInjector implements MembersInjector<FilteringPresetFragment> {
  /**
   * The only dependency of this injector.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FilteringPresetFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FilteringPresetFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FilteringPresetFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FilteringPresetFragment instance) {
    // Any value from the provider is stored, null included, and it replaces what the field held
    // before.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The field write needs the fragment's viewModelFactory to be visible within this package.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.fragment.FilteringPresetFragment.viewModelFactory")
  public static void injectViewModelFactory(FilteringPresetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
