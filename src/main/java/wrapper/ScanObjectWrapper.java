package wrapper;

import com.zenrivio.dsf.scan.core.ScanObj;
import com.zenrivio.sdk.vsm.scan.VSMContentType;
import com.zenrivio.sdk.vsm.scan.VSMScanObj;

/** Shows an engine scan object to VSM callers. */
public class ScanObjectWrapper implements VSMScanObj {
    private final ScanObj obj;

    private ScanObjectWrapper(ScanObj obj) {
        this.obj = obj;
    }

    /** Null for null. */
    public static VSMScanObj wrap(ScanObj obj) {
        return obj == null ? null : new ScanObjectWrapper(obj);
    }

    public ScanObj getScanObj() {
        return obj;
    }

    @Override
    public String getID() {
        return obj.getID();
    }

    @Override
    public VSMContentType getContentType() {
        return VSMContentType.getContentType(obj.getContentType());
    }

    @Override
    public Object getToken(String key) {
        return obj.getToken(key);
    }
}
