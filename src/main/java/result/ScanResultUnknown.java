package result;

import com.zenrivio.sdk.vsm.ScanResult;
import com.zenrivio.sdk.vsm.content.ScanSource;

import java.util.HashMap;
import java.util.Map;

/** A scanned object the engine could not judge. */
public class ScanResultUnknown implements ScanResult {
    private final ScanSource target;
    private final Map<String, Object> properties = new HashMap<>();

    public ScanResultUnknown(ScanSource target) {
        this.target = target;
    }

    public ScanSource getTarget() {
        return target;
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    @Override
    public Object getProperty(String name) {
        return properties.get(name);
    }
}
