package com.zenrivio.mcs;

import org.json.JSONException;
import org.json.JSONObject;

/** Outcomes and progress reports of a detection-data (DAT) update. */
public class McsUpdate {
    public enum Result { Updated, UpToDate, DownloadFailed, InvalidData, InstallFailed, Canceled }

    /** One step of an update: its stage and the DAT versions involved. */
    public static class Status {
        public final String stage;
        public final String currentVersion;
        public final String newVersion;

        public Status(String stage, String currentVersion, String newVersion) {
            this.stage = stage;
            this.currentVersion = currentVersion;
            this.newVersion = newVersion;
        }

        public JSONObject toJSON() throws JSONException {
            return new JSONObject().put("stage", stage).put("current", currentVersion).put("new", newVersion);
        }
    }
}
