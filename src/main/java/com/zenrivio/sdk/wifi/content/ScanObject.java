package com.zenrivio.sdk.wifi.content;

/** Something a Wi-Fi scan looks at; its id keys the scanners' results. */
public interface ScanObject {
    String getID();
}
