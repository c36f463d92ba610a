package com.zenrivio.android.gti.content;

import android.text.TextUtils;

import com.zenrivio.android.gti.GtiContentType;
import com.zenrivio.android.gti.GtiQueryObj;

/**
 * Create an URL Object
 */
public class UrlObj implements GtiQueryObj {
	/**
	 * The URL serves as both ID and display name. refUrl and userAgent stay null until they are
	 * set with non-empty values.
	 */
	private String url = null;
	private String refUrl = null;
	private String userAgent = null;
	private boolean needRedirect = true;

	/**
	 * Constructs the UrlObj with the given URL.
	 * Redirect parsing will be needed as default.
	 * 
	 * @param url
	 */
	public UrlObj(String url){
		this.url = url;
		// The single-argument form always requests redirect resolution.
		needRedirect = true;
	}
	/**
	 * Constructor with redirect flag
	 * @param url URL to be scanned
	 * @param needRedirect Flag to indicate whether the url needs to be redirected
	 */
	public UrlObj(String url, boolean needRedirect){
		this.url = url;
		this.needRedirect = needRedirect;
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.android.gti.GtiQueryObj#getDisplayName()
	 */
	@Override
	public String getDisplayName() {
		return url;
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.android.gti.GtiQueryObj#getID()
	 */
	@Override
	public String getID() {
		return url;
	}

	/**
	 * Get referral URL
	 * @return referral URL
	 */
	public String getRefUrl(){
		return refUrl;
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.android.gti.GtiQueryObj#getType()
	 */
	@Override
	public GtiContentType getType() {
		return GtiContentType.URL;
	}

	/**
	 * Return the user agent assigned to the request
	 * @return User Agent
	 */
	public String getUserAgent(){
		return userAgent;
	}

	/**
	 * Return the redirect status for this item
	 * @return true, the item needs to send to redirect servers
	 * 			false, the item does not need to send to redirect servers
	 */
	public boolean isNeedRedirect(){
		return needRedirect;
	}

	/**
	 * Set referral URL, ignored if empty
	 * @param refUrl
	 */
	public void setRefUrl(String refUrl){
		// Null or empty input keeps the previous value, so once set, the referral URL cannot be
		// reset to null through this setter.
		if (!TextUtils.isEmpty(refUrl)){
			this.refUrl = refUrl;
		}
	}

	/**
	 * Override the default user agent
	 * @param userAgent
	 */
	public void setUserAgent(String userAgent){
		// Same rule: null or empty input leaves the current user agent in place.
		if (!TextUtils.isEmpty(userAgent)){
			this.userAgent = userAgent;
		}
	}
}
