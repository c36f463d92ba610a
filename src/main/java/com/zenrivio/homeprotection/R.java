package com.zenrivio.homeprotection;

public final class R {
    private R() {}

    public static final class color {

        private color() {}

        public static int black = 0x7f06002d;
        public static int desc_color = 0x7f060094;
        public static int purple_200 = 0x7f0603e9;
        public static int purple_500 = 0x7f0603ea;
        public static int purple_700 = 0x7f0603eb;
        public static int teal_200 = 0x7f060585;
        public static int teal_700 = 0x7f060586;
        public static int white = 0x7f0605a2;
        public static int red = 0x7f060545;

    }

    public static final class style {

        private style() {}

        public static int Theme_BlankScreen = 0x7f150287;
        public static int Theme_M1amodules = 0x7f150291;
    }
}
