/*
 * Assesses the connected Wi-Fi for SSL strip and SSL split risks by fetching a configured
 * authentication URL. scan reports from a background task: connected objects go through
 * evaluateRisk, and the others finish with no risk. evaluateRisk first consults a per-BSSID
 * history cache and then fetches through fetchWithRetry and fetchWithRedirects. A reply containing
 * the configured token over plain HTTP counts as strip. Over HTTPS, the server certificate's
 * fingerprint must match a signed token in the reply, or the result counts as split. A certificate
 * failure during the fetch can also count as split.
 */
package com.zenrivio.sdk.wifi.impl.scanner;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.security.BuiltInKey;
import com.zenrivio.sdk.wifi.content.AccessPoint;
import com.zenrivio.sdk.wifi.content.ScanObject;
import com.zenrivio.sdk.wifi.content.WifiNetwork;
import com.zenrivio.sdk.wifi.impl.Utils.LocalHistoryDB;
import com.zenrivio.sdk.wifi.impl.Utils.LocalHistoryDB.APHistory;
import com.zenrivio.sdk.wifi.impl.Utils.WifiUtils;
import com.zenrivio.sdk.wifi.impl.network.okhttp.impl.WiFiOkHttpConnectionsImpl.HttpResponseResult;
import com.zenrivio.sdk.wifi.impl.result.WifRiskImplSSLSplit;
import com.zenrivio.sdk.wifi.impl.result.WifRiskImplSSLStrip;
import com.zenrivio.sdk.wifi.impl.result.WifiRiskImpl;
import com.zenrivio.sdk.wifi.result.WifiRisk;
import com.zenrivio.sdk.wifi.settings.WifiConfigUtil;

import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class SSLStripScanner implements Scanner {

    private final Context appContext;
    private ScanCB scanCallback;

    public SSLStripScanner(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
    }

    private String fetchSslAuthUrl(Context context) {
        return WifiConfigUtil.getInstance(context).getWifiSSLAuthURL();
    }

    private String fetchSslAuthToken(Context context) {
        return WifiConfigUtil.getInstance(context).getWifiSSLAuthToken();
    }

    /**
     * Runs the full evaluation on the background task submitted by scan and passes the result to
     * the callback, where null means no risk.
     */
    private void reportRisk(ScanObject wifiObject) {
        WifiRisk risk = evaluateRisk(wifiObject);
        if (scanCallback != null) {
            scanCallback.finished(this, wifiObject, risk);
        }
    }

    private void reportNoRisk(ScanObject wifiObject) {
        if (scanCallback != null) {
            scanCallback.finished(this, wifiObject, null);
        }
    }

    /**
     * Returns null unless the object is the connected network. For a WifiNetwork, the current
     * access point is used instead and must have the same SSID, and its BSSID then keys the
     * history lookup.
     */
    @VisibleForTesting
    WifiRisk evaluateRisk(ScanObject wifiObject) {
        AccessPoint ap = null;
        String ssid = "";
        String bssid = "";
        boolean isConnected = false;
        if (wifiObject instanceof AccessPoint) {
            ap = (AccessPoint) wifiObject;
            isConnected = isConnectedAP(ap);
            ssid = ap.getSSID();
            bssid = ap.getBSSID();
        } else if (wifiObject instanceof WifiNetwork) {
            WifiNetwork network = (WifiNetwork) wifiObject;
            isConnected = isConnectedNetwork(network);
            if (isConnected) {
                // Use the connected AP instead of the network's AP
                ap = WifiUtils.getCurrentAccessPoint(appContext);
                if (ap.getSSID().equals(network.getSSID())) {
                    ssid = ap.getSSID();
                    bssid = ap.getBSSID();
                } else {
                    isConnected = false;
                }
            }
        }
        if (!isConnected) {
            return null;
        }
        McLog.INSTANCE.d("SSLStripScanner", "AccessPoint bssid:" + bssid + ", ssid:" + ssid);

        LocalHistoryDB.APHistory history = null;
        // The configured TTL is in hours and is converted to milliseconds: 24 becomes 24 × 60 × 60
        // × 1000 = 86,400,000, which is passed to getHistory as the duration.
        long ttl = WifiConfigUtil.getInstance(appContext).getSSLStripDetectionTTL() * 60 * 60 * 1000L;

        // History is consulted only for an access point that WifiUtils accepts as valid; otherwise
        // the check always goes to the network.
        if (WifiUtils.isValidAccessPoint(ap)) {
            history = getHistory(bssid, ttl);
            McLog.INSTANCE.i("SSLStripScanner", "valid wifi information (cache used): " + history);
        } else {
            McLog.INSTANCE.i("SSLStripScanner", "invalid wifi information (cache not used)");
        }
        // A cached type 1 (strip), 2 (split) or 0 (clean) ends the check, using the stored time.
        // Any other type falls through to a live fetch.
        if (history != null) {
            int type = history.type;
            if (type == 1) {
                McLog.INSTANCE.d("SSLStripScanner", "SSL strip found in cache!");
                return new WifRiskImplSSLStrip(appContext, history.time);
            } else if (type == 2) {
                McLog.INSTANCE.d("SSLStripScanner", "SSL split found in cache!");
                return new WifRiskImplSSLSplit(appContext, history.time);
            } else if (type == 0) {
                McLog.INSTANCE.d("SSLStripScanner", "SSL clean found in cache!");
                return null;
            }
        }
        WifiRiskImpl riskObject = null;
        String server_url = fetchSslAuthUrl(appContext);
        String token = fetchSslAuthToken(appContext);
        McLog.INSTANCE.d("SSLStripScanner", "serverURL : " + server_url);
        McLog.INSTANCE.d("SSLStripScanner", "token : " + token);

        HttpResponseResult httpResult = null;
        List<Certificate> certificates = null;
        String messageContent = "";

        // The condition is false, so the body runs exactly once.
        do {
            try {
                httpResult = fetchWithRetry(server_url);
                if (httpResult != null) {
                    messageContent = httpResult.content;
                    certificates = httpResult.certificates;
                }
            } catch (Exception e) {
                McLog.INSTANCE.d("SSLStripScanner", e, "");
                // Checks the message of the cause's cause with all non-alphanumerics removed. A
                // CertificateException whose text contains outofdate is only logged, any other
                // CertificateException counts as split, and other exceptions leave no risk.
                // messageContent stays empty on this path, so the split result is what gets
                // returned.
                Throwable cause = e.getCause();
                String errorMsg = "";
                if (cause != null && cause.getCause() != null && cause.getCause().getMessage() != null) {
                    errorMsg = cause.getCause().getMessage();
                }
                if (cause instanceof CertificateException) {
                    // Checking for Certificate to be out of date
                    errorMsg = errorMsg.replaceAll("[^a-zA-Z0-9]", "");
                    if (errorMsg.contains("outofdate")) {
                        McLog.INSTANCE.d("SSLStripScanner", e, "certificate exception due to date change");
                    } else {
                        McLog.INSTANCE.d("SSLStripScanner", e, "certificate exception due to ssl split");
                        riskObject = new WifRiskImplSSLSplit(appContext, System.currentTimeMillis());
                    }
                }
            }
            // If the device left the access point during the fetch, the result would describe
            // another network, so nothing is reported.
            if (!isConnectedAP(ap)) {
                McLog.INSTANCE.d("SSLStripScanner", "Connected AP changed!");
                return null;
            }

            // True only when the reply is non-empty and contains the configured token.
            boolean bResult = TextUtils.isEmpty(messageContent) ? false :
                                    (messageContent == null) ? false :
                                            messageContent.contains(token) ? true : false;
            if (bResult) {
                try {
                    // A token that came back over plain HTTP is reported as SSL strip; over HTTPS
                    // the certificate is checked instead. An exception in either branch is logged
                    // and leaves riskObject as it was.
                    if (httpResult == null || !httpResult.isHttps) {
                        McLog.INSTANCE.d("SSLStripScanner", "ssl strip!");
                        riskObject = new WifRiskImplSSLStrip(appContext, System.currentTimeMillis());
                    } else {
                        riskObject = checkCertificateSplit(httpResult, certificates);
                    }
                } catch (Exception e) {
                    McLog.INSTANCE.d("SSLStripScanner", e, "");
                }
            }
        } while (false);

        return riskObject;
    }

    /**
     * Examines only the first certificate, and only if it is an X509Certificate; otherwise the
     * result is null. The message that the tokens must sign is its SHA-256 fingerprint in
     * lowercase.
     */
    @VisibleForTesting
    WifiRiskImpl checkCertificateSplit(HttpResponseResult httpResult, List<Certificate> certificates) throws Exception {
        WifiRiskImpl riskObject = null;
        boolean isSslSplit = false;
        if (certificates != null) {
            Certificate c = certificates.get(0);
            if (c instanceof X509Certificate) {
                X509Certificate x509Cert = (X509Certificate) c;
                boolean authPass = false;
                String fingerPrint = "";
                fingerPrint = getFingerPrint(x509Cert, "SHA-256");
                fingerPrint = fingerPrint.toLowerCase();
                ArrayList<String> authTokens = extractAuthTokens(httpResult);

                // Each token is Base64-decoded and verified as an SHA256withRSA signature over the
                // fingerprint's bytes with the built-in public key. One verified token clears the
                // certificate. A token that fails to decode or verify counts as unverified, and
                // with no tokens at all the result is split.
                for (String authToken : authTokens) {
                    Signature signature = Signature.getInstance("SHA256withRSA");
                    PublicKey pubKey = (PublicKey) BuiltInKey.getPublicKey();
                    signature.initVerify(pubKey);
                    signature.update(fingerPrint.getBytes());
                    boolean isVerified = false;
                    try {
                        isVerified = signature.verify(Base64.decode(authToken.getBytes(), Base64.NO_WRAP));
                    } catch (Exception e) {

                    }
                    McLog.INSTANCE.d("SSLStripScanner", "verify result : " + isVerified);
                    if (isVerified) {
                        authPass = true;
                        break;
                    }
                }
                McLog.INSTANCE.d("SSLStripScanner", "fingerPrint: " + fingerPrint);
                if (!authPass) {
                    isSslSplit = true;
                }
            }
        }

        if (isSslSplit) {
            McLog.INSTANCE.d("SSLStripScanner", "ssl split!");
            riskObject = new WifRiskImplSSLSplit(appContext, System.currentTimeMillis());
        }
        return riskObject;
    }

    @VisibleForTesting
    ArrayList<String> extractAuthTokens(HttpResponseResult httpResult) {
        ArrayList<String> ret = new ArrayList<>();
        String messageContent = httpResult.content;
        int index1 = -1;
        int index2 = -1;

        while(true) {
            index1 = messageContent.indexOf("<WifiAuth>");
            index2 = messageContent.indexOf("</WifiAuth>", index1);
            if (index1 < 0 || index2 < 0) {
                break;
            }

            // The offsets 10 and 11 are the lengths of the opening and closing tags. The search
            // continues after the closing tag, so a<WifiAuth>x</WifiAuth>b<WifiAuth>y</WifiAuth>
            // yields x then y.
            String auth = messageContent.substring(index1 + 10, index2).replace("\n", "").replace("\r", "");
            ret.add(auth);
            messageContent = messageContent.substring(index2 + 11);
            McLog.INSTANCE.d("SSLStripScanner", "auth is " + auth);
        }
        return ret;
    }

    @VisibleForTesting
    public String getFingerPrint(X509Certificate x509Cert, String algorithm) throws Exception {
        return WifiUtils.getFingerPrint(x509Cert, algorithm);
    }

    @VisibleForTesting
    public HttpResponseResult getNetworkResponse(String serverURL) throws Exception {
        return WifiUtils.getNetworkResponse(appContext, serverURL);
    }

    @VisibleForTesting
    public APHistory getHistory(String bssid, long duration) {
        return LocalHistoryDB.getInstance(appContext).getHistory(bssid, duration);
    }

    @Override
    public String getScannerName() {
        return "SSLStripScanner";
    }

    /**
     * Nothing is cancelled here; an evaluation already submitted runs to completion.
     */
    @Override
    public void cancel() { }

    @Override
    public void setScanCB(ScanCB cb) {
        scanCallback = cb;
    }

    @Override
    public void setScannerArguments(WiFiScannerArguments args) { }

    @Override
    public void scan(ScanObject wifiObject) {
        // The scanning callback fires at once on the caller's thread. The result comes later from
        // a BackgroundWorker task.
        if (scanCallback != null) scanCallback.scanning(this, wifiObject);
        boolean isConnected = false;
        if (wifiObject instanceof AccessPoint) {
            isConnected = isConnectedAP((AccessPoint)wifiObject);
        } else if (wifiObject instanceof WifiNetwork) {
            isConnected = isConnectedNetwork((WifiNetwork)wifiObject);
        }
        if (isConnected) {
            BackgroundWorker.submit(() -> reportRisk(wifiObject));
        } else {
            BackgroundWorker.submit(() -> reportNoRisk(wifiObject));
        }
    }

    @VisibleForTesting
    public boolean isConnectedAP(AccessPoint ap) {
        return WifiUtils.isConnectedAP(appContext, ap);
    }

    @VisibleForTesting
    public boolean isConnectedNetwork(WifiNetwork network) {
        return WifiUtils.isConnectedNetwork(appContext, network);
    }

    /**
     * With redirectNum above 1, fetches up to that many URLs, each taken from the previous
     * result's location, and returns the last result. With 5, if A redirects to B and B has no
     * location, B's result comes back after two fetches. A null response ends the chain with null.
     * A redirectNum of 1 makes a single fetch, and anything below 1 returns null.
     */
    @VisibleForTesting
    HttpResponseResult fetchWithRedirects(String serverURL, int redirectNum) throws Exception {
        if (redirectNum > 1) {
            String tUrl = serverURL;
            HttpResponseResult tmpResult = null;
            for (int t = 0; t < redirectNum; ++t) {
                if (tUrl == null) {
                    break;
                }
                tmpResult = fetchWithRedirects(tUrl, 1);
                if (tmpResult != null) {
                    tUrl = tmpResult.location;
                } else {
                    tUrl = null;
                }
            }
            return tmpResult;
        }
        if (redirectNum == 1) {
            return fetchResponse(serverURL);
        }
        return null;
    }

    @VisibleForTesting
    HttpResponseResult fetchResponse(String serverURL) throws Exception {
        return getNetworkResponse(serverURL);
    }

    /**
     * Makes at most two attempts. A null result or an exception on the first attempt leads to a
     * second attempt. An exception on the second is rethrown, and a null second result is returned
     * as null.
     */
    @VisibleForTesting
    HttpResponseResult fetchWithRetry(String serverURL) throws Exception {
        int actionCount = 0;
        HttpResponseResult httpResult = null;
        do {
            try {
                actionCount++;
                httpResult = fetchWithRedirects(serverURL, 5);
            } catch (Exception e) {
                if (actionCount >= 2) { throw e; }
            }
            McLog.INSTANCE.d("SSLStripScanner", "actionCount is " + actionCount);
            McLog.INSTANCE.d("SSLStripScanner", "httpResult  is " + httpResult);
            if (httpResult != null) {
                break;
            }
        } while (actionCount < 2);
        return httpResult;
    }
}
