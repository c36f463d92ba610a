/*
 * Fills six dependency fields of a TrustedWifiListFragment from providers given to the constructor
 * or to create. injectMembers reads each provider once with get() and passes the value to a static
 * method that writes one field of the fragment, in a fixed order. The static methods hold no state
 * and can set a single field on their own; the injector itself keeps only the final provider
 * fields.
 */
package com.zenrivio.safewifi.ui.fragment.trustwifi;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.feedback.FeedbackAppRatingManager;
import com.android.mcafee.ruleengine.AppLocalStateManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.PermissionUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TrustedWifiListFragment_MembersInjector implements MembersInjector<TrustedWifiListFragment> {
  /**
   * Providers are stored as given and first used in injectMembers, so a null one fails there with
   * a NullPointerException rather than here.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppLocalStateManager> appLocalStateManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<FeedbackAppRatingManager> feedbackAppRatingManagerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  /**
   * Because each Provider type argument is distinct, a call with two providers swapped does not
   * compile.
   */
  public TrustedWifiListFragment_MembersInjector(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<FeedbackAppRatingManager> feedbackAppRatingManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appLocalStateManagerProvider = appLocalStateManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.feedbackAppRatingManagerProvider = feedbackAppRatingManagerProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
  }

  /**
   * Returns a new injector built from the same six providers, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<TrustedWifiListFragment> create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<FeedbackAppRatingManager> feedbackAppRatingManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    return new TrustedWifiListFragment_MembersInjector(appStateManagerProvider, viewModelFactoryProvider, appLocalStateManagerProvider, featureManagerProvider, feedbackAppRatingManagerProvider, permissionUtilsProvider);
  }

  @Override
  public void injectMembers(TrustedWifiListFragment instance) {
    // Assignment follows this order. If the fifth get(), for the feedback rating manager, throws,
    // the first four fields are set and permissionUtils keeps its old value. A null instance fails
    // with NullPointerException at the first assignment, after the first get() has run.
    injectMStateManager(instance, appStateManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMAppLocalStateManager(instance, appLocalStateManagerProvider.get());
    injectMFeatureManager(instance, featureManagerProvider.get());
    injectMFeedbackAppRatingManager(instance, feedbackAppRatingManagerProvider.get());
    injectPermissionUtils(instance, permissionUtilsProvider.get());
  }

  /**
   * The string gives the field this method writes. It has to stay in step with the field name in
   * TrustedWifiListFragment, and that field cannot be private, since this class assigns it
   * directly from the same package.
   */
  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.trustwifi.TrustedWifiListFragment.mStateManager")
  public static void injectMStateManager(TrustedWifiListFragment instance,
      AppStateManager mStateManager) {
    instance.mStateManager = mStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.trustwifi.TrustedWifiListFragment.viewModelFactory")
  public static void injectViewModelFactory(TrustedWifiListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.trustwifi.TrustedWifiListFragment.mAppLocalStateManager")
  public static void injectMAppLocalStateManager(TrustedWifiListFragment instance,
      AppLocalStateManager mAppLocalStateManager) {
    instance.mAppLocalStateManager = mAppLocalStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.trustwifi.TrustedWifiListFragment.mFeatureManager")
  public static void injectMFeatureManager(TrustedWifiListFragment instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.trustwifi.TrustedWifiListFragment.mFeedbackAppRatingManager")
  public static void injectMFeedbackAppRatingManager(TrustedWifiListFragment instance,
      FeedbackAppRatingManager mFeedbackAppRatingManager) {
    instance.mFeedbackAppRatingManager = mFeedbackAppRatingManager;
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.fragment.trustwifi.TrustedWifiListFragment.permissionUtils")
  public static void injectPermissionUtils(TrustedWifiListFragment instance,
      PermissionUtils permissionUtils) {
    // Assigns the value as given, with no null check; calling the method again replaces the
    // earlier value.
    instance.permissionUtils = permissionUtils;
  }
}
