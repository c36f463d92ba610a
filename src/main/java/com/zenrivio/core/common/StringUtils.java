/*
 * Reports whether a string holds any character above code 127, and logs the result.
 */
package com.zenrivio.core.common;

import android.text.TextUtils;

import com.zenrivio.core.log.LogWrapper;

public class StringUtils {
		
	public static final String TAG = StringUtils.class.getSimpleName();
	
	public static boolean isNonASCII(String url){
		
		boolean isNonAscii = false;
		
		// Null or empty input skips the scan and yields false. The loop stops at the first such
		// character.
		if (!TextUtils.isEmpty(url)) {
			for (int i = 0; i < url.length(); i++) {
				if (url.charAt(i) > 127) {
					isNonAscii = true;
					break;
				}
			}
		}
		LogWrapper.d(TAG,"url To Evaluate has non Ascii :" + isNonAscii);
		
		return isNonAscii;
	}
}
