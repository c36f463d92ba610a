package com.zenrivio.android.storage;

/** Turns stored text into its protected form and back. */
public interface StorageEncryptor {
    String encode(String plain);

    /** The plain text, or null when the value cannot be decoded. */
    String decode(String encoded);
}
