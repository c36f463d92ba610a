package com.zenrivio.core.action;

/**
 * Thrown by ActionTrigger.execute when the executor rejects the task. Catch it before
 * ActionTriggerException.
 */
public class OccupiedException extends ActionTriggerException {
	
	public static final long serialVersionUID = -1384741899185091130L;
	
        /**
	 * Exception Constructor to throw Exception for Action Trigger 
	 *
	 */
	public OccupiedException(String msg) {
		super(msg);
	}
}
