/*
 * Dagger members injector that fills four fields of an already constructed
 * UserAttributeUploadWorker: the analytics DAO, the storage encryptor, the app state manager and
 * the config manager. injectMembers resolves each provider once and hands the value to a static
 * inject method that assigns the matching field, and a component can also call these static
 * methods directly. Because the fields are filled after construction, the worker must not read
 * them until injectMembers has run. The direct assignments compile only while those fields stay
 * non-private and visible from this package.
 */
package com.zenrivio.android.analytics.utils;

import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.android.analytics.storage.database.AnalyticsDao;
import com.zenrivio.android.storage.StorageEncryptor;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class UserAttributeUploadWorker_MembersInjector implements MembersInjector<UserAttributeUploadWorker> {
  private final Provider<AnalyticsDao> analyticsDaoProvider;

  private final Provider<StorageEncryptor> storageEncryptorProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  public UserAttributeUploadWorker_MembersInjector(
      Provider<AnalyticsDao> analyticsDaoProvider,
      Provider<StorageEncryptor> storageEncryptorProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    this.analyticsDaoProvider = analyticsDaoProvider;
    this.storageEncryptorProvider = storageEncryptorProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.configManagerProvider = configManagerProvider;
  }

  public static MembersInjector<UserAttributeUploadWorker> create(
      Provider<AnalyticsDao> analyticsDaoProvider,
      Provider<StorageEncryptor> storageEncryptorProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ConfigManager> configManagerProvider) {
    // The result is typed as the MembersInjector interface, so callers depend only on
    // injectMembers.
    return new UserAttributeUploadWorker_MembersInjector(analyticsDaoProvider, storageEncryptorProvider, appStateManagerProvider, configManagerProvider);
  }

  @Override
  public void injectMembers(UserAttributeUploadWorker instance) {
    // Fields are set in this order, and each provider's get() runs just before its own assignment,
    // so a failing provider leaves the later fields unset.
    injectAnalyticsDao(instance, analyticsDaoProvider.get());
    injectMStorageEncryptor(instance, storageEncryptorProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMConfigManager(instance, configManagerProvider.get());
  }

  /**
   * The annotation names the exact field this method writes, as metadata that Dagger reads.
   */
  @InjectedFieldSignature("com.zenrivio.android.analytics.utils.UserAttributeUploadWorker.analyticsDao")
  public static void injectAnalyticsDao(UserAttributeUploadWorker instance,
      AnalyticsDao analyticsDao) {
    instance.analyticsDao = analyticsDao;
  }

  @InjectedFieldSignature("com.zenrivio.android.analytics.utils.UserAttributeUploadWorker.mStorageEncryptor")
  public static void injectMStorageEncryptor(UserAttributeUploadWorker instance,
      StorageEncryptor mStorageEncryptor) {
    instance.mStorageEncryptor = mStorageEncryptor;
  }

  @InjectedFieldSignature("com.zenrivio.android.analytics.utils.UserAttributeUploadWorker.mAppStateManager")
  public static void injectMAppStateManager(UserAttributeUploadWorker instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.android.analytics.utils.UserAttributeUploadWorker.mConfigManager")
  public static void injectMConfigManager(UserAttributeUploadWorker instance,
      ConfigManager mConfigManager) {
    instance.mConfigManager = mConfigManager;
  }
}
