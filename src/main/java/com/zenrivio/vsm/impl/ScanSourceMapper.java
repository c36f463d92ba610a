package com.zenrivio.vsm.impl;

import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.ScanObj;
import com.zenrivio.sdk.vsm.content.ScanApplication;
import com.zenrivio.sdk.vsm.content.ScanMultimediaMessage;
import com.zenrivio.sdk.vsm.content.ScanPath;
import com.zenrivio.sdk.vsm.content.ScanSource;
import com.zenrivio.sdk.vsm.content.ScanTextMessage;

/** The scan source (app, file, text or multimedia message) a scanned object stands for. */
public final class ScanSourceMapper {
    private ScanSourceMapper() {
    }

    public static ScanSource toScanSource(ScanObj obj) {
        if (obj == null) return null;
        String type = obj.getContentType();
        try {
            if (ContentType.APP.getTypeString().equals(type)) return new ScanApplication(obj.getID());
            if (ContentType.SMS.getTypeString().equals(type)) return new ScanTextMessage(Long.parseLong(obj.getID()));
            if (ContentType.MMS.getTypeString().equals(type)) return new ScanMultimediaMessage(Long.parseLong(obj.getID()));
        } catch (NumberFormatException e) {
            return null;
        }
        return new ScanPath(obj.getFilePath() != null ? obj.getFilePath() : obj.getID());
    }
}
