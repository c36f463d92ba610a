/*
 * Builds the shared "ci" context block and sends signed JSON POST requests to the configured GTI
 * server. Both the rating query and the stats report call getContextInfo to describe the client.
 * sendRequest opens, signs and writes one request, then returns the connected HttpURLConnection,
 * which the caller must read and disconnect. sendReport reduces sendRequest to a plain status
 * code. URL, timeouts, headers and credentials are read from GtiConfigUtil on each call.
 */
package com.zenrivio.android.gti.internal.utils;

import android.content.Context;
import android.util.Base64;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.settings.GtiConfigUtil;
import com.zenrivio.android.network.NetworkManagerDelegate;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends requests to the GTI server.
 */
public class RequestTool {

    public static final String KEY_SDKV = "sdkv";
    public static final String KEY_PRN = "prn";
    public static final String KEY_PV = "pv";
    public static final String KEY_RID = "rid";
    public static final String KEY_CLIID = "cliid";
    public static final String KEY_CID = "cid";
    public static final String KEY_PEV = "pev";
    public static final String KEY_AFFID = "affid";

    /**
     * Bit 29 (value 536870912). parseResponse tests it against the response's rflag, and
     * UrlRatingImpl.parse tests it against each entry's aflag.
     */
    public static final int FLAG_SAFE_MODE = 1 << 29;

    /**
     * Set on the first reset-by-peer retry and not cleared in this class, so at most one such
     * retry happens per process; later failures are rethrown.
     */
    private static AtomicBoolean retried = new AtomicBoolean(false);
    private static String TAG = "RequestTool";

    /**
     * Gives a random id in 0..99999, placed in each context block as rid.
     */
    private static int nextRequestId() {
        Random random = new Random();
        synchronized (random) {
            return random.nextInt(100000);
        }
    }
    
    /**
     * Get the gti configuration information.
     * @param context the application context
     * 
     */
    public static JSONObject getContextInfo(Context context)
    {
    	try
		{
	    	GtiConfigUtil cfg = GtiConfigUtil.getInstance(context);
	    	String sdkv = cfg.getGtiSdkVersion();
	    	String prn = cfg.getProductName();
	    	String productVersion = cfg.getProductVersion();
	    	int rid = nextRequestId();
	    	String cliid = cfg.getGtiClientId();
	    	String cid = cfg.getGtiCid();
	    	float pev = cfg.getPev();
	    	String affid = cfg.getAffid();

			JSONObject obj = new JSONObject();
			obj.put(KEY_SDKV, sdkv);
			obj.put(KEY_PRN, prn);
			obj.put(KEY_PV, productVersion);
			obj.put(KEY_RID, rid);
			obj.put(KEY_CLIID, cliid);
			obj.put(KEY_CID, cid);
			obj.put(KEY_PEV, Float.valueOf(pev));
			obj.put(KEY_AFFID, affid);

			return obj;
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(e);
		}
    }

    public static int sendReport(Context context, String gtiRequest)
    {
    	// Stays 0 when sending or reading the status fails, so ReportTask, which compares the
    	// result with 200, treats it as a failed report.
    	int resp_code = 0;
    	HttpURLConnection conn = null;
		try
		{
			conn = sendRequest(context, gtiRequest);
	    	resp_code = conn.getResponseCode();
	    	Tracer.d(TAG, "report to Server respCode:" + resp_code);
		}
		catch (Exception e)
		{
			Tracer.d(TAG, e.getMessage(), e);
		}

		// Disconnected here because only the status code is needed; the response body is never
		// read.
		if (conn != null) {
			conn.disconnect();
		}

		return resp_code;
    }

    /**
     * Send request.
     * @param context the application context
     * @param gtiRequest request content
     */
	public static HttpURLConnection sendRequest(Context context, String gtiRequest) throws Exception {
		URL url = new URL(GtiConfigUtil.getInstance(context).getGtiServerUrl());
		NetworkManagerDelegate manager = new NetworkManagerDelegate(context);
		HttpURLConnection conn = manager.openConnection(url);
		conn.setConnectTimeout(GtiConfigUtil.getInstance(context).getConnectionTimeOut());
		conn.setReadTimeout(GtiConfigUtil.getInstance(context).getSocketTimeOut());
		conn.setRequestMethod("POST");
		conn.setDoInput(true);
		conn.setDoOutput(true);
		
		// Add the HTTP header information
		String date = Utils.getRequestDate();
		conn.setRequestProperty("Date", date);
		String contentType = GtiConfigUtil.getInstance(context).getContentType();
		conn.setRequestProperty("Content-Type", contentType);
		String host = GtiConfigUtil.getInstance(context).getHost();
		conn.setRequestProperty("Host", host);
		
		String hashType = "HmacSHA1";
		Mac mac = Mac.getInstance(hashType);
		// The HMAC key is the configured password's bytes, and the MAC covers exactly the request
		// body string, so the body written below must be the same string that was signed.
		SecretKeySpec restKey = new SecretKeySpec(GtiConfigUtil.getInstance(context).getGtiPwd().getBytes(), hashType);
		mac.init(restKey);

		byte[] hashBytes = mac.doFinal(gtiRequest.getBytes());

		String hashString = new String(Base64.encode(hashBytes, Base64.NO_WRAP));
		String id = GtiConfigUtil.getInstance(context).getGtiID();
		// The header has the form "GTI <id> : <base64 MAC>", with spaces around the colon.
		String auth = String.format("GTI %s : %s", id, hashString);
		conn.setRequestProperty("Authorization", auth);

		// Write the request body
		OutputStream os = null;

		// Only an SSLException whose message mentions reset by peer is retried, and the retry
		// rebuilds the whole request recursively; any other SSLException is rethrown after
		// disconnecting.
		try {
			os = conn.getOutputStream();
		} catch (SSLException e) {
			conn.disconnect();
			if (!retried.get() && e.getMessage() != null && e.getMessage().contains("reset by peer")) {
				retried.set(true);
				return sendRequest(context, gtiRequest);
			} else {
				throw e;
			}
		}

		try {
			// Written as UTF-8. On Android the default charset that getBytes used for signing is
			// also UTF-8, so the signed bytes and the sent bytes agree.
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

			writer.write(gtiRequest);
			writer.flush();
			writer.close();
			os.close();
		} catch (Exception e) {
			// A write failure disconnects before rethrowing, since the caller receives no
			// connection to clean up.
			conn.disconnect();
			throw e;
		}
		conn.connect();
		return conn;
	}

}
