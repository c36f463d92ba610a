package com.zenrivio.sdk.scan;

/** The scanners a device scan can run: virus definitions update, virus scan, Wi-Fi scan. */
public enum Scanner { VSM_DAT, VSM, WIFI }
