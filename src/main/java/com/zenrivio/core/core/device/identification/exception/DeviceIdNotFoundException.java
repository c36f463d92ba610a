/*
 * Checked exception holding only a message, with a fixed serialization version id.
 */
package com.zenrivio.core.core.device.identification.exception;

public class DeviceIdNotFoundException extends Exception {

    public DeviceIdNotFoundException(String msg) {
        super(msg);
    }

    public static final long serialVersionUID = 1519657092510310303L;
}
