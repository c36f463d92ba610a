package com.zenrivio.dsf.deltaappscan;

import com.zenrivio.mcs.McsScanBase;

import java.io.Serializable;

/** The form in which DeltaAppScan stores an app's detections (serialized into the repository). */
public class ScannedAppDB {
    public static class DetectionInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String type;
        private final String name;
        private final String variant;

        public DetectionInfo(McsScanBase.Detection detection) {
            type = detection.type;
            name = detection.name;
            variant = detection.variant;
        }

        public McsScanBase.Detection toDetection() {
            return new McsScanBase.Detection(type, name, variant);
        }
    }
}
