/*
 * Single entry point that creates the scan, realtime, threat, trusted-threat, ignore-file, update
 * and quarantine managers once, hands each to an InitializationListener, and then serves them by
 * name. A state counter guards initialization, so concurrent callers wait for the first one to
 * finish. setEnabled, isEnabled and getManager do nothing, return false or return null until
 * initialization has completed. Enabling also holds an AliveLock until the manager is disabled
 * again.
 */
package app.manager.api;

import android.content.Context;

import com.zenrivio.android.alivelock.AliveLock;
import com.zenrivio.android.alivelock.AliveLockManagerDelegate;
import com.zenrivio.android.debug.McLog;

import app.manager.DeviceScanMgrImpl;
import app.manager.McsUpdateMgrImpl;
import app.manager.QuarantineManagerImpl;
import app.manager.RealtimeScanManagerImpl;
import app.manager.ThreatManagerImpl;
import app.manager.TrustedThreatManagerImpl;

public class VirusScanManager {

    private static Object lock = new Object();

    private static VirusScanManager instance = null;
    
    private Context context = null;

    /**
     * 0 means initialization has not started, 1 means it is running, and 2 means it is done; only
     * initialize changes it.
     */
    private int state = 0;
    
    private boolean enabled = false;
    
    private DeviceScanManager2 deviceScanManager = null;

    private TrustedThreatManager realtimeScanManager = null;

    private VirusThreatManager threatManager = null;

    private TrustedAppManager trustedThreatManager = null;

    private UpdateManager updateManager = null;

    private QuarantineManager2 quarantineManager = null;

    private IgnoreFileManager ignoreFileManager = null;

    private AliveLock aliveLock;

    public static synchronized VirusScanManager getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new VirusScanManager(context);
            } else {
                return null;
            }
        }
        return instance;
    }
    
    private VirusScanManager(Context context) {
        super();
        this.context = context.getApplicationContext();
    }
    
    /**
     * The first caller moves the state from 0 to 1 and does the work; a caller arriving at state 2
     * returns at once, and one arriving at state 1 blocks on the lock until notifyAll signals
     * state 2.
     */
    public void initialize(InitializationListener listener) {
        synchronized(lock) {
            if (state == 0) {
                state = 1;
            }
            else if (state == 2) {
                return;
            }
            else {
                while (2 != state) {
                    try {
                        lock.wait();
                    }
                    catch (Exception e) {
                    }
                }
                return;
            }
        }
        // Runs outside the lock so the waiting threads are not blocked by the managers' own
        // getInstance calls. Each manager is stored in its field before being passed to the
        // listener under the name getManager later matches.
        listener.onInitializationBegin();
        listener.onManagerRegistered("sdk:DeviceScanMgr", deviceScanManager = DeviceScanMgrImpl.getInstance(context));
        listener.onManagerRegistered("sdk:RealtimeScanMgr", realtimeScanManager = RealtimeScanManagerImpl.getInstance(context));
        listener.onManagerRegistered("sdk:ThreatMgr", threatManager = ThreatManagerImpl.getInstance(context));
        listener.onManagerRegistered("sdk:TrustedThreatMgr", trustedThreatManager = TrustedThreatManagerImpl.getInstance(context));
        listener.onManagerRegistered("sdk:IgnoreFileMgr", ignoreFileManager = IgnoreFileManagerImpl.getInstance(context));
        listener.onManagerRegistered("sdk:McsUpdateMgr", updateManager = McsUpdateMgrImpl.getInstance(context));
        listener.onManagerRegistered("sdk:QuarantineMgr", quarantineManager = QuarantineManagerImpl.getInstance(context));
        listener.onInitialized();
        McLog.INSTANCE.d("VirusScanMgr", "Virus scan manager initialized.");
        // Publishes state 2 and wakes every thread parked in the wait loop above.
        synchronized(lock) {
            state = 2;
            lock.notifyAll();
            return;
        }
    }
    
    public void setEnabled(boolean enabled) {
        synchronized(lock) {
            if (2 != state) {
                return;
            }
        }
        // The AliveLock is acquired once on the first enable and released on disable, so repeated
        // calls with the same value change nothing. Six of the managers, the quarantine manager
        // not among them, are then cast to ManagerBase and given the new value; because that flag
        // is static, they end up sharing it, and disabling runs each one's onDisabled.
        synchronized (lock) {
            this.enabled = enabled;
            if (enabled) {
                if (aliveLock == null) {
                    aliveLock = new AliveLockManagerDelegate(context).acquireAliveLock("VirusScanMgr");
                }
            } else {
                if (aliveLock != null) {
                    aliveLock.release(context);
                    aliveLock = null;
                }
            }
        }
        ((ManagerBase)deviceScanManager).setEnabled(enabled);
        ((ManagerBase)realtimeScanManager).setEnabled(enabled);
        ((ManagerBase)threatManager).setEnabled(enabled);
        ((ManagerBase)trustedThreatManager).setEnabled(enabled);
        ((ManagerBase)updateManager).setEnabled(enabled);
        ((ManagerBase)ignoreFileManager).setEnabled(enabled);
    }
    
    public boolean isEnabled() {
        synchronized(lock) {
            if (2 != state) {
                return false;
            }
        }
        return this.enabled;
    }

    /**
     * Names must match the strings used during initialization exactly; an unknown name returns
     * null.
     */
    public Object getManager(String name) {
        synchronized(lock) {
            if (2 != state) {
                return null;
            }
        }
        if (name.equals("sdk:DeviceScanMgr")) {
            return deviceScanManager;
        } else if (name.equals("sdk:RealtimeScanMgr")) {
            return realtimeScanManager;
        } else if (name.equals("sdk:ThreatMgr")) {
            return threatManager;
        } else if (name.equals("sdk:TrustedThreatMgr")) {
            return trustedThreatManager;
        } else if (name.equals("sdk:McsUpdateMgr")) {
            return updateManager;
        } else if (name.equals("sdk:QuarantineMgr")) {
            return quarantineManager;
        } else if (name.equals("sdk:IgnoreFileMgr")) {
            return ignoreFileManager;
        }
        return null;
    }
}
