package com.zenrivio.android.network;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.framework.Framework;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Forwards calls to the NetworkManager registered with the framework as "mfe.network". Without
 * one, connections are opened directly and no network is reported or observed.
 */
public final class NetworkManagerDelegate implements NetworkManager {
    private static final String TAG = "NetworkManagerDelegate";
    private static volatile NetworkManager sharedDelegate;
    private final NetworkManager delegate;

    public NetworkManagerDelegate(Context context) {
        NetworkManager found = sharedDelegate;
        if (found == null) {
            found = (NetworkManager) Framework.getInstance(context).getService("mfe.network");
            if (found != null) {
                sharedDelegate = found;
            } else {
                McLog.INSTANCE.w(TAG, "Implementation not found.");
            }
        }
        delegate = found;
    }

    @Override
    public HttpURLConnection openConnection(URL url) throws IOException {
        return delegate != null ? delegate.openConnection(url) : (HttpURLConnection) url.openConnection();
    }

    @Override
    public HttpURLConnection openConnection(URL url, Constraint constraint) throws IOException {
        return delegate != null ? delegate.openConnection(url, constraint) : (HttpURLConnection) url.openConnection();
    }

    @Override
    public HttpURLConnection openSecureConnection(URL url) throws IOException {
        return delegate != null ? delegate.openSecureConnection(url) : (HttpURLConnection) url.openConnection();
    }

    @Override
    public HttpURLConnection openSecureConnection(URL url, Constraint constraint) throws IOException {
        return delegate != null ? delegate.openSecureConnection(url, constraint)
                : (HttpURLConnection) url.openConnection();
    }

    @Override
    public boolean isWifiEnabled() {
        return delegate != null && delegate.isWifiEnabled();
    }

    @Override
    public boolean isMobileDataEnabled() {
        return delegate != null && delegate.isMobileDataEnabled();
    }

    @Override
    public boolean isActiveNetworkSatisfied(Constraint constraint) {
        return delegate != null && delegate.isActiveNetworkSatisfied(constraint);
    }

    @Override
    public void registerNetworkObserver(Constraint constraint, NetworkObserver observer) {
        if (delegate != null) {
            delegate.registerNetworkObserver(constraint, observer);
        } else {
            McLog.INSTANCE.w(TAG, "registerNetworkObserver() ignored.");
        }
    }

    @Override
    public void unregisterNetworkObserver(NetworkObserver observer) {
        if (delegate != null) {
            delegate.unregisterNetworkObserver(observer);
        }
    }
}
