package debug;

import android.content.Context;

import com.zenrivio.mcs.engine.McsScanEngine;
import com.zenrivio.sdk.vsm.debug.VSMDebugger;

/** Reports the scan engine's versions. */
public class VsmDebuggerImpl implements VSMDebugger {
    private final Context context;

    public VsmDebuggerImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getEngineInfo() {
        McsScanEngine engine = McsScanEngine.getInstance();
        engine.attach(context);
        return "dat:" + engine.getDATVersion() + ", engine:" + engine.getEngineVersion() + ", unified:" + engine.getDatabaseVersion();
    }
}
