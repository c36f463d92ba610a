package com.zenrivio.encryption;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zenrivio.android.debug.McLog;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-GCM for text stored by the app. Cipher text is Base64 of a 12-byte IV followed by the
 * sealed bytes; the key is made once per install and kept in the app's private preferences.
 */
public class AES256Encryptor {
    private static final String TAG = "AES256Encryptor";
    private static final String PREFS = "aes256_encryptor";
    private static final String KEY = "key";
    private final Context context;

    public AES256Encryptor(Context context) {
        this.context = context.getApplicationContext();
    }

    private SecretKeySpec key() {
        synchronized (AES256Encryptor.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY, null);
            if (stored == null) {
                byte[] raw = new byte[32];
                new SecureRandom().nextBytes(raw);
                stored = Base64.encodeToString(raw, Base64.NO_WRAP);
                prefs.edit().putString(KEY, stored).commit();
            }
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
    }

    /** The plain text, or null when the input is not text this encryptor sealed. */
    public String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, data, 0, 12));
            return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            McLog.INSTANCE.w(TAG, "decrypt failed: %s", e.getClass().getSimpleName());
            return null;
        }
    }
}
