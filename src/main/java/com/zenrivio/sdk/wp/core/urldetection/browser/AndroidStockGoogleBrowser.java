/*
 * Stock-flagged com.google.android.browser entry that uses HistoryBrowser's bookmark-provider
 * monitoring unchanged.
 */
package com.zenrivio.sdk.wp.core.urldetection.browser;

import android.content.Context;

public class AndroidStockGoogleBrowser extends HistoryBrowser {

	public AndroidStockGoogleBrowser(Context context) {
		super(context, "com.google.android.browser", true);
	}

}
