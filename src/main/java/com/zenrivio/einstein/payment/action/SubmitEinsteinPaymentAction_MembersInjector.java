/*
 * Dagger member injector that fills the three injectable fields of a SubmitEinsteinPaymentAction
 * after the object exists. injectMembers asks each stored Provider for a value and hands it to a
 * static setter that assigns the field directly. create builds the injector from the same three
 * providers. The setters are public and static, so a generated component can also call them one at
 * a time with values it already holds.
 */
package com.zenrivio.einstein.payment.action;

import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.einstein.payment.impl.EinsteinPaymentManager;
import com.zenrivio.ispsdk.provider.ExternalDependencyProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SubmitEinsteinPaymentAction_MembersInjector implements MembersInjector<SubmitEinsteinPaymentAction> {

    /**
     * Providers are stored, not values, so every injectMembers call runs get() again; whether that
     * returns the same object each time depends on how the binding is scoped in the component.
     */
    private final Provider<ExternalDependencyProvider> externalDependencyProviderSupplier;

    private final Provider<EinsteinPaymentManager> einsteinPaymentManagerSupplier;

    private final Provider<AppStateManager> appStateManagerSupplier;


    public SubmitEinsteinPaymentAction_MembersInjector(
            Provider<ExternalDependencyProvider> externalDependencyProviderSupplier,
            Provider<EinsteinPaymentManager> einsteinPaymentManagerSupplier,
            Provider<AppStateManager> appStateManagerSupplier
    ) {
        this.externalDependencyProviderSupplier = externalDependencyProviderSupplier;
        this.einsteinPaymentManagerSupplier = einsteinPaymentManagerSupplier;
        this.appStateManagerSupplier = appStateManagerSupplier;
    }

    @Override
    public void injectMembers(SubmitEinsteinPaymentAction instance) {
        // Fields are filled in this order: external dependency provider, payment manager, app
        // state manager. Each get() runs just before its own assignment, so a provider that throws
        // leaves the fields after it unset.
        injectExternalDependencyProvider(instance, externalDependencyProviderSupplier.get());
        injectEinsteinPaymentManager(instance, einsteinPaymentManagerSupplier.get());
        injectAppStateManager(instance, appStateManagerSupplier.get());
    }

    /**
     * Static factory that does the same as the constructor; generated components call this form.
     */
    public static MembersInjector<SubmitEinsteinPaymentAction> create(
            Provider<ExternalDependencyProvider> externalDependencyProviderSupplier,
            Provider<EinsteinPaymentManager> einsteinPaymentManagerSupplier,
            Provider<AppStateManager> appStateManagerSupplier
    ) {
        return new SubmitEinsteinPaymentAction_MembersInjector(
                externalDependencyProviderSupplier,
                einsteinPaymentManagerSupplier,
                appStateManagerSupplier
        );
    }

    @InjectedFieldSignature("com.zenrivio.einstein.payment.action.SubmitEinsteinPaymentAction.appStateManager")
    public static void injectAppStateManager(SubmitEinsteinPaymentAction instance, AppStateManager appStateManager) {
        // Assigns the field directly with no checks, so the field must be visible from this
        // package, and a null from the provider is stored as-is.
        instance.appStateManager = appStateManager;
    }

    @InjectedFieldSignature("com.zenrivio.einstein.payment.action.SubmitEinsteinPaymentAction.einsteinPaymentManager")
    public static void injectEinsteinPaymentManager(SubmitEinsteinPaymentAction instance, EinsteinPaymentManager einsteinPaymentManager) {
        instance.einsteinPaymentManager = einsteinPaymentManager;
    }

    @InjectedFieldSignature("com.zenrivio.einstein.payment.action.SubmitEinsteinPaymentAction.externalDependencyProvider")
    public static void injectExternalDependencyProvider(SubmitEinsteinPaymentAction instance, ExternalDependencyProvider externalDependencyProvider) {
        instance.externalDependencyProvider = externalDependencyProvider;
    }
}
