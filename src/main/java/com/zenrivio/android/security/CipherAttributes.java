package com.zenrivio.android.security;

/** The cipher paddings a sealed file may use, named as the cipher transformation names them. */
public final class CipherAttributes {
    private CipherAttributes() {
    }

    /** The padding of the RSA-wrapped key. */
    public enum KeyCipherAlgorithm { PKCS1Padding }

    /** The padding of the AES-sealed data. */
    public enum DataCipherAlgorithm { PKCS5Padding }
}
