/*
 * Fills the two dependency fields of an ActionGetParentAccountDetails instance from providers held
 * since construction. A component obtains the injector through create. injectMembers then pulls
 * one AppStateManager and one SafeFamilyService and writes each straight into the target's fields,
 * app state first. The static inject methods perform the single assignments and can be called on
 * their own.
 */
package com.zenrivio.safe_family_ui.action;

import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ActionGetParentAccountDetails_MembersInjector implements MembersInjector<ActionGetParentAccountDetails> {
  /**
   * Read again on every injectMembers call, so whether the same AppStateManager comes back each
   * time depends on the provider, not on this class.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<SafeFamilyService> parentalControlsServiceProvider;

  /**
   * Fields are assigned directly, so the target's fields must be visible from this package.
   * Injecting one instance twice overwrites both fields.
   */
  @Override
  public void injectMembers(ActionGetParentAccountDetails instance) {
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectParentalControlsService(instance, parentalControlsServiceProvider.get());
  }

  public ActionGetParentAccountDetails_MembersInjector(Provider<AppStateManager> appStateManagerProvider,
      Provider<SafeFamilyService> parentalControlsServiceProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.parentalControlsServiceProvider = parentalControlsServiceProvider;
  }

  public static MembersInjector<ActionGetParentAccountDetails> create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<SafeFamilyService> parentalControlsServiceProvider) {
    return new ActionGetParentAccountDetails_MembersInjector(appStateManagerProvider, parentalControlsServiceProvider);
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.action.ActionGetParentAccountDetails.appStateManager")
  public static void injectAppStateManager(ActionGetParentAccountDetails instance,
      AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  /**
   * The annotation names the exact field written below: a SafeFamilyService goes into the field
   * called parentalControlsService.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.action.ActionGetParentAccountDetails.parentalControlsService")
  public static void injectParentalControlsService(ActionGetParentAccountDetails instance,
      SafeFamilyService parentalControlsService) {
    instance.parentalControlsService = parentalControlsService;
  }
}
