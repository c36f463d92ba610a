/*
 * Lists application states, each carrying lowercase text that toString returns instead of the
 * constant name.
 */
package com.zenrivio.core.context.appsinstalled;

public enum ApplicationStatus {
	
	INSTALLED("installed"),
	UNINSTALLED("uninstalled"),
	/**
	 * UPDATED prints as "upgraded", not "updated".
	 */
	UPDATED("upgraded"),
	RUNNING("running"),
	BLOCKED("blocked");
	
	public String mValue;
	
	private ApplicationStatus(String value) {
		this.mValue = value;
	}
	
	
	/*
	 *  (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return this.mValue;
	}

}
