package com.zenrivio.sdk.scan;

public enum DeviceScanState { IDLE, PROGRESS, COMPLETED, CANCELLED }
