package com.zenrivio.csp.internal.base.serializer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Reads values out of one JSON object of the CSP protocol. */
public class CspJsonSerializer {
    private JSONObject json;

    /** Parses the text; with allowEmpty an empty or null text reads as an empty object. */
    public void loadJSON(String text, boolean allowEmpty) throws JSONException {
        if ((text == null || text.isEmpty()) && allowEmpty) {
            json = new JSONObject();
        } else {
            json = new JSONObject(text);
        }
    }

    /**
     * The value under key as text (objects and arrays as their JSON). A JSON null counts as missing
     * unless allowNull, an empty text unless allowEmpty; a missing value is null, or throws when
     * mandatory.
     */
    public String extractStringFromJSON(String key, boolean mandatory, boolean allowNull, boolean allowEmpty)
            throws JSONException {
        Object value = json.opt(key);
        String text = value == null || (value == JSONObject.NULL && !allowNull) ? null : String.valueOf(value);
        if (text != null && text.isEmpty() && !allowEmpty) {
            text = null;
        }
        if (text == null && mandatory) {
            throw new JSONException("Missing value for " + key);
        }
        return text;
    }

    /** Every member of the object, its value as text. */
    public HashMap<String, String> extractHashmapFromJSON() {
        HashMap<String, String> out = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            out.put(key, String.valueOf(json.opt(key)));
        }
        return out;
    }
}
