package com.zenrivio.core.action;

/**
 * Checked exception, so every caller of execute and cleanUp must handle or declare it.
 */
public class ActionTriggerException extends Exception {
	
	public static final long serialVersionUID = 2860765900537659866L;
	
        /**
	 * Generic Exception Constructor to throw Exception for Action trigger
	 *
	 */
	public ActionTriggerException(String msg) {
		super(msg);
	}
}
