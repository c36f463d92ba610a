/*
 * Wraps the library QuarantineManager singleton behind the app's QuarantineManager2 interface,
 * with one process-wide instance created lazily under a static lock. Most calls pass straight
 * through to the library manager. The methods that take a package name return false for a null or
 * empty name before delegating. Quarantining first needs the package's recorded Threat, looked up
 * through ThreatManagerImpl by an app object URI, so a package with no recorded threat cannot be
 * quarantined.
 */
package app.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.dsf.threat.quarantine.QuarantineManager;
import com.zenrivio.utils.ChangeObserver;

import java.util.List;

import app.manager.api.ManagerBase;
import app.manager.api.QuarantineManager2;

/**
 * Provides quarantine related features which include application quarantined/restored, get quarantined list, get quarantined count, etc
 */
public class QuarantineManagerImpl extends ManagerBase
implements QuarantineManager2 {

    private Context context = null;

    private QuarantineManager manager = null;

    private static QuarantineManagerImpl instance = null;

    private static Object lock = new Object();

    /**
     * Instantiates a new Quarantine manager impl.
     *
     * @param context the context
     */
    private QuarantineManagerImpl(Context context) {
        // The application context is kept so that the long-lived singleton does not hold on to a
        // short-lived context, such as an Activity, passed by the first caller.
        this.context = context.getApplicationContext();
        manager = QuarantineManager.getInstance(this.context);
    }

    /**
     * Gets instance.
     *
     * @param context the context
     *
     * @return an instance of this impl object, or null if none exists yet and the context is null
     */
    public static QuarantineManagerImpl getInstance(Context context)  {
        // Creation happens at most once, even when several threads make the first call together.
        // The context is only read on that first call, so later callers may pass null and still
        // get the existing instance.
        synchronized (lock) {
            if (instance == null) {
                if (context == null)
                    return null;
                instance = new QuarantineManagerImpl(context);
            }
        }
        return instance;
    }

    @Override
    protected void onDisabled() {
    }

    @Override
    public int getQuarantinedCount() {
        return manager.getQuarantinedCount();
    }

    @Override
    public List getQuarantinedList() {
        return manager.getQuarantinedList();
    }

    @Override
    public boolean isAvailable() {
        return manager.isAvailable();
    }

    @Override
    public boolean isQuarantined(String pkgName) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the library manager.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        return manager.isQuarantined(pkgName);
    }

    @Override
    public void addObserver(ChangeObserver observer){
        manager.addObserver(observer);
    }

    @Override
    public void removeObserver(ChangeObserver observer ){
        manager.removeObserver(observer);
    }

    @Override
    public void clearData(){
        manager.clearDB();
    }

    @Override
    public boolean quarantineApplication(String pkgName) {
        if( TextUtils.isEmpty(pkgName)) {
            return false;
        }

        // The object URI is built from the app content type string and the package name.
        // ThreatManagerImpl.getThreat also returns null while that manager is disabled, so a
        // disabled threat manager makes quarantining fail here too.
        Threat threat = ThreatManagerImpl.getInstance(context).getThreat(Threat.buildObjUri(ContentType.APP.getTypeString(), pkgName));
        if( threat == null ) {
            return false;
        }

        // The library stores a QuarantinedThreat wrapper built from the threat record, not the
        // bare Threat.
        QuarantineManager.QuarantinedThreat qthreat = new QuarantineManager.QuarantinedThreat(threat);
        return manager.quarantineApplication(qthreat);
    }

    @Override
    public boolean restoreApplication(String pkgName) {
        if( TextUtils.isEmpty(pkgName)) {
            return false;
        }

        return manager.restoreApplication(pkgName);
    }
}
