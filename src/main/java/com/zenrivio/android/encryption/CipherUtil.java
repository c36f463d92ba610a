package com.zenrivio.android.encryption;

import android.util.Base64;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.security.CipherAttributes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens files sealed for the app: a 4-byte length, the AES key wrapped with RSA, the IV (12 bytes
 * for GCM, 16 for CBC), then the AES cipher text. The key given to open them is the RSA private
 * key, PKCS#8, in Base64. By default RSA uses OAEP and AES uses GCM; legacy files use the given
 * paddings with ECB RSA and CBC AES.
 */
public class CipherUtil {
    private static final String TAG = "CipherUtil";
    private final String keyTransformation;
    private final String dataTransformation;

    public CipherUtil() {
        keyTransformation = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
        dataTransformation = "AES/GCM/NoPadding";
    }

    public CipherUtil(CipherAttributes.KeyCipherAlgorithm keyAlgorithm, CipherAttributes.DataCipherAlgorithm dataAlgorithm) {
        keyTransformation = "RSA/ECB/" + keyAlgorithm.name();
        dataTransformation = "AES/CBC/" + dataAlgorithm.name();
    }

    /** The opened contents, or null when the stream cannot be read or opened with the key. */
    public ByteArrayInputStream getEncryptedFileInputStream(InputStream in, String key) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            ByteBuffer data = ByteBuffer.wrap(bytes.toByteArray());
            byte[] wrappedKey = new byte[data.getInt()];
            data.get(wrappedKey);
            boolean gcm = dataTransformation.contains("GCM");
            byte[] iv = new byte[gcm ? 12 : 16];
            data.get(iv);
            byte[] sealed = new byte[data.remaining()];
            data.get(sealed);

            PrivateKey privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Cipher rsa = Cipher.getInstance(keyTransformation);
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            SecretKeySpec aesKey = new SecretKeySpec(rsa.doFinal(wrappedKey), "AES");

            Cipher aes = Cipher.getInstance(dataTransformation);
            aes.init(Cipher.DECRYPT_MODE, aesKey, gcm ? new GCMParameterSpec(128, iv) : new IvParameterSpec(iv));
            return new ByteArrayInputStream(aes.doFinal(sealed));
        } catch (Exception e) {
            McLog.INSTANCE.w(TAG, "cannot open encrypted file: %s", e.getClass().getSimpleName());
            return null;
        }
    }
}
