package com.zenrivio.core.provider.exception;

/**
 * RuleLearnerException Class extends Exception class.
 *
 */
public class RuleLearnerException extends Exception {

    /**
     * This shares its value with ContextException and RulesException. The UID is checked per
     * class, so there is no clash. It must stay fixed for serialized compatibility.
     */
    public static final long serialVersionUID = -5529575761089840845L;

    /**
     * Constructs a new RuleLearnerException object initializing the message to null and without cause.
     */
    public RuleLearnerException() {
        super();
    }

    /**
     * Constructs a new RuleLearnerException object with the throwable object specified in the parameter
     *
     * @param throwable A throwable exception object. The exact fields in the throwable object are accessible using
     *                  the messages.
     */
    public RuleLearnerException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructs a new RuleLearnerException object with the message specified in the parameter
     *
     * @param message A message to specify the reason for throwing the exception
     */
    public RuleLearnerException(String message) {
        super(message);
    }

    /**
     * Constructs a new RuleLearnerException object with the message and throwable object specified in the parameter
     *
     * @param message A message to specify the reason for throwing the exception
     */
    public RuleLearnerException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
