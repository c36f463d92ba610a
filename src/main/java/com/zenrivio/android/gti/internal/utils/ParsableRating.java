/*
 * Contract for ratings that RawQueryImpl fills from server JSON and can mark as safe mode.
 */
package com.zenrivio.android.gti.internal.utils;

import org.json.JSONException;
import org.json.JSONObject;

public interface ParsableRating {

    public void parse(JSONObject content) throws JSONException;

    public void setSafeMode(boolean safeMode);

}
