package com.zenrivio.dsf.threat.quarantine;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.sdk.commondb.DBSdkManager;
import com.zenrivio.android.sdk.commondb.VSMRepository;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.utils.ChangeObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Quarantines infected apps: the app is disabled (it can neither run nor be launched) and recorded
 * with its threat; restoring enables it again and drops the record. Disabling another app needs the
 * system permission CHANGE_COMPONENT_ENABLED_STATE; without it quarantine is not available.
 */
public class QuarantineManager {
    /** The threat an app was quarantined for. */
    public static class QuarantinedThreat {
        public final String pkg;
        public final String tType;
        public final String tName;
        public final String tVariant;
        public final String path;

        public QuarantinedThreat(Threat threat) {
            this(threat.getInfectedObjID(), threat.getType().getTypeString(), threat.getName(), threat.getVariant(), threat.getElementName());
        }

        QuarantinedThreat(String pkg, String tType, String tName, String tVariant, String path) {
            this.pkg = pkg;
            this.tType = tType;
            this.tName = tName;
            this.tVariant = tVariant;
            this.path = path;
        }
    }

    private static QuarantineManager instance;
    private final Context context;
    private final VSMRepository repository;
    private final List<ChangeObserver> observers = new CopyOnWriteArrayList<>();

    private QuarantineManager(Context context) {
        this.context = context.getApplicationContext();
        repository = DBSdkManager.getVSMRepository(this.context);
    }

    public static synchronized QuarantineManager getInstance(Context context) {
        if (instance == null) instance = new QuarantineManager(context);
        return instance;
    }

    public void addObserver(ChangeObserver o) {
        if (o != null) observers.add(o);
    }

    public void removeObserver(ChangeObserver o) {
        observers.remove(o);
    }

    private void notifyChanged() {
        for (ChangeObserver o : observers) o.onChanged();
    }

    public boolean isAvailable() {
        return context.checkCallingOrSelfPermission(Manifest.permission.CHANGE_COMPONENT_ENABLED_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isQuarantined(String pkg) {
        return repository.getQuarantinedThreat(pkg) != null;
    }

    public int getQuarantinedCount() {
        return repository.getAllQuarantinedThreat().size();
    }

    public List<QuarantinedApplication> getQuarantinedList() {
        final PackageManager pm = context.getPackageManager();
        final List<QuarantinedApplication> out = new ArrayList<>();
        for (com.zenrivio.android.sdk.commondb.model.QuarantinedThreat q : repository.getAllQuarantinedThreat()) {
            String version = null;
            String label = q.getPkg();
            android.graphics.drawable.Drawable icon = null;
            try {
                final PackageInfo info = pm.getPackageInfo(q.getPkg(), PackageManager.MATCH_DISABLED_COMPONENTS);
                final ApplicationInfo app = info.applicationInfo;
                version = info.versionName;
                if (app != null) {
                    label = String.valueOf(pm.getApplicationLabel(app));
                    icon = pm.getApplicationIcon(app);
                }
            } catch (PackageManager.NameNotFoundException e) {
                McLog.INSTANCE.d("QuarantineManager", "quarantined app gone: " + q.getPkg());
            }
            out.add(new QuarantinedApplication(q.getPkg(), version, icon, label,
                    new QuarantinedThreat(q.getPkg(), q.getThreatType(), q.getThreatName(), q.getThreatVariant(), q.getThreatPath())));
        }
        return out;
    }

    public boolean quarantineApplication(QuarantinedThreat threat) {
        if (!isAvailable()) return false;
        try {
            context.getPackageManager().setApplicationEnabledSetting(threat.pkg,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        } catch (RuntimeException e) {
            McLog.INSTANCE.e("QuarantineManager", "cannot disable " + threat.pkg + ": " + e);
            return false;
        }
        repository.addQuarantinedThreat(new com.zenrivio.android.sdk.commondb.model.QuarantinedThreat(threat.pkg,
                String.valueOf(threat.tName), threat.tType, threat.tVariant, threat.path, null));
        notifyChanged();
        return true;
    }

    public boolean restoreApplication(String pkg) {
        if (!isQuarantined(pkg)) return false;
        try {
            context.getPackageManager().setApplicationEnabledSetting(pkg, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0);
        } catch (IllegalArgumentException e) {
            // Unknown package: the app was uninstalled while quarantined, so only its record is left.
            McLog.INSTANCE.d("QuarantineManager", "quarantined app gone: " + pkg);
        } catch (RuntimeException e) {
            McLog.INSTANCE.d("QuarantineManager", "cannot enable " + pkg + ": " + e);
            return false;
        }
        repository.deleteQuarantinedThreat(pkg);
        notifyChanged();
        return true;
    }

    public void clearDB() {
        repository.deleteAllQuarantinedThreats();
        notifyChanged();
    }
}
