/*
 * Retrofit interface with one GET call that resolves a domain's policy, passing the domain as a
 * query parameter.
 */
package com.zenrivio.sdk.wp.core.rest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RestAPI {
    @GET("dns/v2/resolve")
    Call<PolicyModel> getPolicyDomain(@Query("domain") String domain);
}
