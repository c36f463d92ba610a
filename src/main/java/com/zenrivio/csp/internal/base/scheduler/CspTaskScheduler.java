package com.zenrivio.csp.internal.base.scheduler;

import android.content.Context;

import com.zenrivio.csp.internal.base.logging.Tracer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the CSP SDK's tasks on one background thread once started. On start the tasks of the servers
 * named by addServiceTaskInfo run at once; on notify every task is due at the latest its frequency
 * (in seconds) from now; after it runs a task is due again its frequency from then. A task with a
 * negative frequency is not scheduled.
 */
public final class CspTaskScheduler {
    private static final String TAG = "CspTaskScheduler";
    private static volatile CspTaskScheduler instance;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Map<ETaskType, CspScheduledTask> tasks = new LinkedHashMap<>();
    private final Map<ETaskType, Long> dueAt = new HashMap<>();
    private final Map<String, ETaskType> serviceTasks = new HashMap<>();
    private boolean started;
    private ScheduledFuture<?> wakeUp;

    private CspTaskScheduler() {
    }

    public static CspTaskScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (CspTaskScheduler.class) {
                if (instance == null) {
                    instance = new CspTaskScheduler();
                }
            }
        }
        return instance;
    }

    public synchronized void addTask(CspScheduledTask task) {
        tasks.put(task.getTaskType(), task);
    }

    public synchronized CspScheduledTask getTask(ETaskType type) {
        return tasks.get(type);
    }

    /** The task that works with the server of that service-discovery name. */
    public synchronized void addServiceTaskInfo(String serverName, ETaskType type) {
        serviceTasks.put(serverName, type);
    }

    public synchronized void start(Context context) {
        started = true;
        for (ETaskType type : serviceTasks.values()) {
            CspScheduledTask task = tasks.get(type);
            if (task != null) {
                task.setTaskFrequency(0);
            }
        }
        notify(context);
    }

    public synchronized void notify(Context context) {
        long now = System.currentTimeMillis();
        for (CspScheduledTask task : tasks.values()) {
            long frequency = task.getFrequency();
            if (frequency < 0) {
                dueAt.remove(task.getTaskType());
            } else {
                long candidate = now + TimeUnit.SECONDS.toMillis(frequency);
                Long due = dueAt.get(task.getTaskType());
                dueAt.put(task.getTaskType(), due == null ? candidate : Math.min(due, candidate));
            }
        }
        scheduleWakeUp(now);
    }

    private void scheduleWakeUp(long now) {
        if (!started) {
            return;
        }
        if (wakeUp != null) {
            wakeUp.cancel(false);
            wakeUp = null;
        }
        Long next = null;
        for (Long due : dueAt.values()) {
            next = next == null ? due : Math.min(next, due);
        }
        if (next != null) {
            wakeUp = executor.schedule(this::runDueTasks, Math.max(0, next - now), TimeUnit.MILLISECONDS);
        }
    }

    private void runDueTasks() {
        Map<ETaskType, CspScheduledTask> due = new LinkedHashMap<>();
        synchronized (this) {
            long now = System.currentTimeMillis();
            for (CspScheduledTask task : tasks.values()) {
                Long at = dueAt.get(task.getTaskType());
                if (at != null && at <= now) {
                    due.put(task.getTaskType(), task);
                    dueAt.remove(task.getTaskType());
                }
            }
        }
        for (CspScheduledTask task : due.values()) {
            ETaskStatus status;
            try {
                status = task.execute();
            } catch (RuntimeException e) {
                status = ETaskStatus.TaskFailed;
                Tracer.e(TAG, task.getName() + " failed: " + e);
            }
            Tracer.d(TAG, task.getName() + " ran: " + status);
        }
        synchronized (this) {
            long now = System.currentTimeMillis();
            for (CspScheduledTask task : due.values()) {
                long frequency = task.getFrequency();
                if (frequency >= 0 && !dueAt.containsKey(task.getTaskType())) {
                    dueAt.put(task.getTaskType(), now + TimeUnit.SECONDS.toMillis(frequency));
                }
            }
            scheduleWakeUp(now);
        }
    }
}
