package com.zenrivio.vsm.impl;

import android.content.Context;
import android.util.Base64;

import com.zenrivio.android.storage.StorageEncryptor;
import com.zenrivio.mcs.engine.McsScanEngine;
import com.zenrivio.sdk.vsm.VSMProperties;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The VSM module's property store: PropertiesImpl over preferences encrypted with the key the SDK
 * config delivered (encryptionKey, set while the config loads). Creating it also binds the scan
 * engine to the app, so the DAT versions it answers are those installed.
 */
public class PropertyStore extends PropertiesImpl {
    public static String encryptionKey;
    private static PropertyStore instance;

    private PropertyStore(Context context) {
        super(context, "com.zenrivio.vsm.properties", new KeyEncryptor(encryptionKey));
        McsScanEngine.getInstance().attach(context);
    }

    public static synchronized PropertyStore getInstance(Context context) {
        if (instance == null) {
            instance = new PropertyStore(context.getApplicationContext());
        }
        return instance;
    }

    public static VSMProperties getProperties(Context context) {
        return getInstance(context);
    }

    /** The SDK core follows the properties from now on (its on/off state). */
    void setSdkCore(PropertyObserver core) {
        registerPropertyChangeListener(core);
    }

    /** AES-GCM with a key made from the config's key; each value gets its own IV, stored in front. */
    private static final class KeyEncryptor implements StorageEncryptor {
        private final SecretKeySpec key;
        private final SecureRandom random = new SecureRandom();

        KeyEncryptor(String secret) {
            if (secret == null || secret.isEmpty()) {
                throw new IllegalStateException("VSM properties used before the SDK config gave its key");
            }
            try {
                key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8)), "AES");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String encode(String plain) {
            if (plain == null) return null;
            try {
                final byte[] iv = new byte[12];
                random.nextBytes(iv);
                final Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
                c.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
                final byte[] body = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
                final byte[] out = new byte[iv.length + body.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(body, 0, out, iv.length, body.length);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String decode(String encoded) {
            if (encoded == null) return null;
            try {
                final byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
                final Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
                c.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, 12));
                return new String(c.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
