/*
 * Logs each OkHttp request and response passing through the chain at debug level. Before the call
 * it logs the method, URL and body, and after the call the status, URL, elapsed time, headers and
 * body.
 */
package com.zenrivio.sdk.wifi.impl.network.okhttp.interceptors;

import androidx.annotation.NonNull;

import com.zenrivio.android.debug.McLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class WiFiLoggingInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = null;
        Request request = chain.request();

        long t1 = System.nanoTime();
        McLog.INSTANCE.d("WiFiOkHttp", String.format("--> Request  %s %s %n", request.method(),
                request.url(), chain.connection(), request.headers()));
        // The body is written into a separate buffer, so logging it leaves the request unchanged
        // for chain.proceed.
        final Buffer buffer = new Buffer();
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            try {
                requestBody.writeTo(buffer);
            } catch (IOException e) {
            }
        }
        String requestStr = buffer.readUtf8();
        McLog.INSTANCE.d("WiFiOkHttp", requestStr);
        McLog.INSTANCE.d("WiFiOkHttp", "--> END " + request.method());

        response = chain.proceed(request);

        long t2 = System.nanoTime();
        // Elapsed nanoseconds are divided by 1e6, so 2,500,000 ns prints as 2.5ms.
        McLog.INSTANCE.d("WiFiOkHttp", String.format("<-- %s Response for %s in %.1fms%n%s",
                response.code(), response.request().url(), (t2 - t1) / 1e6d, response.headers()));
        ResponseBody body = response.body();
        MediaType contentType = MediaType.get("application/xml");
        String resp = "";
        if (body != null) {
            contentType = body.contentType();
            // string() consumes the body, so a new body is built from the logged text and its
            // content type. The XML default is used only when there was no body, which then
            // becomes an empty one.
            resp = body.string();
            McLog.INSTANCE.d("WiFiOkHttp", resp);
        }
        McLog.INSTANCE.d("WiFiOkHttp", "<-- END HTTP ");
        body = ResponseBody.create(resp, contentType);
        return response.newBuilder()
                .body(body).build();
    }
}
