package com.android.mcafee.network.okhttp;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * One shared OkHttpClient for the app: every client is built from its builder, so all share its
 * connection pool, dispatcher and cache. Retrofit callbacks run on the callback executor.
 */
public class OkHttpConnections {
    private final OkHttpClient mSharedClient;
    private final Executor mCallbackExecutor;

    public OkHttpConnections(OkHttpClient sharedClient, Executor callbackExecutor) {
        mSharedClient = sharedClient;
        mCallbackExecutor = callbackExecutor;
    }

    /** A builder over the shared client; interceptors added to it stay with the new client. */
    public OkHttpClient.Builder getSharedOkHttpClientNewBuilder() {
        return mSharedClient.newBuilder();
    }

    public Executor getCallbackExecutor() {
        return mCallbackExecutor;
    }
}
