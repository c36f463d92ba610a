package com.zenrivio.dsf.scan.impl;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.deltaappscan.DeltaAppScan;
import com.zenrivio.dsf.deltaappscan.ScannedAppInfo;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ObjectScanner;
import com.zenrivio.dsf.scan.core.ScanObj;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.mcs.McsScanBase;
import com.zenrivio.mcs.engine.McsScanEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Judges apps and files against the detection data of McsScanEngine: an app by its package name
 * and by the SHA-256 of its APK, a file by the SHA-256 of its bytes. The cloud and cave lookups
 * need the vendor's cloud, which this build has not got: with the local scanners off an object is
 * left unjudged and marked unknown. An app whose APK (size, time) and engine and DAT are unchanged since
 * its last scan keeps the result DeltaAppScan stored then, and is not scanned again.
 */
public class McsObjectScanner implements ObjectScanner {
    private final McsScanEngine engine = McsScanEngine.getInstance();
    private final Context context;
    private ScanCB scanCB;
    private boolean localEnabled = true;
    private boolean cloudEnabled = false;
    private boolean cloudLookupCache = false;
    private boolean caveEnabled = false;
    private int scanType = 0;
    private int timeoutVal = 0;
    private int[] caveProperties = new int[]{0, 0, -1};

    public McsObjectScanner(Context context) {
        this.context = context;
        engine.attach(context);
    }

    public void enableLocalScanners(boolean enable) {
        localEnabled = enable;
    }

    public void enableCloudScanner(boolean enable) {
        cloudEnabled = enable;
    }

    public void enableCloudLookupCache(boolean enable) {
        cloudLookupCache = enable;
    }

    public void enableCaveScanner(boolean enable) {
        caveEnabled = enable;
    }

    public void setCaveProperties(int forceUseCave, int canUseCave, int lookupOptimization) {
        caveProperties = new int[]{forceUseCave, canUseCave, lookupOptimization};
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public void setTimeoutVal(int seconds) {
        timeoutVal = seconds;
    }

    @Override
    public void setScanCB(ScanCB cb) {
        scanCB = cb;
    }

    @Override
    public boolean isSupported(String contentType) {
        return ContentType.APP.getTypeString().equals(contentType) || ContentType.FILE.getTypeString().equals(contentType);
    }

    @Override
    public void open() {
    }

    @Override
    public void flush() {
        final DeltaAppScan delta = DeltaAppScan.getInstance(null);
        if (delta != null) delta.saveScannedApp();
    }

    @Override
    public void close() {
    }

    @Override
    public void scan(ScanObj obj) {
        final ScanCB cb = scanCB;
        if (!localEnabled) {
            obj.attachToken("McsObjectScanner.Unknown", Boolean.TRUE);
            if (cb != null) cb.finished(this, obj, null, false);
            return;
        }
        final boolean isApp = ContentType.APP.getTypeString().equals(obj.getContentType());
        final List<McsScanBase.Detection> found = new ArrayList<>();
        final String path = obj.getFilePath();
        final File apk = isApp && path != null ? new File(path) : null;
        final ScannedAppInfo app = apk != null && apk.isFile()
                ? new ScannedAppInfo(obj.getID(), apk.length(), apk.lastModified(), engine.getUnifiedVersion()) : null;
        String hash = null;
        if (app != null && DeltaAppScan.getInstance(context).getScannedAppInfo(app)) {
            // Unchanged since its scan with this engine and DAT: the stored result stands.
            obj.attachToken(DeltaAppScan.SCAN_TOKEN_IsDeltaScan, Boolean.TRUE);
            hash = app.appHash;
            if (app.detection != null) for (McsScanBase.Detection d : app.detection) if (d != null) found.add(d);
        } else {
            if (isApp) {
                final McsScanBase.Detection d = engine.lookupPackage(obj.getID());
                if (d != null) found.add(d);
            }
            if (path != null && new File(path).isFile()) {
                try {
                    hash = sha256(path);
                } catch (IOException e) {
                    McLog.INSTANCE.d("McsObjectScanner", "cannot read " + path + ": " + e);
                    if (!isApp) {
                        if (cb != null) {
                            cb.error(this, obj, e.toString());
                            cb.finished(this, obj, null, false);
                        }
                        return;
                    }
                }
            }
            final McsScanBase.Detection byHash = engine.lookupHash(hash);
            if (byHash != null && (found.isEmpty() || !found.get(0).name.equals(byHash.name))) found.add(byHash);
            if (app != null && hash != null) {
                app.appHash = hash;
                app.detection = found.toArray(new McsScanBase.Detection[0]);
                DeltaAppScan.getInstance(context).queueScannedApp(app);
            }
        }
        if (isApp && hash != null) obj.attachToken("McsObjectScanner.MCAppHash", hash);
        if (cb == null) return;
        cb.report(this, obj);
        InfectedObj infected = null;
        if (!found.isEmpty()) {
            final Threat[] threats = new Threat[found.size()];
            for (int i = 0; i < threats.length; i++) {
                final McsScanBase.Detection d = found.get(i);
                threats[i] = Threat.create(obj.getContentType(), obj.getID(), Threat.Type.getType(d.type), d.name,
                        d.variant, path, 0, engine.getDATVersion());
            }
            infected = new InfectedObj(obj, threats);
        }
        cb.finished(this, obj, infected, true);
    }

    static String sha256(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            final MessageDigest md = MessageDigest.getInstance("SHA-256");
            final byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
            final StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
