package com.zenrivio.dsf.scan.core;

/** Lists the objects of one content type for a scan. */
public interface ContentEnumerator {
    void open();

    void close();

    void reset();

    boolean hasNext();

    ScanObj next();

    String getEnumeratorName();

    String getSupportedContentType();

    float getWeight();
}
