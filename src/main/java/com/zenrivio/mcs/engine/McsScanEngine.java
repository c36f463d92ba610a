package com.zenrivio.mcs.engine;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.mcs.McsScanBase;
import com.zenrivio.sdk.vsm.VSMProperties;
import com.zenrivio.vsm.impl.PropertiesImpl;
import com.zenrivio.vsm.impl.PropertyStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The local detection engine: holds the detection data (DAT) installed on the device, a text file
 * files/mcs/mcs.dat of lines "version N", "app PACKAGE TYPE NAME [VARIANT]" and
 * "sha256 HEX TYPE NAME [VARIANT]" ('#' starts a comment), and looks objects up in it.
 */
public class McsScanEngine {
    public static final String ENGINE_VERSION = "1.0";
    private static final McsScanEngine instance = new McsScanEngine();

    private File datFile;
    private String datVersion = "0";
    private long loadedStamp = -1;
    private Map<String, McsScanBase.Detection> packages = new HashMap<>();
    private Map<String, McsScanBase.Detection> hashes = new HashMap<>();
    private Context context;
    private int lookups;
    private int detections;

    public static McsScanEngine getInstance() {
        return instance;
    }

    /** Binds the engine to the app's files folder, loading the installed DAT when it is new or was replaced. */
    public synchronized void attach(Context context) {
        if (context == null) return;
        this.context = context.getApplicationContext();
        final File file = new File(new File(context.getApplicationContext().getFilesDir(), "mcs"), "mcs.dat");
        if (!file.equals(datFile) || file.lastModified() != loadedStamp) {
            datFile = file;
            reload();
        }
    }

    synchronized File getDatFile() {
        return datFile;
    }

    /** Reads the installed DAT again; a missing file means no detection data (version 0). */
    synchronized void reload() {
        final Map<String, McsScanBase.Detection> pk = new HashMap<>();
        final Map<String, McsScanBase.Detection> hs = new HashMap<>();
        String version = "0";
        if (datFile != null && datFile.isFile()) {
            try {
                version = parse(datFile, pk, hs);
            } catch (IOException e) {
                McLog.INSTANCE.e("McsScanEngine", "DAT unreadable: " + e);
                pk.clear();
                hs.clear();
                version = "0";
            }
        }
        loadedStamp = datFile == null ? -1 : datFile.lastModified();
        packages = pk;
        hashes = hs;
        datVersion = version;
    }

    /** Parses a DAT file into the two maps and returns its version; throws when the file is not a DAT. */
    static String parse(File file, Map<String, McsScanBase.Detection> pk, Map<String, McsScanBase.Detection> hs) throws IOException {
        String version = null;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                final String[] f = line.split("\\s+");
                if (f[0].equals("version") && f.length == 2) {
                    version = f[1];
                } else if ((f[0].equals("app") || f[0].equals("sha256")) && f.length >= 4) {
                    final McsScanBase.Detection d = new McsScanBase.Detection(f[2], f[3], f.length > 4 ? f[4] : null);
                    if (f[0].equals("app")) pk.put(f[1], d);
                    else hs.put(f[1].toLowerCase(Locale.ROOT), d);
                } else {
                    throw new IOException("bad DAT line: " + line);
                }
            }
        }
        if (version == null) throw new IOException("DAT has no version");
        return version;
    }

    public synchronized McsScanBase.Detection lookupPackage(String packageName) {
        return counted(packages.get(packageName));
    }

    public synchronized McsScanBase.Detection lookupHash(String sha256) {
        return counted(sha256 == null ? null : hashes.get(sha256.toLowerCase(Locale.ROOT)));
    }

    private McsScanBase.Detection counted(McsScanBase.Detection detection) {
        lookups++;
        if (detection != null) detections++;
        return detection;
    }

    /**
     * Sends the engine's telemetry (versions, lookups and detections since the last send) to the
     * infection server of the VSM config, unless auto telemetry is disabled. The counts restart
     * only when the server took them.
     */
    public boolean sendTelemetry() {
        final Context ctx;
        final String body;
        final int sentLookups;
        final int sentDetections;
        synchronized (this) {
            ctx = context;
            if (ctx == null) return false;
            sentLookups = lookups;
            sentDetections = detections;
            try {
                body = new JSONObject().put("engine", ENGINE_VERSION).put("dat", datVersion)
                        .put("lookups", lookups).put("detections", detections).toString();
            } catch (JSONException e) {
                return false;
            }
        }
        final VSMProperties props = PropertyStore.getProperties(ctx);
        final String url = props.getString(PropertiesImpl.KEY_MCS_INFECTION_SERVER_URL);
        if (props.getBoolean(VSMProperties.KEY_DISABLE_AUTOTELEMETRY, false) || url == null || url.isEmpty()) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url + "/telemetry").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() / 100 != 2) return false;
            synchronized (this) {
                lookups -= sentLookups;
                detections -= sentDetections;
            }
            return true;
        } catch (IOException e) {
            McLog.INSTANCE.e("McsScanEngine", "telemetry not sent: " + e);
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    public synchronized String getDATVersion() {
        return datVersion;
    }

    public String getEngineVersion() {
        return ENGINE_VERSION;
    }

    public synchronized String getUnifiedVersion() {
        return ENGINE_VERSION + "." + datVersion;
    }

    public String getDatabaseVersion() {
        return getUnifiedVersion();
    }
}
