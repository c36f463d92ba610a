package com.zenrivio.core.context.error;

/**
 * {@link ContextError} defines an error that has occurred when
 * a method within the {@link ContextClient} did not execute successfully.
 *
 */
public class ContextError {

	/**
	 * The message pertaining to the error
	 */
	public String message;

	/**
	 * The ErrorCode of the error
	 */
	public ErrorCode code;


	/**
	 * Creates an instance of {@link ContextError}.
	 *
	 * @param message the message pertaining to the error
     * @param code the error code
	 */
	public ContextError(String message, ErrorCode code){
		// Neither argument is checked, so message and code may be null. Both fields are public and
		// can also change after construction.
		this.message = message;
		this.code = code;
	}


	/**
	 * Get the {@link ErrorCode} that represents the specific
	 * error that occurred.
	 *
	 * @return the context error code
	 */
	public ErrorCode getCode() {
		return this.code;
	}


	/**
	 * Get the message that represents the error that occurred.
	 *
	 * @return the context error message
	 */
	public String getMessage(){
		return this.message;
	}

}
