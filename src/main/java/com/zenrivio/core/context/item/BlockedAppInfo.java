/*
 * An application record fixed to BLOCKED status, which also carries the identifier of the rule
 * behind the block.
 */
package com.zenrivio.core.context.item;

import com.google.gson.annotations.SerializedName;
import com.zenrivio.core.context.appsinstalled.ApplicationStatus;
import com.zenrivio.core.context.installedapplication.UpdatedApplicationInfo;

public class BlockedAppInfo extends UpdatedApplicationInfo{

	/**
	 * Gson reads and writes this field under the JSON key "ruleId".
	 */
	@SerializedName("ruleId")
	public String mRuleId;
	
	public BlockedAppInfo(String packageName) {
		super(packageName,ApplicationStatus.BLOCKED);
	}

	public String getRuleId() {
		return mRuleId;
	}

	public void setRuleId(String mRuleId) {
		this.mRuleId = mRuleId;
	}
}
