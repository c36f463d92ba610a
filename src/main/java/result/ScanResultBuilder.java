package result;

import com.zenrivio.sdk.vsm.ScanResult;

import java.util.HashMap;
import java.util.Map;

/** The result of an infected object: its threat, and named properties. */
public class ScanResultBuilder implements ScanResult {
    private final ThreatResult threat;
    private final Map<String, Object> properties = new HashMap<>();

    public ScanResultBuilder(ThreatResult threat) {
        this.threat = threat;
    }

    public ThreatResult getThreatResult() {
        return threat;
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    @Override
    public Object getProperty(String name) {
        return properties.get(name);
    }
}
