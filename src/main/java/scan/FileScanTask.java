package scan;

import android.content.Context;

import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.sdk.vsm.ScanStrategy;
import com.zenrivio.sdk.vsm.scan.VSMScanPolicy;

/** The policy of a device scan for files. */
public class FileScanTask extends ScannerPolicy {
    public FileScanTask(Context context, ScanStrategy strategy, VSMScanPolicy vsmPolicy) {
        super(context, strategy, vsmPolicy);
    }

    @Override
    public String getSupportedContentType() {
        return ContentType.FILE.getTypeString();
    }
}
