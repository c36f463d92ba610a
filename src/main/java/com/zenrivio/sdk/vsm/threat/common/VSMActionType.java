package com.zenrivio.sdk.vsm.threat.common;

/** What can be done to a threat. */
public enum VSMActionType {
    DELETE, QUARANTINE, TRUST, RESTORE, CHECK_VANISHED, REMOVE_DEVICE_ADMIN
}
