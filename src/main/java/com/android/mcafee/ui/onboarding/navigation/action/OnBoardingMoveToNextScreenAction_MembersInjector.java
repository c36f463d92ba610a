/*
 * Fills the three injected fields of an OnBoardingMoveToNextScreenAction that already exists: a
 * background initializer, an app state manager and permission utilities. The constructor, or the
 * create factory that wraps it, stores one Provider per dependency. injectMembers then asks each
 * provider for a value and hands it to a static setter that writes the matching field. The static
 * setters can also be called alone with a value obtained elsewhere. The action's fields hold
 * nothing from here until injectMembers has run, so it must run before they are read.
 */
package com.android.mcafee.ui.onboarding.navigation.action;

import com.android.mcafee.init.BackgroundInitializer;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.PermissionUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class OnBoardingMoveToNextScreenAction_MembersInjector implements MembersInjector<OnBoardingMoveToNextScreenAction> {
  /**
   * Providers are held rather than values, so each injectMembers call fetches again from them;
   * whether that gives a shared or a new object depends on how each provider is bound.
   */
  private final Provider<BackgroundInitializer> backgroundInitializerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  public OnBoardingMoveToNextScreenAction_MembersInjector(
      Provider<BackgroundInitializer> backgroundInitializerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    this.backgroundInitializerProvider = backgroundInitializerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
  }

  public static MembersInjector<OnBoardingMoveToNextScreenAction> create(
      Provider<BackgroundInitializer> backgroundInitializerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    return new OnBoardingMoveToNextScreenAction_MembersInjector(backgroundInitializerProvider, appStateManagerProvider, permissionUtilsProvider);
  }

  @Override
  public void injectMembers(OnBoardingMoveToNextScreenAction instance) {
    // Fields are written in this fixed order with one get per provider per call; if a get throws,
    // the fields after it stay unset.
    injectMBackgroundInitializer(instance, backgroundInitializerProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
  }

  @InjectedFieldSignature("com.android.mcafee.ui.onboarding.navigation.action.OnBoardingMoveToNextScreenAction.mBackgroundInitializer")
  public static void injectMBackgroundInitializer(OnBoardingMoveToNextScreenAction instance,
      BackgroundInitializer mBackgroundInitializer) {
    instance.mBackgroundInitializer = mBackgroundInitializer;
  }

  @InjectedFieldSignature("com.android.mcafee.ui.onboarding.navigation.action.OnBoardingMoveToNextScreenAction.mAppStateManager")
  public static void injectMAppStateManager(OnBoardingMoveToNextScreenAction instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.android.mcafee.ui.onboarding.navigation.action.OnBoardingMoveToNextScreenAction.mPermissionUtils")
  public static void injectMPermissionUtils(OnBoardingMoveToNextScreenAction instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }
}
