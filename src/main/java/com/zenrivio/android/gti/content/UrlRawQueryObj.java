package com.zenrivio.android.gti.content;

import android.text.TextUtils;

import com.zenrivio.android.gti.GtiContentType;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw query object for URL
 */
public class UrlRawQueryObj implements RawQueryObj {
	/**
	 * rawUrl is the ID and display name. finalUrl is what getFinalContents returns, and it equals
	 * rawUrl unless the two-argument constructor is used.
	 */
	private String rawUrl = null;
	private String finalUrl = null;
	private String refUrl = null;
	private String userAgent = null;
	/**
	 * Constructor
	 * @param raw The raw URL passed in
	 */
	public UrlRawQueryObj(String raw){
		this.rawUrl = raw;
		finalUrl = raw;
	}
	
	/**
	 * Constructor
	 * @param raw The raw URL passed in
	 * @param finalUrl the final URL
	 */
	public UrlRawQueryObj(String raw, String finalUrl){
		this.rawUrl = raw;
		this.finalUrl = finalUrl;
	}

	@Override
	public String getDisplayName() {
		return rawUrl;
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.android.gti.content.RawQueryObj#getFinalContents()
	 */
	@Override
	public List<String> getFinalContents() {
		// Builds a new one-element list on each call. QueryTaskImpl reads element 0 as the URL to
		// look up.
		List<String> result = new ArrayList<String>();
		result.add(finalUrl);
		return result;
	}

	@Override
	public String getID() {
		return rawUrl;
	}

	/**
	 * Get referral URL
	 * @return referral URL
	 */
	public String getRefUrl(){
		return refUrl;
	}

	@Override
	public GtiContentType getType() {
		return GtiContentType.URL;
	}

	/**
	 * Return User Agent
	 * @return User Agent
	 */
	public String getUserAgent(){
		return userAgent;
	}

	/**
	 * Set referral URL, ignored if empty
	 * @param refUrl The referral URL
	 */
	public void setRefUrl(String refUrl){
		// Null or empty input is ignored, so a set value cannot be cleared.
		if (!TextUtils.isEmpty(refUrl)){
			this.refUrl = refUrl;
		}
	}

	/**
	 * Set User Agent
	 * @param userAgent
	 */
	public void setUserAgent(String userAgent){
		if (!TextUtils.isEmpty(userAgent)){
			this.userAgent = userAgent;
		}
	}
}
