package com.zenrivio.core.provider.exception;

/**
 * RulesException Class extends Exception class.
 *
 */
public class RulesException extends Exception {

    /**
     * This shares its value with ContextException and RuleLearnerException. The UID is checked per
     * class, so there is no clash. It must stay fixed for serialized compatibility.
     */
    public static final long serialVersionUID = -5529575761089840845L;

    /**
     * Constructs a new RulesException object initializing the message to null and without cause.
     */
    public RulesException() {
        super();
    }

    /**
     * Constructs a new RulesException object with the throwable object specified in the parameter
     *
     * @param throwable A throwable exception object. The exact fields in the throwable object are accessible using
     *                  the messages.
     */
    public RulesException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructs a new RulesException object with the message specified in the parameter
     *
     * @param message A message to specify the reason for throwing the exception
     */
    public RulesException(String message) {
        super(message);
    }

    /**
     * Constructs a new RulesException object with the message and throwable object specified in the parameter
     *
     * @param message A message to specify the reason for throwing the exception
     */
    public RulesException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
