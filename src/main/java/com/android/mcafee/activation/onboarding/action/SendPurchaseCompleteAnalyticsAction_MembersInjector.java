/*
 * Fills the three dependency fields of a SendPurchaseCompleteAnalyticsAction from providers that
 * are held since construction. A caller gets an injector through create and then calls
 * injectMembers on each action instance. That method pulls one value from each provider at that
 * moment and passes it to a static setter, which assigns the field directly. The static setters
 * can also be called on their own to set a single field without the provider.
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
public final class SendPurchaseCompleteAnalyticsAction_MembersInjector implements MembersInjector<SendPurchaseCompleteAnalyticsAction> {
  /**
   * Providers are stored unopened, so no dependency is built until injectMembers runs.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<Subscription> subscriptionProvider;

  public SendPurchaseCompleteAnalyticsAction_MembersInjector(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider, Provider<Subscription> subscriptionProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.subscriptionProvider = subscriptionProvider;
  }

  /**
   * Does the same as the constructor and adds no checks. A null provider is accepted here and only
   * fails when injectMembers calls get on it.
   */
  public static MembersInjector<SendPurchaseCompleteAnalyticsAction> create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider, Provider<Subscription> subscriptionProvider) {
    return new SendPurchaseCompleteAnalyticsAction_MembersInjector(appStateManagerProvider, featureManagerProvider, subscriptionProvider);
  }

  @Override
  public void injectMembers(SendPurchaseCompleteAnalyticsAction instance) {
    // Fields are written in this fixed order. If a provider throws, the fields before it stay set
    // and the later ones keep their previous values.
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectMSubscription(instance, subscriptionProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes. The plain assignment compiles only
   * because that field is visible from this package. A null instance throws at the assignment, and
   * a null value is stored as is.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.onboarding.action.SendPurchaseCompleteAnalyticsAction.appStateManager")
  public static void injectAppStateManager(SendPurchaseCompleteAnalyticsAction instance,
      com.android.mcafee.storage.AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.onboarding.action.SendPurchaseCompleteAnalyticsAction.featureManager")
  public static void injectFeatureManager(SendPurchaseCompleteAnalyticsAction instance,
      com.android.mcafee.features.FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.onboarding.action.SendPurchaseCompleteAnalyticsAction.mSubscription")
  public static void injectMSubscription(SendPurchaseCompleteAnalyticsAction instance,
      com.android.mcafee.subscription.Subscription mSubscription) {
    instance.mSubscription = mSubscription;
  }
}
