/*
 * Loads SDK configuration from an Android raw resource whose id, encryption flag and key come from
 * an SDKCommonConfig. The Context-based loadConfig checks those inputs, opens the resource either
 * directly or through CipherUtil, and hands the stream to the InputStream overload, which calls
 * the inherited importPreferences. Both overloads report failure as a false return and log instead
 * of throwing, and each closes the stream in a finally block.
 */
package com.zenrivio.sdk.framework.config;

import android.content.Context;
import android.text.TextUtils;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.encryption.CipherUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

public class ConfigRawAttributesLoader extends ConfigLoaderBase {

    private static final String LOG_TAG = ConfigRawAttributesLoader.class.getName();

    /**
     * Supplied through the second constructor; the no-argument constructor creates a new
     * CipherUtil.
     */
    private final CipherUtil cipherUtil;

    public ConfigRawAttributesLoader() {
        this(new CipherUtil());
    }

    public ConfigRawAttributesLoader(@NotNull CipherUtil cipherUtil) {
        this.cipherUtil = cipherUtil;
    }

    public boolean loadConfig(Context context,
                              SDKCommonConfig sdkCommonConfig) {

        if (sdkCommonConfig == null) {
            McLog.INSTANCE.d(LOG_TAG, "loadConfig() sdkCommonConfig null");
            return false;
        }
        boolean rawFileEncrypted = sdkCommonConfig.isConfigFileEncrypted();
        String key = sdkCommonConfig.getSdkConfigKey();
        int configFileRawId = sdkCommonConfig.getConfigFileRawId();

        // A raw id of 0 is treated as unset, and an encrypted file cannot be read without a key,
        // so each of these cases fails before any resource is opened. A plain file with an empty
        // key is still accepted.
        if (context == null || configFileRawId == 0
               || (rawFileEncrypted && TextUtils.isEmpty(key))) {
            McLog.INSTANCE.d(LOG_TAG, "loadConfig() failed isEncrypted : " + rawFileEncrypted
                    + ", key set : " + !TextUtils.isEmpty(key) + ", configFileRawId : " + configFileRawId);
            return false;
        }

        InputStream inputStream = null;
        try {
            // For encrypted files, CipherUtil receives the raw resource stream and the key and
            // returns a ByteArrayInputStream. Plain files are read straight from resources.
            inputStream = rawFileEncrypted ?
                    openEncryptedConfig(context, configFileRawId, key)
                    : context.getResources().openRawResource(configFileRawId);
            return loadConfig(inputStream);
        } catch (Exception e) {
            // Any exception from opening, decrypting or importing ends up at the false return
            // below instead of propagating.
            McLog.INSTANCE.e(LOG_TAG, "Error loading config");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    McLog.INSTANCE.e(LOG_TAG, "Error closing inputStream");
                }
            }
        }
        // Reached only after an exception, because the try block returns directly.
        McLog.INSTANCE.d(LOG_TAG, "loadConfig() import failed isEncrypted : " + rawFileEncrypted
                + ", key set : " + !TextUtils.isEmpty(key) + ", configFileRawId : " + configFileRawId);
        return false;
    }

    public boolean loadConfig(InputStream inputStream) {
        McLog.INSTANCE.d(LOG_TAG, "loadConfig() inputStream : " + (inputStream != null));
        try {
            // A null stream skips the import altogether.
            if (inputStream != null) {
                try {
                    importPreferences(inputStream);
                    McLog.INSTANCE.d(LOG_TAG, "loadConfig() importPreferences success");
                } catch (Exception e) {
                    McLog.INSTANCE.e(LOG_TAG, "Error calling importPreferences");
                    McLog.INSTANCE.d(LOG_TAG, "loadConfig() importPreferences failed");
                    return false;
                }
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    McLog.INSTANCE.e(LOG_TAG, "Error closing inputStream");
                }
            }
        }
        return true;
    }

    /**
     * Opens the raw resource and passes it with the key to CipherUtil, which returns the stream to
     * read.
     */
    private ByteArrayInputStream openEncryptedConfig(Context context, int configFileRawId, String key) {
        return cipherUtil
                .getEncryptedFileInputStream(context.getResources().openRawResource(configFileRawId), key);
    }
}
