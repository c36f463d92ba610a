/*
 * Models one decision for an app in an ecosystem. It holds an access value plus lists of recurring
 * exceptions and one-off exceptions, which Gson fills from the annotated keys.
 */
package com.zenrivio.core.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Decision {

    /**
     * Expose matters only to a Gson built with excludeFieldsWithoutExposeAnnotation. The Gson
     * instances in ItemHelper are not built that way, so they map these fields regardless.
     */
    @SerializedName("ecosystem")
    @Expose
    public String ecosystem;
    @SerializedName("app-id")
    @Expose
    public String appId;
    @SerializedName("access")
    @Expose
    public String access;
    @SerializedName("exceptions")
    @Expose
    public List<Exception> exceptions = null;
    @SerializedName("oneoff-exceptions")
    @Expose
    public List<OneOffException> oneOffExceptions = null;

    public String getAccess() {
        return access;
    }

    public String getAppId() {
        return appId;
    }

    public String getEcosystem() {
        return ecosystem;
    }

    public List<Exception> getExceptions() {
        return exceptions;
    }

    public List<OneOffException> getOneOffExceptions() {
        return oneOffExceptions;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEcosystem(String ecosystem) {
        this.ecosystem = ecosystem;
    }

    public void setExceptions(List<Exception> exceptions) {
        this.exceptions = exceptions;
    }

    public void setOneOffExceptions(List<OneOffException> oneOffExceptions) {
        this.oneOffExceptions = oneOffExceptions;
    }
}
