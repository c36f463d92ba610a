package com.zenrivio.core.provider.exception;

/**
 * Exception raised by a context provider.
 *
 */
public class ContextProviderException extends Exception {

    /**
     * Fixed so serialized instances of this exception remain readable.
     */
    public static final long serialVersionUID = -6973689755011871473L;

    /**
     * Constructs a new ContextProviderException object initializing the message to null and without cause.
     */
    public ContextProviderException() {
        // Only no-arg and message constructors exist, so a cause cannot be attached here.
        super();
    }

    /**
     * Constructs a new ContextProviderException object with the message specified in the parameter
     *
     * @param message A message to specify the reason for throwing the exception
     */
    public ContextProviderException(String message) {
        super(message);
    }

}
