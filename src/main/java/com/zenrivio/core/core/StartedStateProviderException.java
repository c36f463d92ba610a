/*
 * Checked exception that carries only a message passed to its superclass.
 */
package com.zenrivio.core.core;

public class StartedStateProviderException extends Exception {
    public static final long serialVersionUID = -4949419888068436984L;

    public StartedStateProviderException(String msg) {
        super(msg);
    }
}
