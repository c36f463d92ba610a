/*
 * Static helpers that gather device details: a UTC timestamp string, an IPv4 address and a
 * processed host name. Each method catches any exception and returns a fixed fallback, "NA" or the
 * loopback address, so callers never see a throw.
 */
package com.android.mcafee.plugincsp.utils;

import android.os.Build;

import com.android.mcafee.plugincsp.security.CryptoUtils;

import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

public class CommonUtils {
    public static final String UNKNOWN_VALUE = "NA";

    public static String getDeviceDate(Long timeOffset) {
        try {
            TimeZone tz = TimeZone.getTimeZone("UTC");
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US);
            df.setTimeZone(tz);
            // A null offset throws on unboxing and falls to the "NA" return; an offset of 1000
            // moves the stamp one second later.
            return df.format(System.currentTimeMillis() + timeOffset);
        } catch (Exception ex) {
            return UNKNOWN_VALUE;
        }
    }

    public static String getMachineIp() {
        String ip = "127.0.0.1";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !(inetAddress instanceof Inet6Address)) {
                        // Overwritten on each match, so the last non-loopback IPv4 address in
                        // enumeration order wins; with none, the loopback address is returned.
                        ip = inetAddress.getHostAddress().toString();
                    }
                }
            }
            return ip;
        } catch (Exception e) {
            return "127.0.0.1";
        }
    }

    public static String getMachineName() {
        try {
            Method declaredMethod = Build.class.getDeclaredMethod("getString", new Class[]{String.class});
            declaredMethod.setAccessible(true);
            // Reads the net.hostname system property through Build's non-public static getString,
            // hence the null receiver; a null result fails on toString and yields "NA".
            String human_name = (String) declaredMethod.invoke(null, new Object[]{"net.hostname"});
            human_name = CryptoUtils.getHash(human_name.toString());
            return human_name;
        } catch (Exception e) {
            return UNKNOWN_VALUE;
        }
    }
}
