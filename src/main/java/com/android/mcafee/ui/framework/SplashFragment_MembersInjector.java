/*
 * Populates six injected fields of a SplashFragment. The providers are captured once, when the
 * injector is built by the constructor or by create(). Each call to injectMembers pulls one value
 * from every provider and stores it on the fragment. Unlike the activity injector, nothing is
 * delegated to a superclass injector. Every field is set by one of the static inject methods, each
 * of which assigns its field directly.
 */
package com.android.mcafee.ui.framework;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.activation.storage.ModuleStateManager;
import com.android.mcafee.init.BackgroundInitializer;
import com.android.mcafee.orchestration.OrchestrationFactory;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.CommonPhoneUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
  /**
   * Supplies the ViewModelProvider.Factory; this provider and the five below match one-to-one with
   * the constructor parameters and the inject methods.
   */
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<ModuleStateManager> mModuleStateManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<CommonPhoneUtils> mCommonPhoneUtilsProvider;

  private final Provider<BackgroundInitializer> mBackgroundInitializerProvider;

  private final Provider<OrchestrationFactory> mOrchestrationFactoryProvider;

  public SplashFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<ModuleStateManager> mModuleStateManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<CommonPhoneUtils> mCommonPhoneUtilsProvider,
      Provider<BackgroundInitializer> mBackgroundInitializerProvider,
      Provider<OrchestrationFactory> mOrchestrationFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mModuleStateManagerProvider = mModuleStateManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.mCommonPhoneUtilsProvider = mCommonPhoneUtilsProvider;
    this.mBackgroundInitializerProvider = mBackgroundInitializerProvider;
    this.mOrchestrationFactoryProvider = mOrchestrationFactoryProvider;
  }

  /**
   * Returns a new injector on every call; no instance is cached, so the providers passed in are
   * the only shared state.
   */
  public static MembersInjector<SplashFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<ModuleStateManager> mModuleStateManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<CommonPhoneUtils> mCommonPhoneUtilsProvider,
      Provider<BackgroundInitializer> mBackgroundInitializerProvider,
      Provider<OrchestrationFactory> mOrchestrationFactoryProvider) {
    return new SplashFragment_MembersInjector(mViewModelFactoryProvider, mModuleStateManagerProvider, appStateManagerProvider, mCommonPhoneUtilsProvider, mBackgroundInitializerProvider, mOrchestrationFactoryProvider);
  }

  /**
   * The view model factory is assigned first and the orchestration factory last. A provider that
   * throws leaves the fields after it unassigned. A provider that returns null has null stored
   * without complaint.
   */
  @Override
  public void injectMembers(SplashFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMModuleStateManager(instance, mModuleStateManagerProvider.get());
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectMCommonPhoneUtils(instance, mCommonPhoneUtilsProvider.get());
    injectMBackgroundInitializer(instance, mBackgroundInitializerProvider.get());
    injectMOrchestrationFactory(instance, mOrchestrationFactoryProvider.get());
  }

  /**
   * Direct field write, which compiles only while SplashFragment.appStateManager is visible from
   * this package.
   */
  @InjectedFieldSignature("com.android.mcafee.ui.framework.SplashFragment.appStateManager")
  public static void injectAppStateManager(SplashFragment instance,
      AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  /**
   * Can be called on its own to set only this field, leaving the fragment's other fields
   * untouched.
   */
  @InjectedFieldSignature("com.android.mcafee.ui.framework.SplashFragment.mBackgroundInitializer")
  public static void injectMBackgroundInitializer(SplashFragment instance,
      BackgroundInitializer mBackgroundInitializer) {
    instance.mBackgroundInitializer = mBackgroundInitializer;
  }

  /**
   * Overwrites any value already in the field; there is no check for null.
   */
  @InjectedFieldSignature("com.android.mcafee.ui.framework.SplashFragment.mCommonPhoneUtils")
  public static void injectMCommonPhoneUtils(SplashFragment instance,
      CommonPhoneUtils mCommonPhoneUtils) {
    instance.mCommonPhoneUtils = mCommonPhoneUtils;
  }

  /**
   * Assigns the field named in the annotation and nothing else.
   */
  @InjectedFieldSignature("com.android.mcafee.ui.framework.SplashFragment.mModuleStateManager")
  public static void injectMModuleStateManager(SplashFragment instance,
      ModuleStateManager mModuleStateManager) {
    instance.mModuleStateManager = mModuleStateManager;
  }

  /**
   * Direct write of the fragment's orchestration factory field, with no null check.
   */
  @InjectedFieldSignature("com.android.mcafee.ui.framework.SplashFragment.mOrchestrationFactory")
  public static void injectMOrchestrationFactory(SplashFragment instance,
      OrchestrationFactory mOrchestrationFactory) {
    instance.mOrchestrationFactory = mOrchestrationFactory;
  }

  /**
   * The first field injectMembers sets, so it is assigned even when a later provider throws.
   */
  @InjectedFieldSignature("com.android.mcafee.ui.framework.SplashFragment.mViewModelFactory")
  public static void injectMViewModelFactory(SplashFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
