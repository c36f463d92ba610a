package com.zenrivio.android.gti.parser;

import com.zenrivio.android.gti.GtiQueryObj;
import com.zenrivio.android.gti.content.RawQueryObj;

import org.json.JSONObject;

/** Turns query objects into raw queries and raw queries into request entries. */
public interface Parser {
    RawQueryObj parse(GtiQueryObj obj);

    JSONObject getQueryContent(RawQueryObj obj);
}
