/*
 * Checked exception whose four constructors pass nothing, a message, a cause, or both straight to
 * Exception, with a fixed serialVersionUID.
 */
package com.zenrivio.core.provider.exception;

public class ConnectionException extends Exception {
    public static final long serialVersionUID = 1519657092510310303L;

    public ConnectionException() {
        super();
    }

    public ConnectionException(String string) {
        super(string);
    }

    public ConnectionException(Throwable cause) {
        super(cause);
    }

    public ConnectionException(String string, Throwable cause) {
        super(string, cause);
    }

}
