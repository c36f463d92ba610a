/*
 * Builds the object scanner for on-access trusted-threat queries: findByThreatName returns a new
 * one-element list holding a fresh McsObjectScanner on each call. Local, cloud and cave scanning
 * all start enabled in the constructor, and only the cave flag can be changed afterwards, through
 * setCaveEnabled. Cloud scanning is switched only when the requested name is "OasScanApp". Cave
 * tuning values are read from PropertyStore just before the scanner is returned.
 */
package oas;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.dsf.scan.impl.McsObjectScanner;

import app.manager.api.TrustedThreatManager;
import com.zenrivio.vsm.impl.PropertyStore;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseOasScanStrategy implements TrustedThreatManager.TrustedQuery {
    protected final Context context;
    /**
     * Together with the two flags below, this starts true in the constructor; no setter exists for
     * cloud or local, so both stay true.
     */
    private boolean cloudEnabled;
    private boolean localEnabled;
    private boolean caveEnabled;

    public void setCaveEnabled(boolean caveEnabled) {
        this.caveEnabled = caveEnabled;
    }

    public boolean isCloudEnabled() {
        return this.cloudEnabled;
    }

    private void applyCaveSettings(
            final McsObjectScanner mcsScanner) {
        // The cave scanner is switched on or off on every call, but its properties are pushed only
        // when it is on.
        mcsScanner.enableCaveScanner(isCaveEnabled());
        if (isCaveEnabled()) {
            final PropertyStore prop;
            prop = PropertyStore.getInstance(context);

            final boolean forceUse;
            forceUse = prop.getBoolean("vsm.ca.force.use", false);

            final boolean canUse;
            canUse = prop.getBoolean("vsm.ca.can.use", false);

            final int lupopt;
            lupopt = prop.getInt("vsm.ca.lupopt", -1);

            // The two PropertyStore booleans default to false and are passed as 1 or 0; lupopt
            // falls back to -1 when its key is absent.
            mcsScanner.setCaveProperties((forceUse) ? 1 : 0,
                    (canUse) ? 1 : 0,
                    lupopt);
        }
    }

    public boolean isCaveEnabled() {
        return this.caveEnabled;
    }
    @Override
    public List findByThreatName(final String scannerName) {
        final List scannerList;
        scannerList = new LinkedList();
        final McsObjectScanner mcsObjectScanner;
        mcsObjectScanner = new McsObjectScanner(context);
        mcsObjectScanner.enableLocalScanners(isLocalEnabled());
        mcsObjectScanner.setScanType(2);
        // isCloudAllowed returns true unconditionally, so only the name decides; for any other
        // name, including null, enableCloudScanner is not called and the scanner keeps the cloud
        // setting it was constructed with.
        if(isCloudAllowed() && scannerName != null && scannerName.equals("OasScanApp")) {
            final McLog logger;
            logger = McLog.INSTANCE;
            logger.d("BaseOasScanStrategy", "Enable cloud scanner.");
            mcsObjectScanner.enableCloudScanner(isCloudEnabled());
        }
        applyCaveSettings(mcsObjectScanner);
        scannerList.add(mcsObjectScanner);
        return scannerList;
    }

    public BaseOasScanStrategy(final Context context) {
        // Keeps the application context rather than the caller's, so the strategy does not hold on
        // to an Activity or Service.
        this.context = context.getApplicationContext();
        this.cloudEnabled = true;
        this.localEnabled = true;
        this.caveEnabled = true;
    }

    private boolean isCloudAllowed(){
        boolean retValue = true;
        return retValue;
    }

    public boolean isLocalEnabled() {
        return this.localEnabled;
    }
}
