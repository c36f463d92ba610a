/*
 * Broadcast receiver for debug commands carried as intent extras. onReceive may switch StrictMode
 * immediately, then submits a DebugCommand to BackgroundWorker. The command logs the intent and
 * stops unless DebugCallerCheck accepts the app context. It then applies the stored
 * debuglog_enabled flag to McLog's loggers and EventTracer, and performs any requested event dump,
 * GC, heap dump or leak dump. Finally it forwards the intent to the static listener list, which
 * other code fills through addListener and removeListener.
 */
package com.zenrivio.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Debug;
import android.os.Environment;
import android.os.StrictMode;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.debug.BaseLogger;
import com.zenrivio.android.debug.EventTracer;
import com.zenrivio.android.debug.LeakTracer;
import com.zenrivio.android.debug.McLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PrivilegedReceiver extends BroadcastReceiver {
    /**
     * Shared by all instances and guarded by its own lock. Listeners are notified in the order
     * they were added.
     */
    private final static ArrayList<BroadcastReceiver> listeners
            = new ArrayList<BroadcastReceiver>();

    /**
     * Listeners are notified from a snapshot, so adding or removing listeners from inside
     * onReceive takes effect from the next broadcast.
     */
    private static void notifyListeners(final Context context, final Intent intent) {
        final ArrayList<BroadcastReceiver> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<BroadcastReceiver>(listeners);
        }
        for (BroadcastReceiver listener : snapshot) {
            listener.onReceive(context, intent);
        }
    }

    public static void addListener(BroadcastReceiver listener) {
        synchronized (listeners) {
            // Duplicate adds are ignored, so a receiver registered twice is still notified once
            // per broadcast, and one removeListener call unregisters it.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeListener(BroadcastReceiver listener) {
        synchronized (listeners) {
            // Removing a receiver that is not in the list does nothing; matching uses equals, as
            // contains does above.
            listeners.remove(listener);
        }
    }

    /**
     * Package-level entry points that give DebugCommand access to the private helpers.
     */
    static String describe(final Intent intent) {
        return describeIntent(intent);
    }

    static void dispatch(final Context context, final Intent intent) {
        notifyListeners(context, intent);
    }

    private static String describeIntent(final Intent intent) {
        StringBuilder sb = new StringBuilder();
        // A null intent appends the text null and skips the extras; extras are added only when
        // present and non-empty.
        sb.append(intent);
        if (intent != null) {
            BaseBundle extras = intent.getExtras();
            if (extras != null && !extras.isEmpty()) {
                sb.append("(extra = ");
                sb.append(extras);
                sb.append(')');
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        BaseBundle extras = intent.getExtras();

        // Only the presence of the key decides whether StrictMode is touched; its boolean value
        // then chooses strict or LAX policies, so sending false resets both to LAX.
        if (extras != null && extras.containsKey("mfe.debug.strictmode")) {
            StrictMode.ThreadPolicy oldThreadPolicy = StrictMode.ThreadPolicy.LAX;
            StrictMode.VmPolicy oldVmPolicy = StrictMode.VmPolicy.LAX;

            boolean strictModeEnabled = intent.getBooleanExtra("mfe.debug.strictmode", false);
            if (strictModeEnabled) {
                // The thread policy reports network access with a log entry and a dialog, while
                // the VM policy detects everything and only logs.
                oldThreadPolicy = new StrictMode.ThreadPolicy.Builder()
                        .detectNetwork()
                        .penaltyLog()
                        .penaltyDialog()
                        .build();
                oldVmPolicy = new StrictMode.VmPolicy.Builder()
                        .detectAll()
                        .penaltyLog()
                        .build();
            }
            // The thread policy applies only to the thread running onReceive, whereas the VM
            // policy applies to the whole process.
            StrictMode.setThreadPolicy(oldThreadPolicy);
            StrictMode.setVmPolicy(oldVmPolicy);
        }

        // All remaining work, including the caller check, runs as a separate task so onReceive
        // returns quickly.
        BackgroundWorker.submit(new DebugCommand(context, intent));
    }

    private static final class DebugCommand implements Runnable {
        private final Context appContext;
        private final Intent intent;

        public DebugCommand(final Context context, final Intent intent) {
            // The application context is kept because it outlives the broadcast, unlike the
            // context passed to onReceive.
            this.appContext = context.getApplicationContext();
            this.intent = intent;
        }

        @Override
        public void run() {
            McLog.INSTANCE.d("PrivilegedReceiver", "Received: "
                    + PrivilegedReceiver.describe(intent));

            // Every intent is logged before this check, but rejected ones stop before any setting,
            // dump or listener is touched.
            if (!DebugCallerCheck.isTrustedCaller(appContext)) {
                McLog.INSTANCE.w("PrivilegedReceiver", "Illegal call: "
                        + PrivilegedReceiver.describe(intent));
                return;
            }

            // The stored setting, not an intent extra, decides logging, with a default of false;
            // each accepted command re-applies it to every logger and to EventTracer.
            boolean debugEnabled = DebugSettings.getBoolean(appContext,
                    "debuglog_enabled", false);

            BaseLogger[] loggers = McLog.INSTANCE.getLoggers();
            // A null or empty logger array skips both the loop and its log line.
            if (loggers != null && loggers.length > 0) {
                for (BaseLogger logger : loggers) {
                    logger.enable(debugEnabled);
                }
                McLog.INSTANCE.d("PrivilegedReceiver", "Set debug flag.");
            }

            EventTracer.enable(appContext, debugEnabled);

            if (intent.getBooleanExtra("mfe.debug.event", false)) {
                EventTracer.dump();
                McLog.INSTANCE.d("PrivilegedReceiver", "Dumped events.");
            }

            if (intent.getBooleanExtra("mfe.debug.gc", false)) {
                System.gc();
                McLog.INSTANCE.d("PrivilegedReceiver", "GC.");
            }

            if (intent.getBooleanExtra("mfe.debug.hprof", false)) {
                StringBuilder sb = new StringBuilder();
                // The heap dump goes to the external storage directory, then the package name,
                // then dump.hprof; the mkdirs result is ignored, so a missing directory shows up
                // as the IOException below.
                sb.append(Environment.getExternalStorageDirectory()).append(File.separatorChar);
                sb.append(appContext.getPackageName());
                new File(sb.toString()).mkdirs();
                sb.append(File.separatorChar).append("dump.hprof");
                try {
                    Debug.dumpHprofData(sb.toString());
                    McLog.INSTANCE.d("PrivilegedReceiver", "Dumped Hprof data.");
                } catch (IOException e) {
                    McLog.INSTANCE.w("PrivilegedReceiver", "dumpHprofData()", e);
                }
            }

            if (intent.getBooleanExtra("mfe.debug.leak", false)) {
                LeakTracer.dumpLeaks();
                McLog.INSTANCE.d("PrivilegedReceiver", "Dumped leaks.");
            }

            // Listeners receive the application context rather than the onReceive context, and
            // they run on the thread executing this command.
            PrivilegedReceiver.dispatch(appContext, intent);
        }
    }
}
