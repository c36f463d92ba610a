/*
 * Holds only a rule identifier, which Gson stores under the JSON key "ruleId".
 */
package com.zenrivio.core.context.item;

import com.google.gson.annotations.SerializedName;

public class BlockedScreenInfo {

	@SerializedName("ruleId")
	public String mRuleId;

	public String getRuleId() {
		return mRuleId;
	}

	public void setRuleId(String mRuleId) {
		this.mRuleId = mRuleId;
	}
}
