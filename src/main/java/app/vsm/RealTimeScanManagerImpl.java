/*
 * Controls on-access real-time scanning. The constructor listens for property changes, creates a
 * strategy holder, starts the OasLauncher with this object as its event listener, and then applies
 * the strategy. enable and disable write a per-type boolean into the PropertyStore, and for
 * package scanning also the preinstall flag, then ask the launcher to re-check what should run.
 * The strategy holder is installed on the real-time manager ("sdk:RealtimeScanMgr") only when that
 * manager's query is not already a StrategyHolder2. CAVE is switched on the query from two
 * property flags, and changes to either flag re-run that step. Infected-app events from the
 * launcher are passed to every registered client observer.
 */
package app.vsm;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.sdk.vsm.manager.VSMRealTimeScanManager;
import com.zenrivio.vsm.impl.PropertiesImpl;
import com.zenrivio.vsm.impl.PropertyStore;

import java.util.HashMap;
import java.util.Map;

import app.manager.api.TrustedThreatManager;
import app.manager.api.VirusScanManager;
import scanner.OasRealtimeScanner;
import app.realtime.RealTimeScanObserverAdapter;
import app.realtime.RealTimeScanTypes;
import app.strategy.StrategyHolder2;
import wrapper.InfectedObjectWrapper;
import oas.BaseOasScanStrategy;
import oas.OasLauncher;

public class RealTimeScanManagerImpl implements VSMRealTimeScanManager, OasRealtimeScanner.OasEventListener, PropertiesImpl.PropertyObserver {
    private final Context appContext;
    /**
     * Keys are client observers and values their adapters attached to the real-time manager.
     * Threat notification reads only the keys.
     */
    private final Map observerMap;
    /**
     * Shared property store, used both for the CAVE flags and for the per-type enable flags.
     */
    private final PropertyStore settings;
    /**
     * A single holder for this object's whole life. setStrategy changes its content in place
     * instead of replacing it.
     */
    private final StrategyHolder2 strategy;

    /**
     * Does nothing when the real-time manager is missing.
     */
    private void applyStrategy() {
        TrustedThreatManager manager = this.getRealTimeManager();
        if (manager == null) {
            McLog.INSTANCE.e("VSMRTSMgrImpl", "applyStrategy: rtsMgr instance is null");
            return;
        }
        TrustedThreatManager.TrustedQuery query = manager.getQuery();
        StringBuilder message = new StringBuilder();
        message.append("Setting strategy present:");
        message.append(query);
        message.append(", new:");
        message.append(this.strategy);
        McLog.INSTANCE.d("VSMRTSMgrImpl", message.toString());
        // The holder is installed only if the current query is not a StrategyHolder2 of any
        // instance. An already installed holder, even a different one, is left in place.
        if (!(query instanceof StrategyHolder2)) {
            manager.setQuery(this.strategy);
        }
        // Runs whether or not the query was replaced, so the CAVE flag is reapplied on every call.
        this.refreshCaveProperties();
    }


    @Override
    public void onPropertyChanged(String key, Object value) {
        // Keys are compared ignoring case, and changes to any other property are ignored.
        if ("vsm.ca.force.use".equalsIgnoreCase(key) || "vsm.ca.can.use".equalsIgnoreCase(key)) {
            this.refreshCaveProperties();
        }
    }

    @Override
    public void onInfectedApp(String oasScannerType, InfectedObj threat, ApplicationInfo appInfo) {
        McLog.INSTANCE.d("VSMRTSMgrImpl", "onScanResult is called:" + oasScannerType + ", infected:" + threat);
        // A null threat is logged but not passed on to observers.
        if (threat == null) {
            return;
        }
        this.notifyThreatDetected(threat);
    }


    public RealTimeScanManagerImpl(Context context) {
        this.appContext = context.getApplicationContext();
        this.observerMap = new HashMap();
        this.settings = PropertyStore.getInstance(this.appContext);
        this.settings.registerPropertyChangeListener(this);
        this.strategy = new StrategyHolder2(this.appContext);
        // The returned launcher is discarded. The call is made for its side effects of setting
        // this object as listener and starting the launcher.
        this.getOasLauncher();
        // Runs last, after the settings and the strategy fields have been set.
        this.applyStrategy();
    }

    private void notifyThreatDetected(InfectedObj threat) {
        McLog.INSTANCE.d("VSMRTSMgrImpl", "Notifying thteat detected for pre install app");
        for (Object next : this.observerMap.entrySet()) {
            ((VSMRealTimeScanObserver) ((Map.Entry) next).getKey()).onThreatDetected(new InfectedObjectWrapper(threat));
        }
    }

    private TrustedThreatManager getRealTimeManager() {
        VirusScanManager scanManager = VirusScanManager.getInstance(this.appContext);
        TrustedThreatManager manager;
        if (scanManager != null) {
            manager = (TrustedThreatManager) scanManager.getManager("sdk:RealtimeScanMgr");
        } else {
            manager = null;
        }

        return manager;
    }

    /**
     * Each call sets this object as listener and calls start() again, so isEnabled, enable,
     * disable, refreshAndSet and restoreDefaultValue all do this too.
     */
    private OasLauncher getOasLauncher() {
        OasLauncher launcher = OasLauncher.getInstance(this.appContext);
        if (launcher != null) {
            launcher.setListener(this);
            launcher.start();
        }

        return launcher;
    }

    private void refreshCaveProperties() {
        boolean forceUseCave = this.settings.getBoolean("vsm.ca.force.use", false);
        boolean canUseCave = this.settings.getBoolean("vsm.ca.can.use", false);
        TrustedThreatManager manager = this.getRealTimeManager();

        StringBuilder message = new StringBuilder();
        message.append("Refreshing CAVE properties forceUseCave:");
        message.append(forceUseCave);
        message.append(", canUseCave:");
        message.append(canUseCave);
        message.append(", rtsMgr:");
        boolean caveEnabled = false;
        message.append(manager != null);
        McLog.INSTANCE.d("VSMRTSMgrImpl", message.toString());
        // Only a query that is a BaseOasScanStrategy is changed. Any other query, or a missing
        // manager, leaves CAVE untouched.
        if (manager != null) {
            TrustedThreatManager.TrustedQuery query = manager.getQuery();
            if (query instanceof BaseOasScanStrategy) {
                BaseOasScanStrategy baseStrategy = (BaseOasScanStrategy) query;
                // Either flag enables CAVE. For example, force false and can true gives true, and
                // both false writes false explicitly.
                if (forceUseCave || canUseCave) {
                    caveEnabled = true;
                }
                baseStrategy.setCaveEnabled(caveEnabled);
            }
        }
    }

    public void refreshAndSet() {
        McLog.INSTANCE.d("VSMRTSMgrImpl", "refreshAndSet called");
        OasLauncher launcher = this.getOasLauncher();
        if (launcher != null) {
            launcher.checkAndEnable();
        } else {
            McLog.INSTANCE.e("VSMRTSMgrImpl", "refreshAndSet: VSMOasLauncher instance is null");
        }

        this.applyStrategy();
    }

    @Override
    public void disable(VSMRealTimeScanManager.RTS_TYPE type) {
        String scanName = RealTimeScanTypes.toScanName(type);
        this.settings.setBoolean(scanName, false);
        // Package scanning also switches the preinstall-app flag to the same value.
        if ("oas_package_scan".equals(scanName)) {
            this.settings.setBoolean("oas_app_preinstall", false);
        }

        OasLauncher launcher = this.getOasLauncher();
        if (launcher != null) {
            // Unlike enable, disable does not call applyStrategy afterwards.
            launcher.checkAndEnable();
        } else {
            McLog.INSTANCE.e("VSMRTSMgrImpl", "disable: VSMOasLauncher instance is null");
        }

    }

    @Override
    public void enable(VSMRealTimeScanManager.RTS_TYPE type) {
        String scanName = RealTimeScanTypes.toScanName(type);
        this.settings.setBoolean(scanName, true);
        if ("oas_package_scan".equals(scanName)) {
            this.settings.setBoolean("oas_app_preinstall", true);
        }

        OasLauncher launcher = this.getOasLauncher();
        if (launcher != null) {
            launcher.checkAndEnable();
        } else {
            McLog.INSTANCE.e("VSMRTSMgrImpl", "enable: VSMOasLauncher instance is null");
        }

        this.applyStrategy();
    }

    public void restoreDefaultValue() {
        OasLauncher launcher = this.getOasLauncher();
        if (launcher != null) {
            launcher.reset(true);
        } else {
            McLog.INSTANCE.e("VSMRTSMgrImpl", "restoreDefaultValue: VSMOasLauncher instance is null");
        }

        // The cast picks the setStrategy overload. This clears the holder's strategy but does not
        // call applyStrategy.
        this.strategy.setStrategy((RealTimeScanStrategy) null);
    }

    @Override
    public boolean isEnabled(VSMRealTimeScanManager.RTS_TYPE type) {
        OasLauncher launcher = this.getOasLauncher();
        if (launcher == null) {
            McLog.INSTANCE.e("VSMRTSMgrImpl", "isEnable: VSMOasLauncher instance is null");
            return false;
        } else {
            // Uses the same type-to-name mapping that enable and disable write under.
            return launcher.isOasEnabled(RealTimeScanTypes.toScanName(type));
        }
    }

    @Override
    public void registerRealTimeScanObserver(VSMRealTimeScanObserver observer) {
        TrustedThreatManager manager = this.getRealTimeManager();
        // A repeated registration is ignored. The adapter is stored before it is attached to the
        // manager.
        if (!this.observerMap.containsKey(observer)) {
            RealTimeScanObserverAdapter adapter = new RealTimeScanObserverAdapter(observer);
            this.observerMap.put(observer, adapter);
            manager.addListener(adapter);
        }

    }

    @Override
    public void setStrategy(RealTimeScanStrategy scanStrategy) {
        this.strategy.setStrategy(scanStrategy);
        this.applyStrategy();
    }

    @Override
    public void unregisterRealTimeScanObserver(VSMRealTimeScanObserver observer) {
        TrustedThreatManager manager = this.getRealTimeManager();
        RealTimeScanObserverAdapter adapter = (RealTimeScanObserverAdapter) this.observerMap.get(observer);
        // An observer that was never registered gets null here, and the call does nothing.
        if (adapter != null) {
            manager.removeListener(adapter);
            this.observerMap.remove(observer);
        }

    }
}
