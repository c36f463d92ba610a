package com.zenrivio.core.util;

import com.zenrivio.core.context.sensing.Sensing;

/**
 * Application Context provides a common static means to hold the shared Sensing instance.
 */
public final class ApplicationContext {

    public static Sensing mSensing = null;

    /**
     * @return Sensing Instance
     */
    public final static Sensing getSensingInstance() {
        return mSensing;
    }

    /**
     * Sets the Sensing instance when none is set yet, or clears it when null is passed.
     *
     * @param sensing the Sensing instance, or null to clear it
     */
    public final static void setSensingInstance(Sensing sensing) {
        // Once a non-null instance is set, another non-null one never replaces it. Only passing
        // null clears it, after which a new instance can be set.
        if (mSensing == null || sensing == null) {
            mSensing = sensing;
        }
    }
}
