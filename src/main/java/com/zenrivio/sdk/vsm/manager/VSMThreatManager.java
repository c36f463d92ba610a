package com.zenrivio.sdk.vsm.manager;

import com.zenrivio.sdk.vsm.scan.VSMContentType;
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj;
import com.zenrivio.sdk.vsm.scan.VSMThreat;
import com.zenrivio.sdk.vsm.threat.common.VSMActionType;

import java.util.List;
import java.util.Map;

/** The threats found on the device and the actions taken on them. */
public interface VSMThreatManager {
    enum VSMACTIONS {
        CHECK_VANISHED_APP, CHECK_VANISHED_FILE, CHECK_VANISHED_MSG, DELETE_APP, ASYNC_DELETE_APP, DELETE_FILE,
        ASYNC_DELETE_FILE, DELETE_MSG, ASYNC_DELETE_MSG, SYS_REMOVE_DEVICE_ADMIN, REMOVE_DEVICE_ADMIN, QUARANTINE_APP,
        TRUST_APP, IGNORE_FILE, RESTORE_FILE
    }

    boolean processExternalObj(VSMActionType actionType, VSMInfectedObj infectedObj, Object userData, boolean isAddThreatObj);

    boolean processExternalObj(VSMActionType actionType, String threatName, Object userData);

    void processInfectedObj(VSMActionType actionType, String infectedObjID, Object userData,
                            VSMActionResultListener responseListener);

    void processThreat(VSMActionType actionType, VSMThreat threat, Object userData,
                       VSMActionResultListener responseListener);

    void addAction(VSMACTIONS actionType);

    void removeAction(VSMACTIONS actionType);

    void addCustomAction(VSMActionHolder actionHolder);

    void removeCustomAction(VSMActionHolder actionHolder);

    void addFilterToResolveThreat(VSMThreatFilter filter);

    void removeFilterToResolveThreat(VSMContentType contentType);

    boolean addThreat(boolean isfailure, VSMThreat threat);

    boolean checkVanished(VSMThreat threat);

    void clearData();

    List getAllInfectedObjList();

    int getInfectedObjCount();

    VSMThreat getThreat(String threatName);

    List getThreatInObject(String infectedObj);

    boolean isInfected(String infectedObj);

    void reportClean(String contentType, int fileType);

    void resolveAllThreats(VSMThreat[] threats, Object userdata, VSMResolveAllThreatListener listener);

    void registerThreatChangeObserver(VSMThreatObserver observer);

    void unregisterThreatChangeObserver(VSMThreatObserver observer);

    interface VSMActionResultListener {
        void onActionResult(VSMActionType type, boolean succeeded);
    }

    interface VSMResolveAllThreatListener {
        void onThreatProcessed(VSMThreat threat, boolean succeeded);

        void onAllThreatProcessed(Map processedThreats);
    }

    interface VSMThreatObserver {
        void onAdded(VSMThreat threat);

        void onRemoved(VSMThreat threat);

        void onChanged(VSMThreat oldThreat, VSMThreat newThreat);
    }

    interface VSMThreatFilter {
        VSMContentType getContentType();

        boolean accept(VSMThreat threat);
    }

    /** An action of the caller's own, run on threats of the content types it supports. */
    interface VSMAction {
        VSMActionType getActionType();

        boolean isDestructive();

        List<VSMContentType> getSupportedContentTypes();

        String getDescription();

        boolean doAction(VSMThreat threat);
    }

    class VSMActionHolder {
        private final VSMAction action;
        private final int actionpriority;

        public VSMActionHolder(VSMAction action, int actionpriority) {
            this.action = action;
            this.actionpriority = actionpriority;
        }

        public VSMAction getAction() {
            return action;
        }

        public int getActionpriority() {
            return actionpriority;
        }
    }
}
