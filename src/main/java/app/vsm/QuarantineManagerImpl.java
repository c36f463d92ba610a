/*
 * Implements VSMQuarantineManager by forwarding to the quarantine manager that VirusScanManager
 * returns for the key "sdk:QuarantineMgr". Most calls pass a package name straight through and
 * return the manager's result. getQuarantinedList instead converts each QuarantinedApplication
 * into the client type: it copies the app fields and rebuilds the threat as Threat, then
 * VSMThreatImpl, then VSMQuarantinedThreat. A missing manager is logged and gives false, 0 or
 * null, or no action. Change observers are wrapped in QuarantineObserverAdapter, and the map keeps
 * each adapter so the same instance is removed on unregister.
 */
package app.vsm;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.dsf.threat.quarantine.QuarantineManager;
import com.zenrivio.dsf.threat.quarantine.QuarantinedApplication;
import com.zenrivio.sdk.vsm.manager.VSMQuarantineManager;
import com.zenrivio.vsm.impl.scan.VSMThreatImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.manager.api.QuarantineManager2;
import app.manager.api.VirusScanManager;
import app.quarantine.QuarantineObserverAdapter;

public class QuarantineManagerImpl implements VSMQuarantineManager {
    private Context appContext;
    /**
     * Maps each client observer to the adapter added to the quarantine manager for it.
     */
    private Map observerMap;

    public QuarantineManagerImpl(Context context){
        appContext = context.getApplicationContext();
        observerMap = new HashMap();
    }

    /**
     * Copies package name, version name, icon and label into a new client object. The label is
     * also passed on to become the threat's label.
     */
    private VSMQuarantineManager.VSMQuarantinedApplication toVsmApplication(QuarantinedApplication application) {
        VSMQuarantinedApplication vApp = new VSMQuarantinedApplication(application.packageName);
        vApp.setVersionName(application.versionName);
        vApp.setApplicationIcon(application.applicationIcon);
        vApp.setApplicationLabel(application.applicationLabel);
        // Expects a non-null quarantinedThreat, because toVsmThreat reads its fields with no
        // check.
        vApp.setQuarantinedThreat(this.toVsmThreat(application.quarantinedThreat, application.applicationLabel));
        return vApp;
    }

    private VSMQuarantineManager.VSMQuarantinedThreat toVsmThreat(QuarantineManager.QuarantinedThreat qthreat, String label) {
        // The threat's content type is always the APP type string. Its type comes from mapping the
        // stored tType through Threat.Type.getType, and the literal 0 and the app label are passed
        // as the last two arguments.
        Threat warpthreat = Threat.create(ContentType.APP.getTypeString(), qthreat.pkg, Threat.Type.getType(qthreat.tType), qthreat.tName, qthreat.tVariant, qthreat.path, 0, label);
        VSMThreatImpl vthreat = new VSMThreatImpl(warpthreat);
        VSMQuarantineManager.VSMQuarantinedThreat vqthreat = new VSMQuarantineManager.VSMQuarantinedThreat(vthreat);
        return vqthreat;
    }

    private QuarantineManager2 getQuarantineManager() {
        VirusScanManager scanMgr = VirusScanManager.getInstance(this.appContext);
        if(scanMgr != null) {
            // A manager of another type under this key makes the cast throw ClassCastException.
            return (QuarantineManager2) scanMgr.getManager("sdk:QuarantineMgr");
        }else {
            return null;
        }
    }

    @Override
    public void clearData() {
        QuarantineManager2 manager = getQuarantineManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMQuarantineMgrImpl", "VSM Quarantine Mgr is null");
        } else {
            manager.clearData();
        }
    }

    @Override
    public int getQuarantinedCount() {
        QuarantineManager2 manager = getQuarantineManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMQuarantineMgrImpl", "VSM Quarantine Mgr is null");
            // A missing manager returns 0, the same value as an empty quarantine. Only the error
            // log tells the two apart.
            return 0;
        } else {
            return manager.getQuarantinedCount();
        }
    }

   @Override
   public List getQuarantinedList() {
       QuarantineManager2 manager = getQuarantineManager();
       if(manager == null) {
           McLog.INSTANCE.e("VSMQuarantineMgrImpl", "VSM Quarantine Mgr is null");
           return null;
       } else {
           List qlist;
           qlist = manager.getQuarantinedList();
           if ((qlist != null) && (qlist.size() > 0)) {
               // Sized to the source list, since each application converts to exactly one entry.
               ArrayList vlist = new ArrayList(qlist.size());
               List tempQlist = qlist;
               Iterator qiter = tempQlist.iterator();
               while(qiter.hasNext()){
                   // Each element must be a QuarantinedApplication, otherwise the cast throws
                   // ClassCastException.
                   QuarantinedApplication appwrapper = (QuarantinedApplication) qiter.next();
                   vlist.add(this.toVsmApplication(appwrapper));
               }
               // qlist now points at the converted list, so callers never receive the manager's
               // own objects.
               qlist = vlist;
               StringBuilder message = new StringBuilder();
               message.append("getQuarantinedList: returning list with size:");
               message.append(qlist.size());
               McLog.INSTANCE.d("VSMQuarantineMgrImpl", message.toString());
               return qlist;
           }
           // an empty or missing list is reported as null
           return null;
       }
    }

    @Override
    public boolean isAvailable() {
        QuarantineManager2 manager = getQuarantineManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMQuarantineMgrImpl", "VSM Quarantine Mgr is null");
            return false;
        } else {
            return manager.isAvailable();
        }
    }

    @Override
    public boolean isQuarantined(String packageName) {
        QuarantineManager2 manager = getQuarantineManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMQuarantineMgrImpl", "VSM Quarantine Mgr is null");
            return false;
        } else {
            return manager.isQuarantined(packageName);
        }
    }

    @Override
    public boolean quarantineApplication(String packageName) {
        QuarantineManager2 manager = getQuarantineManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMQuarantineMgrImpl", "VSM Quarantine Mgr is null");
            return false;
        } else {
            return manager.quarantineApplication(packageName);
        }
    }

    @Override
    public void registerQuarantinedChangeObserver(VSMQuarantineManager.VSMQuarantineChangeObserver observer) {
        QuarantineManager2 manager = this.getQuarantineManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMQuarantineMgrImpl", "VSM Quarantine Mgr is null");
        } else {
            // A repeated registration is ignored. The adapter is stored before it is added to the
            // manager.
            if(!this.observerMap.containsKey(observer)) {
                QuarantineObserverAdapter adapter = new QuarantineObserverAdapter(observer);
                this.observerMap.put(observer, adapter);
                manager.addObserver(adapter);
            }
        }
    }

    @Override
    public boolean restoreApplication(String packageName) {
        QuarantineManager2 manager = this.getQuarantineManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMQuarantineMgrImpl", "VSM Quarantine Mgr is null");
            return false;
        } else {
            return manager.restoreApplication(packageName);
        }
    }

    @Override
    public void unregisterQuarantinedChangeObserver(VSMQuarantineManager.VSMQuarantineChangeObserver observer) {
        QuarantineManager2 manager = this.getQuarantineManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMQuarantineMgrImpl", "VSM Quarantine Mgr is null");
        } else {
            // An unknown observer gives null here, and nothing is removed.
            QuarantineObserverAdapter adapter = (QuarantineObserverAdapter)this.observerMap.get(observer);
            if(adapter != null) {
                manager.removeObserver(adapter);
                this.observerMap.remove(observer);
            }
        }
    }

}
