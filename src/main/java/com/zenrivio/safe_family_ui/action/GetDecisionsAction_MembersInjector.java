/*
 * Supplies a GetDecisionsAction with its single SafeFamilyService dependency. injectMembers reads
 * one value from the stored provider and assigns it to the action's field through the static
 * setter.
 */
package com.zenrivio.safe_family_ui.action;

import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class GetDecisionsAction_MembersInjector implements MembersInjector<GetDecisionsAction> {
  private final Provider<SafeFamilyService> safeFamilyServiceProvider;

  /**
   * The provider is read on every call, so each injection takes whatever service instance the
   * provider returns at that moment.
   */
  @Override
  public void injectMembers(GetDecisionsAction instance) {
    injectSafeFamilyService(instance, safeFamilyServiceProvider.get());
  }

  public GetDecisionsAction_MembersInjector(
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    this.safeFamilyServiceProvider = safeFamilyServiceProvider;
  }

  public static MembersInjector<GetDecisionsAction> create(
      Provider<SafeFamilyService> safeFamilyServiceProvider) {
    return new GetDecisionsAction_MembersInjector(safeFamilyServiceProvider);
  }

  /**
   * Static so a component can set the field without building an injector object.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.action.GetDecisionsAction.safeFamilyService")
  public static void injectSafeFamilyService(GetDecisionsAction instance,
      SafeFamilyService safeFamilyService) {
    instance.safeFamilyService = safeFamilyService;
  }
}
