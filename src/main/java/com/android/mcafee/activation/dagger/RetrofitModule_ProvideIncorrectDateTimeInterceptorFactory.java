/*
 * Dagger factory for the @Named IncorrectDateTimeInterceptor that RetrofitModule builds from an
 * AppStateManager and a GetCSPTokensProvider. get() resolves the AppStateManager first and the
 * token provider second, then passes both to the static provide method, which hands them to the
 * module and rejects a null result through Preconditions.checkNotNullFromProvides.
 */
package com.android.mcafee.activation.dagger;

import com.android.mcafee.plugincsp.security.GetCSPTokensProvider;
import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.oauth.interceptor.IncorrectDateTimeInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class RetrofitModule_ProvideIncorrectDateTimeInterceptorFactory implements Factory<IncorrectDateTimeInterceptor> {
    /**
     * Both dependencies stay behind Providers, so nothing is resolved until get() is called.
     */
    private final Provider<AppStateManager> appStateManagerProvider;
    private final Provider<GetCSPTokensProvider> getCSPTokensProvider;
    /**
     * Module instance whose method builds the interceptor; held for every get() call.
     */
    private final RetrofitModule module;

    public RetrofitModule_ProvideIncorrectDateTimeInterceptorFactory(RetrofitModule retrofitModule, Provider<AppStateManager> provider, Provider<GetCSPTokensProvider> provider2) {
        this.module = retrofitModule;
        this.appStateManagerProvider = provider;
        this.getCSPTokensProvider = provider2;
    }

    public static RetrofitModule_ProvideIncorrectDateTimeInterceptorFactory create(RetrofitModule retrofitModule, Provider<AppStateManager> provider, Provider<GetCSPTokensProvider> provider2) {
        return new RetrofitModule_ProvideIncorrectDateTimeInterceptorFactory(retrofitModule, provider, provider2);
    }

    /**
     * Static so that callers already holding the module and both dependencies can get a checked
     * interceptor without a factory instance.
     */
    public static IncorrectDateTimeInterceptor provideIncorrectDateTimeInterceptor(RetrofitModule retrofitModule, AppStateManager appStateManager, GetCSPTokensProvider getCSPTokensProvider2) {
        return Preconditions.checkNotNullFromProvides(retrofitModule.provideIncorrectDateTimeInterceptor(appStateManager, getCSPTokensProvider2));
    }

    @Override
    public IncorrectDateTimeInterceptor get() {
        // The ScopeMetadata names no scope and nothing is cached here, so each call builds a new
        // interceptor through the module.
        return provideIncorrectDateTimeInterceptor(this.module, this.appStateManagerProvider.get(), this.getCSPTokensProvider.get());
    }
}
