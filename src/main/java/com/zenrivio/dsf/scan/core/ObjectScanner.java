package com.zenrivio.dsf.scan.core;

/**
 * Judges scan objects. Results go to the callback set with setScanCB: finished once per object,
 * with the infection (or null) and whether the object was judged at all.
 */
public interface ObjectScanner {
    interface ScanCB {
        void scanning(ObjectScanner scanner, ScanObj scanObj, String name, long progress);

        void report(ObjectScanner scanner, ScanObj scanObj);

        void finished(ObjectScanner scanner, ScanObj scanObj, InfectedObj infection, boolean result);

        void error(ObjectScanner scanner, ScanObj scanObj, String error);
    }

    void setScanCB(ScanCB cb);

    /** Whether this scanner judges objects of the given content type string. */
    boolean isSupported(String contentType);

    void open();

    void scan(ScanObj obj);

    void flush();

    void close();
}
