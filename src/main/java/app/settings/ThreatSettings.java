package app.settings;

import android.content.Context;

import com.zenrivio.android.sdk.commondb.DBSdkManager;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.dsf.threat.ThreatManager;

/** Brings the threat records stored in the VSM repository back into the threat manager at start. */
public final class ThreatSettings {
    private static boolean initialized;

    private ThreatSettings() {
    }

    public static synchronized void initialize(Context context) {
        if (initialized) return;
        initialized = true;
        final ThreatManager manager = ThreatManager.getInstance();
        for (com.zenrivio.android.sdk.commondb.model.Threat t : DBSdkManager.getVSMRepository(context).getAllThreats()) {
            manager.restore(Threat.create(t.getContentType(), t.getContentId(), Threat.Type.getType(t.getThreatType()),
                    t.getThreatName(), t.getThreatVariant(), t.getThreatPath(),
                    t.getThreatWeight() == null ? 0 : t.getThreatWeight(), t.getThreatHostObjName()));
        }
    }
}
