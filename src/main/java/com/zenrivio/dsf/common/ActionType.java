package com.zenrivio.dsf.common;

/** Kinds of action taken on a threat; the type string names them in requests and records. */
public enum ActionType {
    Delete("delete"), Quarantine("quarantine"), Trust("trust"), Restore("restore"), CheckVanished("check_vanished"),
    RemoveDeviceAdmin("remove_device_admin");

    private final String typeString;

    ActionType(String typeString) {
        this.typeString = typeString;
    }

    public String getTypeString() {
        return typeString;
    }
}
