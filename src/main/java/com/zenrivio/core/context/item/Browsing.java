/*
 * A context item for one URL, marked as visited or blocked; blocked entries also record whether a
 * rule or an external source did the blocking.
 */
package com.zenrivio.core.context.item;

public class Browsing extends Item{
	public BrowsingUrlType mType;
	public String mCurrentUrl;
	public String mRuleId;
	public String mSource;
	public static final String BLOCKED_BY_SA = "EXTERNAL";
	public static final String BLOCKED_BY_FAMILY = "FAMILY";
	
	/**
	 * Leaves every field null, including the type and the source.
	 */
	public Browsing() {
		
	}
	
	public Browsing(String mCurrentUrl, String mRuleId, boolean isBlocked) {
		
		this.mCurrentUrl = mCurrentUrl;
		this.mRuleId = mRuleId;
		
		// A blocked URL with a null rule id gets source EXTERNAL, and one with a rule id gets
		// FAMILY. Visited URLs leave the source null.
		if (isBlocked) {
			this.mType = BrowsingUrlType.BLOCKED;
			if (mRuleId == null) {
				mSource = BLOCKED_BY_SA;
			}
			else {
				mSource = BLOCKED_BY_FAMILY;
			}
			
		}
		else {
			this.mType = BrowsingUrlType.VISITED;
		}
	}
	@Override
	public String getContextType() {
		return ContextType.BROWSING.getIdentifier();
	}
	
	public String getCurrentUrl() {
		return mCurrentUrl;
	}
	public String getRuleId() {
		return mRuleId;
	}
	
	public String getSource() {
		return mSource;
	}
	
	public BrowsingUrlType getUrlType() {
		return mType;
	}
	public void setCurrentUrl(String mCurrentUrl) {
		this.mCurrentUrl = mCurrentUrl;
	}
	
	
	/**
	 * Each type prints as its tag, for example BLOCKED as "url:blocked".
	 */
	public enum BrowsingUrlType {		
		VISITED("url:visited"),
		BLOCKED("url:blocked");
		
		public String mType;
		private BrowsingUrlType(String type) {
			mType = type;
		}
		
		@Override
		public String toString() {
			return mType;
		}
	}
	
}
