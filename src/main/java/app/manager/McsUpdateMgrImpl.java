/*
 * Runs MCS content updates one at a time. Requests become tasks that wait in queuedTasks until
 * startNextUpdate makes one the currentTask and hands it to the shared McsEngineUpdate. The engine
 * calls back through each task's EngineObserver, which sets the task's state and progress and
 * notifies the task's own listeners, then the manager's. On finish it clears currentTask and
 * starts the next queued task. Cancelling a running task only sets a flag that the engine reads
 * through cancel(). taskLock guards currentTask and the queue, and a disabled manager refuses new
 * work.
 */
package app.manager;

import android.content.Context;

import com.zenrivio.android.concurrent.SnapshotArrayList;
import com.zenrivio.android.concurrent.SnapshotList;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.mcs.McsUpdate;
import com.zenrivio.mcs.engine.McsEngineUpdate;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

import app.manager.api.ManagerBase;
import app.manager.api.UpdateManager;

public class McsUpdateMgrImpl extends ManagerBase implements UpdateManager
{
    private static McsUpdateMgrImpl instance = null;
    private static Object instanceLock = new Object();

    private final class UpdateTaskImpl implements UpdateManager.UpdateTask2
    {
        /**
         * Bridges engine callbacks to the enclosing task, reading and writing its state, progress
         * and flags.
         */
        class EngineObserver implements McsEngineUpdate.UpdateObserver
        {
            /**
             * Reports whether cancellation was requested; requestCancel and notifyCancelled set
             * the flag.
             */
            @Override
            public boolean cancel()
            {
                return cancelRequested;
            }

            @Override
            public void finished(boolean succeeded, boolean canceled, boolean updated, McsUpdate.Result reason)
            {
                // Success wins first, then the engine's canceled flag. Any other outcome is Failed
                // unless a cancel was requested, in which case it counts as Canceled.
                if (succeeded)
                {
                    state = UpdateState.Succeeded;
                }
                else if (canceled)
                {
                    state = UpdateState.Canceled;
                }
                else if (!cancelRequested)
                {
                    state = UpdateState.Failed;
                }
                else
                {
                    state = UpdateState.Canceled;
                }

                progress = 1.0f;
                UpdateTaskImpl.this.updated = updated;
                // The engine observer is removed before listeners run. onTaskDone must clear
                // currentTask before startNextUpdate, or the next queued task would not start.
                detachEngine();

                for (UpdateManager.UpdateListener observer : (Collection<UpdateManager.UpdateListener>)observers.getSnapshot())
                {
                    observer.onFinished(UpdateTaskImpl.this, reason);
                }

                notifyUpdateFinished(UpdateTaskImpl.this, reason);
                onTaskDone(UpdateTaskImpl.this);
                startNextUpdate();
            }

            /**
             * Progress is downloaded/total; for example, 512 of 2048 gives 0.25. A zero total
             * keeps the previous value. Once downloaded equals total the state becomes Installing,
             * which also happens for 0 of 0.
             */
            @Override
            public void progress(int downloaded, int total, int percent)
            {
                state = UpdateState.Downloading;

                if (total != 0)
                {
                    progress = (float)downloaded / total;
                }

                if (downloaded == total)
                {
                    state = UpdateState.Installing;
                }

                for (UpdateManager.UpdateListener observer : (Collection<UpdateManager.UpdateListener>)observers.getSnapshot())
                {
                    observer.onStarted(UpdateTaskImpl.this);
                }

                notifyUpdateAdded(UpdateTaskImpl.this);
            }

            /**
             * The status goes only to manager-wide listeners, not to the task's own, and nothing
             * is sent while disabled.
             */
            @Override
            public void report(McsUpdate.Status status) throws JSONException
            {
                if (!isEnabled())
                {
                    return;
                }

                for (UpdateManager.UpdateListener observer : (Collection<UpdateManager.UpdateListener>)McsUpdateMgrImpl.this.observers.getSnapshot())
                {
                    observer.onStatus(status);
                }
            }

            /**
             * Marks the task Connecting and notifies its listeners, then the manager's through
             * notifyUpdateStarted.
             */
            @Override
            public void started()
            {
                state = UpdateState.Connecting;

                for (UpdateManager.UpdateListener observer : (Collection<UpdateManager.UpdateListener>)observers.getSnapshot())
                {
                    observer.onCancelled(UpdateTaskImpl.this);
                }

                notifyUpdateStarted(UpdateTaskImpl.this);
            }
        }

        final UpdateManager.UpdateRequest request;
        private final SnapshotList observers = new SnapshotArrayList(1);
        private final EngineObserver engineObserver = new EngineObserver();
        /**
         * The engine while attached, guarded by the task's monitor. It is null before attachEngine
         * and after detachEngine.
         */
        private McsEngineUpdate engineUpdate = null;
        
        /**
         * Starts as Ready and moves through Connecting, Downloading and Installing. It ends as
         * Succeeded, Failed or Canceled, passing through Canceling if a cancel is requested on the
         * way.
         */
        private UpdateManager.UpdateState state = UpdateManager.UpdateState.Ready;
        private float progress = 0;
        /**
         * Volatile, so a cancel set on one thread is visible to another thread that reads it
         * through cancel().
         */
        private volatile boolean cancelRequested = false;
        private volatile boolean updated = false;

        /**
         * Gets the progress
         * @return
         */
        @Override
        public float getProgress()
        {
            return progress;
        }

        @Override
        public UpdateState getState()
        {
            return state;
        }

        public UpdateTaskImpl(final UpdateRequest request, final UpdateListener observer)
        {
            this.request = request;

            if (null != observer)
            {
                observers.add(observer);
            }
        }

        @Override
        public void cancel()
        {
            cancelTask(this);
        }

        /**
         * Stores the engine and registers the observer together under the task's monitor.
         * runUpdate calls this before starting the engine.
         */
        void attachEngine(final McsEngineUpdate engine)
        {
            synchronized (this)
            {
                engineUpdate = engine;
                engine.addObserver(engineObserver);
            }
        }

        void addObserver(final UpdateListener observer)
        {
            if (null != observer)
            {
                observers.add(observer);
            }
        }

        @Override
        public UpdateRequest getUpdateRequest()
        {
            return request;
        }

        void removeObserver(final UpdateListener observer)
        {
            observers.remove(observer);
        }

        /**
         * Acts only in Ready, Connecting or Downloading: it sets the flag and shows Canceling. A
         * task that is Installing or already done keeps its state. The matching cases fall into
         * default, which only breaks.
         */
        void requestCancel()
        {
            switch (state)
            {
            case Ready:
            case Connecting:
            case Downloading:
                cancelRequested = true;
                state = UpdateState.Canceling;

            default:
                break;
            }
        }

        @Override
        public boolean isUpdated()
        {
            return updated;
        }

        /**
         * The reference is cleared under the lock, so a second call returns early; the observer is
         * removed outside the lock.
         */
        void detachEngine()
        {
            McsEngineUpdate engine = null;

            synchronized (this)
            {
                engine = engineUpdate;

                if (engine == null)
                {
                    return;
                }

                engineUpdate = null;
            }

            engine.removeObserver(engineObserver);
        }

        /**
         * For tasks dropped before they run: marks the task Canceled with full progress. It then
         * reports a null reason to the task's listeners, then the manager's.
         */
        void notifyCancelled()
        {
            cancelRequested = true;
            state = UpdateState.Canceled;
            progress = 1.0f;

            for (UpdateManager.UpdateListener observer : (Collection<UpdateManager.UpdateListener>)observers.getSnapshot())
            {
                observer.onFinished(this, null);
            }

            notifyUpdateFinished(this, null);
        }
    }

    /**
     * Manager-wide listeners; they receive events after each task's own listeners.
     */
    private SnapshotList observers = new SnapshotArrayList();
    /**
     * The single engine that every task uses, obtained when the manager is built.
     */
    private final McsEngineUpdate engine = McsEngineUpdate.getInstance();
    private Object taskLock = new Object();
    /**
     * The task currently handed to the engine, or null; there is at most one.
     */
    private UpdateTaskImpl currentTask = null;
    private final List queuedTasks = new LinkedList();

    /**
     * Returns null only when no instance exists yet and context is null.
     */
    public static McsUpdateMgrImpl getInstance(Context context)
    {
        synchronized (instanceLock)
        {
            if (null == instance)
            {
                if (null == context)
                {
                    return null;
                }

                instance = new McsUpdateMgrImpl(context);
            }

            return instance;
        }
    }

    /**
     * Removes the listener from the manager and from the current task and every queued task.
     */
    @Override
    public void removeListener(UpdateManager.UpdateListener observer)
    {
        observers.remove(observer);

        synchronized (taskLock)
        {
            if (null != currentTask)
            {
                currentTask.removeObserver(observer);
            }

            for (UpdateTaskImpl task : (List<UpdateTaskImpl>)queuedTasks)
            {
                task.removeObserver(observer);
            }
        }
    }

    @Override
    public void addListener(UpdateManager.UpdateListener observer)
    {
        observers.add(observer);
    }

    /**
     * Returns null while disabled or when no task is current; queued tasks are never returned
     * here.
     */
    @Override
    public UpdateManager.UpdateTask2 getUpdateTask()
    {
        if (!this.isEnabled())
        {
            return null;
        }

        synchronized (taskLock)
        {
            return currentTask;
        }
    }

    @Override
    public UpdateManager.UpdateTask2 startUpdate(final UpdateManager.UpdateRequest request, final UpdateManager.UpdateListener listener)
    {
        if (!this.isEnabled())
        {
            return null;
        }

        UpdateTaskImpl task = null;
        synchronized (taskLock)
        {
            // A new task is created only when nothing is current or queued. Otherwise the listener
            // joins the current task, or the head of the queue, and this request is not used.
            if (null == currentTask && queuedTasks.isEmpty())
            {
                task = new UpdateTaskImpl(request, listener);
                queuedTasks.add(task);
            }
            else
            {
                task = currentTask;

                if (null == task)
                {
                    task = (UpdateTaskImpl)queuedTasks.get(0);
                }

                task.addObserver(listener);
            }
        }

        startNextUpdate();

        return task;
    }

    @Override
    public void cancelUpdates(final UpdateFilter filter, final boolean cancelRunning)
    {

    	McLog.INSTANCE.d("McsUpdateMgrImpl", "cancelMcsUpdate.");
        if (!this.isEnabled())
        {
            return;
        }

        // Queued tasks are checked with false and the current task with true. Queued matches are
        // removed and reported Canceled at once. The current task only gets a cancel request and
        // stays current until the observer's finished callback clears it.
        synchronized (taskLock)
        {
            if (null != filter)
            {
                for (Iterator i = queuedTasks.iterator(); i.hasNext();)
                {
                    final UpdateTaskImpl task = (UpdateTaskImpl)i.next();

                    if (filter.accept(task, false))
                    {
                        i.remove();
                        task.notifyCancelled();
                    }
                }
            }
            else
            {
                for (UpdateTaskImpl task : (List<UpdateTaskImpl>)queuedTasks)
                {
                    task.notifyCancelled();
                }

                queuedTasks.clear();
            }

            if (cancelRunning)
            {
                if ((null != currentTask) && ((null == filter) || filter.accept(currentTask, true)))
                {
                    currentTask.requestCancel();
                }
            }
        }
    }

    private McsUpdateMgrImpl(Context context)
    {
    }

    /**
     * Called on every progress callback; passes the task to the manager listeners unless disabled.
     */
    private void notifyUpdateAdded(final UpdateTaskImpl task)
    {
        if (!this.isEnabled())
        {
            return;
        }

        final Collection<UpdateListener> observers = this.observers.getSnapshot();

        for (UpdateManager.UpdateListener observer : observers)
        {
            observer.onStarted(task);
        }
    }

    private void notifyUpdateFinished(final UpdateTaskImpl task, McsUpdate.Result reason)
    {

    	McLog.INSTANCE.d("McsUpdateMgrImpl", "notifyMcsUpdateFinish.");
        if (!this.isEnabled())
        {
            return;
        }

        final Collection<UpdateListener> observers = this.observers.getSnapshot();

        for (UpdateManager.UpdateListener observer : observers)
        {
            observer.onFinished(task, reason);
        }
    }
    private void notifyUpdateStarted(final UpdateTaskImpl task)
    {

    	McLog.INSTANCE.d("McsUpdateMgrImpl", "notifiyMcsUpdateStart.");
        if (!this.isEnabled())
        {
            return;
        }

        final Collection<UpdateListener> observers = this.observers.getSnapshot();

        for (UpdateManager.UpdateListener observer : observers)
        {
            observer.onCancelled(task);
        }
    }
    
    /**
     * Called outside taskLock once the task is current. forceUpdate allows a DAT downgrade.
     * retryCount is passed as the connect timeout only when it is positive, so 0 or less leaves
     * the engine's setting unchanged.
     */
    private void runUpdate(final UpdateTaskImpl task)
    {
    	task.attachEngine(engine);

        engine.setAllowDATDowngrade(task.request.forceUpdate);

        int timeout = task.request.retryCount;

        if (timeout > 0)
        {
            engine.setMcsUpdateConnectTimeOut(timeout);
        }
        
        // type 1: update from a local file
        if (task.request.type == 1)
        {
            engine.updateFromFile(task.request.filePath);
        }
        else
        {
            engine.updateFromURL(
                    task.request.productVersion,
                    task.request.datVersion,
                    task.request.engineVersion,
                    task.request.unifiedVersion,
                    task.request.proxy);
        }
    }
    
    /**
     * Clears currentTask only if it is still this task, so a call for another task cannot drop the
     * current one.
     */
    private void onTaskDone(final UpdateTaskImpl task)
    {
        synchronized (taskLock)
        {
            if (currentTask == task)
            {
                currentTask = null;
            }
        }
    }

    /**
     * Starts the head of the queue only when nothing is current. The engine call happens after
     * taskLock is released.
     */
    private void startNextUpdate()
    {
        UpdateTaskImpl task = null;

        synchronized (taskLock)
        {
            if (null == currentTask && (!queuedTasks.isEmpty()))
            {
                task = (UpdateTaskImpl)queuedTasks.remove(0);
                currentTask = task;
            }
        }

        if (null != task)
        {
            runUpdate(task);
        }
    }

    /**
     * Queued tasks are reported Canceled and cleared; the current task only gets a cancel request.
     */
    @Override
    protected void onDisabled()
    {
        synchronized (taskLock)
        {
            for (UpdateTaskImpl task : (List<UpdateTaskImpl>)queuedTasks)
            {
                task.notifyCancelled();
            }

            queuedTasks.clear();

            if (null != currentTask)
            {
                currentTask.requestCancel();
            }
        }
    }
    /**
     * Version strings come straight from the shared engine.
     */
    @Override
    public String getDATVersion()
    {
        return engine.getDATVersion();
    }

    @Override
    public String getEngineVersion()
    {
        return engine.getEngineVersion();
    }

    @Override
    public String getUnifiedVersion()
    {
        return engine.getUnifiedVersion();
    }

    /**
     * A queued task is removed and reported Canceled at once. Any other task gets requestCancel,
     * which changes nothing once it is past Downloading.
     */
    void cancelTask(UpdateTaskImpl task)
    {

    	McLog.INSTANCE.d("McsUpdateMgrImpl", "cancelDeviceScan.");
        if (!this.isEnabled() || (null == task))
        {
            return;
        }

        synchronized (taskLock)
        {
            for (Iterator i = queuedTasks.iterator(); i.hasNext();)
            {
                if (task == i.next())
                {
                    i.remove();
                    task.notifyCancelled();

                    return;
                }
            }

            task.requestCancel();
        }
    }
}
