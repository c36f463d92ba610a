package com.zenrivio.android.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens connections and tells observers when a network meeting a constraint comes or goes. */
public interface NetworkManager {

    /** What a network must offer; each one also satisfies the ones before it. */
    enum Constraint {
        Any, NotRoaming, UnMetered
    }

    interface NetworkObserver {
        void onNetworkAvailable();

        void onNetworkLost();
    }

    HttpURLConnection openConnection(URL url) throws IOException;

    HttpURLConnection openConnection(URL url, Constraint constraint) throws IOException;

    HttpURLConnection openSecureConnection(URL url) throws IOException;

    HttpURLConnection openSecureConnection(URL url, Constraint constraint) throws IOException;

    boolean isWifiEnabled();

    boolean isMobileDataEnabled();

    boolean isActiveNetworkSatisfied(Constraint constraint);

    void registerNetworkObserver(Constraint constraint, NetworkObserver observer);

    void unregisterNetworkObserver(NetworkObserver observer);
}
