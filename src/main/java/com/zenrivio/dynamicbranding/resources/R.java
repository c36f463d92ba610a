package com.zenrivio.dynamicbranding.resources;

public final class R {
    private R() {}

    public static final class raw {

        public static int db_config_default_enc = 0x7f130032;

        private raw() {}
    }
}
