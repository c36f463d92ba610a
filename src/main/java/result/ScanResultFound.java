package result;

import com.zenrivio.sdk.vsm.content.ScanSource;

/** A scanned object the engine judged clean. */
public class ScanResultFound extends ScanResultUnknown {
    public ScanResultFound(ScanSource target) {
        super(target);
    }
}
