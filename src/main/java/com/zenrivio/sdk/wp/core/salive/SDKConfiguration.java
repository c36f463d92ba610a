package com.zenrivio.sdk.wp.core.salive;

import android.content.Context;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.sdk.wp.core.configuration.ConfigurationUtils;

import java.io.Serializable;
import java.util.Properties;

/**
 * The SDKConfiguration is a configuration class for the SDK. We'll use this object as a holder
 * for the parsed properties of the OEM configuration file. The SDKConfiguration constructor
 * parses the provided configuration file.
 */
public class SDKConfiguration implements Serializable {

    private static final long serialVersionUID = -4870207459822576879L;

    // Control URL resolving
    public final int urlResolveTimeoutMS;
    public final boolean urlResolverRedirectEndabled;
    // OEM's glist if any
    public final String[] oemGList;
    public final long updateInterval;
    public final boolean enableUpdates;

    /**
     * Constructs a new SDKConfiguration instance with the passed file name, parses the file
     * contents and validates the resulting values.
     *
     * @param file   the name of the oem configuration file
     * @param context the application context used to resolve the file.
     * @throws SDKException if the parameters are invalid, the file cannot be read or
     * the configuration values are invalid.
     */
    public SDKConfiguration(final String file, final Context context) throws SDKException {

        // Both arguments are required, because the file is resolved through the context.
        if (file == null || context == null) {
            throw new SDKException(SDKException.SDKFault.INVALID_PARAMETER);
        }

        Properties properties;
        try {
            // Any read failure is wrapped as UNEXPECTED_EXCEPTION with the original as its inner
            // exception. A null result is reported separately as an invalid file.
            properties = ConfigurationUtils.extractPropertiesFromFile(context, file);
        } catch (Exception e) {
            throw new SDKException(SDKException.SDKFault.UNEXPECTED_EXCEPTION, e);
        }

        if (properties == null) {
            throw new SDKException(SDKException.SDKFault.INVALID_CONFIGURATION_FILE);
        }

        // Policies are lowercased before validation. Both defaults are exactly 36 characters, the
        // minimum that validate accepts.
        String oemPolicy = properties.getProperty("OEMSALIVEPolicy",
                "000e00000080000000040000800010000000").toLowerCase();

        String oemNoBypassPolicy = properties.getProperty("OEMNoBypassSALIVEPolicy",
                "000000000000000000000000000000000000").toLowerCase();
        String spid = properties.getProperty("SPID", "sampleprovider");
        // Every missing key falls back to a default. Counted in milliseconds, 10000 is 10 s,
        // 14400000 is 4 h and 86400000 is 24 h.
        int connTimeout = ConfigurationUtils.getInt(properties, "SALIVEConnectionTimeout", 10000);
        int timeout = ConfigurationUtils.getInt(properties, "SALIVETimeout", 10000);
        int retries = ConfigurationUtils.getInt(properties, "SALIVERetries", 2);
        int cacheTTL = ConfigurationUtils.getInt(properties, "CacheTTL", 14400000);

        String[] gList = null;
        try {
            // A GList that fails to parse falls back to an empty array, so construction goes on. A
            // null return is kept and makes validate reject the configuration.
            gList = ConfigurationUtils.getStringArray(properties, "GList", ",");
        } catch (Exception e) {
            Tracer.e("SDKConfiguration", "Unable to extract GList from configuration, no Glist will be used", e);
            gList = new String[0];
        }

        int urlResolverTimeoutMs = ConfigurationUtils.getInt(properties, "URLResolveTimeout", 10000);

        long interval = ConfigurationUtils.getLong(properties, "UPDATE_INTERVAL", 86400000L);
        boolean enableUpdates = ConfigurationUtils.getBoolean(properties, "EnableUpdates", true);

        // Validation runs before any field is assigned, so a rejected configuration never yields
        // an object.
        validate(spid, oemPolicy, oemNoBypassPolicy, connTimeout, timeout, retries, urlResolverTimeoutMs, cacheTTL, gList, interval);

        this.urlResolveTimeoutMS = urlResolverTimeoutMs;
        this.oemGList = lowerCaseAll(gList);
        this.updateInterval = interval;
        this.enableUpdates = enableUpdates;
        // This flag is read after validation and is never validated.
        this.urlResolverRedirectEndabled = ConfigurationUtils.getBoolean(properties, "URLResolverEnabled", true);
    }

    private static String[] lowerCaseAll(String[] array) {

        // len is 0 for a null or empty array. Entries are lowercased in place, so the caller's
        // array is changed and returned.
        int len = (array != null ? (array.length > 0) ? array.length : 0 : 0);
        if (len > 0) {
            for (int i = 0; i < len; i++)
                array[i] = array[i].toLowerCase();
        }

        return array;
    }

    /**
     * Performs validations on the passed values for SPID, Policy, timeouts, retries and GList values.
     */
    private void validate(String spid, String oemPolicy, String oemNoBypassPolicy, int connTimeout, int timeout, int retries, int urlResolverTimeoutMs, int cacheTTL, String[] gList, long updateInterval) throws SDKException {

        // Numeric values are rejected only when zero, so negative timeouts, retries and intervals
        // pass.
        if (spid == null || spid.length() == 0
                || oemPolicy == null || oemPolicy.length() == 0
                || oemNoBypassPolicy == null || oemNoBypassPolicy.length() == 0
                || connTimeout == 0
                || timeout == 0
                || retries == 0
                || urlResolverTimeoutMs == 0
                || cacheTTL == 0
                || gList == null
                || updateInterval == 0) {
            throw new SDKException(SDKException.SDKFault.INVALID_PARAMETER);
        }

        // Each policy must be at least 36 characters, with no upper limit. Every character must be
        // a letter or digit, and Character.isLetterOrDigit also accepts non-ASCII letters.
        if (oemPolicy.length() < 36) {
            throw new SDKException(SDKException.SDKFault.INVALID_POLICY);
        }
        for (int i = 0; i < oemPolicy.length(); i++) {
            if (!Character.isLetterOrDigit(oemPolicy.charAt(i))) {
                throw new SDKException(SDKException.SDKFault.INVALID_POLICY);
            }
        }

        if (oemNoBypassPolicy.length() < 36) {
            throw new SDKException(SDKException.SDKFault.INVALID_POLICY);
        }
        for (int i = 0; i < oemNoBypassPolicy.length(); i++) {
            if (!Character.isLetterOrDigit(oemNoBypassPolicy.charAt(i))) {
                throw new SDKException(SDKException.SDKFault.INVALID_POLICY);
            }
        }
    }
}
