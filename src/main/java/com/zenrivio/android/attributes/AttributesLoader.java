package com.zenrivio.android.attributes;

import android.content.Context;

/** Loads attributes from one source into the preferences they are read from. */
public interface AttributesLoader {
    void load(Context ctx);
}
