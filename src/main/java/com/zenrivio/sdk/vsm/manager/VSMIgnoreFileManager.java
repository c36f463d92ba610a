package com.zenrivio.sdk.vsm.manager;

import com.zenrivio.sdk.vsm.scan.VSMThreat;

import java.util.List;

/** Infected files the user chose to keep, for VSM callers. */
public interface VSMIgnoreFileManager {
    boolean add(VSMIgnoredFile file);

    boolean delete(VSMIgnoredFile file);

    void clearData();

    List getAllIgnored();

    boolean isIgnored(String path);

    void registerIgnoredChangeObserver(VSMIgnoreFileChangeObserver observer);

    void unregisterIgnoredChangeObserver(VSMIgnoreFileChangeObserver observer);

    interface VSMIgnoreFileChangeObserver {
        void onIgnoreFileChange(VSMIgnoredFile file);
    }

    /** A kept file, described by the threat found in it. */
    class VSMIgnoredFile {
        private final VSMThreat threat;

        public VSMIgnoredFile(VSMThreat threat) {
            this.threat = threat;
        }

        public String getInfectedObjectId() { return threat.getInfectedObjID(); }
        public String getInfectedObjectName() { return threat.getName(); }
        public String getInfectedObjectPath() { return threat.getInfectedObjID(); }
        public VSMThreat.TYPE getInfectedObjectType() { return threat.getType(); }
        public String getInfectedObjectVariant() { return threat.getVariant(); }
    }
}
