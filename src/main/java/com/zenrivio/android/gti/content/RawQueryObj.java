package com.zenrivio.android.gti.content;

import com.zenrivio.android.gti.GtiQueryObj;

import java.util.List;

/** A query object after parsing: the contents actually sent to GTI (for a URL, the final URL). */
public interface RawQueryObj extends GtiQueryObj {
    List<?> getFinalContents();
}
