package com.zenrivio.core.action;

/**
 * The Enumerator {@link ActionId} is the unique identification of the ActionExecutors.
 */
public enum ActionId {
	
	/** Action Id to update a context state */
	  STATE_UPDATE,
			  
	/** Action Id to put an item into the sensing CSP */
	SET_ITEM_TO_SENSING_CSP,
			
	/** Action Id to retrieve an item from the sensing CSP */
	 GET_ITEM_FROM_SENSING_CSP,
	 
	/** Action Id to put an item into the historical CSP */
	SET_ITEM_TO_HISTORICAL_CSP,
			
	/** Action Id to retrieve an item from the historical CSP */
	GET_ITEM_FROM_HISTORICAL_CSP,
			  
	/** Action Id to execute an action in a rule */
	RULE_ACTION
}
