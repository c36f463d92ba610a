/*
 * Runs device scans through a queue: each request becomes a task object that waits in queuedTasks,
 * moves to runningTasks while fewer than maxConcurrent tasks are running, and drives a DeviceScan
 * engine whose callbacks come back to the task. Each task forwards engine events first to its own
 * listeners, then to the manager-wide listeners through notifyObservers, and drops threats found
 * in apps that TrustedApps marks as trusted. When a scan ends, the task detaches from its engine,
 * leaves runningTasks and starts the next queued task. One lazily created instance holds all
 * state. taskLock guards both task lists, and a disabled manager refuses new work.
 */
package app.manager;

import android.content.Context;

import com.zenrivio.android.concurrent.SnapshotArrayList;
import com.zenrivio.android.concurrent.SnapshotList;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.ContentEnumerator;
import com.zenrivio.dsf.scan.core.DeviceScan;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ObjectScanner;
import com.zenrivio.dsf.scan.core.ProgressReport;
import com.zenrivio.dsf.scan.core.ScanObj;
import com.zenrivio.dsf.scan.core.ScanPolicy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.manager.api.DeviceScanManager2;
import app.manager.api.ManagerBase;

public class DeviceScanMgrImpl extends ManagerBase implements DeviceScanManager2
{
    /**
     * Created by the first getInstance call that has a non-null context and never cleared here;
     * instanceLock serializes that creation.
     */
    private static DeviceScanMgrImpl instance = null;
    private static Object instanceLock = new Object();
    
    /**
     * One scan request and its listeners. It is the handle returned to callers and also the
     * observer registered on the DeviceScan engine while its scan runs.
     */
    private final class DeviceScanTask implements ScanTask2, DeviceScan.ScanObserver
    {
        DeviceScanManager2.ScanRequest request = null;
        /**
         * Listeners for this task only. Callbacks iterate over getSnapshot() rather than over the
         * list itself.
         */
        private final SnapshotList observers = new SnapshotArrayList(1);
        /**
         * The engine while attached. It is guarded by the task's own monitor and is null before
         * attachScan and after detachScan.
         */
        private DeviceScan scan = null;
        /**
         * Last progress saved by detachScan. Once it is set, getProgress returns it instead of
         * asking the engine.
         */
        private volatile ProgressReport progressReport;

       

        /**
         * Gets the progress
         * @return
         */
        @Override
        public ProgressReport getProgress()
        {
            // A finished task answers from the saved report, so its progress stays readable after
            // the engine is dropped. Before attachScan, with nothing saved, the result is null.
            if (null != progressReport)
            {
                return progressReport;
            }

            DeviceScan scan = null;

            // The field is read under the lock, but the engine is queried outside it.
            synchronized (this)
            {
                scan = this.scan;

                if (null == scan)
                {
                    return null;
                }
            }

            return scan.getProgressReport();
        }

        /**
         * runScan calls this before scan() begins, so engine callbacks reach this task from the
         * first event.
         */
        void attachScan(final DeviceScan scan)
        {
            synchronized (this)
            {
                this.scan = scan;
                scan.addObserver(this);
            }
        }

        public DeviceScanTask(final DeviceScanManager2.ScanRequest request, final DeviceScanManager2.ScanListener observer)
        {
            this.request = request;

            // A null observer is skipped, so a task may start with no listeners of its own.
            if (null != observer)
            {
                observers.add(observer);
            }
        }

		@Override
		public DeviceScanManager2.ScanRequest getRequest() 
		{
			return request;
		}

        void addObserver(final DeviceScanManager2.ScanListener observer)
        {
            if (null != observer)
            {
                observers.add(observer);
            }
        }

        @Override
        public void cancel()
        {
            // Hands off to the manager, which removes the task if it is still queued and otherwise
            // aborts its scan.
            cancelTask(this);
        }

		@Override
		public void	clean(ScanObj curObj, int code) 
		{
			// Reports a per-object result code to this task's listeners, then to the manager-wide
			// listeners as event 5.
			for (DeviceScanManager2.ScanListener listener : (Collection<DeviceScanManager2.ScanListener>)observers.getSnapshot())
            {
                listener.onObjectResult(this, curObj, code);
            }

            notifyObservers(this, 5, curObj, code);
			
		}


        void removeObserver(final DeviceScanManager2.ScanListener observer)
        {
            if (null != observer)
            {
                observers.remove(observer);
            }
        }

        /**
         * Only APP content is checked against TrustedApps, by the scanned object's ID. Every other
         * threat goes to the task's listeners and then to the manager listeners as event 3.
         */
        @Override
        public void detected(final InfectedObj infected)
        {
            // Threats in trusted apps are not reported
    		if (infected.getContentType().equals(ContentType.APP.getTypeString()))
            {
                TrustedApps ta = TrustedApps.getInstance(context);

                if (ta.isTrusted(infected.getScanObj().getID()))
                {
                    return;
                }
            }

            for (DeviceScanManager2.ScanListener listener : (Collection<DeviceScanManager2.ScanListener>)observers.getSnapshot())
            {
                listener.onThreatFound(this, infected);
            }

            notifyObservers(this, 3, infected, 0);
        }

        /**
         * Reads the engine under the lock and aborts it outside the lock. A task with no engine
         * attached, such as one still queued, is left alone.
         */
        void abortScan()
        {
            DeviceScan scan = null;

            synchronized (this)
            {
                scan = this.scan;

                if (null == scan)
                {
                    return;
                }
            }

            scan.abortScan();
        }

        /**
         * The field is cleared under the lock, so a second call returns early. The engine's last
         * progress report is then saved for getProgress, and the observer is unregistered.
         */
        void detachScan()
        {
            DeviceScan scan = null;

            synchronized (this)
            {
                scan = this.scan;

                if (null == scan)
                {
                    return;
                }

                this.scan = null;
            }

            progressReport = scan.getProgressReport();
            scan.removeObserver(this);
        }

        /**
         * Works on a copy of the engine's list and removes each APP entry whose ID is trusted. For
         * example, three detections that include one trusted app leave two for listeners. The
         * lookup is skipped when the list is empty.
         */
        @Override
        public void finished(final DeviceScan.DoneState state, final List detectedList)
        {
            List<InfectedObj> exceptTrustedApp = new LinkedList<InfectedObj>(detectedList);

            TrustedApps ta = null;
            if (exceptTrustedApp.size() > 0)
            {
                ta = TrustedApps.getInstance(context);
                if (ta != null)
                {
                    Iterator<InfectedObj> iter = exceptTrustedApp.iterator();

                    while (iter.hasNext())
                    {
                        InfectedObj obj = iter.next();

                		if (obj.getContentType().equals(ContentType.APP.getTypeString()))
                        {
                            if (ta.isTrusted(obj.getScanObj().getID()))
                            {
                                iter.remove();
                            }
                        }
                    }
                }
            }
            // Order matters: the task must leave runningTasks before startNextScan runs. Otherwise
            // runningTasks.size() still equals maxConcurrent and the next queued task would not
            // start.
            detachScan();
            removeRunning(this);
            int type;

            // Any done state other than FINISHED is reported with code 4, the same code as a
            // cancellation. Completion uses code 6.
            if (state == DeviceScan.DoneState.FINISHED)
            {
                // completed
                type = 6;
            }
            else
            {
                // canceled
                type = 4;
            }

            // The task's listeners get the filtered list before the manager-wide listeners do.
            for (DeviceScanManager2.ScanListener listener : (Collection<DeviceScanManager2.ScanListener>)observers.getSnapshot())
            {
                listener.onScanInit(context, this, type, exceptTrustedApp);
            }

            notifyObservers(this, type, exceptTrustedApp, 0);

            startNextScan();
        }

        /**
         * Announces the cancellation of a task that never ran. It sends an empty result list under
         * code 4, the same code finished() uses for a scan that did not complete.
         */
        void notifyCancelled()
        {
            final List nullList = Collections.emptyList();

            for (DeviceScanManager2.ScanListener listener : (Collection<DeviceScanManager2.ScanListener>)observers.getSnapshot())
            {
                listener.onScanInit(context, this, 4, nullList);
            }

            notifyObservers(this, 4, nullList, 0);
        }

        /**
         * Per-object reports from the engine are not forwarded to any listener.
         */
        @Override
        public void report(final ObjectScanner scanner, final ScanObj report)
        {
        }

        /**
         * Passes the engine's start to the task's listeners, then to the manager listeners as
         * event 1.
         */
        @Override
        public void started()
        {
            for (DeviceScanManager2.ScanListener listener : (Collection<DeviceScanManager2.ScanListener>)observers.getSnapshot())
            {
                listener.onScanStarted(this);
            }

            notifyObservers(this, 1, null, 0);
        }
    }

    /**
     * The application context is taken in the constructor, so the singleton holds no shorter-lived
     * context.
     */
    private Context context = null;
    /**
     * Guards runningTasks and queuedTasks; every read or change of either list holds this lock.
     */
    private Object taskLock = new Object();
    private SnapshotList observers = new SnapshotArrayList();
    private final List runningTasks = new LinkedList();
    private final List queuedTasks = new LinkedList();
    /**
     * With a value of 1, only one scan runs at a time, and startScan joins any existing task.
     */
    private int maxConcurrent = 1;

    /**
     * Returns null only when no instance exists yet and context is null; later calls ignore the
     * argument.
     */
    public static DeviceScanMgrImpl getInstance(Context context)
    {
    	synchronized(instanceLock)
    	{
    		if(null==instance)
    		{
    			if(null == context)
    			{
    				return null;
    			}
    			instance = new DeviceScanMgrImpl(context);
                McLog.INSTANCE.i("DeviceScanMgrImpl", "New DeviceScanMgrImpl instance");
    		}
    		return instance;
    	}
    }
    
    /**
     * Always queues a new task, even when others are pending, and then tries to start it. Returns
     * null while the manager is disabled.
     */
    @Override
    public ScanTask2 startBackgroundScan(final ScanRequest request, final ScanListener observer)
    {
        if (!this.isEnabled())
        {
            return null;
        }

        final DeviceScanTask task = new DeviceScanTask(request, observer);

        synchronized (taskLock)
        {
            queuedTasks.add(task);
        }

        startNextScan();

        return task;
    }

    /**
     * Starts a scan, or joins an existing task when the concurrency limit is reached.
     */
    @Override
    public ScanTask2 startScan(final ScanRequest request, final ScanListener observer)
    {
        if (!this.isEnabled())
        {
            return null;
        }

        DeviceScanTask task = null;

        synchronized (taskLock)
        {
            // Queued tasks count as well as running ones. With maxConcurrent 1 and one task
            // running, 1 + 0 >= 1, so the caller's observer is added to that task and its own
            // request is not used. A running task is preferred over the head of the queue.
            if (runningTasks.size() + queuedTasks.size() >= maxConcurrent)
            {
                if (!runningTasks.isEmpty())
                {
                    task = (DeviceScanTask)runningTasks.get(0);
                }
                else
                {
                    task = (DeviceScanTask)queuedTasks.get(0);
                }

                task.addObserver(observer);
            }
            else
            {
                task = new DeviceScanTask(request, observer);
                queuedTasks.add(task);
            }
        }

        startNextScan();

        return task;
    }

    /**
     * Cancels the device scan.
     *
     * @param taskFilter the task filter. If null, all tasks are cancelled.
     * @param cancelRunning if true, running scans are cancelled.
     */
    @Override
    public void cancelTasks(final ScanFilter taskFilter, final boolean cancelRunning)
    {

    	McLog.INSTANCE.d("DeviceScanMgrImpl", "cancelDeviceScan.");
        if (!this.isEnabled())
        {
            return;
        }

        // A filter is asked with false for queued tasks and true for running ones. Queued matches
        // are removed and told of their cancellation; running matches are only aborted and stay in
        // runningTasks.
        synchronized (taskLock)
        {
            if (null != taskFilter)
            {
                // Removal goes through the iterator, so the list can shrink during the loop.
                for (Iterator i = queuedTasks.iterator(); i.hasNext();)
                {
                    final DeviceScanTask task = (DeviceScanTask)i.next();

                    if (taskFilter.accept(task, false))
                    {
                        i.remove();
                        task.notifyCancelled();
                    }
                }
            }
            else
            {
                for (DeviceScanTask task : (List<DeviceScanTask>)queuedTasks)
                {
                    task.notifyCancelled();
                }

                queuedTasks.clear();
            }

            if (cancelRunning)
            {
                for (DeviceScanTask task : (List<DeviceScanTask>)runningTasks)
                {
                    if ((null == taskFilter) || taskFilter.accept(task, true))
                    {
                        task.abortScan();
                    }
                }
            }
        }
    }
    
    /**
     * Manager-wide listeners receive every task's events, after each task's own listeners.
     */
    @Override
    public void addListener(ScanListener observer)
    {
        McLog.INSTANCE.d("DeviceScanMgrImpl", "registerDeviceScanMgrObserver.");
        if (null != observer)
        {
            observers.add(observer);
        }
    }

    @Override
    public void removeListener(ScanListener observer)
    {
        McLog.INSTANCE.d("DeviceScanMgrImpl", "unregisterDeviceScanMgrObserver.");
        if (null == observer)
        {
            return;
        }

        observers.remove(observer);

        // The listener is also dropped from every running and queued task, so it stops receiving
        // events through either path.
        synchronized (taskLock)
        {
            for (DeviceScanTask task : (List<DeviceScanTask>)runningTasks)
            {
                task.removeObserver(observer);
            }

            for (DeviceScanTask task : (List<DeviceScanTask>)queuedTasks)
            {
                task.removeObserver(observer);
            }
        }
    }

    @Override
    public Collection findTasks(ScanFilter filter)
    {
        if (!this.isEnabled())
        {
            return Collections.emptyList();
        }

        // Only running tasks are searched. The result is a new list, so callers can hold it
        // outside taskLock.
        synchronized (taskLock)
        {
            if (null == filter)
            {
                return new ArrayList(runningTasks);
            }
            else
            {
                final List indexes = new LinkedList();

                for (ScanTask2 index : (List<ScanTask2>)runningTasks)
                {
                    if (filter.accept(index, true))
                    {
                        indexes.add(index);
                    }
                }

                return indexes;
            }
        }
    }
    
    

    private DeviceScanMgrImpl(Context context)
    {
        this.context = context.getApplicationContext();
    }

    /**
     * Maps an event code to a listener callback: 1 started, 2 updated, 3 threat, 4 and 6 scan end
     * with a List, 5 object result, 7 object scanned. Unknown codes do nothing, and a disabled
     * manager sends nothing.
     */
    private void notifyObservers(final DeviceScanTask task, final int eventType, final Object arg, final int resultCode)
    {
        if (!this.isEnabled())
        {
            return;
        }

        final Collection<ScanListener> listeners = observers.getSnapshot();

        switch (eventType)
        {
            case 1:

            	
                for (ScanListener observer : listeners)
                {
                    observer.onScanStarted(task);
                }

                break;

            case 2:
                for (ScanListener observer : listeners)
                {
                    observer.onScanUpdated(task);
                }

                break;

            case 3:
                for (ScanListener observer : listeners)
                {
                    observer.onThreatFound(task, (InfectedObj)arg);
                }

                break;

            case 4:
            case 6:

            	
                for (ScanListener observer : listeners)
                {
                	// End events go out only when arg is a List; notifyCancelled and finished both
                	// pass one.
                	if (arg instanceof List) 
                	{	
                		observer.onScanInit(context, task, eventType, (List)arg);
                    }
                }

                break;

            case 5:
            	for (ScanListener observer : listeners)
            	{
            		observer.onObjectResult(task, (ScanObj)arg, resultCode);
            	}
            	break;
            case 7:
                for (ScanListener observer : listeners)
                {
                	if (arg instanceof ScanObj) 
                	{	
                		observer.onObjectScanned(task, (ScanObj)arg);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Called outside taskLock. Scanners and policies are registered, and content types are
     * collected from the enumerators in request order and passed to scan().
     */
    private void runScan(final DeviceScanTask task)
    {
        // Add scanners, content enumerators, and scan policies
        // to the scan engine.

        final DeviceScan scan = new DeviceScan(context);

        final List<String> types = new LinkedList<String>();
      
       
        for (ObjectScanner scanner : (List<ObjectScanner>)task.request.scanners)
        {
            scan.registerScanner(scanner);
        }

        for (ContentEnumerator enumerator : (List<ContentEnumerator>)task.request.contents)
        {
            scan.registerContentEnumerator(enumerator);
            types.add(enumerator.getSupportedContentType());
            
        }

        for (ScanPolicy policy : (List<ScanPolicy>)task.request.types)
        {
            scan.registerScanPolicy(policy);
        }

        // The task observes the engine before scan() begins, so started and detected events reach
        // it.
        task.attachScan(scan);
        scan.scan(types);
    }

    

    private void removeRunning(DeviceScanTask task)
    {

        synchronized (taskLock)
        {
            runningTasks.remove(task);
        }
    }

    /**
     * Takes the head of the queue only while fewer than maxConcurrent tasks are running, moving it
     * to runningTasks under the lock. The engine is started after the lock is released. Nothing
     * happens when the queue is empty.
     */
    private void startNextScan()
    {
        DeviceScanTask task = null;

        synchronized (taskLock)
        {
            if ((runningTasks.size() < maxConcurrent) && (!queuedTasks.isEmpty()))
            {
                task = (DeviceScanTask)queuedTasks.remove(0);
                runningTasks.add(task);
            }
        }

        if (null != task)
        {
            runScan(task);
        }
    }

    /**
     * Queued tasks are told of their cancellation and cleared. Running tasks are aborted but left
     * in runningTasks.
     */
    @Override
    protected void onDisabled()
    {
        synchronized (taskLock)
        {
            for (DeviceScanTask task : (List<DeviceScanTask>)queuedTasks)
            {
                task.notifyCancelled();
            }

            queuedTasks.clear();

            for (DeviceScanTask task : (List<DeviceScanTask>)runningTasks)
            {
                task.abortScan();
            }
        }
    }

    /**
     * Matches queued tasks by identity: a queued task is removed and notified. Any other task is
     * aborted instead, and abortScan does nothing if no engine is attached.
     */
    void cancelTask(DeviceScanTask task)
    {

    	McLog.INSTANCE.d("DeviceScanMgrImpl", "cancelDeviceScan.");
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

            task.abortScan();
        }
    }
    
    
    /**
     * Queued tasks that have not started yet do not count.
     */
    @Override
    public boolean isIdle()
    {
    	//return idle if running task is empty
    	
    	boolean bIsIdle = true;
    	
    	synchronized (taskLock)
        {
    		if (runningTasks.isEmpty() == false)
    		{
    			bIsIdle = false;
    		}
    		
    		
        }
    	
    	return bIsIdle;
    }
}
