/*
 * Converts a byte count to megabytes, rounded to two decimals.
 */
package com.zenrivio.core.common;

import com.zenrivio.core.log.LogWrapper;

import java.text.NumberFormat;
import java.util.Locale;

public class ConvertUtils {
	public static final String TAG = ConvertUtils.class.getSimpleName();
	public static float bytesToMb(long bytes){
		// Convert an amount of bytes into an amount of megabytes.
		float ret = 0;
		try {
			NumberFormat mFormat = NumberFormat.getInstance(Locale.US);
			mFormat.setMinimumFractionDigits(2);
			mFormat.setMaximumFractionDigits(2);
			mFormat.setGroupingUsed(false);
			// The US locale keeps the decimal point that Float.parseFloat expects. For example,
			// 1572864 / 1048576 formats as "1.50" and parses to 1.5. Any failure leaves 0.
			ret = Float.parseFloat(mFormat.format((float)bytes/(1024*1024)));
		} catch (Exception e) {
			LogWrapper.d(TAG,e.getMessage());
		}
		return ret;	
	}
}
