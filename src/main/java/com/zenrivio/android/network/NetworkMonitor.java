/*
 * Tracks connectivity and tells each registered NetworkObserver whether the network meets the
 * constraint it registered with. Observers live in a map keyed by constraint, guarded by
 * synchronizing on that map. The first registration turns on a broadcast receiver, a
 * NetworkCallback and a PendingIntent callback, and removing the last observer turns them off.
 * Callbacks only post messages to a handler from BackgroundWorker, whose handleMessage then runs
 * notifyObservers for connectivity changes or notifyNewObserver for one late-joining observer.
 */
package com.zenrivio.android.network;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.RequiresPermission;

import com.zenrivio.android.broadcast.BroadcastManager;
import com.zenrivio.android.broadcast.BroadcastManagerDelegate;
import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.framework.AppConfigInjector;
import com.zenrivio.android.network.NetworkManager.Constraint;
import com.zenrivio.android.network.NetworkManager.NetworkObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Class responsible for monitoring device connectivity changes, and notify interested objects when
 * network is available
 */
final class NetworkMonitor implements Handler.Callback {

    /**
     * Message codes for handleMessage; the observer-added message carries the constraint ordinal
     * in arg1 and the wrapped observer in obj.
     */
    private static final int MSG_CONNECTIVITY_CHANGED = 1;
    private static final int MSG_OBSERVER_ADDED = 2;

    private final Handler handler;
    /**
     * Each observer is stored once under each constraint it registered with; the map also serves
     * as the lock for all observer and message bookkeeping.
     */
    private final Map<Constraint, Collection<NetworkObserver>> observersByConstraint =
            new HashMap<Constraint, Collection<NetworkObserver>>();
    private final Context context;
    private final ConnectivityReceiver connectivityReceiver;
    /**
     * Created on first enable and reused afterwards, so the same instance is passed to both
     * register and unregister.
     */
    private ConnectivityCallback networkCallback;

    NetworkMonitor(Context context) {
        connectivityReceiver = new ConnectivityReceiver();
        this.context = context.getApplicationContext();
        // This instance's handleMessage receives the messages posted to the handler that
        // BackgroundWorker returns for it.
        handler = BackgroundWorker.getHandler(this);
    }

    @TargetApi(23)
    private class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            // An available network only schedules a notify; which constraints are met is worked
            // out later, when the message is handled.
            onCallbackAvailable(NetworkMonitor.this);
        }

        @Override
        public void onLost(Network network) {
            // A lost network also re-registers the PendingIntent callback before scheduling the
            // notify.
            onCallbackLost(NetworkMonitor.this);
        }
    }

    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
        }
    }

    static void onCallbackAvailable(NetworkMonitor self) {
        self.scheduleNotify();
    }

    static void onCallbackLost(NetworkMonitor self) {
        self.reregisterAndScheduleNotify();
    }

    @TargetApi(23)
    private void updatePendingIntentCallback(boolean enable) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same component Intent and request code yield the same PendingIntent each time, so
        // the unregister calls below match any earlier registration made with it.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, NetworkChangesReceiver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (enable) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            NetworkRequest request = builder.build();
            // Unregistering first means repeated enables leave a single registration for this
            // PendingIntent instead of stacking them.
            cm.unregisterNetworkCallback(pi);
            cm.registerNetworkCallback(request, pi);
        } else {
            cm.unregisterNetworkCallback(pi);
        }
    }

    @TargetApi(23)
    private void updateNetworkCallback(boolean enable) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (enable) {
            if (networkCallback == null) {
                networkCallback = new ConnectivityCallback();
            }
            NetworkRequest request;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Only report networks that have been validated
                request = new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        .build();
            } else {
                // Below Android 10 any internet-capable network is reported, validated or not,
                // matching the pre-10 branch of ConstraintChecker.
                request = new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build();
            }
            // registerNetworkCallback reports networks that already match to onAvailable; that is
            // how the first observer, which is never sent MSG_OBSERVER_ADDED, gets its first
            // notify.
            cm.registerNetworkCallback(request, networkCallback);
        } else {
            if (networkCallback != null) {
                cm.unregisterNetworkCallback(networkCallback);
            }
        }
    }

    private void updateConnectivityReceiver(boolean enable) {
        // With the postponable-receiver config on, the receiver goes through
        // BroadcastManagerDelegate under the key "connectivity"; otherwise it is registered
        // directly on the application context.
        if (AppConfigInjector.getInstance(context).isPostPonableReceiverEnabled()) {
            final McLog log = McLog.INSTANCE;
            log.d("NetworkMonitor", "enableNetworkReceiverLocked: Postponable receiver is enabled.");
            BroadcastManager bm = new BroadcastManagerDelegate(context);
            if (enable) {
                bm.registerReceiver("connectivity", connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            } else {
                bm.unregisterReceiver(connectivityReceiver);
            }
        } else {
            if (enable) {
                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    // Runtime receivers need an explicit export flag on newer platforms
                    context.registerReceiver(connectivityReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(connectivityReceiver, intentFilter);
                }
            } else {
                context.unregisterReceiver(connectivityReceiver);
            }
        }
    }

    /**
     * All three mechanisms are switched together, and passing false turns each of them off.
     */
    private void updateNetworkMonitoring(boolean enable) {
        updateConnectivityReceiver(enable);
        updateNetworkCallback(enable);
        updatePendingIntentCallback(enable);
    }

    private void notifyObservers() {
        Collection<NetworkObserver> available = new ArrayList<NetworkObserver>();
        Collection<NetworkObserver> lost = new ArrayList<NetworkObserver>();

        // Observers are sorted into available and lost while the lock is held, but called only
        // after it is released, so an observer may register or unregister from inside its
        // callback.
        synchronized (observersByConstraint) {
            int sdkLevel = Build.VERSION.SDK_INT;
            // Below Android 10, queued change messages are dropped because this pass already
            // covers them; from 10 on they are kept, so each delayed message runs its own pass.
            if (sdkLevel < Build.VERSION_CODES.Q) {
                handler.removeMessages(MSG_CONNECTIVITY_CHANGED);
            }
            // Pending new-observer messages are dropped too, because this pass tells every
            // registered observer its state, new ones included.
            handler.removeMessages(MSG_OBSERVER_ADDED);

            Collection<Constraint> availableConstraints = ConstraintChecker
                    .getAvailableConstraints(context);

            for (Map.Entry<Constraint, Collection<NetworkObserver>> entry : observersByConstraint
                    .entrySet()) {
                // Membership decides the call. For example, a validated roaming network gives
                // [Any], so Any observers get onNetworkAvailable while NotRoaming and UnMetered
                // observers get onNetworkLost.
                if (availableConstraints.contains(entry.getKey())) {
                    available.addAll(entry.getValue());
                } else {
                    lost.addAll(entry.getValue());
                }
            }
        }

        McLog log = McLog.INSTANCE;
        log.d("NetworkMonitor", "notify(available: " + available.size()
                + ", lost: " + lost.size());

        // Each call is wrapped in try so that one throwing observer does not stop the rest; all
        // available calls come before any lost call.
        for (NetworkObserver observer : available) {
            try {
                observer.onNetworkAvailable();
            } catch (Exception e) {
                log.w("NetworkMonitor", e, "handleNetworkChanged()");
            }
        }
        for (NetworkObserver observer : lost) {
            try {
                observer.onNetworkLost();
            } catch (Exception e) {
                log.w("NetworkMonitor", e, "handleNetworkChanged()");
            }
        }
    }

    private void notifyNewObserver(int constraint, Object obj) {
        try {
            // The int is the ordinal that registerObserver packed into arg1, turned back into a
            // Constraint here; obj is the ObserverWrapper.
            ConstraintChecker checker = new ConstraintChecker(context,
                    Constraint.values()[constraint]);
            if (checker.isSatisfied()) {
                ((NetworkObserver) obj).onNetworkAvailable();
            } else {
                ((NetworkObserver) obj).onNetworkLost();
            }
        } catch (Exception e) {
            McLog.INSTANCE.w("NetworkMonitor", e, "handleObserverAdded()");
        }
    }

    private void scheduleNotify() {
        synchronized (observersByConstraint) {
            // With no observers nothing is queued. On Android 10 and later the notify is delayed
            // by 150 ms; on earlier versions it is sent at once.
            if (!observersByConstraint.isEmpty()) {
                int sdkLevel = Build.VERSION.SDK_INT;
                if (sdkLevel >= Build.VERSION_CODES.Q) {
                    handler.sendEmptyMessageDelayed(MSG_CONNECTIVITY_CHANGED, 150);
                } else {
                    handler.sendEmptyMessage(MSG_CONNECTIVITY_CHANGED);
                }
            }
        }
    }

    private void reregisterAndScheduleNotify() {
        synchronized (observersByConstraint) {
            if (!observersByConstraint.isEmpty()) {
                int sdkLevel = Build.VERSION.SDK_INT;
                // Re-register the pending intent callback, then notify observers
                updatePendingIntentCallback(true);
                if (sdkLevel >= Build.VERSION_CODES.Q) {
                    handler.sendEmptyMessageDelayed(MSG_CONNECTIVITY_CHANGED, 150);
                } else {
                    handler.sendEmptyMessage(MSG_CONNECTIVITY_CHANGED);
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_OBSERVER_ADDED:
                notifyNewObserver(message.arg1, message.obj);
                break;

            case MSG_CONNECTIVITY_CHANGED:
                notifyObservers();
                break;
        }
        // Every message is reported as handled, unknown codes included.
        return true;
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    void registerObserver(Constraint constraint, NetworkObserver observer) {
        McLog.INSTANCE.d("NetworkMonitor", "register(" + constraint + ", "
                + observer + ")");
        // The observer is wrapped before the lookup. ObserverWrapper equality follows the wrapped
        // observer, so contains and remove still find an observer that was stored in a different
        // wrapper.
        observer = new ObserverWrapper(observer);
        synchronized (observersByConstraint) {
            boolean empty = observersByConstraint.isEmpty();
            Collection<NetworkObserver> observers = observersByConstraint.get(constraint);
            if (observers == null) {
                observers = new ArrayList<NetworkObserver>();
                observersByConstraint.put(constraint, observers);
            }

            // A duplicate under the same constraint is ignored, but the same observer may sit
            // under several constraints and is then notified once for each of them.
            if (observers.contains(observer)) {
                return;
            } else {
                observers.add(observer);
            }

            // The first observer switches monitoring on instead of getting a direct message. Each
            // later one gets a single MSG_OBSERVER_ADDED, so it learns the current state without
            // waiting for a change.
            if (empty) {
                updateNetworkMonitoring(true);
            } else {
                // Notify once to newly registered observer.
                handler.obtainMessage(MSG_OBSERVER_ADDED, constraint.ordinal(),
                        0, observer).sendToTarget();
            }
        }
    }

    void unregisterObserver(NetworkObserver observer) {
        McLog.INSTANCE.d("NetworkMonitor", "unregister(" + observer + ")");
        observer = new ObserverWrapper(observer);
        synchronized (observersByConstraint) {
            boolean empty = observersByConstraint.isEmpty();
            // The observer is removed from every constraint it was under. Keys left with no
            // observers are dropped, so an empty map means there are no observers at all.
            Iterator<Collection<NetworkObserver>> iter = observersByConstraint
                    .values().iterator();
            while (iter.hasNext()) {
                Collection<NetworkObserver> observers = iter.next();
                if (observers.remove(observer)) {
                    if (observers.isEmpty()) {
                        iter.remove();
                    }
                }
            }
            // Monitoring is switched off only by the call that takes the map from non-empty to
            // empty; unregistering against an already empty map does nothing.
            if (observersByConstraint.isEmpty() & !empty) {
                updateNetworkMonitoring(false);
            }
        }
    }

    /**
     * Wraps an observer so the map's equality and hashing follow the wrapped object; state records
     * the last call passed on, 1 for available and 2 for lost.
     */
    private static class ObserverWrapper implements NetworkObserver {

        private final NetworkObserver observer;
        private int state = 0;

        ObserverWrapper(NetworkObserver observer) {
            this.observer = observer;
        }

        @Override
        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        public boolean equals(Object o) {
            return this == o || (o != null && o instanceof ObserverWrapper
                    && observer.equals(((ObserverWrapper) o).observer));
        }

        @Override
        public int hashCode() {
            return observer.hashCode();
        }

        @Override
        public void onNetworkAvailable() {
            state = 1;
            observer.onNetworkAvailable();
        }

        @Override
        public void onNetworkLost() {
            state = 2;
            observer.onNetworkLost();
        }
    }
}
