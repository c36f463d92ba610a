package com.zenrivio.csp.messaging.internal.base;

/** A command-status update for the command tracker. */
public class CspUpdateMessage {
    private String commandUniqueId;
    private String commandStatus;
    private String commandStatusBlob;
    private String keyValue;
    private String keyType;
    private String deviceId;
    private String applicationId;
    private String groupId;
    private String failureMessage;

    public String getCommandUniqueId() {
        return commandUniqueId;
    }

    public void setCommandUniqueId(String commandUniqueId) {
        this.commandUniqueId = commandUniqueId;
    }

    public String getCommandStatus() {
        return commandStatus;
    }

    public void setCommandStatus(String commandStatus) {
        this.commandStatus = commandStatus;
    }

    public String getCommandStatusBlob() {
        return commandStatusBlob;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public void setFailureMessage(String failureMessage) {
        this.failureMessage = failureMessage;
    }
}
