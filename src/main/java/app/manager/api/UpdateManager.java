/*
 * Declares the update API. UpdateRequest describes one update, UpdateTask2 tracks its state and
 * progress, and UpdateListener gets its start, status, finish and cancel events. UpdateFilter
 * selects tasks for cancelUpdates, and the getters report the installed unified, DAT and engine
 * versions. Type 1 requests need a file path, and type 2 requests need at least one version
 * string; equality and hashing look only at the fields that matter for the request's type.
 */
package app.manager.api;

import android.text.TextUtils;

import com.zenrivio.mcs.McsUpdate;
import com.zenrivio.mcs.engine.McsEnv;

import org.json.JSONException;

public interface UpdateManager {
    public static enum UpdateState {
        Ready, Connecting, Downloading, Installing, Canceling, Canceled, Failed, Succeeded;
    }

    public static class UpdateRequest {
        public final int type;

        public final String datVersion;
        public final String engineVersion;
        public final String unifiedVersion;
        public final String productVersion;
        public final String filePath;
        public final McsEnv.McsProxy proxy;
        public final boolean forceUpdate;
        public final int retryCount;

        public UpdateRequest(int type, String datVer, String engineVer, String unifiedVer,
                             String productVersion, String filePath, McsEnv.McsProxy proxy,
                             boolean forceUpdate, int retryCount) {
            // A type 1 request with a null filePath throws, as does a type 2 request whose four
            // version strings are all null or empty. Any other type is accepted without checks.
            if ((type == 1 && filePath == null)
                    || (type == 2 && TextUtils.isEmpty(unifiedVer) && TextUtils.isEmpty(datVer)
                    && TextUtils.isEmpty(engineVer) && TextUtils.isEmpty(productVersion))) {
                throw new IllegalArgumentException(
                        "Please make sure you have passed valid update request.");
            }
            this.type = type;
            this.datVersion = datVer;
            this.engineVersion = engineVer;
            this.productVersion = productVersion;
            this.unifiedVersion = unifiedVer;
            this.filePath = filePath;
            this.proxy = proxy;
            this.forceUpdate = forceUpdate;
            this.retryCount = retryCount;
        }

        @Override
        public boolean equals(Object _other) {
            if (!(_other instanceof UpdateRequest)) {
                return false;
            }

            if (this.type != ((UpdateRequest)_other).type) {
                return false;
            }

            // For type 1 only filePath is compared, and for type 2 only the four version strings,
            // so proxy, forceUpdate and retryCount never affect equality. Two requests of any
            // other equal type are always equal.
            if (this.type == 1) {
                if (!TextUtils.equals(filePath, ((UpdateRequest)_other).filePath)) {
                    return false;
                }
            } else if (this.type == 2) {
                if (!(TextUtils.equals(datVersion, ((UpdateRequest)_other).datVersion)
                        && TextUtils.equals(engineVersion, ((UpdateRequest)_other).engineVersion)
                        && TextUtils.equals(unifiedVersion, ((UpdateRequest)_other).unifiedVersion)
                        && TextUtils.equals(productVersion, ((UpdateRequest)_other).productVersion))) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Builds a key from the type followed by the non-null fields that equals compares for
            // that type, so equal requests hash alike. For example, type 1 with filePath "/u.zip"
            // hashes the string "1/u.zip", and type 2 with only datVersion "9" hashes "29".
            String uri = Integer.toString(this.type);
            if (type == 1 && filePath != null) {
                uri += filePath;
            }
            if (type == 2 && datVersion != null) {
                uri += datVersion;
            }
            if (type == 2 && engineVersion != null) {
                uri += engineVersion;
            }
            if (type == 2 && unifiedVersion != null) {
                uri += unifiedVersion;
            }
            if (type == 2 && productVersion != null) {
                uri += productVersion;
            }
            return uri.hashCode();
        }
    }

    public static interface UpdateTask2 {
        public UpdateRequest getUpdateRequest();

        public UpdateState getState();

        public float getProgress();

        public boolean isUpdated();

        public void cancel();
    }

    public static interface UpdateListener {
        public void onStarted(UpdateTask2 _task);

        public void onFinished(UpdateTask2 _task, McsUpdate.Result _result);

        public void onCancelled(UpdateTask2 _task);

        public void onStatus(McsUpdate.Status _status) throws JSONException;
    }

    public static interface UpdateFilter {
        public boolean accept(UpdateTask2 _task, boolean _removingTest);
    }

    public void addListener(UpdateListener _listener);

    public void removeListener(UpdateListener _listener);

    public void cancelUpdates(UpdateFilter _filter,boolean _clearcancelledupdate);

    public UpdateTask2 startUpdate(UpdateRequest _request, UpdateListener _listener);

    public UpdateTask2 getUpdateTask();

    public String getUnifiedVersion();

    public String getDATVersion();

    public String getEngineVersion();
}
