package com.zenrivio.mcs.engine;

/** Settings the engine takes from its callers. */
public class McsEnv {
    /** How the cave lookups may be cut down; the mapped value is what the engine is given. */
    public enum CaveOptimization {
        LOOKUP_OPTIMIZATION_NONE(0), LOOKUP_OPTIMIZATION_DISABLE_ALL_NO_DAT_LOOKUPS(1), LOOKUP_OPTIMIZATION_DISABLE_UNKNOWN_NO_DAT_LOOKUPS(2);

        private final int value;

        CaveOptimization(int value) {
            this.value = value;
        }

        public int getMcsEngineMappedValue() {
            return value;
        }
    }

    /** An HTTP proxy for engine downloads. */
    public static class McsProxy {
        public final String host;
        public final int port;

        public McsProxy(String host, int port) {
            this.host = host;
            this.port = port;
        }
    }
}
