package com.zenrivio.dsf.scan.impl;

import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.ScanObj;

/** A file, named by its path. */
public class FileScanObj extends ScanObj {
    private final String path;

    public FileScanObj(String path) {
        this.path = path;
    }

    @Override
    public String getID() {
        return path;
    }

    @Override
    public String getContentType() {
        return ContentType.FILE.getTypeString();
    }

    @Override
    public DataType getObjType() {
        return DataType.FILE;
    }

    @Override
    public String getFilePath() {
        return path;
    }
}
