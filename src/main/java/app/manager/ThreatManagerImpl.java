/*
 * Adapts the library ThreatManager singleton to VirusThreatManager and relays its threat events to
 * the app's own observers. Creating the instance runs init, which sets up the library manager with
 * a SingleInstanceActionFactory, initialises ThreatSettings, and registers this object as a threat
 * observer. From then on, added, removed and changed callbacks fan out to observers registered
 * through addObserver. Most queries and actions return null, 0 or false, or do nothing, while
 * disabled. removeFilter, addThreatRecord and the action-result methods still run when disabled.
 */
package app.manager;

import android.content.Context;

import com.zenrivio.android.concurrent.SnapshotArrayList;
import com.zenrivio.android.concurrent.SnapshotList;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.dsf.threat.SingleInstanceActionFactory;
import com.zenrivio.dsf.threat.ThreatManager;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import app.manager.api.ManagerBase;
import app.manager.api.VirusThreatManager;
import app.settings.ThreatSettings;

/**
 * manage threat related features such as get threats, get infected objects, threat filters, etc.
 * also manage threat actions and threat observers
 */
public class ThreatManagerImpl extends ManagerBase
implements VirusThreatManager, ThreatManager.ThreatObserver {

    private Context context = null;

    /**
     * Static, but assigned only in init, so it stays null until the first instance has been
     * created.
     */
    private static ThreatManager threatManager = null;

    private static ThreatManagerImpl instance = null;

    private static Object lock = new Object();

    /**
     * Passed to the library manager in init. ActionResults added through addActionResult are
     * registered into this factory.
     */
    private  SingleInstanceActionFactory actionFactory = null;

    /**
     * Records the ActionResults already registered, so the same result (by equals) is not
     * registered with the factory twice.
     */
    private List actions = new LinkedList();

    private SnapshotList observers = new SnapshotArrayList();

    private ThreatManagerImpl(Context context) {
        this.context = context.getApplicationContext();
        init();
    }

    public static ThreatManagerImpl getInstance(Context context)  {
        synchronized (lock) {
            if (instance == null) {
                if (context == null)
                    return null;
                instance = new ThreatManagerImpl(context);
            }
        }
        return instance;
    }

    @Override
    protected void onDisabled() {
    }

    /**
     * The factory is created before threatManager.init because init receives it. This object is
     * registered as an observer last, after the library manager and settings are set up.
     */
    private void init() {
        threatManager = ThreatManager.getInstance();
        actionFactory = new SingleInstanceActionFactory(this.context);
        threatManager.init(context, actionFactory);
        ThreatSettings.initialize(context);
        threatManager.addThreatObserver(this);
    }

    public void notifyAdded(final Threat threat) {
        McLog.INSTANCE.d("ThreatMgrImpl", "notify threat added.");

        // While disabled the event is dropped, not saved for later, so observers miss it
        // permanently.
        if( !isEnabled() ) {
            return;
        }

        Collection<VirusThreatManager.ThreatObserver> snaps = observers.getSnapshot();
        for (VirusThreatManager.ThreatObserver item : snaps) {
            item.added(threat);
        }
    }

    public void notifyRemoved(final Threat threat) {
        McLog.INSTANCE.d("ThreatMgrImpl", "notify threat removed.");

        if( !isEnabled() ) {
            return;
        }

        Collection<VirusThreatManager.ThreatObserver> snaps = observers.getSnapshot();
        for (VirusThreatManager.ThreatObserver item : snaps) {
            item.removed(threat);
        }
    }

    public void notifyChanged(final Threat oldThreat, final Threat newThreat) {
        McLog.INSTANCE.d("ThreatMgrImpl", "notify threat changed.");

        if( !isEnabled() ) {
            return;
        }

        Collection<VirusThreatManager.ThreatObserver> snaps = observers.getSnapshot();
        for (VirusThreatManager.ThreatObserver item : snaps) {
            item.changed(oldThreat, newThreat);
        }
    }

    @Override
    public List getAllInfectedObjList() {
        if( !isEnabled() ) {
            return null;
        }
        return threatManager.getInfectedObjs();
    }

    @Override
    public List getCaredContentTypes() {
        // Always returns null, whether enabled or not.
        return null;
    }

    @Override
    public int getInfectedObjCount() {
        if( !isEnabled() ) {
            return 0;
        }
        return threatManager.getInfectedObjCount();
    }

    @Override
    public Threat getThreat(String uri) {
        if( !isEnabled() ) {
            return null;
        }
        return threatManager.getThreat(uri);
    }

    @Override
    public List getThreatInObject(String pkgName) {
        if( !isEnabled() ) {
            return null;
        }
        return threatManager.getThreats(pkgName);
    }

    @Override
    public boolean isInfected(String pkgName) {
        if( !isEnabled() ) {
            return false;
        }
        return threatManager.isInfected(pkgName);
    }

    @Override
    public void addFilter(ThreatQueryFilter filter) {
        if( !isEnabled() ) {
            return ;
        }
        threatManager.addThreatFilter(filter);
    }

    @Override
    public void removeFilter(String contentType) {
        threatManager.removeThreatFilter(contentType);
    }

    @Override
    public void removeObject(String pkgName) {
        if( !isEnabled() ) {
            return ;
        }
        // An object is removed by reporting its name as clean to the library manager, with info
        // token 0.
        threatManager.reportClean(pkgName, 0);
    }

    @Override
    public void added(Threat threat) {
        this.notifyAdded(threat);
    }
    @Override
    public void removed(Threat threat) {
        this.notifyRemoved(threat);
    }
    @Override
    public void changed(Threat oldThreat, Threat newThreat) {
        this.notifyChanged(oldThreat, newThreat);
    }

    @Override
    public void addObserver(VirusThreatManager.ThreatObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(VirusThreatManager.ThreatObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void clearData() {
        if( !isEnabled() ) {
            return ;
        }
        threatManager.clearThreatRecords();
    }

    @Override
    public void reportClean(String url, int token) {
        if( !isEnabled() ) {
            return ;
        }
        threatManager.reportClean(url, token);
    }

    @Override
    public void addActionResult(ActionResult result) {
        // Duplicates, judged by contains and therefore equals, are ignored and not registered
        // again. Registration with the factory happens inside the same lock as the list update.
        synchronized (this.actions) {
            if( !this.actions.contains(result) ) {
                this.actions.add(result);
                actionFactory.registerAction(result.action, result.result);
            }
        }
    }

    @Override
    public void removeActionResult(ActionResult result) {
        // Removal only affects this list; the action stays registered in the factory.
        synchronized (this.actions) {
            this.actions.remove(result);
        }
    }

    /**
     * Reports the threat to the threat manager.
     *
     * @return false if this manager is disabled, else true
     */
    @Override
    public boolean setThreatAction(boolean reason, Threat threat) {
        if( !isEnabled() ) {
            return false;
        }
        threatManager.reportThreat(threat, reason);
        return true;
    }

    @Override
    public boolean addThreat(Threat threat) {
        if( !isEnabled() ) {
            return false;
        }
        // The return value is whatever checkVanished reports, not whether a new threat record was
        // created.
        return threatManager.checkVanished(threat);
    }

    @Override
    public boolean addThreatRecord(String url, String objUri, Object scanToken) {
        // Objects the library already counts as infected go through doSyncAction; all others go
        // through doUnmanagedAction. This method is not gated by the enabled state.
        if( threatManager.isInfected(objUri) ) {
            return threatManager.doSyncAction(url, objUri, scanToken);
        } else {
            return threatManager.doUnmanagedAction(url, objUri, scanToken);
        }
    }

    @Override
    public void reportThreat(final String action, final Threat detected, final Object oas_info_object, ThreatActionListener listener) {
        if( !isEnabled() ) {
            return ;
        }
        threatManager.doAction(action, detected, oas_info_object, listener);
    }

    @Override
    public void reportThreatByName(final String action, final String objUri, final Object oas_info_object, ThreatActionListener listener) {
        if( !isEnabled() ) {
            return ;
        }
        threatManager.doAction(action, objUri, oas_info_object, listener);
    }

    @Override
    public boolean addInfectedObject(String url, final InfectedObj obj, final Object extra, boolean clearOld) {
        // The record is keyed by the scan object's URI. When it succeeds and clearOld is set,
        // observers receive one removed callback per threat on the object. For example, two
        // threats give two callbacks, and a null or empty array gives none. Those callbacks are
        // dropped while the manager is disabled.
        boolean ok = addThreatRecord(url, obj.getScanObj().getScanObjectUri(), extra);
        if (ok && clearOld) {
            Threat[] allThreats = obj.getThreats();
            if (allThreats != null && allThreats.length > 0) {
                for (Threat threat : allThreats) {
                    notifyRemoved(threat);
                }
            }
        }
        return ok;
    }
}
