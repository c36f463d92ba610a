/*
 * Fills the appStateManager, featureManager and mSubscription fields of a
 * SendRestoreCompleteAnalyticsAction from three stored providers. create builds the injector, and
 * injectMembers then resolves each provider once per call. Each resolved value is handed to a
 * static setter that writes the matching field. The setters are public and static, so other code
 * can set one field without going through the providers.
 */
package com.android.mcafee.activation.onboarding.action;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.subscription.Subscription;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings("WeakerAccess")
public final class SendRestoreCompleteAnalyticsAction_MembersInjector implements MembersInjector<SendRestoreCompleteAnalyticsAction> {
  /**
   * Not resolved at construction; get is deferred until an instance is filled.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<Subscription> subscriptionProvider;

  public SendRestoreCompleteAnalyticsAction_MembersInjector(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider, Provider<Subscription> subscriptionProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.subscriptionProvider = subscriptionProvider;
  }

  /**
   * Same effect as the constructor. The argument order must match the constructor's: app state,
   * features, subscription.
   */
  public static MembersInjector<SendRestoreCompleteAnalyticsAction> create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider, Provider<Subscription> subscriptionProvider) {
    return new SendRestoreCompleteAnalyticsAction_MembersInjector(appStateManagerProvider, featureManagerProvider, subscriptionProvider);
  }

  @Override
  public void injectMembers(SendRestoreCompleteAnalyticsAction instance) {
    // Each get happens here, once per injected instance. A provider that throws stops the sequence
    // and leaves the later fields unset.
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectMSubscription(instance, subscriptionProvider.get());
  }

  /**
   * The annotation records the fully qualified field written below. Nothing is checked, so passing
   * null simply clears the field.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.onboarding.action.SendRestoreCompleteAnalyticsAction.appStateManager")
  public static void injectAppStateManager(SendRestoreCompleteAnalyticsAction instance,
      com.android.mcafee.storage.AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.onboarding.action.SendRestoreCompleteAnalyticsAction.featureManager")
  public static void injectFeatureManager(SendRestoreCompleteAnalyticsAction instance,
      com.android.mcafee.features.FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.onboarding.action.SendRestoreCompleteAnalyticsAction.mSubscription")
  public static void injectMSubscription(SendRestoreCompleteAnalyticsAction instance,
      com.android.mcafee.subscription.Subscription mSubscription) {
    instance.mSubscription = mSubscription;
  }
}
