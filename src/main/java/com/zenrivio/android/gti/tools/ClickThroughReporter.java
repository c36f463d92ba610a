package com.zenrivio.android.gti.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.gti.internal.utils.RequestTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to report click-through event
 * <p/>
 */
public class ClickThroughReporter {

    /**
     * Interface used to receive callback of click-through reporting
     */
    public interface Callback {
        /**
         * The function will be called on task done
         * @param status Integer value indicating task execution status
         */
        void onResult(int status);
    }

    /**
     * Report click-through event. The request executed in current thread
     * @param context Application context
     * @param cte Valid click-through event
     * @return Task execution status
     */
    public static int report(final Context context, final String cte) throws IllegalArgumentException {
        // Runs the request on the calling thread, so call it off the main thread. An empty cte
        // throws before any request is sent.
        return RequestTool.sendReport(context, buildPayload(context, cte).toString());
    }

    /**
     * Report cte event. The request executed in background thread
     * @param context Application context
     * @param cte Valid click-through event
     * @param callback Callback interface to receive status result
     */
    public static void report(final Context context, final String cte, final Callback callback) throws IllegalArgumentException {
        // The payload is built on the caller's thread, so an empty cte throws here, synchronously,
        // and not inside the worker.
        final JSONObject payload = buildPayload(context, cte);
        BackgroundWorker.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                    int status = RequestTool.sendReport(context, payload.toString());
                    // A null callback is allowed. The report is still sent and the status is
                    // dropped.
                    if (callback != null) {
                        callback.onResult(status);
                    }
                    }
                });
    }

    private static JSONObject buildPayload(Context context, String cte) {
        if (TextUtils.isEmpty(cte)) {
            throw new IllegalArgumentException("cte argument is empty");
        }
        try {
            JSONObject payloadJson = new JSONObject();
            JSONObject reportJson = new JSONObject();
            payloadJson.put("ci", RequestTool.getContextInfo(context));

            // The event is sent Base64-encoded with NO_WRAP, so the JSON value holds no line
            // breaks.
            String b64Data = new String(Base64.encode(cte.getBytes(), Base64.NO_WRAP));
            reportJson.put("cte", b64Data);

            payloadJson.put("rpt", reportJson);

            return payloadJson;

        } catch (JSONException e) {
            // JSON failures surface as IllegalArgumentException, the only exception either report
            // method declares.
            throw new IllegalArgumentException(e);
        }

    }
}
