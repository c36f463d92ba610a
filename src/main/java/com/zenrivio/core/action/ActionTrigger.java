package com.zenrivio.core.action;

import com.zenrivio.core.log.LogWrapper;

import java.util.HashMap;
import java.util.concurrent.RejectedExecutionException;

/**
 * This class represent the trigger of an action. <br>
 * <br>
 * This class implements the IActionTrigger<br>
 * 
 * @see IActionTrigger
 */
final public class ActionTrigger implements IActionTrigger {
	/**
	 * Shared instance handed out by getInstance. cleanUp sets it back to null, and the next
	 * getInstance builds a new trigger with no executors registered, so registrations must be
	 * repeated.
	 */
	public static ActionTrigger mInstance = null;
	public static final String LOG_TAG = ActionTrigger.class.getName();
	public HashMap<ActionId, IActionExecutor> registeredExecutors = null;
	
	
	// -----------------------------------------------------------------------------------------------
	/**
	 * Constructor
	 * 
	 */
	// -----------------------------------------------------------------------------------------------
	public ActionTrigger() 
	{
		// Holds at most one executor per ActionId. registerAction refuses to replace an existing
		// entry.
		registeredExecutors = new HashMap<ActionId, IActionExecutor>();
	}
	
	// -----------------------------------------------------------------------------------------------
	/**
	 * Creates a singleton of ActionTrigger class <br>
	 * 
	 * @return ActionTrigger
	 * 
	 */
	// -----------------------------------------------------------------------------------------------
	public static IActionTrigger getInstance() 
	{
		if (mInstance == null) {
			mInstance = new ActionTrigger();
		}
		
		return mInstance;
	}

	// -----------------------------------------------------------------------------------------------
	/**
	 * Releases the singleton instance of the ActionTrigger.<br>
	 * 
	 * @throws ActionTriggerException if the ActionTrigger was not initialized
	 */
	// -----------------------------------------------------------------------------------------------
	@Override
	public void cleanUp()
			throws ActionTriggerException {
		// A second cleanUp in a row throws, since the first call already cleared the instance.
		if(mInstance == null){
			throw new ActionTriggerException("ActionTrigger was not initialized");
		}
		mInstance = null;
	}

	// -----------------------------------------------------------------------------------------------
	/**
	 * The method is used to trigger an action to do some-task <br>
	 * 
	 * @param  actionId single Action to Identify which Action, Handler is assosiated to ActionExecutor
	 * @param  input    It could be any data which can be transfer to ActionExecutor to process the data
	 * @param  listener listener to trigger some callback based on Success or Failure of the ActionExecutor
	 *  
	 */
	// -----------------------------------------------------------------------------------------------
	@Override
	public void execute(ActionId id, Object input, IActionListener listener)
			throws ActionTriggerException {
		// Obtain corresponding executor
		IActionExecutor executor = registeredExecutors.get(id);
		// An unregistered id is reported as a checked exception instead of returning quietly, and
		// the listener is not called in this case.
		if (executor == null) {
			LogWrapper.e(LOG_TAG, "No executor registered for " + id.toString());
			throw new ActionTriggerException("No executor was registered for this action!");
		}
		
		LogWrapper.d(LOG_TAG, "Triggering action " + id.toString() + " with executor " + executor.toString());
		
		// Execute corresponding action
		try {
			executor.execute(input, listener);
		} catch (RejectedExecutionException e) {
			throw new OccupiedException(e.getMessage());
		} catch (RuntimeException e) {
			throw new ActionTriggerException(e.getMessage());
		}
		
	}

	// -----------------------------------------------------------------------------------------------
	/**
	 * This method will register an {@link IActionExecutor} for a given {@link ActionId}.
	 *
	 * @param  id : the identifier of the corresponding action
	 * @param  executor: the corresponding action executor
	 *
         * @throws  IllegalArgumentException : thrown in case another executor was registered for the given id
	 *
	 */
	// -----------------------------------------------------------------------------------------------

	@Override
	public void registerAction(ActionId id, IActionExecutor executor) 
	{
		LogWrapper.d(LOG_TAG, "Registering executor for " + id.toString() + ": " + executor.toString());
		
		// A second registration for the same id throws and leaves the first executor in place.
		IActionExecutor tmpExecutor = registeredExecutors.get(id);
		if (tmpExecutor != null) {
			LogWrapper.e(LOG_TAG, "Executor registered " + tmpExecutor.toString());
			throw new IllegalArgumentException("Another executor was registered for this action!");
		}
		
		registeredExecutors.put(id, executor);
	}
}
