/*
 * Turns a Retrofit into a UDCApi by calling the module's provideUDCApi. get() asks the Retrofit
 * provider for a value on every call and passes it on. The static method throws if the module
 * returns null, so get() never returns null.
 */
package com.android.mcafee.activation.udc.dagger;

import com.android.mcafee.activation.udc.cloudservice.UDCApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class UDCSyncModule_ProvideUDCApiFactory implements Factory<UDCApi> {
    private final UDCSyncModule module;

    private final Provider<Retrofit> retrofitProvider;

    public UDCSyncModule_ProvideUDCApiFactory(UDCSyncModule module,
                                              Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UDCSyncModule_ProvideUDCApiFactory create(UDCSyncModule module,
                                                            Provider<Retrofit> retrofitProvider) {
        return new UDCSyncModule_ProvideUDCApiFactory(module, retrofitProvider);
    }

    /**
     * This form lets a caller pass a Retrofit directly instead of going through the stored
     * provider.
     */
    public static UDCApi provideUDCApi(UDCSyncModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideUDCApi(retrofit));
    }

    @Override
    public UDCApi get() {
        return provideUDCApi(module, retrofitProvider.get());
    }
}
