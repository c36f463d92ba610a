package com.zenrivio.android.storage;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-GCM with the key that the generator keeps in this device's key file keyStoreName. */
public class DeviceSpecificStorageEncryptor implements StorageEncryptor {
    private final Context context;
    private final DefaultEncryptionKeyGenerator generator;
    private final String keyStoreName;
    private SecretKeySpec key;

    public DeviceSpecificStorageEncryptor(Context context, DefaultEncryptionKeyGenerator generator, String keyStoreName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.generator = generator;
        this.keyStoreName = keyStoreName;
    }

    private synchronized SecretKeySpec key() {
        if (key == null) {
            String k = generator.generateKey(context, keyStoreName);
            if (k != null) key = new SecretKeySpec(Base64.decode(k, Base64.NO_WRAP), "AES");
        }
        return key;
    }

    @Override
    public String encode(String plain) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
            byte[] sealed = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[12 + sealed.length];
            System.arraycopy(iv, 0, out, 0, 12);
            System.arraycopy(sealed, 0, out, 12, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot encode for " + keyStoreName, e);
        }
    }

    @Override
    public String decode(String encoded) {
        try {
            byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, in, 0, 12));
            return new String(c.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.w("DeviceSpecificStorageEncryptor", "Cannot decode a value of " + keyStoreName);
            return null;
        }
    }
}
