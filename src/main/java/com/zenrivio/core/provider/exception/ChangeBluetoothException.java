package com.zenrivio.core.provider.exception;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class ChangeBluetoothException extends Exception {

    // constructor with no parameters initializing a new ChangeBluetoothException object
    public ChangeBluetoothException() {
        super();
    }

    // constructs a new ChangeBluetoothException object with the message specified in the parameter
    public ChangeBluetoothException(String message) {
        super(message);
    }

    // constructs a new ChangeBluetoothException object with the message and throwable object specified in the
    // parameter
    public ChangeBluetoothException(String message, Throwable throwable) {
        super(message, throwable);
    }

    // constructs a new ChangeBluetoothException object with the throwable object specified in the parameter
    public ChangeBluetoothException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Fixed so serialized instances keep deserializing. Changing it breaks that compatibility.
     */
    public static final long serialVersionUID = 4113288959900594289L;
}
