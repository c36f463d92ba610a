package com.zenrivio.core.provider.exception;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class ProfileException extends Exception {
    // Constructor with no parameters initializing a new ProfileException object
    public ProfileException() {
        super();
    }

    // constructs a new ProfileException object with the message specified in the parameter
    public ProfileException(String message) {
        super(message);
    }

    // constructs a new ProfileException object with the message and throwable object specified in the
    // parameter
    public ProfileException(String message, Throwable throwable) {
        super(message, throwable);
    }

    // constructs a new ProfileException object with the throwable object specified in the parameter
    public ProfileException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Fixed so serialized instances of this exception remain readable.
     */
    public static final long serialVersionUID = -995576656450724671L;
}
