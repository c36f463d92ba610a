package com.zenrivio.core.provider.exception;

/**
 * ContextException Class extends Exception class.
 *
 */
public class ContextException extends Exception {

    /**
     * This value is the same as in RuleLearnerException and RulesException. That is fine, because
     * the JVM checks the UID per class. It must stay fixed to keep serialized forms readable.
     */
    public static final long serialVersionUID = -5529575761089840845L;

    /**
     * Constructs a new ContextException object initializing the message to null and without
     * cause.
     */
    public ContextException() {
        super();
    }

    /**
     * Constructs a new ContextException object with the throwable object specified in the parameter
     *
     * @param throwable A throwable exception object. The exact fields in the throwable object are accessible using
     *                  the messages.
     */
    public ContextException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructs a new ContextException object with the message specified in the parameter
     *
     * @param message A message to specify the reason for throwing the exception
     */
    public ContextException(String message) {
        super(message);
    }

    /**
     * Constructs a new ContextException object with the message and throwable object specified in the parameter
     *
     * @param message A message to specify the reason for throwing the exception
     */
    public ContextException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
