package com.android.fw.config.parser;

import java.io.Closeable;

/** Walks the items of a config file, one at a time. */
public interface ConfigIterator extends Closeable {

    /** One setting: its key, its type name (STRING, INTEGER, LONG, FLOAT, BOOLEAN) and value text. */
    final class ConfigItem {
        private final String key;
        private final String type;
        private final String value;
        private final boolean overwrite;

        public ConfigItem(String key, String type, String value, boolean overwrite) {
            this.key = key;
            this.type = type;
            this.value = value;
            this.overwrite = overwrite;
        }

        public String getKey() {
            return key;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        /** True when an upgrade may replace a value already stored under the key. */
        public boolean canOverwriteConfigFlag() {
            return overwrite;
        }
    }

    /** The next item, or null after the last. */
    ConfigItem getNextItem();

    @Override
    void close();
}
