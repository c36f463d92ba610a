/*
 * An item for a context type named by a URN, holding a JSON value.
 */
package com.zenrivio.core.context.item;

import org.json.JSONObject;

public final class Custom  extends Item{
	
	public String mUrn;
	public JSONObject mCustomValue;

	public Custom(String urn) {
		this.mUrn = urn;
	}
	/**
	 * Returns the URN given at construction, so each instance supplies its own context type.
	 */
	@Override
	public String getContextType() {
		return mUrn;
	}
	
	public JSONObject getCustomValue() {
		return mCustomValue;
	}
	public String getUrn() {
		return mUrn;
	}
	public void setCustomValue(JSONObject customValue) {
		this.mCustomValue = customValue;
	}

}
