package com.zenrivio.core.action;

/**
 * Does the work of one action; the listener may be null.
 */
public interface IActionExecutor {

	void execute(Object input, IActionListener listener);
}
