/*
 * Fills the injected fields of a BaseActivity from five Providers. An injector is built through
 * the constructor or create(), and it holds the providers. injectMembers then calls get() on each
 * provider and writes each result into the activity. The Android injector field is set through
 * DaggerAppCompatActivity_MembersInjector. The other four fields go through the static inject
 * methods below, which can also be called on their own to set a single field.
 */
package com.android.mcafee.ui.framework;

import com.android.mcafee.init.BackgroundInitializer;
import com.android.mcafee.ruleengine.AppLocalStateManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.PermissionUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Supplies the DispatchingAndroidInjector, which is handed to
   * DaggerAppCompatActivity_MembersInjector instead of being written by a method of this class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<PermissionUtils> mPermissionUtilsProvider;

  private final Provider<AppLocalStateManager> appStateLocalManagerProvider;

  private final Provider<BackgroundInitializer> mBackgroundInitializerProvider;

  public BaseActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<PermissionUtils> mPermissionUtilsProvider,
      Provider<AppLocalStateManager> appStateLocalManagerProvider,
      Provider<BackgroundInitializer> mBackgroundInitializerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.mPermissionUtilsProvider = mPermissionUtilsProvider;
    this.appStateLocalManagerProvider = appStateLocalManagerProvider;
    this.mBackgroundInitializerProvider = mBackgroundInitializerProvider;
  }

  /**
   * Same as calling the constructor, but the result is typed as the MembersInjector interface.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<PermissionUtils> mPermissionUtilsProvider,
      Provider<AppLocalStateManager> appStateLocalManagerProvider,
      Provider<BackgroundInitializer> mBackgroundInitializerProvider) {
    return new BaseActivity_MembersInjector(androidInjectorProvider, appStateManagerProvider, mPermissionUtilsProvider, appStateLocalManagerProvider, mBackgroundInitializerProvider);
  }

  /**
   * Each provider is asked once per call, starting with the Android injector. If a get() throws,
   * the fields after it stay unset. Calling this again replaces every field with fresh provider
   * results.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectMPermissionUtils(instance, mPermissionUtilsProvider.get());
    injectAppStateLocalManager(instance, appStateLocalManagerProvider.get());
    injectMBackgroundInitializer(instance, mBackgroundInitializerProvider.get());
  }

  /**
   * Assigns the field directly, so BaseActivity.appStateLocalManager must be visible from this
   * package. The annotation records which field this method writes.
   */
  @InjectedFieldSignature("com.android.mcafee.ui.framework.BaseActivity.appStateLocalManager")
  public static void injectAppStateLocalManager(BaseActivity instance,
      AppLocalStateManager appStateLocalManager) {
    instance.appStateLocalManager = appStateLocalManager;
  }

  /**
   * Direct assignment; a null argument is stored as is, with no check.
   */
  @InjectedFieldSignature("com.android.mcafee.ui.framework.BaseActivity.appStateManager")
  public static void injectAppStateManager(BaseActivity instance, AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  /**
   * Writes only this field and leaves the activity's other injected fields untouched.
   */
  @InjectedFieldSignature("com.android.mcafee.ui.framework.BaseActivity.mBackgroundInitializer")
  public static void injectMBackgroundInitializer(BaseActivity instance,
      BackgroundInitializer mBackgroundInitializer) {
    instance.mBackgroundInitializer = mBackgroundInitializer;
  }

  /**
   * Direct assignment with no null check, so a null from the provider is stored as is.
   */
  @InjectedFieldSignature("com.android.mcafee.ui.framework.BaseActivity.mPermissionUtils")
  public static void injectMPermissionUtils(BaseActivity instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }
}
