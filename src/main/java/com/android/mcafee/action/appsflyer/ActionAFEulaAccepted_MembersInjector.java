/*
 * Fills the mAppStateManager field of an ActionAFEulaAccepted instance for Dagger. The constructor
 * and create both just store a Provider, and injectMembers asks that Provider for a value on every
 * call and passes it to the static setter, which writes the field directly.
 */
package com.android.mcafee.action.appsflyer;

import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ActionAFEulaAccepted_MembersInjector implements MembersInjector<ActionAFEulaAccepted> {
    private final Provider<AppStateManager> appStateManagerProvider;

    public ActionAFEulaAccepted_MembersInjector(Provider<AppStateManager> provider) {
        this.appStateManagerProvider = provider;
    }

    public static MembersInjector<ActionAFEulaAccepted> create(Provider<AppStateManager> provider) {
        return new ActionAFEulaAccepted_MembersInjector(provider);
    }

    /**
     * The static setter can also be called on its own with an AppStateManager already in hand,
     * skipping the Provider.
     */
    @InjectedFieldSignature("com.android.mcafee.action.appsflyer.ActionAFEulaAccepted.mAppStateManager")
    public static void injectMAppStateManager(ActionAFEulaAccepted actionAFEulaAccepted, AppStateManager appStateManager) {
        actionAFEulaAccepted.mAppStateManager = appStateManager;
    }

    @Override
    public void injectMembers(ActionAFEulaAccepted actionAFEulaAccepted) {
        injectMAppStateManager(actionAFEulaAccepted, this.appStateManagerProvider.get());
    }
}
