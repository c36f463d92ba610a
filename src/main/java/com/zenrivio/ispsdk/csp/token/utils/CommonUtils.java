/*
 * Static helpers that collect device details: a UTC timestamp moved by a caller-supplied offset,
 * the device's IPv4 address, and a hash of the host name read from Build by reflection. Each
 * helper catches any exception and returns a fallback value instead of passing the exception on.
 */
package com.zenrivio.ispsdk.csp.token.utils;

import android.os.Build;

import com.zenrivio.ispsdk.csp.token.security.CryptoUtils;

import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

public class CommonUtils {
    public static final String UNKNOWN_VALUE = "NA";

    /**
     * Adds deviceAndCSPOffset, in milliseconds, to the current epoch time and formats the result
     * in UTC. For example, an offset of 1500 gives a time 1.5 s ahead of the device clock. A null
     * offset fails when it is unboxed, so the method returns "NA".
     */
    public static String getDeviceDate(Long deviceAndCSPOffset) {
        String date = "NA";

        try {
            TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
            final Calendar calendar = Calendar.getInstance(utcTimeZone);
            // Locale.US keeps the digits and separators fixed whatever the device locale is.
            SimpleDateFormat deviceDateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US);
            deviceDateTimeFormat.setTimeZone(utcTimeZone);
            date = deviceDateTimeFormat.format(System.currentTimeMillis() + deviceAndCSPOffset);
        }
        catch (Exception ignored) {
            // Falls back to "NA"
        }

        return date;
    }

    public static String getMachineIp() {
        String ipAddress = "127.0.0.1";

        try {
            // Only taken over once all interfaces were walked without error
            String lastAddress = "127.0.0.1";
            for (final Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();interfaces.hasMoreElements();) {
                final NetworkInterface cur = interfaces.nextElement();
                final Enumeration<InetAddress> inetAddresses = cur.getInetAddresses();

                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if ((!inetAddress.isLoopbackAddress()) && (!(inetAddress instanceof Inet6Address))) {
                        lastAddress = inetAddress.getHostAddress().toString();
                    }
                }
            }
            ipAddress = lastAddress;
        }
        catch (Exception ignored) {}

        return ipAddress;
    }

    /**
     * Calls the non-public static Build.getString with the net.hostname property and returns that
     * value hashed by CryptoUtils.getHash. Any failure returns UNKNOWN_VALUE, including a missing
     * method, a denied access or a null value.
     */
    public static String getMachineName() {
        String machineName;

        try {
            Method m = Build.class.getDeclaredMethod("getString", String.class);
            m.setAccessible(true);
            String host = m.invoke(null, "net.hostname").toString();
            machineName = CryptoUtils.getHash(host);
        }
        catch (Exception exceptionVersion) {
            machineName = UNKNOWN_VALUE;
        }

        return machineName;
    }
}
