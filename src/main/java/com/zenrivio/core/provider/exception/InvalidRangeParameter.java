package com.zenrivio.core.provider.exception;

//Exception for Invalid Range Parameter
public class InvalidRangeParameter extends Exception {
    // Constructor with no parameters initializing a new InvalidRangeParameter object
    public InvalidRangeParameter() {
        super();
    }

    // constructs a new InvalidRangeParameter object with the message specified in the parameter
    public InvalidRangeParameter(String message) {
        super(message);
    }

    // constructs a new InvalidRangeParameter object with the message and throwable object specified in the
    // parameter
    public InvalidRangeParameter(String message, Throwable throwable) {
        super(message, throwable);
    }

    // constructs a new InvalidRangeParameter object with the throwable object specified in the parameter
    public InvalidRangeParameter(Throwable throwable) {
        super(throwable);
    }

    /**
     * Fixed so serialized instances of this exception remain readable.
     */
    public static final long serialVersionUID = 4355968565474441554L;
}
