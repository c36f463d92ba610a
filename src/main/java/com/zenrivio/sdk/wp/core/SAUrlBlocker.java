/*
 * Checks a browsed URL against a parental-control policy service and opens a block page when the
 * service says so. evaluateDomain starts a MyTask, which builds a Retrofit client from the
 * strategy's base URL and token and sends the URL's host to RestAPI.getPolicyDomain. Its callback
 * calls showBlockPage for a nonzero reason code, or asks the strategy to refresh its token on HTTP
 * 401.
 */
package com.zenrivio.sdk.wp.core;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fullstory.FS;
import com.zenrivio.android.debug.Tracer;
import com.zenrivio.sdk.wp.WebProtectionManager;
import com.zenrivio.sdk.wp.core.rest.PolicyModel;
import com.zenrivio.sdk.wp.core.rest.RestAPI;
import com.zenrivio.sdk.wp.core.rule.BrowsedUrlData;
import com.zenrivio.sdk.wp.core.util.Utils;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SAUrlBlocker {

    private final Context context;

    public SAUrlBlocker(Context context) {
        // Only the application context is kept, so the blocker never holds on to an Activity or
        // Service context passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * A new client is built for each check, and the token passed here is fixed inside its
     * interceptor.
     */
    private OkHttpClient createClient(final String accessToken) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        FS.okhttp_addInterceptors(builder);
        return builder.addInterceptor(chain -> proceedWithAuth(accessToken, chain))
                .build();

    }

    private String extractHost(String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        Uri toUri = builder.build();
        String host = toUri.getHost();
        return host != null ? host.startsWith("www.") ? host.substring(4) : host : "";
    }

    private Headers createAuthHeaders(String accessToken) {
        Headers.Builder builder = new Headers.Builder();
        builder.add("Authorization", "Bearer " + accessToken);
        return builder.build();
    }

    /**
     * The request's headers are replaced by the single Authorization header, so headers set
     * earlier on the request are dropped. Token "abc" sends "Authorization: Bearer abc".
     */
    private Response proceedWithAuth(String accessToken, Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Headers headers = createAuthHeaders(accessToken);
        Request newRequest = request.newBuilder()
                .headers(headers)
                .build();
        return chain.proceed(newRequest);
    }

    /**
     * A null or empty ctxt shows nothing and leaves the data unmarked. Otherwise the data is
     * flagged blocked before the block page starts for its browser. Exceptions are printed, not
     * rethrown.
     */
    private void showBlockPage(BrowsedUrlData browsedUrlData, String ctxt) {
        try {
            if (!TextUtils.isEmpty(ctxt)) {
                browsedUrlData.setPageBlocked(true);

                Utils.startBlockPage(context, browsedUrlData.getBrowser(), ctxt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void evaluateDomain(BrowsedUrlData browsedUrlData, WebProtectionManager.ParentalControlStrategy parentalControlStrategy) {
        new MyTask(this, browsedUrlData, parentalControlStrategy).execute("");
    }

    /**
     * Static with a weak reference, so a queued task does not keep the blocker alive.
     */
    public static class MyTask extends AsyncTask<String, Void, Integer> {

        private final WeakReference<SAUrlBlocker> blockerRef;
        BrowsedUrlData browsedUrlData;
        WebProtectionManager.ParentalControlStrategy strategy;

        /**
         * Set from the service's reason code in the callback; only a nonzero value leads to a
         * block page.
         */
        Integer reasonCode = 0;

        MyTask(SAUrlBlocker blocker,BrowsedUrlData browsedUrlData, WebProtectionManager.ParentalControlStrategy parentalControlStrategy) {
            this.blockerRef = new WeakReference<>(blocker);
            this.browsedUrlData = browsedUrlData;
            this.strategy = parentalControlStrategy;
        }

        @Override
        public Integer doInBackground(String... data) {
            final SAUrlBlocker blocker = this.blockerRef.get();
            try {
                // The base URL and token are read from the strategy on every run, so a token the
                // strategy hands out after refreshToken is used by the next check, not by a retry
                // of this one.
                Retrofit retrofit = new Retrofit.Builder().baseUrl(strategy.getBaseURL())
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(blocker.createClient(strategy.getAuthToken()))
                        .build();
                RestAPI apiService = retrofit.create(RestAPI.class);
                String domain = blocker.extractHost(browsedUrlData.getUrl());
                apiService.getPolicyDomain(domain).enqueue(new Callback<PolicyModel>() {
                    @Override
                    public void onFailure(@NonNull Call<PolicyModel> call, @NonNull Throwable t) {
                        {
                            // Failures are only logged: no block page is shown and no token
                            // refresh is made.
                            if (Tracer.isLoggable("SAUrlBlocker", 3)) {
                                FS.log_d("SAUrlBlocker", t.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call<PolicyModel> call, @NonNull retrofit2.Response<PolicyModel> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    reasonCode = response.body().data.reasonCode;
                                    if (Tracer.isLoggable("SAUrlBlocker", 3)) {
                                        FS.log_d("SAUrlBlocker", reasonCode.toString());
                                    }
                                    if (reasonCode != 0) {
                                        blocker.showBlockPage(browsedUrlData, response.body().data.ctxt);
                                    }
                                }
                            } else if (response.code() == 401) {
                                // A 401 asks for a new token without retrying; status codes other
                                // than 200 and 401 are ignored.
                                strategy.refreshToken();
                            }
                        } catch (NullPointerException ne) {
                            // A body without data makes the field reads throw
                            // NullPointerException, which is printed here.
                            ne.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return reasonCode;
        }
    }
}
