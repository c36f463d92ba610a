/*
 * Fills six dependency fields of an OnBoardingWelcomeSignInFragment: a ViewModelProvider.Factory,
 * phone utilities and four managers. The constructor or create stores one provider per field. Each
 * injectMembers call then asks every provider for a value and routes it through a public static
 * setter that assigns the field directly. The setters are declared in alphabetical order, but
 * injectMembers calls them in constructor order. Reordering the setter declarations therefore has
 * no effect, while reordering the calls in injectMembers changes which provider runs first.
 */
package com.android.mcafee.activation.onboarding.b;

import androidx.lifecycle.ViewModelProvider;

import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.storage.SplitConfigManager;
import com.android.mcafee.util.CommonPhoneUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings("WeakerAccess")
public final class OnBoardingWelcomeSignInFragment_MembersInjector implements MembersInjector<OnBoardingWelcomeSignInFragment> {
  /**
   * The factory is stored as a provider like the others, so each injected fragment receives
   * whatever this provider returns at injection time.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CommonPhoneUtils> commonPhoneUtilsProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<SplitConfigManager> splitConfigManagerProvider;

  /**
   * Each parameter has a distinct Provider type, so swapping two arguments is a compile error
   * rather than a silent miswiring.
   */
  public OnBoardingWelcomeSignInFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.commonPhoneUtilsProvider = commonPhoneUtilsProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.splitConfigManagerProvider = splitConfigManagerProvider;
  }

  /**
   * Static entry point that does exactly what the constructor does. No argument is validated here,
   * so a null provider surfaces as an exception only inside injectMembers.
   */
  public static MembersInjector<OnBoardingWelcomeSignInFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    return new OnBoardingWelcomeSignInFragment_MembersInjector(viewModelFactoryProvider, commonPhoneUtilsProvider, appStateManagerProvider, ledgerManagerProvider, configManagerProvider, splitConfigManagerProvider);
  }

  @Override
  public void injectMembers(OnBoardingWelcomeSignInFragment instance) {
    // Six get calls run in sequence: viewModelFactory, commonPhoneUtils, mAppStateManager,
    // mLedgerManager, mConfigManager, then mSplitConfigManager. If, for example, the ledger
    // provider throws, the first three fields are already set and the last three remain as they
    // were.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCommonPhoneUtils(instance, commonPhoneUtilsProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMLedgerManager(instance, ledgerManagerProvider.get());
    injectMConfigManager(instance, configManagerProvider.get());
    injectMSplitConfigManager(instance, splitConfigManagerProvider.get());
  }

  /**
   * The annotation names the target field. The direct write requires that field to be non-private
   * and reachable from this package.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.onboarding.b.OnBoardingWelcomeSignInFragment.commonPhoneUtils")
  public static void injectCommonPhoneUtils(OnBoardingWelcomeSignInFragment instance,
      com.android.mcafee.util.CommonPhoneUtils commonPhoneUtils) {
    instance.commonPhoneUtils = commonPhoneUtils;
  }

  /**
   * Writes the m-prefixed field that the setter name mirrors. A null value is stored without
   * complaint.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.onboarding.b.OnBoardingWelcomeSignInFragment.mAppStateManager")
  public static void injectMAppStateManager(OnBoardingWelcomeSignInFragment instance,
      com.android.mcafee.storage.AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  /**
   * The config manager is resolved fifth in injectMembers, after the ledger manager, even though
   * this setter is declared before it.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.onboarding.b.OnBoardingWelcomeSignInFragment.mConfigManager")
  public static void injectMConfigManager(OnBoardingWelcomeSignInFragment instance,
      com.android.mcafee.providers.ConfigManager mConfigManager) {
    instance.mConfigManager = mConfigManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.onboarding.b.OnBoardingWelcomeSignInFragment.mLedgerManager")
  public static void injectMLedgerManager(OnBoardingWelcomeSignInFragment instance,
      com.android.mcafee.ledger.LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  /**
   * The split config manager is the last field filled, so it is the only one left unset if any
   * earlier provider throws.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.onboarding.b.OnBoardingWelcomeSignInFragment.mSplitConfigManager")
  public static void injectMSplitConfigManager(OnBoardingWelcomeSignInFragment instance,
      com.android.mcafee.storage.SplitConfigManager mSplitConfigManager) {
    instance.mSplitConfigManager = mSplitConfigManager;
  }

  /**
   * The factory is the first value resolved by injectMembers, although its setter is declared last
   * here. A null instance causes an exception on the assignment.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.onboarding.b.OnBoardingWelcomeSignInFragment.viewModelFactory")
  public static void injectViewModelFactory(OnBoardingWelcomeSignInFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
