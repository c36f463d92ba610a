/*
 * Forwards VSMIgnoreFileManager calls to the ignore-file manager that VirusScanManager returns for
 * the key "sdk:IgnoreFileMgr". IgnoreFileConverter converts between the client ignored-file type
 * and the manager's type in both directions. Each method fetches the manager again, and when it is
 * missing the method logs and returns false or null, or does nothing. Change observers are wrapped
 * in IgnoreFileObserverAdapter, and the observer map keeps each adapter so the same instance can
 * later be detached.
 */
package app.vsm;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.sdk.vsm.manager.VSMIgnoreFileManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ignorefile.IgnoreFileConverter;
import app.ignorefile.IgnoreFileObserverAdapter;
import app.manager.api.IgnoreFileManager;
import app.manager.api.VirusScanManager;

public class IgnoreFileManagerImpl implements VSMIgnoreFileManager {
    private Context appContext;
    /**
     * Maps each client observer to the adapter attached to the manager for it.
     */
    private Map observerMap;

    public IgnoreFileManagerImpl(Context context){
        this.appContext = context.getApplicationContext();
        this.observerMap = new HashMap();
    }

    private IgnoreFileManager getIgnoreManager(){
        VirusScanManager Vscanmanager = VirusScanManager.getInstance(this.appContext);
        if(Vscanmanager != null){
            // A manager registered under this key that is not an IgnoreFileManager makes this cast
            // throw ClassCastException.
            IgnoreFileManager fileMgr = (IgnoreFileManager)Vscanmanager.getManager("sdk:IgnoreFileMgr");
            return fileMgr;
        }
        return null;
    }

    @Override
    public boolean add(VSMIgnoreFileManager.VSMIgnoredFile file) {
        IgnoreFileManager manager = this.getIgnoreManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMIgnoreFileMgrImpl", "VSM IgnoreFile Mgr is null");
            return false;
        } else {
            // The client file is converted to the manager's type before it is added, and the
            // manager's boolean result is returned unchanged.
            return manager.addIgnored(IgnoreFileConverter.toThreatIgnoredFile(file));
        }
    }

    @Override
    public void clearData() {
        IgnoreFileManager manager = this.getIgnoreManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMIgnoreFileMgrImpl", "VSM IgnoreFile Mgr is null");
        } else {
            manager.clearData();
        }
    }

    @Override
    public boolean delete(VSMIgnoreFileManager.VSMIgnoredFile file) {
        IgnoreFileManager manager = this.getIgnoreManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMIgnoreFileMgrImpl", "VSM IgnoreFile Mgr is null");
            return false;
        } else {
            // Removal converts the file the same way add does, then returns the manager's result.
            return manager.removeIgnored(IgnoreFileConverter.toThreatIgnoredFile(file));
        }
    }

    @Override
    public List getAllIgnored() {
        IgnoreFileManager manager = this.getIgnoreManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMIgnoreFileMgrImpl", "VSM IgnoreFile Mgr is null");
            return null;
        } else {
            List allIgnored = manager.getAllIgnored();
            // An empty list and a null list both return null, the same value a missing manager
            // gives. Only the log line tells these cases apart.
            if(allIgnored != null && allIgnored.size() != 0) {
                // Sized to the source list, since each item converts to exactly one entry.
                ArrayList list = new ArrayList(allIgnored.size());
                for(Iterator iterator = allIgnored.iterator(); iterator.hasNext();) {
                    // Each element must be an IgnoredItem, otherwise the cast throws
                    // ClassCastException.
                    IgnoreFileManager.IgnoredItem item = (IgnoreFileManager.IgnoredItem)iterator.next();
                    list.add(IgnoreFileConverter.toIgnoredFileInfo(item));
                }

                McLog.INSTANCE.d("VSMIgnoreFileMgrImpl", "VSM getAllIgnored returns with size:" + list.size());
                return list;
            } else {
                McLog.INSTANCE.d("VSMIgnoreFileMgrImpl", "VSM getAllIgnored list is empty");
                return null;
            }
        }
    }

    @Override
    public boolean isIgnored(String path) {
        IgnoreFileManager manager = this.getIgnoreManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMIgnoreFileMgrImpl", "VSM IgnoreFile Mgr is null");
            return false;
        } else {
            return manager.isIgnored(path);
        }
    }

    @Override
    public void registerIgnoredChangeObserver(VSMIgnoreFileManager.VSMIgnoreFileChangeObserver observer) {
        IgnoreFileManager manager = this.getIgnoreManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMIgnoreFileMgrImpl", "VSM IgnoreFile Mgr is null");
        } else {
            // A repeated registration is ignored. The adapter is stored before it is attached to
            // the manager.
            if(!this.observerMap.containsKey(observer)) {
                IgnoreFileObserverAdapter clientObserver = new IgnoreFileObserverAdapter(observer);
                this.observerMap.put(observer, clientObserver);
                manager.addListener(clientObserver);
            }
        }
    }

    @Override
    public void unregisterIgnoredChangeObserver(VSMIgnoreFileManager.VSMIgnoreFileChangeObserver observer) {
        IgnoreFileManager manager = this.getIgnoreManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMIgnoreFileMgrImpl", "VSM IgnoreFile Mgr is null");
        } else {
            IgnoreFileObserverAdapter clientObserver = (IgnoreFileObserverAdapter)this.observerMap.get(observer);
            // An observer that was never registered gets null here, and the call does nothing.
            if(clientObserver != null) {
                manager.removeListener(clientObserver);
                this.observerMap.remove(observer);
            }
        }
    }


}
