package com.zenrivio.sdk.wp.core.configuration;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Utilities to read properties and extract assets.
 *
 */
public class ConfigurationUtils {

    /**
     * Extracts an asset from the asset folder to a file.
     *
     * @param context the application context
     * @param assetName the asset name
     * @param outFile the file to copy the asset into
     * @return <code>true</code> if extraction successful, else <code>false</code>
     * @throws Exception if IO fails
     */
    public static boolean extractAsset(Context context, String assetName, File outFile) throws Exception {
        // A false return means only that an argument was null. IO failures propagate as
        // exceptions, so true means the copy finished.
        FileOutputStream out = null;
        if ((context == null) || (assetName == null) || (outFile == null)) {
            return false;
        }

        BufferedInputStream bin = null;
        try {
            bin = new BufferedInputStream(context.getAssets().open(assetName), 8192);
            out = new FileOutputStream(outFile);
            byte[] buff = new byte[8192];

            // Copies in 8192-byte chunks until read reports no more bytes; end of stream gives -1.
            for (int readBytes; ((readBytes = bin.read(buff)) > 0);) {
                out.write(buff, 0, readBytes);
            }

        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (bin != null) {
                    bin.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }

        return true;
    }

    /**
     * Returns a properties object created from the properties file.
     *
     * @param context the application context
     * @param propFilePath the properties file
     * @return Properties object on success, else <code>null</code>
     * @throws Exception if IO error occurs
     */
    public static Properties extractPropertiesFromFile(Context context, String propFilePath) throws Exception {
        if (propFilePath == null) {
            return null;
        }

        FileInputStream propFile = null;
        BufferedInputStream bin = null;
        try {
            // A path containing "/" is opened as a file path. A bare name is opened from the app's
            // private files directory through the context.
            if (propFilePath.contains("/")) {
                propFile = new FileInputStream(new File(propFilePath));
                bin = new BufferedInputStream(propFile, 8192);
            } else {
                bin = new BufferedInputStream(context.openFileInput(propFilePath));
            }
            Properties prop = new Properties();
            prop.load(bin);
            return prop;

        } finally {
            // Closing the buffered stream also closes the FileInputStream it wraps.
            if (bin != null) {
                bin.close();
            }
        }
    }

    /**
     * Any stored value other than "true" (any case) reads as false, even when defaultValue is
     * true. For example, "yes" gives false.
     */
    public static boolean getBoolean(Properties prop, String key, boolean defaultValue) {
        return (prop.getProperty(key, Boolean.toString(defaultValue)).equalsIgnoreCase("true"));
    }

    /**
     * A missing key or an unparseable value returns defaultValue. For example, "12abc" gives
     * defaultValue.
     */
    public static int getInt(Properties prop, String key, int defaultValue) {
        int v = defaultValue;
        try {
            v = Integer.parseInt(prop.getProperty(key, Integer.toString(defaultValue)));
        } catch (NumberFormatException e) {
            // ignore
        }
        return v;
    }

    public static long getLong(Properties prop, String key, long defaultValue) {
        long v = defaultValue;
        try {
            v = Long.parseLong(prop.getProperty(key, Long.toString(defaultValue)));
        } catch (NumberFormatException e) {
            // ignore
        }
        return v;
    }

    /**
     * The delimiter is a regular expression. A missing key gives an empty array, but an empty
     * value gives null, because "".split(...) yields [""].
     */
    public static String[] getStringArray(Properties prop, String key, String delimiter) throws Exception {
        String[] ret = null;
        String v = prop.getProperty(key);
        if (v != null) {
            ret = v.split(delimiter);
        } else {
            ret = new String[0];
        }
        if ((ret.length == 1) && (ret[0].length() == 0)) {
            ret = null;
        }
        return ret;
    }
}
