/*
 * A checked exception that carries only a message; Timer throws it when set twice or cancelled
 * unset.
 */
package com.zenrivio.core.context.scheduler.timer;

/**
 * This is a TimerException 
 * 
 */
public class TimerException extends Exception {

	public static final long serialVersionUID = -6899255973211278541L;

	public TimerException (String message) {
		super (message);
	}
}
