package com.android.mcafee.chain;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** What the tasks of a chain hand on to each other and to the listener. */
public class ChainOutput {
    private final Map<String, Object> outputMap = Collections.synchronizedMap(new HashMap<>());

    public Map<String, Object> getOutputMap() { return outputMap; }

    public String getString(String key) {
        Object v = outputMap.get(key);
        return v == null ? null : v.toString();
    }

    public Boolean getBoolean(String key) {
        Object v = outputMap.get(key);
        return v instanceof Boolean ? (Boolean) v : v == null ? null : Boolean.valueOf(v.toString());
    }
}
