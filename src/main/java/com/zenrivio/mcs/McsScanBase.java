package com.zenrivio.mcs;

import java.io.Serializable;

/** What the detection data says about one object. */
public abstract class McsScanBase {
    public static class Detection implements Serializable {
        public final String type;
        public final String name;
        public final String variant;

        public Detection(String type, String name, String variant) {
            this.type = type;
            this.name = name;
            this.variant = variant;
        }
    }
}
