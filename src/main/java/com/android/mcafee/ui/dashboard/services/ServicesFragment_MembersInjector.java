/*
 * Fills the injectable fields of a ServicesFragment that already exists; it writes fields and
 * never builds the fragment. injectMembers reads a ViewModelProvider.Factory and a
 * FlowStateManager from the stored providers. It passes each one to a static inject method that
 * assigns it straight into the matching fragment field. The static methods can also be called on
 * their own to set one field with an object already in hand.
 */
package com.android.mcafee.ui.dashboard.services;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.flow.FlowStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServicesFragment_MembersInjector implements MembersInjector<ServicesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<FlowStateManager> flowStateManagerProvider;

  // Only stores the providers; no dependency is looked up until injectMembers runs.
  public ServicesFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FlowStateManager> flowStateManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.flowStateManagerProvider = flowStateManagerProvider;
  }

  public static MembersInjector<ServicesFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FlowStateManager> flowStateManagerProvider) {
    return new ServicesFragment_MembersInjector(viewModelFactoryProvider, flowStateManagerProvider);
  }

  @Override
  public void injectMembers(ServicesFragment instance) {
    // The view model factory is set before the flow state manager, so if the second provider
    // throws, the fragment is left with only the first field set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFlowStateManager(instance, flowStateManagerProvider.get());
  }

  // The annotation names the fragment field this method writes; that field must be visible from
  // this package for the direct assignment to compile.
  @InjectedFieldSignature("com.android.mcafee.ui.dashboard.services.ServicesFragment.viewModelFactory")
  public static void injectViewModelFactory(ServicesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain assignment with no null check, so a null argument leaves the field null.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.android.mcafee.ui.dashboard.services.ServicesFragment.flowStateManager")
  public static void injectFlowStateManager(ServicesFragment instance,
      FlowStateManager flowStateManager) {
    instance.flowStateManager = flowStateManager;
  }
}
