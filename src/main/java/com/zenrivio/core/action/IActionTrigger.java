package com.zenrivio.core.action;

/**
 * Runs the executor registered for an {@link ActionId}.
 */
public interface IActionTrigger {

	void cleanUp() throws ActionTriggerException;

	void execute(ActionId id, Object input, IActionListener listener) throws ActionTriggerException;

	void registerAction(ActionId id, IActionExecutor executor);
}
