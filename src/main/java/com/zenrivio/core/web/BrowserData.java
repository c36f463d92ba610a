/*
 * Records, per browser name, visited URLs newest first, plus a separate URL whitelist, held in two
 * public mutable collections.
 */
package com.zenrivio.core.web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrowserData {
	public HashMap<String, ArrayList<String>> mBrowsers = new HashMap<String, ArrayList<String>>();
	public List<String> mUrlWhitelist = new ArrayList<String>();
	
	public void addBrowser(String browserName) {
		if (mBrowsers.containsKey(browserName)==false) {
			mBrowsers.put(browserName, new ArrayList<String>());
		}
	}
	
	public void addUrlToBrowserHistory(String browserName, String url) {
		if (mBrowsers.containsKey(browserName)) {
			// Index 0 keeps the newest URL first; repeated URLs are kept.
			mBrowsers.get(browserName).add(0, url);
		} else {
			ArrayList<String> browserHistory = new ArrayList<String>();
			browserHistory.add(0, url);
			mBrowsers.put(browserName, browserHistory);
		}
	}
	
	public void addUrlToWhitelist(String url) {
		mUrlWhitelist.add(url);
	}
	
	public ArrayList<String> getUrlHistory(String browserName) {
		ArrayList<String> retVal;
		if (mBrowsers.containsKey(browserName)) {
			retVal = mBrowsers.get(browserName);
		} else {
			retVal = new ArrayList<String>();
			// An unknown name gets a new empty list that is also stored, so the returned list is
			// the live stored one.
			mBrowsers.put(browserName, retVal);
		}
		return retVal;
	}
	
	public boolean isUrlWhitelisted(String url) {
		return mUrlWhitelist.contains(url);
	}

	/**
	 * remove(Object) drops only the first match, so a URL added twice stays whitelisted.
	 */
	public void removeUrlFromWhitelist(String url) {
		if(mUrlWhitelist.contains(url)) {
			mUrlWhitelist.remove(url);
		}
	}
}
