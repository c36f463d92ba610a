/*
 * Collects static helpers for Wi-Fi state and local network data on Android. MAC lookups first
 * read raw lines, either from the ARP table file or from the output of the "ip neighbor" command,
 * and then scan those lines for the requested IP. Connection checks query ConnectivityManager and
 * WifiManager, and several of them catch exceptions and return empty, null or false values. Two
 * permission answers are cached in static fields after their first check, so the first call in a
 * process decides what later calls return. Certificate fingerprints and integer IPv4 addresses are
 * turned into display strings.
 */
package com.zenrivio.sdk.wifi.impl.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.sdk.wifi.content.AccessPoint;
import com.zenrivio.sdk.wifi.content.WifiNetwork;
import com.zenrivio.sdk.wifi.impl.network.okhttp.WiFiOkHttpConnectionsFactory;
import com.zenrivio.sdk.wifi.impl.network.okhttp.impl.WiFiOkHttpConnectionsImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;

public class WifiUtils {

    private static final String TAG = "WifiUtils";

    /**
     * Tri-state cache for a permission check: None means not yet checked, and the other two values
     * hold the result of that first check.
     */
    private enum PermissionGranted {
        None,
        Granted,
        NoPermission
    }

    /**
     * Static, so one answer is shared by every caller and every context in the process; nothing in
     * this class sets it back to None.
     */
    private static PermissionGranted wifiPermissionState = PermissionGranted.None;
    private static PermissionGranted changeWifiStatePermissionState = PermissionGranted.None;

    /**
     * Read by readArpTable; lines that start with "IP" are treated as the header and skipped.
     */
    private static String arpTablePath = "/proc/net/arp";

    /**
     * Formats each byte as two uppercase hex digits joined by colons; it is used here on digest
     * output, so the result can have far more than six groups.
     */
    private static String bytesToMacString(byte[] bytesMac) {
        StringBuilder sb = new StringBuilder(bytesMac.length * 2);
        for (int i = 0; i < bytesMac.length; i++) {
            // Integer.toHexString sign-extends negative bytes, e.g. (byte)-1 gives "ffffffff",
            // which the trim below cuts to "ff"; a byte of 10 gives "a", which is padded to "0a".
            String s = Integer.toHexString(bytesMac[i]);
            int len = s.length();
            if (len == 1) {
                s = "0" + s;
            }
            if (len > 2) {
                s = s.substring(len - 2, len);
            }
            sb.append(s.toUpperCase());
            if (i < bytesMac.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString();
    }
    /**
     * Close errors are swallowed so cleanup in a finally block cannot replace the method's result
     * with an exception.
     */
    private static void closeQuietly(BufferedReader br) {
        try {
            if (br != null) {
                br.close();
            }
        } catch (IOException ioexception) {
            // ignore
        }
    }

    /**
     * If reading fails midway, the lines read so far are returned, so a partial table is possible.
     */
    private static List<String> readArpLines(BufferedReader br) {
        List<String> arpLines = new ArrayList<String>();
        try {
            String line;
            while ((line = br.readLine()) != null) {
                if (line.startsWith("IP")) {
                    continue;
                }
                arpLines.add(line);
            }
        } catch (IOException ioexception) {
        }
        return arpLines;
    }

    /**
     * Returns the MAC of the first usable line whose first field equals ip, or "" if there is
     * none; lines with fewer than six space-separated fields are ignored, and the MAC comes from
     * the fifth field.
     */
    private static String getMacFromNeighborList(String ip, List<String> arpLines) {
        String mac = "";
        if (arpLines == null)
            return mac;

        for (String line : arpLines) {
            String[] blocks = line.split("[ ]+");
            if (blocks.length < 6) continue;
            String foundIP = blocks[0];
            mac = blocks[4];
            // All-zero and all-FF addresses are never returned, even when the IP matches; the loop
            // moves on to later lines.
            if (mac.equalsIgnoreCase("00:00:00:00:00:00") ||
                    mac.equalsIgnoreCase("FF:FF:FF:FF:FF:FF") ) {
                mac = "";
                continue;
            }

            if (ip.equals(foundIP)) {
                break;
            }

            // Reset so that the MAC from a non-matching line is not returned when the loop ends
            // without a match.
            mac = "";
        }
        return mac;
    }

    private static String getMacFromArpList(String ip, List<String> arpLines) {
        String mac = "";
        if (arpLines == null)
            return mac;

        for (String line : arpLines) {
            String[] blocks = line.split("[ ]+");
            if (blocks.length < 6) continue;
            String foundIP = blocks[0];
            mac = blocks[3];
            if (mac.equalsIgnoreCase("00:00:00:00:00:00") ||
                    mac.equalsIgnoreCase("FF:FF:FF:FF:FF:FF") ) {
                mac = "";
                continue;
            }

            if (ip.equals(foundIP)) {
                break;
            }

            mac = "";
        }
        return mac;
    }

    /**
     * Runs "ip neighbor" and returns its output as one list element per line; if the command
     * cannot be started, the list is empty, and the process is destroyed once reading ends.
     */
    public static List<String> readNeighborTable(){
        List<String> neigbhorsString= new ArrayList<String>();
        java.util.Scanner s = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("ip neighbor");
            s = new java.util.Scanner(p.getInputStream()).useDelimiter("\\n");
            while (s.hasNext()) {
                String response = s.next();
                neigbhorsString.add(response);
            }
        } catch (IOException e) {
        } finally {
            if (s != null) s.close();
            if (p != null) p.destroy();
        }
        return neigbhorsString;
    }
    /**
     * Returns null, not an empty list, when the file cannot be opened; getMacFromArpList turns
     * that null into "".
     */
    public static List<String> readArpTable() {
        FileReader fr = null;
        BufferedReader br = null;
        List<String> arpLines = null;
        try {
            File file = new File(arpTablePath);
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            arpLines = readArpLines(br);
        } catch (Exception e) {
        } finally {
            // Closing the BufferedReader also closes the FileReader it wraps.
            closeQuietly(br);
        }
        return arpLines;
    }

    /**
     * The table is read before ip is checked, so an empty or null ip still runs the command and
     * then returns "".
     */
    public static String getMacFromNeighborIP(String ip) {
        List<String> arpLines = readNeighborTable();

        if (TextUtils.isEmpty(ip)) return "";

        return getMacFromNeighborList(ip, arpLines);
    }

    /**
     * Reads the ARP file again on every call because no table is cached; an empty or null ip
     * returns "".
     */
    public static String getMacFromArp(String ip) {
        List<String> arpLines = readArpTable();

        if (TextUtils.isEmpty(ip)) return "";

        return getMacFromArpList(ip, arpLines);
    }

    /**
     * Executes the given command
     *
     * @param command
     *        The command to be executed
     * @return output lines of the command
     */
    public static String[] execute(final String command) {
        // Returns null rather than an empty array on any failure, so callers must check;
        // Runtime.exec(String) splits the command on whitespace and runs it without a shell.
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            List<String> result = new LinkedList<String>();
            while ((line = reader.readLine()) != null) {
                result.add(line);
            }
            // Only standard output is collected, and it is read to the end before the process is
            // destroyed in finally.
            return result.toArray(new String[result.size()]);
        } catch (Exception e) {
        } finally {
            closeQuietly(reader);
            if (process != null) process.destroy();
        }
        return null;
    }
    /**
     * On Android 12 (S) and later, prefers the WifiInfo attached to the active network's
     * capabilities and accepts it only when its SSID is non-null and not "<unknown ssid>".
     * Otherwise, or on any exception such as having no active network, it falls back to
     * WifiManager.getConnectionInfo, which can itself give null.
     */
    public static WifiInfo getWifiInfoFromNetworkCapabilities(Context context){
        WifiInfo wifiInfo=null;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                ConnectivityManager cm =
                        context.getSystemService(ConnectivityManager.class);
                NetworkCapabilities nc =
                        cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (nc.getTransportInfo() instanceof WifiInfo) {
                    WifiInfo info = (WifiInfo) nc.getTransportInfo();
                    String ssid =info.getSSID();
                    if(ssid!=null && !ssid.equals("<unknown ssid>")){
                        wifiInfo=info;
                    }
                }
            } catch (Exception e) {
                McLog.INSTANCE.d(TAG, "getWifiInfoFromNetworkCapabilities failed");
            }
        }
        if(wifiInfo!=null){
            return wifiInfo;
        }
        return getWifiConnectionInfo(context);
    }

    /**
     * Returns null instead of throwing when the WifiManager lookup fails.
     */
    private static WifiInfo getWifiConnectionInfo(Context context)
    {
        WifiInfo wi;
        try {

            WifiManager wimanager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            wi = wimanager.getConnectionInfo();
        }catch(Exception e)
        {
            wi=null;
        }
        return wi;
    }
    /**
     * Get Current connected Access point.
     *
     * @param context
     *        Application context
     * @return Access Point
     */
    public static AccessPoint getCurrentAccessPoint(final Context context) {
        // Both values start empty, so every failure path ends in AccessPoint("", "").
        String ssid = "";
        String bssid = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo= cm.getActiveNetworkInfo();
            // With no active network this dereference throws, and the catch turns that into the
            // empty AccessPoint.
            if (activeNetInfo.isConnected()
                    && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wm = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wi = wm.getConnectionInfo();
                ssid = wi.getSSID();
                bssid = wi.getBSSID();
            }
            // SSID and BSSID must both be non-empty; a connected Wi-Fi network with either one
            // missing is reported as the empty AccessPoint.
            if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid)) {
                return new AccessPoint(ssid, bssid);
            }
        } catch (Exception e) {
        }
        return new AccessPoint("", "");
    }

    /**
     * Walks every network rather than only the active one, so it returns the first connected Wi-Fi
     * network even when another transport is the default, or null if none is found.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Network getWiFiNetwork(Context ctx) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network[] allNetworks = connectivityManager.getAllNetworks();
            if (allNetworks != null) {
                for (Network network : allNetworks) {
                    if (network != null) {
                        NetworkInfo info = connectivityManager.getNetworkInfo(network);
                        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()) {
                            return network;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gives the network response for the URL provided.
     * @param context Application context
     * @param url web url
     * @return HttpResponse
     * @throws Exception IO exceptions.
     */
    public static WiFiOkHttpConnectionsImpl.HttpResponseResult getNetworkResponse(Context context, String url) throws Exception {
        // Uses the shared connections object from WiFiOkHttpConnectionsFactory; any exception
        // reaches the caller.
        return WiFiOkHttpConnectionsFactory.getOkHttpConnections(context).getNetworkResponse(url);
    }

    /**
     * Returns whether a particular access point is connected.
     *
     * @param context
     *        Application context
     * @param accessPoint
     *        AP
     * @return True if connected
     */
    public static boolean isConnectedAP(final Context context,
                                        final AccessPoint accessPoint) {
        // Matches by exact BSSID; an AccessPoint with an empty BSSID never matches, and any
        // exception gives false.
        boolean status = false;
        try {
            WifiManager wm = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            if (wi == null || accessPoint == null) {
                return status;
            }
            String connectedBSSID = wi.getBSSID();
            if (!TextUtils.isEmpty(accessPoint.getBSSID())
                    && accessPoint.getBSSID().equals(connectedBSSID)) {
                status = true;
            }
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * Returns whether the active network is a connected Wifi network.
     *
     * @param context Application context
     * @return True if connected
     */
    public static boolean isWifiConnected(@NonNull Context context) {
        // Has no try/catch, unlike the checks around it; a null active network simply returns
        // false.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo= cm.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
                && activeNetInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether a particular network is connected.
     *
     * @param context
     *        Application context
     * @param network WifiNetwork
     * @return True if connected
     */
    public static boolean isConnectedNetwork(final Context context,
                                             final WifiNetwork network) {
        boolean status = false;
        try {
            WifiManager wm = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            if (wi == null || network == null) {
                return status;
            }
            String connectedSsid = wi.getSSID();
            // Accepts either form of the name, e.g. a stored "\"Home\"" matches a connected SSID
            // of Home once quotes are added around it; a null stored SSID throws and is caught,
            // giving false.
            if (network.getSSID().equals(connectedSsid) || network.getSSID().equals(("\"" + connectedSsid + "\""))) {
                status = true;
            }
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * Checks if permission has been granted to get connectivity information.
     *
     * @param context
     *        Application context
     * @return True if granted
     */
    final public static boolean isPermissionGranted(final Context context) {
        // After the first call the cached answer is returned, so a permission granted or revoked
        // later in the process is not seen here.
        if (wifiPermissionState == PermissionGranted.Granted) {
            return true;
        }

        if (wifiPermissionState == PermissionGranted.NoPermission) {
            return false;
        }

        // Both ACCESS_WIFI_STATE and ACCESS_NETWORK_STATE must be held, checked against this
        // process's pid and uid.
        boolean hasPermission = (context.checkPermission(
                android.Manifest.permission.ACCESS_WIFI_STATE,
                android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED)
                && (context.checkPermission(
                        android.Manifest.permission.ACCESS_NETWORK_STATE,
                        android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED);

        if (hasPermission) {
            wifiPermissionState = PermissionGranted.Granted;
        } else {
            wifiPermissionState = PermissionGranted.NoPermission;
        }

        McLog.INSTANCE.d(TAG, "permission granted ? " + hasPermission);
        return hasPermission;
    }

    /**
     * Checks if permission has been granted to change the Wifi state.
     *
     * @param context
     *        Application context
     * @return True if granted
     */
    final public static boolean isChangeWifiStatePermissionGranted(final Context context) {
        // Same caching as isPermissionGranted, but kept in its own field and checking only
        // CHANGE_WIFI_STATE.
        if (changeWifiStatePermissionState == PermissionGranted.Granted) {
            return true;
        }

        if (changeWifiStatePermissionState == PermissionGranted.NoPermission) {
            return false;
        }

        boolean hasPermission = (context.checkPermission(
                android.Manifest.permission.CHANGE_WIFI_STATE,
                android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED);

        if (hasPermission) {
            changeWifiStatePermissionState = PermissionGranted.Granted;
        } else {
            changeWifiStatePermissionState = PermissionGranted.NoPermission;
        }

        McLog.INSTANCE.d(TAG, "permission granted ? " + hasPermission);
        return hasPermission;
    }

    /**
     * Hashes the certificate's full DER encoding with the named digest, e.g. "SHA-256" gives 32
     * bytes shown as 32 colon-separated hex pairs; an unknown algorithm name throws
     * NoSuchAlgorithmException.
     */
    public static String getFingerPrint(X509Certificate cert,String type) throws Exception
    {
        byte[] publicKey = cert.getEncoded();
        MessageDigest md = MessageDigest.getInstance(type);
        byte[] publicKeyFP = md.digest(publicKey);
        return bytesToMacString(publicKeyFP);
    }

    /**
     * point must be non-null; it passes only with a non-empty SSID, a non-empty BSSID and a BSSID
     * other than 02:00:00:00:00:00.
     */
    public static boolean isValidAccessPoint(AccessPoint point) {
        if (TextUtils.isEmpty(point.getSSID()) ||
                TextUtils.isEmpty(point.getBSSID()) ||
                "02:00:00:00:00:00".equals(point.getBSSID()))
            return false;

        return true;
    }

    public static String ipIntToString(final int address)
    {
        StringBuilder ipString = new StringBuilder()
                .append(address & 0xFF).append('.')
                .append((address >>> 8) & 0xFF).append('.')
                .append((address >>> 16) & 0xFF).append('.')
                .append((address >>> 24) & 0xFF);
        return ipString.toString();
    }

    /**
     * Custom broadcast action that WifiSecurityScanImpl adds to its real-time receiver's filter.
     */
    public static final String ACTION_LOCATION_PERMISSION_GRANTED = "com.zenrivio.permission.ACCESS_FINE_LOCATION_GRANTED";

}
