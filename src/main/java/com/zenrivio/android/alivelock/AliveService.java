/*
 * Started service that runs while any alive lock is held and can run in the foreground with a
 * notification set through setForegroundNotification. The notification and its id sit in static
 * fields, and a version counter tells each service instance when they changed. onStartCommand
 * applies a change with startForeground or stopForeground. onCreate stops the service when no lock
 * is held, and onDestroy schedules a restart 500 ms later through AlarmManager if locks are still
 * held.
 */
package com.zenrivio.android.alivelock;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.zenrivio.android.debug.McLog;

import java.util.concurrent.atomic.AtomicInteger;

public class AliveService extends Service {

    private static volatile Intent serviceIntent;

    /**
     * Bumped on every setForegroundNotification call and compared with lastVersion, so a running
     * instance applies a new notification only once.
     */
    private final static AtomicInteger notificationVersion = new AtomicInteger();

    private static int foregroundId;

    private static Notification foregroundNotification;

    /**
     * Starts at 0 like the counter, so an instance does nothing until a notification is set. After
     * one set call the counter is 1; the first onStartCommand sees 0 != 1 and calls
     * startForeground, and later starts skip it.
     */
    private int lastVersion;

    public static void setForegroundNotification(Context context, int id, Notification notification) {
        // A notification without a tap action gets one that starts this service.
        if ( notification != null && notification.contentIntent == null ) {
            notification.contentIntent = createPendingIntent(context);
        }
        synchronized (AliveService.class) {
            foregroundId = id;
            foregroundNotification = notification;
        }
        // Incremented only after both fields are written, so an instance that reads the new
        // version also reads the new id and notification.
        notificationVersion.incrementAndGet();
        AliveLockManagerDelegate lockManager = new AliveLockManagerDelegate(context);
        // Starting an already running service only delivers onStartCommand, which picks up the new
        // notification; with no lock held nothing is started.
        if (lockManager.isHeldAliveLock()) {
            start(context);
        }
    }

    private static PendingIntent createPendingIntent(Context context) {
        return PendingIntent.getService(context, 0,getServiceIntent(context), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static Intent getServiceIntent(Context context) {
        if ( serviceIntent == null ) {
            serviceIntent = new Intent(context, AliveService.class);
        }
        return serviceIntent;
    }

    public static void start(Context context) {
        context.startService(getServiceIntent(context));
    }

    public static void stop(Context context) {
        context.stopService(getServiceIntent(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AliveLockManagerDelegate lockManager = new AliveLockManagerDelegate(this);
        if (!lockManager.isHeldAliveLock()) {
            McLog.INSTANCE.d("AliveService", "Started, but no alive lock is held.");
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AliveLockManagerDelegate lockManager = new AliveLockManagerDelegate(this);
        if (lockManager.isHeldAliveLock() ) {
            McLog.INSTANCE.d("AliveService", "Destroyed, but still holing alive locks.");
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // ELAPSED_REALTIME does not wake the device, so the restart fires after 500 ms or at
            // the next wake-up, whichever is later.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 500, createPendingIntent(this));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ( lastVersion != notificationVersion.get() ) {
            lastVersion = notificationVersion.get();
            int id;
            Notification notification;
            synchronized (AliveService.class) {
                id = foregroundId;
                notification = foregroundNotification;
            }
            if ( notification != null ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                } else {
                    startForeground(id, notification);
                }
            } else {
                stopForeground(true);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
