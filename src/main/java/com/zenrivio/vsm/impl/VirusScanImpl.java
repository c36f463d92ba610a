/*
 * Acts as the VSM manager: it lazily builds and caches the per-area managers, turns a ScanSource
 * tree into a ScanConfigBuilder for the device scan manager, and starts update tasks. Setup runs
 * in two steps. First, initializeConfig stores the callback and calls loadConfig2, which loads raw
 * attributes and takes the encryption key out of preferences. Only if that succeeds does
 * initialize merge two preference nodes, validate them through VsmConfigUtils, and then create and
 * initialize SdkCore. The sdkCore field is assigned only inside initialize, so enable, disable and
 * isEnabled depend on initialize having run, while configError carries loadConfig2's failure text
 * to initialize and to the callback.
 */
package com.zenrivio.vsm.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.android.inflater.Inflater;
import com.zenrivio.mcs.engine.McsScanEngine;
import com.zenrivio.sdk.framework.config.ConfigRawAttributesLoader;
import com.zenrivio.sdk.framework.config.SDKCommonConfig;
import com.zenrivio.sdk.framework.core.SdkInitializerCallback;
import com.zenrivio.sdk.vsm.RealTimeScan;
import com.zenrivio.sdk.vsm.SDKVSMInitializerCallBack;
import com.zenrivio.sdk.vsm.ScanConfig;
import com.zenrivio.sdk.vsm.ScanObserver;
import com.zenrivio.sdk.vsm.ScanStrategy;
import com.zenrivio.sdk.vsm.ScanTask;
import com.zenrivio.sdk.vsm.UpdateObserver;
import com.zenrivio.sdk.vsm.UpdateProxy;
import com.zenrivio.sdk.vsm.UpdateTask;
import com.zenrivio.sdk.vsm.VSMManager;
import com.zenrivio.sdk.vsm.VSMProperties;
import com.zenrivio.sdk.vsm.builder.VSMSDKConfig;
import com.zenrivio.sdk.vsm.content.ScanApplication;
import com.zenrivio.sdk.vsm.content.ScanApplications;
import com.zenrivio.sdk.vsm.content.ScanCombination;
import com.zenrivio.sdk.vsm.content.ScanInboxMultimediaMessages;
import com.zenrivio.sdk.vsm.content.ScanInboxTextMessages;
import com.zenrivio.sdk.vsm.content.ScanMessageBase;
import com.zenrivio.sdk.vsm.content.ScanMultimediaMessage;
import com.zenrivio.sdk.vsm.content.ScanMultimediaMessages;
import com.zenrivio.sdk.vsm.content.ScanPath;
import com.zenrivio.sdk.vsm.content.ScanPathFileIndex;
import com.zenrivio.sdk.vsm.content.ScanSource;
import com.zenrivio.sdk.vsm.content.ScanTextMessage;
import com.zenrivio.sdk.vsm.content.ScanTextMessages;
import com.zenrivio.sdk.vsm.debug.VSMDebugManager;
import com.zenrivio.sdk.vsm.debug.VSMDebugger;
import com.zenrivio.sdk.vsm.manager.VSMAVScanManager;
import com.zenrivio.sdk.vsm.manager.VSMIgnoreFileManager;
import com.zenrivio.sdk.vsm.manager.VSMQuarantineManager;
import com.zenrivio.sdk.vsm.manager.VSMRealTimeScanManager;
import com.zenrivio.sdk.vsm.manager.VSMThreatManager;
import com.zenrivio.sdk.vsm.manager.VSMTrustedThreatManager;
import com.zenrivio.sdk.vsm.manager.VSMUpdateManager;
import com.zenrivio.sdk.vsm.receiver.PackageBroadcastReceiver;

import config.ScanConfigBuilder;
import debug.VsmDebuggerImpl;
import app.manager.api.DeviceScanManager2;
import app.manager.api.VirusScanManager;
import oas.RealTimeScanAdapter;
import request.ScanRequestFactory;
import task.ScanObserverAdapter;
import task.ScanTaskImpl;
import app.vsm.DeviceScanManagerImpl;
import app.vsm.IgnoreFileManagerImpl;
import app.vsm.QuarantineManagerImpl;
import app.vsm.RealTimeScanManagerImpl;
import app.vsm.ThreatManagerImpl;
import app.vsm.TrustedThreatManagerImpl;
import app.vsm.UpdateManagerImpl;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * VirusScanImpl is the VSM manager implementation. It lazily creates and holds
 * each of the VSM managers.
 */
public class VirusScanImpl extends GenericDelegable implements VSMManager, VSMDebugManager, Inflater.Parent {
    /**
     * Stored only by initializeConfig, and only when the supplied callback is the VSM-specific
     * type; createInitBuilder falls back to it when the SDK config has no init builder of its own.
     */
    private SDKVSMInitializerCallBack initCallback;
    /**
     * Each manager field starts null and is filled by the first call to its getter, which then
     * returns that same instance on every later call.
     */
    private VSMAVScanManager avScanManager = null;
    private VSMIgnoreFileManager ignoreFileManager = null;
    private VSMQuarantineManager quarantineManager = null;
    private VSMThreatManager threatManager = null;
    private VSMTrustedThreatManager trustedThreatManager = null;
    private VSMUpdateManager updateManager = null;
    /**
     * Assigned by loadConfig2 and possibly null; it supplies the cipher utility and init builder
     * and is handed to SdkCore.
     */
    private VSMSDKConfig sdkConfig;
    private VSMRealTimeScanManager realTimeScanManager;
    /**
     * Created in initialize; enable, disable and isEnabled delegate to it.
     */
    private SdkCore sdkCore;
    /**
     * Set by loadConfig2 on failure; a non-empty value makes initialize throw it as an
     * IllegalArgumentException, and initializeConfig passes it to onInitializationFailed.
     */
    private String configError = null;

    /**
     * Constructs the instance with an input context
     *
     * @param context Context will be used to get the package information
     */
    public VirusScanImpl(Context context) {
        super(context);
    }

    /**
     * Picks the SdkCore callback: the config's own init builder wins when both the config and that
     * builder are non-null, otherwise the callback captured by initializeConfig is used, which may
     * itself be null.
     */
    private SdkCore.SdkCoreBuilder createInitBuilder() {
        SDKVSMInitializerCallBack initBuilder = (sdkConfig != null && sdkConfig.mSdkInitBuilder != null) ?
                sdkConfig.mSdkInitBuilder : initCallback;
        SdkCore.SdkCoreBuilder sdkInitBuilder = new SdkCore.SdkCoreBuilder(true);
        sdkInitBuilder.setCallback(initBuilder);
        return sdkInitBuilder;
    }

    /**
     * VsmConfigUtils.applyConfig consumes keys from the map as it writes properties; a false
     * result throws here, so initialize stops before SdkCore is created.
     */
    private void validateConfig(final Context context, final VSMManager vsmManager,  final Map map) {
        if (!VsmConfigUtils.applyConfig(context, vsmManager, map)) {
            McLog.INSTANCE.d("VirusScanImpl", "VirusScanImpl: Config is not valid");
            throw new IllegalArgumentException("Illegal Config Values");
        }
    }

    /**
     * Folds one scan source into the shared builder; ScanCombination recurses back into this
     * method, so several sources can add to the same builder.
     */
    private void applySource(final ScanSource source, final ScanConfigBuilder scanSettings) {
        // ScanPathFileIndex is tested before ScanPath, so a source that is both keeps its own
        // index, and its path is read only when that index is 4.
        if (source instanceof ScanPathFileIndex) {
            int inx = ((ScanPathFileIndex) source).getScanFileIndex();
            String path = null;
            // An index of 4 with an empty path falls back to index 3 with no path, the same result
            // the ScanPath branch below gives for an empty path.
            if (4 == inx) {
                path = ((ScanPath) source).getPath();
                if (TextUtils.isEmpty(path)) {
                    inx = 3;
                    path = null;
                }
            }

            // Every index other than 4 is passed through unchanged with a null path.
            scanSettings.setFileScanIndex(inx).setScanPath(path);
        } else if (source instanceof ScanPath) {
            String path = ((ScanPath) source).getPath();
            if (TextUtils.isEmpty(path)) {
                scanSettings.setFileScanIndex(3);
            } else {
                scanSettings.setFileScanIndex(4).setScanPath(path);
            }
        } else if (source instanceof ScanApplication) {
            // Both application branches enable app scanning; this one narrows it to one package,
            // the next sets the downloaded-only flag from the source.
            scanSettings.setScanApps(true).setPackageName(((ScanApplication) source).getPackageName());
        } else if (source instanceof ScanApplications) {
            scanSettings.setScanApps(true).setDownloadedOnly(((ScanApplications) source).isDownloadedOnly());
        } else if (source instanceof ScanMessageBase) {
            // The subtype checks run in this order and the first match wins; a message source
            // matching none of them falls through to setScanMessages.
            if (source instanceof ScanTextMessage) {
                scanSettings.setScanTextMessages(true);
                ScanConfigBuilder.MessageIdFilter filter = scanSettings.getTextMessageFilter();
                // The id is kept as a string and appended; a missing or empty list is replaced by
                // a new one, so ids from several text-message sources in a combination accumulate,
                // e.g. ids 12 then 15 give ["12", "15"].
                String msgId = String.valueOf(((ScanTextMessage) source).getMsgId());
                List<String> msgList = filter.getMessageIds();
                if (msgList == null || msgList.size() == 0) {
                    msgList = new LinkedList<String>();
                }

                msgList.add(msgId);
                filter.setMessageIds(msgList);
            } else if (source instanceof ScanInboxTextMessages) {
                scanSettings.setScanTextMessages(true);
                // Inbox Messages
                ScanConfigBuilder.MessageIdFilter filter = scanSettings.getTextMessageFilter();
                // The inbox case sets a folder list holding the single value 1 instead of adding
                // message ids.
                List<Integer> msgList = new LinkedList<Integer>();
                msgList.add(1);
                filter.setFolders(msgList);
            } else if (source instanceof ScanTextMessages) {
                scanSettings.setScanTextMessages(true);
            } else if (source instanceof ScanMultimediaMessage) {
                scanSettings.setScanMultimediaMessages(true);

                ScanConfigBuilder.MessageIdFilter filter = scanSettings.getMultimediaMessageFilter();
                // Same accumulation as for text message ids, but on the multimedia filter.
                String msgId = String.valueOf(((ScanMultimediaMessage) source).getMsgId());
                List<String> msgList = filter.getMessageIds();
                if (msgList == null || msgList.size() == 0) {
                    msgList = new LinkedList<String>();
                }

                msgList.add(msgId);
                filter.setMessageIds(msgList);
            } else if (source instanceof ScanInboxMultimediaMessages) {
                scanSettings.setScanMultimediaMessages(true);

                // Inbox Messages
                ScanConfigBuilder.MessageIdFilter filter = scanSettings.getMultimediaMessageFilter();
                // Like the text inbox case, the multimedia filter's folders are set to a single
                // entry of 1.
                List<Integer> msgList = new LinkedList<Integer>();
                msgList.add(1);
                filter.setFolders(msgList);
            } else if (source instanceof ScanMultimediaMessages) {
                scanSettings.setScanMultimediaMessages(true);
            } else {
                scanSettings.setScanMessages(true);
            }
        } else if (source instanceof ScanCombination) {
            // Children are applied in list order to the same builder, and nested combinations
            // recurse further.
            final List<ScanSource> sources = ((ScanCombination) source).getSources();
            for (final ScanSource src : sources) {
                applySource(src, scanSettings);
            }
        }
    }


    /**
     * Copies every key of the node into the map as a string, with a missing value read as an empty
     * string, and overwrites keys already present. If listing the keys throws
     * BackingStoreException, the error is logged and nothing from this node is copied.
     */
    private void copyPreferences(final Preferences node, final Map map) {
        try {
            for (final String key : node.keys()) {
                map.put(key, node.get(key, ""));
                McLog.INSTANCE.d("VirusScanImpl", "Key:" + key);
            }

        } catch (BackingStoreException e) {
            McLog.INSTANCE.e("VirusScanImpl", "Error in createAttributeMap :" + e);
        }
    }

    /**
     * Refreshes real-time scanning only if getRealTimeScanManager has already created the manager
     * and it is a RealTimeScanManagerImpl; no manager is created here.
     */
    private void onPostInit() {
        VSMRealTimeScanManager rtsMgr = realTimeScanManager;
        McLog.INSTANCE.d("VirusScanImpl", "onPostInit: hasRtsMgr:" + (null != rtsMgr));
        if (rtsMgr instanceof RealTimeScanManagerImpl) {
            RealTimeScanManagerImpl rtsImpl = (RealTimeScanManagerImpl)rtsMgr;
            rtsImpl.refreshAndSet();
        }
    }

    @Override
    public void addItem(final Object p_obj) {
        // We do not implement the logic here
    }

    @Override
    public void disable() {
        McLog.INSTANCE.w("VirusScanImpl", "disable: disabling the component");
        sdkCore.disable();
    }

    @Override
    public void enable () {
        McLog.INSTANCE.w("VirusScanImpl", "enable: enabling the component");
        sdkCore.enable();
    }

    /**
     * The shorter overloads pass null, first for the strategy and then for the scan config.
     */
    @Override
    public ScanTask scan(final ScanSource source, final ScanObserver observer) {
        return scan(source, null, observer);
    }

    @Override
    public ScanTask scan(final ScanSource source, final ScanStrategy strategy,
            final ScanObserver observer) {
        return scan(source, strategy, observer, null);
    }

    @Override
    public ScanTask scan(final ScanSource source, final ScanStrategy strategy,
            final ScanObserver observer, final ScanConfig scanConfig) {
        VirusScanManager vsmMgr = null;
        vsmMgr = VirusScanManager.getInstance(getContext());
        // Returns null instead of a task when either the VirusScanManager or its device scan
        // manager is unavailable, so callers must check the result.
        if (null == vsmMgr) {
            McLog.INSTANCE.w("VirusScanImpl", "Scan: Virus Mgr is null");
            return null;
        }

        final DeviceScanManager2 scanMgr = (DeviceScanManager2) vsmMgr.getManager("sdk:DeviceScanMgr");
        if (null == scanMgr) {
            McLog.INSTANCE.w("VirusScanImpl", "Scan: Device scan Mgr is null");
            return null;
        }

        final ScanConfigBuilder cfgBuilder = buildScanConfig(source, scanConfig);
        McLog.INSTANCE.d("VirusScanImpl", "Scan: Scan Config:" + cfgBuilder);
        // The request gets both the builder itself and the config built from it.
        final DeviceScanManager2.ScanRequest req = ScanRequestFactory.create(getContext(),
                "DeviceScanManual", cfgBuilder, cfgBuilder.build(), strategy, 0L, null);

        // The adapter exists before the task does and is linked to the ScanTaskImpl wrapper only
        // after startScan returns, so it holds the same wrapper the caller receives.
        ScanObserverAdapter scanObserverAdapter = new ScanObserverAdapter(observer);
        DeviceScanManager2.ScanTask2 scanTask = scanMgr.startScan(req, scanObserverAdapter);

        ScanTaskImpl task = new ScanTaskImpl(scanTask);
        scanObserverAdapter.setTask(task);
        McLog.INSTANCE.d("VirusScanImpl", "Scan: returning task:" + task);

        return task;
    }

    @Override
    public UpdateTask update(final UpdateObserver observer) {
        McLog.INSTANCE.d ("VirusScanImpl", "Update: called");
        return update(observer, null);
    }

    @Override
    public UpdateTask update(final UpdateObserver observer, final UpdateProxy proxy) {
        McLog.INSTANCE.d ("VirusScanImpl", "Update: called with proxy:" + proxy);
        // The task is started here, so callers receive a running task rather than one to start;
        // the single-argument overload arrives with a null proxy.
        VsmUpdateTask task = new VsmUpdateTask(getContext(), 2, this, observer);
        task.setProxy (proxy);
        task.start ();

        McLog.INSTANCE.d("VirusScanImpl", "Update: returning task:" + task);
        return task;
    }

    private ScanConfigBuilder buildScanConfig(final ScanSource source, final ScanConfig scanConfig) {
        // Clean-after-scan is always on; cloud cache follows scanConfig only when one is given,
        // otherwise the builder's default stays.
        ScanConfigBuilder cfgBuilder = new ScanConfigBuilder(getContext(), true);
        //Always do cleaning after successfully scanning
        cfgBuilder.setCleanAfterScan(true);
        if (null != scanConfig) {
            cfgBuilder.setUseCloudCache(scanConfig.useCloudCache());
        }

        if (null != source) {
            // With a source, the file index is reset to 0 first so only what applySource sets
            // takes effect; e.g. a lone ScanApplication source leaves index 0 and enables only app
            // scanning.
            cfgBuilder.setFileScanIndex(0);
            applySource(source, cfgBuilder);
        } else {
            //Do full in case no source mentioned
            cfgBuilder.setScanMessages(true).setScanApps(true).setFileScanIndex(3);
        }

        return cfgBuilder;
    }

    @Override
    public void initialize() {
        McLog.INSTANCE.d("VirusScanImpl", "Init vsm");

        // A failure recorded earlier by loadConfig2 surfaces here as an exception, before any
        // preferences are read.
        if (!TextUtils.isEmpty(configError)) {
            McLog.INSTANCE.e("VirusScanImpl", "Exception while loading configurations:" + configError);
            throw new IllegalArgumentException(configError);
        }

        //Initialize vsm property store
        PropertyStore vsmProp = PropertyStore.getInstance(getContext());

        // Both nodes land in one map, with the second node winning on duplicate keys;
        // validateConfig then removes the keys it recognizes as it applies them.
        HashMap vsmCfg = new HashMap();
        Preferences vsmConfig = Preferences.userRoot().node("com.zenrivio.vsm");
        copyPreferences(vsmConfig, vsmCfg);

        // Copied after the "com.zenrivio.vsm" node, so "feature" values win on duplicate keys.
        Preferences feature = Preferences.userRoot().node("feature");
        copyPreferences(feature, vsmCfg);
        // config was loaded

        //Apply config.
        validateConfig(getContext(), this, vsmCfg);

        // SdkCore is initialized before the property store receives it; engine versions are then
        // recorded and real-time scanning refreshed, and the base class's initialize runs last.
        sdkCore = new SdkCore(getContext(), sdkConfig);
        SdkCore.SdkCoreBuilder sdkInitBuilder = createInitBuilder();
        sdkCore.setInitBuilder(sdkInitBuilder);
        sdkCore.initialize();
        vsmProp.setSdkCore(sdkCore);
        saveEngineVersions();

        onPostInit(); // Invoking event post init
        super.initialize();
    }

    /**
     * The configuration must be a VSMSDKConfig or null, since it is cast unchecked. A callback of
     * another type is not stored but still gets onInitializationFailed, and on success initialize
     * runs synchronously and can throw.
     */
    @Override
    public void initializeConfig(SDKCommonConfig configuration,
            SdkInitializerCallback sdkInitCallback) {

        if (sdkInitCallback instanceof SDKVSMInitializerCallBack) {
            initCallback = (SDKVSMInitializerCallBack) sdkInitCallback;
        }

        boolean configValues = loadConfig2((VSMSDKConfig) configuration);
        if (configValues) {
            initialize();
        } else {
            if (sdkInitCallback != null) {
                sdkInitCallback.onInitializationFailed(configError);
            }
        }
    }

    /**
     * Keeps the config even when loading fails, and builds the attribute loader with the config's
     * cipher utility when a config is present.
     */
    public boolean loadConfig2(VSMSDKConfig configuration) {
        sdkConfig= configuration;
        ConfigRawAttributesLoader configLoader;
        if (sdkConfig != null) {
            configLoader = new ConfigRawAttributesLoader(sdkConfig.getCipherUtil());
        } else {
            configLoader = new ConfigRawAttributesLoader();
        }

        boolean configValues = configLoader.loadConfig(getContext(), sdkConfig);
        if (!configValues) {
            McLog.INSTANCE.e("VirusScanImpl",
                    "Exception : loadVsmSDKConfig: VSM SDK initialization has failed");
            configError = "VSM SDK initialization has failed";
            return false;
        }

        // The key is removed from the preference node right after it is read, whether or not it is
        // empty.
        Preferences encrypPrefs = Preferences.userRoot().node("com.zenrivio.vsm");
        String ek = encrypPrefs.get("ek", "");
        encrypPrefs.remove("ek");
        if (TextUtils.isEmpty(ek)) {
            McLog.INSTANCE.e(
                    "VirusScanImpl",
                    "VirusScanImpl: loadVsmSDKConfig: encryption Key config is not valid");
            configError = "Encryption Key config is not valid";
            return false;
        }
        // Kept in a static field on PropertyStore, shared by every instance.
        PropertyStore.encryptionKey = ek;

        return true;
    }

    @Override
    public boolean isConfigInitialized() {
        return initializationCheck(true);
    }

    @Override
    public String getName() {
        return "vsm.virus.scan";
    }

    @Override
    public VSMProperties getProperties() {
        return PropertyStore.getInstance(getContext());
    }

    @Override
    public RealTimeScan getRealTimeScan() {
        // Creates the real-time scan manager on first use if needed and wraps it in the adapter.
        return RealTimeScanAdapter.getInstance(getContext(), getRealTimeScanManager());
    }

    @Override
    public boolean isEnabled() {
        return sdkCore.isEnabled();
    }

    @Override
    public VSMAVScanManager getAVScanManager() {
        if (avScanManager == null) {
            avScanManager = new DeviceScanManagerImpl(getContext());
        }
        return avScanManager;
    }

    @Override
    public VSMUpdateManager getUpdateManager() {
        if (null == updateManager) {
            updateManager = new UpdateManagerImpl(getContext());
        }
        return updateManager;
    }

    @Override
    public void updateConfig(Bundle bundle) {

    }

    @Override
    public VSMQuarantineManager getQuarantineManager() {
        if (null == quarantineManager) {
            quarantineManager = new QuarantineManagerImpl(getContext());
        }
        return quarantineManager;
    }

    @Override
    public VSMTrustedThreatManager getTrustedThreatManager() {
        if (null == trustedThreatManager) {
            trustedThreatManager = new TrustedThreatManagerImpl(getContext());
        }
        return trustedThreatManager;
    }

    @Override
    public VSMIgnoreFileManager getIgnoreFileManager() {
        if (null == ignoreFileManager) {
            ignoreFileManager = new IgnoreFileManagerImpl(getContext());
        }
        return ignoreFileManager;
    }

    @Override
    public VSMRealTimeScanManager getRealTimeScanManager() {
        if (null == realTimeScanManager) {
            realTimeScanManager = new RealTimeScanManagerImpl(getContext());
        }
        return realTimeScanManager;
    }

    @Override
    public VSMThreatManager getThreatManager() {
        if (null == threatManager) {
            threatManager = new ThreatManagerImpl(getContext());
        }
        return threatManager;
    }

    @Override
    public VSMDebugger getVSMDebugger() {
        // A new debugger is built on every call, unlike the cached managers.
        return new VsmDebuggerImpl(getContext());
    }

    @Override
    public void onFinishInflate() {
        // We do not implement the logic here
    }

    @Override
    public boolean onHandleEvent(int event, Intent intent) {
        McLog.INSTANCE.d("VirusScanImpl", "onHandleEvent: called with :" + event + ", ext:" + intent);

        // Only event 1 is handled, by forwarding the intent; any other value returns false so the
        // caller knows the event was not consumed.
        if (1 == event) {
            //Pass the package event on.
            PackageBroadcastReceiver.notifyReceiver(getContext(), intent);
            return true;
        }

        McLog.INSTANCE.d("VirusScanImpl", "onHandleEvent: called with :" + event + " not handled");
        return false;
    }

    @Override
    public boolean sendTelemetry() {
        // Returns false when no engine instance exists.
        boolean result = false;
        McsScanEngine mcsScanEngine = McsScanEngine.getInstance();
        if (mcsScanEngine != null) {
            result = mcsScanEngine.sendTelemetry();
        }
        return result;
    }

    /**
     * Copies three version strings from the scan engine into the property store; initialize calls
     * this after SdkCore is set up.
     */
    void saveEngineVersions() {
        McLog.INSTANCE.d("VirusScanImpl", "updateDatVersion");
        PropertyStore store = PropertyStore.getInstance(getContext());
        store.setString("com.zenrivio.vsm.unified_version", McsScanEngine.getInstance().getDatabaseVersion());
        store.setString("com.zenrivio.vsm.dat_version", McsScanEngine.getInstance().getDATVersion());
        store.setString("com.zenrivio.vsm.mcs_version", McsScanEngine.getInstance().getEngineVersion());
    }
}
