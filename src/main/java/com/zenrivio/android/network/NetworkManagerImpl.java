/*
 * Implements NetworkManager by opening HTTP connections through UrlConnectionFactory and applying
 * stored timeouts. When a constraint, secure mode or usage tracing is in play, the connection is
 * wrapped together with its ConstraintChecker. State queries build a fresh ConstraintChecker or
 * read system services on each call. Observer registration is passed to the single NetworkMonitor
 * created with the manager.
 */
package com.zenrivio.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.android.storage.SettingsStorage;
import com.zenrivio.android.storage.StorageManagerDelegate;
import com.zenrivio.android.utils.Reflection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * NetworkManagerImpl implements NetworkManager interface
 * <p/>
 */
public class NetworkManagerImpl extends GenericDelegable implements NetworkManager {

    private final NetworkMonitor networkMonitor;

    /**
     * NetworkManagerImpl constructor method
     *
     * @param context Context object
     */
    public NetworkManagerImpl(Context context) {
        super(context);
        networkMonitor = new NetworkMonitor(context);
    }

    /**
     * Get name of the NetworkManager object.
     *
     * @return the manager name
     */
    @Override
    public String getName() {
        return "mfe.network";
    }

    @Override
    public void initialize() {
        // Runs NetworkInitializer on the context first, then the inherited initialize.
        NetworkInitializer.initialize(getContext());
        super.initialize();
    }

    @Override
    public HttpURLConnection openConnection(URL url) throws IOException {
        // The four open methods differ only in whether a ConstraintChecker is built and whether
        // secure is set; all of them go through openConfiguredConnection.
        return openConfiguredConnection(url, null, false);
    }

    @Override
    public HttpURLConnection openConnection(URL url, Constraint constraint) throws IOException {
        return openConfiguredConnection(url, new ConstraintChecker(getContext(), constraint), false);
    }

    @Override
    public HttpURLConnection openSecureConnection(URL url) throws IOException {
        return openConfiguredConnection(url, null, true);
    }

    @Override
    public HttpURLConnection openSecureConnection(URL url, Constraint constraint) throws IOException {
        return openConfiguredConnection(url, new ConstraintChecker(getContext(), constraint), true);
    }

    private HttpURLConnection openConfiguredConnection(URL url, ConstraintChecker constraintCheck, boolean secure) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) UrlConnectionFactory.open(url);

        // Timeouts are read from the "global.network" settings on every call, so a changed value
        // applies to the next connection opened.
        final SettingsStorage storage = (SettingsStorage) new StorageManagerDelegate(getContext())
                .getStorage("global.network");

        int value = storage.getInt("conn_timeout", -1);
        // The default -1, or any zero or negative value, leaves the connection's own timeout
        // untouched; a stored 15000 becomes a 15000 ms connect timeout.
        if (value > 0) {
            connection.setConnectTimeout(value);
        }

        value = storage.getInt("so_timeout", -1);
        if (value > 0) {
            connection.setReadTimeout(value);
        }

        // The connection is wrapped only when a constraint checker, the secure flag or usage
        // tracing applies; otherwise the factory's connection is returned as it is.
        if (constraintCheck != null || secure || NetworkUsageTracer.isLoggable()) {
            // HTTPS connections are matched first and get their own wrapper type; every other
            // connection gets the generic HTTP wrapper.
            if (connection instanceof HttpsURLConnection) {
                return new HttpsConnectionWrapper((HttpsURLConnection) connection, constraintCheck, secure);
            }
            return new HttpConnectionWrapper(connection, constraintCheck, secure);
        }

        return connection;
    }

    @Override
    public boolean isWifiEnabled() {
        WifiManager wm = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    @Override
    public boolean isMobileDataEnabled() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // getMobileDataEnabled is reached by reflection. Any failure, including a missing
            // method or a null result failing to unbox, is logged and reported as false.
            return (Boolean) Reflection.invokeMethod(connectivityManager, "getMobileDataEnabled", null);
        } catch (Exception e) {
            McLog.INSTANCE.w("NetworkManagerImpl", e, "isMobileDataEnabled()");
            return false;
        }
    }

    @Override
    public boolean isActiveNetworkSatisfied(Constraint constraint) {
        // Builds a one-off checker per query, so the answer reflects the network at the moment of
        // the call.
        return new ConstraintChecker(getContext(), constraint).isSatisfied();
    }

    @Override
    public void registerNetworkObserver(Constraint constraint, NetworkObserver observer) {
        networkMonitor.registerObserver(constraint, observer);
    }

    @Override
    public void unregisterNetworkObserver(NetworkObserver observer) {
        networkMonitor.unregisterObserver(observer);
    }

}
