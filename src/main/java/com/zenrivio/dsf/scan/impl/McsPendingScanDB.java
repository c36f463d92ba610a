package com.zenrivio.dsf.scan.impl;

/** The pending-scan records McsPendingScanMgr keeps in memory before writing them to the repository. */
public class McsPendingScanDB {
    /** One app waiting for an online scan: the scanner mask (1 local, 6 cloud, 8 cave) and scan type. */
    public static class ScanItem {
        public String packageName;
        public int scanners;
        public int scanType;
    }
}
