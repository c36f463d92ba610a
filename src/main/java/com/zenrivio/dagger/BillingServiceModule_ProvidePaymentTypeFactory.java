/*
 * Dagger factory that supplies a PaymentType by calling BillingServiceModule.providePaymentType
 * with an AppStateManager taken from its provider on each get(). The static providePaymentType
 * lets generated code call the module method directly, and both paths go through the same null
 * check.
 */
package com.zenrivio.dagger;

import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.sdk.billing.PaymentType;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BillingServiceModule_ProvidePaymentTypeFactory implements Factory<PaymentType> {
  // The module instance is kept because providePaymentType is an instance method on it.
  private final BillingServiceModule module;

  private final Provider<AppStateManager> appStateManagerProvider;

  public BillingServiceModule_ProvidePaymentTypeFactory(BillingServiceModule module,
      Provider<AppStateManager> appStateManagerProvider) {
    this.module = module;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  @Override
  public PaymentType get() {
    return providePaymentType(module, appStateManagerProvider.get());
  }

  public static BillingServiceModule_ProvidePaymentTypeFactory create(BillingServiceModule module,
      Provider<AppStateManager> appStateManagerProvider) {
    return new BillingServiceModule_ProvidePaymentTypeFactory(module, appStateManagerProvider);
  }

  public static PaymentType providePaymentType(BillingServiceModule instance,
      AppStateManager appStateManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because a non-nullable @Provides method may not yield null.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentType(appStateManager));
  }
}
