package com.zenrivio.android.analytics.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hits held back until a CSP client id exists; reportCachedEvent replays them. */
public final class AnalyticsCachedEvents {
    public static final List<HashMap<String, Object>> cachedEvents = Collections.synchronizedList(new ArrayList<>());

    private AnalyticsCachedEvents() {
    }

    /** The same list, seen as plain maps (the report manager caches the hits it is given). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<Map<String, Object>> getCachedEvents() {
        return (List) cachedEvents;
    }
}
