/*
 * Stock-flagged com.android.browser entry that uses HistoryBrowser's bookmark-provider monitoring
 * unchanged.
 */
package com.zenrivio.sdk.wp.core.urldetection.browser;

import android.content.Context;

public class AndroidStockBrowser extends HistoryBrowser {

	public AndroidStockBrowser(Context context) {
		super(context, "com.android.browser", true);
	}

}
