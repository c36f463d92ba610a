/*
 * Dagger factory that supplies the Gson declared by RetrofitModule, a binding tied to
 * ActivationScope. get() delegates to the static provide method, which calls the module and passes
 * the result through Preconditions.checkNotNullFromProvides, so a null from the module throws
 * instead of being injected.
 */
package com.android.mcafee.activation.dagger;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.android.mcafee.activation.dagger.ActivationScope")
@QualifierMetadata
@DaggerGenerated
public final class RetrofitModule_ProvideGson$d3_activation_releaseFactory implements Factory<Gson> {
    /**
     * The factory keeps no Gson of its own; every get() calls into this module again.
     */
    private final RetrofitModule module;

    public RetrofitModule_ProvideGson$d3_activation_releaseFactory(RetrofitModule retrofitModule) {
        this.module = retrofitModule;
    }

    public static RetrofitModule_ProvideGson$d3_activation_releaseFactory create(RetrofitModule retrofitModule) {
        return new RetrofitModule_ProvideGson$d3_activation_releaseFactory(retrofitModule);
    }

    /**
     * Static so that callers holding a module can get the checked value without building a
     * factory.
     */
    public static Gson provideGson$d3_activation_release(RetrofitModule retrofitModule) {
        return Preconditions.checkNotNullFromProvides(retrofitModule.provideGson$d3_activation_release());
    }

    @Override
    public Gson get() {
        return provideGson$d3_activation_release(this.module);
    }
}
