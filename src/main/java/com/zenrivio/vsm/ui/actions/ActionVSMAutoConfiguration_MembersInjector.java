/*
 * Dagger uses this class to fill the six injectable fields of an ActionVSMAutoConfiguration:
 * scheduler scan manager, permission utilities, feature manager, product settings, app state
 * manager and subscription. The providers are captured once when the injector is built. Each
 * injectMembers call pulls one value from every provider in a fixed order and passes each to a
 * static setter that writes the field directly. Because the setters are public and static, code
 * can set a single field with its own value instead of running the whole injection.
 */
package com.zenrivio.vsm.ui.actions;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.productsettings.ProductSettings;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.subscription.Subscription;
import com.android.mcafee.util.PermissionUtils;
import com.zenrivio.vsm.ui.scan.oss.SchedulerScanManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ActionVSMAutoConfiguration_MembersInjector implements MembersInjector<ActionVSMAutoConfiguration> {
  /**
   * Each field stores a provider instead of a resolved object, so every call to injectMembers asks
   * the provider again. Whether two injected instances share an object therefore depends on the
   * provider's scope.
   */
  private final Provider<SchedulerScanManager> schedulerScanManagerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<ProductSettings> productSettingsProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<Subscription> subscriptionProvider;

  /**
   * Parameters appear in the same order as the fields and as the arguments passed by create.
   * Adding a dependency needs a matching field, parameter, get call and setter.
   */
  public ActionVSMAutoConfiguration_MembersInjector(
      Provider<SchedulerScanManager> schedulerScanManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<Subscription> subscriptionProvider) {
    this.schedulerScanManagerProvider = schedulerScanManagerProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.productSettingsProvider = productSettingsProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.subscriptionProvider = subscriptionProvider;
  }

  /**
   * Each of the six parameter types is distinct, so a swapped argument pair is caught at compile
   * time.
   */
  public static MembersInjector<ActionVSMAutoConfiguration> create(
      Provider<SchedulerScanManager> schedulerScanManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<ProductSettings> productSettingsProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<Subscription> subscriptionProvider) {
    return new ActionVSMAutoConfiguration_MembersInjector(schedulerScanManagerProvider, permissionUtilsProvider, featureManagerProvider, productSettingsProvider, appStateManagerProvider, subscriptionProvider);
  }

  /**
   * The scheduler scan manager is set first and the subscription last. For example, if the product
   * settings provider throws, the first three fields are already set and the last three are not.
   */
  @Override
  public void injectMembers(ActionVSMAutoConfiguration instance) {
    injectMSchedulerScanManager(instance, schedulerScanManagerProvider.get());
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
    injectMFeatureManager(instance, featureManagerProvider.get());
    injectMProductSettings(instance, productSettingsProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMSubscription(instance, subscriptionProvider.get());
  }

  /**
   * Assigns the value as passed, with no null check, so a null here leaves the field null.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.actions.ActionVSMAutoConfiguration.mSchedulerScanManager")
  public static void injectMSchedulerScanManager(ActionVSMAutoConfiguration instance,
      SchedulerScanManager mSchedulerScanManager) {
    instance.mSchedulerScanManager = mSchedulerScanManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.actions.ActionVSMAutoConfiguration.mPermissionUtils")
  public static void injectMPermissionUtils(ActionVSMAutoConfiguration instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.actions.ActionVSMAutoConfiguration.mFeatureManager")
  public static void injectMFeatureManager(ActionVSMAutoConfiguration instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  /**
   * This class's field is mProductSettings, while ActionCaveBountyReceived uses productSettings;
   * each annotation string must match its own class's field name.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.actions.ActionVSMAutoConfiguration.mProductSettings")
  public static void injectMProductSettings(ActionVSMAutoConfiguration instance,
      ProductSettings mProductSettings) {
    instance.mProductSettings = mProductSettings;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.actions.ActionVSMAutoConfiguration.mAppStateManager")
  public static void injectMAppStateManager(ActionVSMAutoConfiguration instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  /**
   * The last setter that injectMembers calls, so this field is the only one still unset if the
   * subscription provider fails.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.actions.ActionVSMAutoConfiguration.mSubscription")
  public static void injectMSubscription(ActionVSMAutoConfiguration instance,
      Subscription mSubscription) {
    instance.mSubscription = mSubscription;
  }
}
