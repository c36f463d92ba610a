/*
 * Exposes the SDK's trusted-object interface by forwarding each call to a TrustedAppManager,
 * looked up from VirusScanManager under "sdk:TrustedThreatMgr" on every call. Trusted objects are
 * converted by TrustedObjectMapper in both directions, and observers are wrapped in
 * TrustedChangeAdapter. When the lookup yields null, each method logs and returns false, null or
 * nothing.
 */
package app.vsm;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.sdk.vsm.manager.VSMTrustedThreatManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.manager.api.TrustedAppManager;
import app.manager.api.VirusScanManager;
import app.trusted.TrustedChangeAdapter;
import app.trusted.TrustedObjectMapper;

/**
 * The implementation of VSMTrustedThreatManager
 */
public class TrustedThreatManagerImpl implements VSMTrustedThreatManager {

    private Context context;
    /**
     * Maps each caller's observer to its TrustedChangeAdapter, so removal passes the manager the
     * same listener instance that was added.
     */
    private Map observers;

    public TrustedThreatManagerImpl(Context context) {
        this.context = context.getApplicationContext();
        this.observers = new HashMap();
    }

    /**
     * Get the TrustedAppManager in SDK
     *
     * @return TrustedAppManager
     */
    private TrustedAppManager getTrustedManager() {
        // Fetched anew on every call. It is null when either VirusScanManager or the entry under
        // that key is missing.
        TrustedAppManager manager = null;
        VirusScanManager vsMgr = VirusScanManager.getInstance(context);
        if (vsMgr != null) {
            manager = (TrustedAppManager) vsMgr.getManager("sdk:TrustedThreatMgr");
        }

        return manager;
    }

    @Override
    public boolean add(VSMTrustedObject obj) {
        TrustedAppManager manager = getTrustedManager();
        if (manager == null) {
            McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Trusted Threat Mgr is null");
            return false;
        }
        // The VSM object is converted to its core form before being added, and the manager's
        // boolean result is returned as is.
        return manager.addTrustedApp(TrustedObjectMapper.toCoreObject(obj));
    }

    @Override
    public void clearData() {
        TrustedAppManager manager = getTrustedManager();
        if (manager == null) {
            McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Trusted Threat Mgr is null");
            return;
        }
        manager.clearData();
    }

    @Override
    public boolean delete(String uniqueId) {
        TrustedAppManager manager = getTrustedManager();
        if (manager == null) {
            McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Trusted Threat Mgr is null");
            return false;
        }
        return manager.delete(uniqueId);
    }

    @Override
    public List getAllTrusted() {
        TrustedAppManager manager = getTrustedManager();
        if (manager == null) {
            McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Trusted Threat Mgr is null");
            return null;
        }
        // The core list is converted back to VSM objects, and a missing manager yields null.
        return TrustedObjectMapper.toVsmList(manager.getAllTrusted());
    }

    @Override
    public boolean isTrusted(String packageName) {
        TrustedAppManager manager = getTrustedManager();
        if (manager == null) {
            McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Trusted Threat Mgr is null");
            return false;
        }
        return manager.isTrusted(packageName);
    }

    @Override
    public void registerTrustedChangeObserver(VSMTrustedChangeObserver observer) {
        TrustedAppManager manager = getTrustedManager();
        if (manager == null) {
            McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Trusted Threat Mgr is null");
            return;
        }
        // Registering the same observer twice is ignored, so one adapter exists per observer.
        if (!observers.containsKey(observer)) {
            TrustedChangeAdapter temp = new TrustedChangeAdapter(observer);
            this.observers.put(observer, temp);
            manager.addListener(temp);
        }
    }


    @Override
    public void unregisterTrustedChangeObserver(VSMTrustedChangeObserver observer) {
        TrustedAppManager manager = getTrustedManager();
        if (manager == null) {
            McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Trusted Threat Mgr is null");
            return;
        }
        // Unknown observers are ignored. The map entry goes only after the manager has dropped the
        // listener.
        TrustedChangeAdapter temp = (TrustedChangeAdapter) this.observers.get(observer);
        if (temp != null) {
            manager.removeListener(temp);
            this.observers.remove(observer);
        }
    }

}
