package com.zenrivio.dsf.threat;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.sdk.commondb.DBSdkManager;
import com.zenrivio.android.sdk.commondb.VSMRepository;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ScanObj;
import com.zenrivio.dsf.scan.core.Threat;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's threat records: threats reported by scans, kept in the VSM repository, listed per
 * infected object (its URI, e.g. "app://pkg"), and the actions (delete, trust, quarantine, ...)
 * taken on them. An action that succeeds and is destructive ends the threat's record.
 */
public class ThreatManager {
    public interface ThreatObserver {
        void added(Threat threat);

        void removed(Threat threat);

        void changed(Threat oldThreat, Threat newThreat);
    }

    public interface ActionResultListener {
        void onActionResult(String actionType, Threat threat, boolean succeeded, Object userData);
    }

    /** Gives the action of a type that applies to a threat, or null. */
    public interface ActionFactory {
        Action getAction(String actionType, Threat threat);
    }

    private static final ThreatManager instance = new ThreatManager();
    private final Map<String, List<Threat>> records = new LinkedHashMap<>();
    private final List<ThreatObserver> observers = new CopyOnWriteArrayList<>();
    private final List<ThreatFilter> filters = new CopyOnWriteArrayList<>();
    private Context context;
    private VSMRepository repository;
    private ActionFactory actionFactory;

    public static ThreatManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context, ActionFactory factory) {
        actionFactory = factory;
        this.context = context.getApplicationContext();
        repository = DBSdkManager.getVSMRepository(this.context);
    }

    /** Takes back a stored record at start, without storing it again or telling observers. */
    public void restore(Threat threat) {
        add(threat);
    }

    public void addThreatObserver(ThreatObserver o) {
        if (o != null) observers.add(o);
    }

    public void removeThreatObserver(ThreatObserver o) {
        observers.remove(o);
    }

    public void addThreatFilter(ThreatFilter filter) {
        if (filter != null) filters.add(filter);
    }

    /** Drops the filters of a content type. */
    public void removeThreatFilter(String contentType) {
        for (ThreatFilter f : filters) {
            if (f.getContentType().equals(contentType)) filters.remove(f);
        }
    }

    private boolean visible(Threat t) {
        for (ThreatFilter f : filters) {
            if (f.getContentType().equals(t.getInfectedObjType()) && !f.accept(t)) return false;
        }
        return true;
    }

    private static com.zenrivio.android.sdk.commondb.model.Threat toDb(Threat t) {
        return new com.zenrivio.android.sdk.commondb.model.Threat(0, t.getInfectedObjType(), t.getInfectedObjID(),
                t.getType().getTypeString(), t.getName(), t.getVariant(), t.getElementName(), t.getRiskLevel(), t.getLabel(), null);
    }

    private synchronized Threat add(Threat threat) {
        final List<Threat> list = records.computeIfAbsent(threat.getInfectedObjUri(), k -> new ArrayList<>());
        for (int i = 0; i < list.size(); i++) {
            final Threat old = list.get(i);
            if (String.valueOf(old.getName()).equals(String.valueOf(threat.getName()))) {
                list.set(i, threat);
                return old;
            }
        }
        list.add(threat);
        return null;
    }

    /** Records a detected threat (replacing one of the same name on the same object). */
    public void reportThreat(Threat threat) {
        final Threat old = add(threat);
        if (repository != null) {
            if (old != null) repository.deleteThreat(toDb(old));
            repository.addThreat(toDb(threat));
        }
        for (ThreatObserver o : observers) {
            if (old == null) o.added(threat);
            else o.changed(old, threat);
        }
    }

    /** Records a threat the user handled (manual true) or reported by a scan. */
    public void reportThreat(Threat threat, boolean manual) {
        McLog.INSTANCE.d("ThreatManager", "threat " + threat + (manual ? " handled by the user" : " reported"));
        reportThreat(threat);
    }

    /** The object was scanned clean: its records end. */
    public void reportClean(String objUri, int infoToken) {
        final List<Threat> gone;
        synchronized (this) {
            gone = records.remove(objUri);
        }
        if (gone == null) return;
        for (Threat t : gone) {
            if (repository != null) repository.deleteThreat(toDb(t));
            for (ThreatObserver o : observers) o.removed(t);
        }
    }

    /** True when the threat's object is gone (app uninstalled, file deleted); its records then end. */
    public boolean checkVanished(Threat threat) {
        boolean vanished;
        if (ContentType.APP.getTypeString().equals(threat.getInfectedObjType())) {
            try {
                context.getPackageManager().getApplicationInfo(threat.getInfectedObjID(), 0);
                vanished = false;
            } catch (PackageManager.NameNotFoundException e) {
                vanished = true;
            }
        } else if (ContentType.FILE.getTypeString().equals(threat.getInfectedObjType())) {
            vanished = !new File(threat.getInfectedObjID()).exists();
        } else {
            vanished = false;
        }
        if (vanished) reportClean(threat.getInfectedObjUri(), 0);
        return vanished;
    }

    public synchronized List<InfectedObj> getInfectedObjs() {
        final List<InfectedObj> out = new ArrayList<>();
        for (final List<Threat> list : records.values()) {
            final List<Threat> shown = new ArrayList<>();
            for (Threat t : list) if (visible(t)) shown.add(t);
            if (shown.isEmpty()) continue;
            final Threat first = shown.get(0);
            final ScanObj obj = new ScanObj() {
                public String getID() { return first.getInfectedObjID(); }
                public String getContentType() { return first.getInfectedObjType(); }
                public DataType getObjType() { return ContentType.FILE.getTypeString().equals(first.getInfectedObjType()) ? DataType.FILE : DataType.URI; }
                public String getFilePath() { return first.getElementName(); }
            };
            out.add(new InfectedObj(obj, shown.toArray(new Threat[0])));
        }
        return out;
    }

    public int getInfectedObjCount() {
        return getInfectedObjs().size();
    }

    /** The first visible threat of an object URI, or null. */
    public synchronized Threat getThreat(String objUri) {
        final List<Threat> list = records.get(objUri);
        if (list != null) for (Threat t : list) if (visible(t)) return t;
        return null;
    }

    /** The visible threats of an object, by URI or by id. */
    public synchronized List<Threat> getThreats(String obj) {
        final List<Threat> out = new ArrayList<>();
        for (List<Threat> list : records.values()) {
            for (Threat t : list) {
                if ((t.getInfectedObjUri().equals(obj) || t.getInfectedObjID().equals(obj)) && visible(t)) out.add(t);
            }
        }
        return out;
    }

    public boolean isInfected(String obj) {
        return !getThreats(obj).isEmpty();
    }

    public void clearThreatRecords() {
        final List<Threat> all = new ArrayList<>();
        synchronized (this) {
            for (List<Threat> l : records.values()) all.addAll(l);
            records.clear();
        }
        if (repository != null) repository.deleteAllThreats();
        for (Threat t : all) for (ThreatObserver o : observers) o.removed(t);
    }

    /** Runs an action on a threat now; a destructive action that succeeds ends the threat's record. */
    private boolean run(String actionType, Threat threat) {
        final Action action = actionFactory == null ? null : actionFactory.getAction(actionType, threat);
        if (action == null) return false;
        final String first = action.getDependedActionType(threat);
        if (first != null && !run(first, threat)) return false;
        final boolean ok = action.perform(threat);
        if (ok && action.isDestructive()) {
            synchronized (this) {
                final List<Threat> list = records.get(threat.getInfectedObjUri());
                if (list != null) {
                    list.remove(threat);
                    if (list.isEmpty()) records.remove(threat.getInfectedObjUri());
                }
            }
            if (repository != null) repository.deleteThreat(toDb(threat));
            for (ThreatObserver o : observers) o.removed(threat);
        }
        return ok;
    }

    /** Runs the action on every recorded threat of the object; true if all succeed. */
    public boolean doSyncAction(String actionType, String objUri, Object userData) {
        boolean ok = true;
        for (Threat t : getThreats(objUri)) ok &= run(actionType, t);
        return ok;
    }

    /** Runs the action on an object that has no record, through a threat built from its URI. */
    public boolean doUnmanagedAction(String actionType, String objUri, Object userData) {
        final int i = objUri.indexOf("://");
        if (i < 0) return false;
        return run(actionType, Threat.create(objUri.substring(0, i), objUri.substring(i + 3), Threat.Type.Other, null, null, null, 0, null));
    }

    public void doAction(final String actionType, final Threat threat, final Object userData, final ActionResultListener listener) {
        new Thread("ThreatAction") {
            public void run() {
                final boolean ok = ThreatManager.this.run(actionType, threat);
                if (listener != null) listener.onActionResult(actionType, threat, ok, userData);
            }
        }.start();
    }

    public void doAction(final String actionType, final String objUri, final Object userData, final ActionResultListener listener) {
        for (Threat t : getThreats(objUri)) doAction(actionType, t, userData, listener);
    }
}
