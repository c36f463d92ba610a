/*
 * Fills the mAppStateManager field of an ActionLogoutAppStates instance for Dagger. The
 * constructor and create both just store a Provider, and injectMembers asks that Provider for a
 * value on every call and passes it to the static setter, which writes the field directly.
 */
package com.android.mcafee.action;

import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ActionLogoutAppStates_MembersInjector implements MembersInjector<ActionLogoutAppStates> {
    private final Provider<AppStateManager> appStateManagerProvider;

    public ActionLogoutAppStates_MembersInjector(Provider<AppStateManager> provider) {
        this.appStateManagerProvider = provider;
    }

    public static MembersInjector<ActionLogoutAppStates> create(Provider<AppStateManager> provider) {
        return new ActionLogoutAppStates_MembersInjector(provider);
    }

    /**
     * The static setter can also be called on its own with an AppStateManager already in hand,
     * skipping the Provider.
     */
    @InjectedFieldSignature("com.android.mcafee.action.ActionLogoutAppStates.mAppStateManager")
    public static void injectMAppStateManager(ActionLogoutAppStates actionLogoutAppStates, AppStateManager appStateManager) {
        actionLogoutAppStates.mAppStateManager = appStateManager;
    }

    @Override
    public void injectMembers(ActionLogoutAppStates actionLogoutAppStates) {
        injectMAppStateManager(actionLogoutAppStates, this.appStateManagerProvider.get());
    }
}
