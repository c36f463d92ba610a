package com.zenrivio.android.debug;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher logger of the app: its key is made once and kept beside the logs as
 * "<prefix>.key" (Base64), so the log folder can be read back by whoever receives it.
 */
public class CipherLoggerExt extends CipherLogger {
    private final File keyFile;
    private SecretKey key;

    public CipherLoggerExt(File dir, String prefix, ClearPolicy policy) {
        super(dir, prefix, policy);
        keyFile = new File(dir, prefix + ".key");
    }

    @Override
    protected synchronized SecretKey getKey() {
        if (key == null) {
            try {
                if (keyFile.isFile()) {
                    key = new SecretKeySpec(Base64.decode(Files.readAllBytes(keyFile.toPath()), Base64.NO_WRAP), "AES");
                } else {
                    key = newKey();
                    keyFile.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(keyFile)) {
                        out.write(Base64.encode(key.getEncoded(), Base64.NO_WRAP));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read or write " + keyFile, e);
            }
        }
        return key;
    }
}
