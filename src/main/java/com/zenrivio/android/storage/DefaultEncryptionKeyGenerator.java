package com.zenrivio.android.storage;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes a random key once per key file and keeps it in that file (under files/), wrapped with a
 * key derived from the key material it is built with.
 */
public class DefaultEncryptionKeyGenerator {
    private final String keyMaterial;

    public DefaultEncryptionKeyGenerator(String keyMaterial) {
        this.keyMaterial = keyMaterial;
    }

    /** The key of keyFileName as Base64 text, or null when it can be neither read nor made. */
    public synchronized String generateKey(Context context, String keyFileName) {
        File file = new File(context.getFilesDir(), keyFileName);
        try {
            SecretKeySpec wrap = new SecretKeySpec(
                    MessageDigest.getInstance("SHA-256").digest(keyMaterial.getBytes(StandardCharsets.UTF_8)), "AES");
            if (file.exists()) {
                byte[] stored = Files.readAllBytes(file.toPath());
                Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
                c.init(Cipher.DECRYPT_MODE, wrap, new GCMParameterSpec(128, stored, 0, 12));
                return Base64.encodeToString(c.doFinal(stored, 12, stored.length - 12), Base64.NO_WRAP);
            }
            byte[] key = new byte[32];
            byte[] iv = new byte[12];
            SecureRandom random = new SecureRandom();
            random.nextBytes(key);
            random.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, wrap, new GCMParameterSpec(128, iv));
            byte[] sealed = c.doFinal(key);
            byte[] out = new byte[12 + sealed.length];
            System.arraycopy(iv, 0, out, 0, 12);
            System.arraycopy(sealed, 0, out, 12, sealed.length);
            Files.write(file.toPath(), out);
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w("DefaultEncryptionKeyGenerator", "generateKey(" + keyFileName + ") failed", e);
            return null;
        }
    }
}
