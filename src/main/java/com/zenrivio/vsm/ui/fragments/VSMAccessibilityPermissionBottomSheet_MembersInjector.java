/*
 * Sets the two injected fields of a VSMAccessibilityPermissionBottomSheet: product settings and a
 * view model factory. create or the constructor stores the two providers. injectMembers then reads
 * one value from each and assigns it through the matching static method, which writes the field
 * directly.
 */
package com.zenrivio.vsm.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.productsettings.ProductSettings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class VSMAccessibilityPermissionBottomSheet_MembersInjector implements MembersInjector<VSMAccessibilityPermissionBottomSheet> {
  private final Provider<ProductSettings> productSettingsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VSMAccessibilityPermissionBottomSheet_MembersInjector(
      Provider<ProductSettings> productSettingsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.productSettingsProvider = productSettingsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VSMAccessibilityPermissionBottomSheet> create(
      Provider<ProductSettings> productSettingsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VSMAccessibilityPermissionBottomSheet_MembersInjector(productSettingsProvider, viewModelFactoryProvider);
  }

  /**
   * Product settings is assigned before the view model factory. If the factory provider throws,
   * mProductSettings is already set and mViewModelFactory keeps its previous value. A second call
   * replaces both fields.
   */
  @Override
  public void injectMembers(VSMAccessibilityPermissionBottomSheet instance) {
    injectMProductSettings(instance, productSettingsProvider.get());
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation holds the target field's qualified name. It and the direct assignment below
   * must both follow any rename of mProductSettings.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMAccessibilityPermissionBottomSheet.mProductSettings")
  public static void injectMProductSettings(VSMAccessibilityPermissionBottomSheet instance,
      ProductSettings mProductSettings) {
    instance.mProductSettings = mProductSettings;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.fragments.VSMAccessibilityPermissionBottomSheet.mViewModelFactory")
  public static void injectMViewModelFactory(VSMAccessibilityPermissionBottomSheet instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
