package com.zenrivio.android.debug;

import android.util.Base64;

import java.io.File;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * A FileLogger whose lines are encrypted: each line is Base64 of a 12-byte IV followed by the
 * AES-GCM ciphertext, under the key the subclass supplies.
 */
public abstract class CipherLogger extends FileLogger {
    private final SecureRandom random = new SecureRandom();

    protected CipherLogger(File dir, String prefix, ClearPolicy policy) {
        super(dir, prefix, policy);
    }

    /** The AES key lines are encrypted with. */
    protected abstract SecretKey getKey();

    /** A new random AES-256 key. */
    protected static SecretKey newKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            return generator.generateKey();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected String encode(String line) {
        try {
            byte[] iv = new byte[12];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(line.getBytes("UTF-8"));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("cannot encrypt log line", e);
        }
    }
}
