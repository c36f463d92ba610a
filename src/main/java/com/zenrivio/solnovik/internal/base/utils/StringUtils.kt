package com.zenrivio.solnovik.internal.base.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object StringUtils {
    /**
     * TAG used during logging.
     */
    private val TAG = StringUtils::class.java.simpleName

    /**
     * Method to check if string is non null and non empty.
     *
     * @param value Value to be checked.
     * @return True if non null and non empty.
     */
    fun isValidString(value: String?): Boolean {
        // Whitespace-only text such as " " still counts as valid; only null and "" are rejected.
        return value != null && !value.isEmpty()
    }

    /**
     * Replace any underscore in string with hyphen.
     *
     * @return String with _ replaced with -
     */
    fun replaceUnderscoreWithHyphen(value: String): String {
        // Every underscore is replaced, e.g. "en_US_x" becomes "en-US-x".
        return value.replace("_", "-")
    }

    fun getResolution(context: Context): String {
        val dm = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(dm)
        // Width comes before height, e.g. 1080 by 2340 pixels gives "1080x2340".
        val screenResolution = "" + dm.widthPixels + "x" + dm.heightPixels
        return screenResolution
    }
}
