package scan;

import android.content.Context;

import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.sdk.vsm.ScanStrategy;
import com.zenrivio.sdk.vsm.scan.VSMScanPolicy;

/** The policy of a device scan for apps. */
public class AppScanTask extends ScannerPolicy {
    public AppScanTask(Context context, ScanStrategy strategy, VSMScanPolicy vsmPolicy) {
        super(context, strategy, vsmPolicy);
    }

    @Override
    public String getSupportedContentType() {
        return ContentType.APP.getTypeString();
    }
}
