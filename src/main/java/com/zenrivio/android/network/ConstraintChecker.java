/*
 * Works out which NetworkManager.Constraint levels the active network meets. The static
 * getAvailableConstraints lists every level met at once, and NetworkMonitor uses it to sort
 * observers. An instance bound to one constraint answers isSatisfied for that constraint alone.
 * Both read ConnectivityManager again on each call and keep no network state between calls.
 */
package com.zenrivio.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.zenrivio.android.debug.McLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Helper class to check connection availability
 * <p/>
 */
final class ConstraintChecker {

    private final Context appContext;
    private final NetworkManager.Constraint constraint;

    ConstraintChecker(Context context, NetworkManager.Constraint constraint) {
        // Keeps the application context rather than the passed one, so a checker does not keep a
        // shorter-lived caller context alive.
        appContext = context.getApplicationContext();
        this.constraint = constraint;
    }

    /**
     * Lint's permission check is silenced here; the caller must hold ACCESS_NETWORK_STATE, as
     * NetworkMonitor.registerObserver declares.
     */
    @SuppressWarnings("MissingPermission")
    static Collection<NetworkManager.Constraint> getAvailableConstraints(Context ctx) {
        Collection<NetworkManager.Constraint> availableConstraints = null;

        ConnectivityManager connectivityManager =
                        (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 changes for network connection check
            try {
                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities networkCapabilities =
                                connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        boolean hasInternetCapability =
                                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

                        boolean isValidated =
                                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

                        McLog.INSTANCE.d("ConstraintCheck",
                                "hasInternetCapability = " + hasInternetCapability +
                                " isValidated = " + isValidated);

                        // Levels nest: Any needs an internet-capable, validated network,
                        // NotRoaming also needs it not roaming, and UnMetered is only checked once
                        // NotRoaming has passed. For example, a validated home mobile network that
                        // is metered yields [Any, NotRoaming].
                        if (hasInternetCapability && isValidated) {
                            availableConstraints = new ArrayList<>(NetworkManager.Constraint.values().length);
                            availableConstraints.add(NetworkManager.Constraint.Any);
                            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)) {
                                availableConstraints.add(NetworkManager.Constraint.NotRoaming);
                                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) {
                                    availableConstraints.add(NetworkManager.Constraint.UnMetered);
                                }
                            }
                        }
                    }
                }
            } catch(Exception e) {
                // Look for possible exception
                McLog.INSTANCE.d("ConstraintCheck", "Error getting network capability");
            }

            // Any exception above, or a missing, unvalidated or non-internet network, leaves the
            // list null; it then becomes an immutable empty list, so every constraint counts as
            // unmet.
            if (availableConstraints == null) {
                // No validated network or an error occurred
                availableConstraints = Collections.emptyList();
            }
        }

        else {
            // Pre-Android 10 implementation
            NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
            // Before Android 10 a connected NetworkInfo is enough, with no validation check;
            // roaming and metering come from NetworkInfo and isActiveNetworkMetered, nested the
            // same way as above.
            if (ni != null && ni.isConnected()) {
                availableConstraints = new ArrayList<>(NetworkManager.Constraint.values().length);
                availableConstraints.add(NetworkManager.Constraint.Any);
                if (!ni.isRoaming()) {
                    availableConstraints.add(NetworkManager.Constraint.NotRoaming);
                    if (!connectivityManager.isActiveNetworkMetered()) {
                        availableConstraints.add(NetworkManager.Constraint.UnMetered);
                    }
                }
            }
            if (availableConstraints == null) {
                availableConstraints = Collections.emptyList();
            }
        }
        // The result is never null, so callers can call contains on it directly.
        return availableConstraints;
    }

    @SuppressWarnings("MissingPermission")
    boolean isSatisfied() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        // No active network, or one not yet connected, fails every constraint, Any included.
        if (ni == null || !ni.isConnected()) {
            return false;
        }

        // Any falls through to true. UnMetered here checks metering alone, so a roaming unmetered
        // network satisfies it, unlike the nested rule in getAvailableConstraints.
        switch (constraint) {
            case UnMetered:
                return !connectivityManager.isActiveNetworkMetered();
            case NotRoaming:
                return !ni.isRoaming();
        }
        return true;
    }

}
