/*
 * Keeps schedule entries in a map keyed by id, mirrors them in a ScheduleDatabase, and fires those
 * whose due time on the elapsed-realtime clock has passed. The public calls hold the instance
 * lock. When an entry may be due before the armed alarm, they queue a check task on a private
 * executor. The check collects due entries under the lock, arms one alarm for the earliest
 * remaining entry, then fires the due ones outside the lock in due-time order. Each entry's
 * callback returns through completeEntry, which saves the entry's new state. The
 * wall-minus-elapsed difference and zone offset are stored in ScheduleSettings, so a clock or zone
 * change is detected and due times are recomputed.
 */
package com.zenrivio.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;

import com.zenrivio.android.alivelock.AliveLock;
import com.zenrivio.android.alivelock.AliveLockManagerDelegate;
import com.zenrivio.android.annotation.FindBugsSuppressWarnings;
import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.debug.TraceableRunnable;
import com.zenrivio.android.framework.Framework;
import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.utils.AlarmUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Implementation of {@link ScheduleManager}.
 */
public class ScheduleManagerImpl extends GenericDelegable implements ScheduleManager {
    private static final String TAG = "ScheduleManagerImpl";

    /**
     * Guarded by the instance lock; entry dueTime values are compared against
     * SystemClock.elapsedRealtime().
     */
    private final Map<String, ScheduleEntry> entries = new HashMap<>();
    /**
     * Runs CheckScheduleTask; scheduleCheck submits only when its queue is empty.
     */
    private final ThreadPoolExecutor executor;
    /**
     * Filled under the lock by collectDueEntries and cleared after firing; only fireDueSchedules
     * uses it.
     */
    private final List<ScheduleEntry> dueEntries = new ArrayList<>();
    private final ScheduleDatabase store;
    private final PendingIntent alarmIntent;
    /**
     * Elapsed-realtime time of the armed alarm, or Long.MAX_VALUE when none is armed; set and
     * completeEntry compare against it.
     */
    private long nextAlarmTime = Long.MAX_VALUE;
    /**
     * Wall-clock time minus elapsed realtime at the last base update; adding it to
     * elapsedRealtime() gives wall-clock time.
     */
    private long baseTimeDiff;
    private int baseOffset;


    public ScheduleManagerImpl(Context context) {
        super(context);
        executor = BackgroundWorker.newPrivateExecutor(1, "ScheduleManagerImpl");
        store = new ScheduleDatabase(getContext());
        Intent intent = new Intent(getContext(), ScheduleEventReceiver.class);
        // A single PendingIntent is reused for every alarm, so the cancel in scheduleAlarm stops
        // whichever alarm was armed.
        alarmIntent = PendingIntent.getBroadcast(getContext(), 0, intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * A check still waiting in the queue will see any change made before it starts, so another is
     * not added. A running check has left the queue, so one more is queued behind it.
     */
    private void scheduleCheck() {
        BlockingQueue<Runnable> queue = executor.getQueue();
        if (queue.isEmpty())
            executor.submit(new CheckScheduleTask(getContext()));
    }

    /**
     * The alive lock and a 10-second partial wake lock are taken in the constructor on the
     * submitting thread, keeping the device awake until the task starts. Run takes the wake lock
     * again for the work itself.
     */
    private final class CheckScheduleTask extends TraceableRunnable {
        private final Context appContext;
        private final AliveLock aliveLock;

        public CheckScheduleTask(Context context) {
            super(TAG, "CheckSchedule");
            appContext = context.getApplicationContext();
            aliveLock = new AliveLockManagerDelegate(context).acquireAliveLock(TAG);
            aliveLock.acquireWakeLock(context, PowerManager.PARTIAL_WAKE_LOCK, 10000L);
        }

        @Override
        public void run() {
            aliveLock.acquireWakeLock(appContext, PowerManager.PARTIAL_WAKE_LOCK, 10000L);
            try {
                fireDueSchedules();
            } catch (Exception e) {
                McLog.INSTANCE.w(TAG, e, "FirerTask.run()");
            }
            // Reached after any Exception is logged, so the lock is released on that path too.
            aliveLock.release(appContext);
        }
    }

    private final void fireDueSchedules() {
        // wait until initialization is completed.
        Framework.getInstance(getContext()).waitUntilInitialized();

        final long currentTime = System.currentTimeMillis();
        final long currentRelativeTime = SystemClock.elapsedRealtime();
        // For example, wall clock 1,000,000,000 with elapsed 50,000 gives 999,950,000.
        final long currentBaseTimeDiff = (currentTime - currentRelativeTime);
        final int currentOffset = TimeZone.getDefault().getOffset(currentTime);
        synchronized (this) {
            // A drift above one second means the wall clock was set, so every due time is
            // recomputed. For example, stored 999,950,000 against current 1,003,550,000 (clock
            // moved ahead an hour) differs by 3,600,000.
            if ((Math.abs(currentBaseTimeDiff - baseTimeDiff) > 1000) || (currentOffset != baseOffset))
                updateBaseTime(currentTime, currentBaseTimeDiff, currentOffset);

            // Collected entries are marked fired, so they are skipped by later checks and left out
            // of the alarm time until completeEntry or a failure.
            long nextAlarmTime = collectDueEntries(currentRelativeTime, dueEntries);
            scheduleAlarm(nextAlarmTime);
        }

        // Sorting and firing run outside the lock so set, get and delete are not blocked while
        // entries run.
        Collections.sort(dueEntries, new EntryTimeComparator());
        for (final ScheduleEntry entry : dueEntries) {
            try {
                fireEntry(entry, currentTime);
            } catch (Exception e) {
                McLog.INSTANCE.w(TAG, e, "fireEntry()");
                synchronized (this) {
                    // Clearing the flag lets the next check collect this entry again, since its
                    // dueTime is still past.
                    entry.fired = false;
                }
            }
        }
        dueEntries.clear();
    }

    private final void fireEntry(final ScheduleEntry entry, final long fireTime) {
        McLog.INSTANCE.d(TAG, "fire: " + entry);
        entry.fire(getContext(), new ScheduleCallback() {
            @Override
            public void onFinish() {
                completeEntry(entry, fireTime, null);
            }
            @Override
            public void onPostpone(long postponeTime) {
                completeEntry(entry, fireTime, postponeTime);
            }
        });
    }

    private final synchronized void completeEntry(ScheduleEntry entry, long fireTime, Long postponeTime) {
        // Ignores callbacks for entries no longer in the map (deleted or reset) or not marked
        // fired.
        if (entry.fired && entries.containsValue(entry)) {
            long currentBaseTime = SystemClock.elapsedRealtime() + baseTimeDiff;
            if (postponeTime == null) {
                entry.finish(getContext(), currentBaseTime, baseTimeDiff, fireTime);
            } else {
                entry.postpone(getContext(), currentBaseTime, baseTimeDiff, postponeTime);
            }

            store.update(entry);

            // With no alarm armed nextAlarmTime is Long.MAX_VALUE, so any finite due time queues a
            // check.
            if (entry.dueTime < nextAlarmTime) {
                scheduleCheck();
            }
            McLog.INSTANCE.d(TAG, "finish: " + entry);
        } else {
            McLog.INSTANCE.d(TAG, "invalid: " + entry);
        }
    }

    /**
     * Marks and adds each unfired entry with dueTime at or before now and returns the smallest
     * remaining dueTime. For example, now 5,000 with entries due at 4,000, 7,000 and 9,000
     * collects the first and returns 7,000.
     */
    private final long collectDueEntries(long currentRelativeTime, Collection<ScheduleEntry> targets) {
        long nextAlarmTime = Long.MAX_VALUE;
        for (ScheduleEntry entry : entries.values()) {
            if (!entry.fired) {
                if (currentRelativeTime >= entry.dueTime) {
                    entry.fired = true;
                    targets.add(entry);
                } else if (nextAlarmTime > entry.dueTime) {
                    nextAlarmTime = entry.dueTime;
                }
            }
        }
        return nextAlarmTime;
    }

    private final void updateBaseTime(long currentTime, long currentTimeDiff, int currentOffset) {
        // Entries are recomputed from currentTime and the new difference, and each changed one is
        // saved.
        baseTimeDiff = currentTimeDiff;
        baseOffset = currentOffset;

        // After time shift, initialization.
        ScheduleSettings.setBaseTime(getContext(), 0L, 0);

        // Update all due times for current entries.
        for (ScheduleEntry entry : entries.values()) {
            if (entry.updateDueTime(getContext(), currentTime, currentTimeDiff)) {
                store.update(entry);
                McLog.INSTANCE.d(TAG, "update: " + entry);
            }
        }

        // Update current base time.
        ScheduleSettings.setBaseTime(getContext(), baseTimeDiff, baseOffset);
    }

    private final void scheduleAlarm(long nextAlarmTime) {
        this.nextAlarmTime = nextAlarmTime;

        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // Long.MAX_VALUE means nothing is pending, so the alarm is cancelled instead of set.
        if (Long.MAX_VALUE != this.nextAlarmTime) {
            // Elapsed-realtime wakeup matches the clock dueTime values use.
            AlarmUtils.set(alarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP, this.nextAlarmTime, alarmIntent);
            McLog.INSTANCE.d(TAG, "set alarm to [" + (nextAlarmTime - SystemClock.elapsedRealtime())
                    + "] milliseonds later.");

        } else {
            alarmManager.cancel(alarmIntent);
            McLog.INSTANCE.d(TAG, "Stopped alarm.");
        }
    }

    @Override
    public String getName() {
        return "mfe.schedule";
    }

    @Override
    public synchronized void initialize() {
        // A stored difference of zero is read as "no base yet", so the current clock becomes the
        // base and is saved.
        baseTimeDiff = ScheduleSettings.getBaseTimeDiff(getContext());
        baseOffset = ScheduleSettings.getTimeZoneOffset(getContext());
        final long currentTime = System.currentTimeMillis();
        final long currentDiff = currentTime - SystemClock.elapsedRealtime();
        if (baseTimeDiff == 0) {
            baseTimeDiff = currentDiff;
            baseOffset = TimeZone.getDefault().getOffset(currentTime);
            ScheduleSettings.setBaseTime(getContext(), baseTimeDiff, baseOffset);
        }

        store.load(entries);
        McLog.INSTANCE.d(TAG, "Loaded: " + entries);

        for (ScheduleEntry entry : entries.values()) {
            // Entries loaded with dueTime Long.MIN_VALUE get a due time computed now and saved.
            if (Long.MIN_VALUE == entry.dueTime) {
                entry.updateDueTime(getContext(), currentTime, baseTimeDiff);
                store.update(entry);
                McLog.INSTANCE.d(TAG, "update (during initialization): " + entry);
            }
        }
        // Checks at once so overdue entries fire and the alarm is armed.
        scheduleCheck();
        super.initialize();
    }

    public synchronized void onEvent(Intent intent) {
        // The Intent is not read; any event just queues a check.
        initializationCheck(true);
        scheduleCheck();
    }

    @Override
    public synchronized void set(String id, ScheduleTrigger trigger, ScheduleReminder reminder) {
        initializationCheck(true);
        final long currentRelativeTime = SystemClock.elapsedRealtime();
        final long currentBaseTime = baseTimeDiff + currentRelativeTime;
        ScheduleEntry entry = entries.get(id);
        if (entry == null) {
            // The new entry starts from the current wall-clock time.
            entry = new ScheduleEntry(id, trigger, reminder, currentBaseTime, 0, 0, 0);
            entries.put(id, entry);
        } else {
            entry.trigger = trigger;
            entry.reminder = reminder;
        }

        // Replacing the trigger of an existing entry also recomputes its due time before saving.
        entry.updateDueTime(getContext(), currentBaseTime, baseTimeDiff);
        store.save(entry);
        if (entry.dueTime < nextAlarmTime) {
            scheduleCheck();
        }
        McLog.INSTANCE.d(TAG, "set: " + entry);
    }

    @Override
    public synchronized Schedule get(String id) {
        initializationCheck(true);
        ScheduleEntry entry = entries.get(id);
        // Returns null for an unknown id.
        return (entry != null) ? entry.toSchedule(baseTimeDiff) : null;
    }

    @Override
    public synchronized void delete(String id) {
        initializationCheck(true);
        // If the entry is firing, its later callback is ignored by completeEntry's containsValue
        // check.
        ScheduleEntry entry = entries.remove(id);
        if (entry != null) {
            store.delete(id);
            McLog.INSTANCE.d(TAG, "delete: " + id);
        }
    }

    @Override
    public synchronized void reset() {
        // The next check finds no entries and cancels the alarm.
        entries.clear();
        store.clear();
    }

    @FindBugsSuppressWarnings("SE_COMPARATOR_SHOULD_BE_SERIALIZABLE")
    private static final class EntryTimeComparator implements Comparator<ScheduleEntry> {
        @Override
        public int compare(ScheduleEntry lhs, ScheduleEntry rhs) {
            // Earliest due time first; equal times keep list order because Collections.sort is
            // stable.
            return Long.compare(lhs.dueTime, rhs.dueTime);
        }
    }
}
