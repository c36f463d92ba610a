package com.android.mcafee.ui.shellapp;

public final class R {
    private R() {
    }

    public static final class raw {
        public static int devicescaneventactionmapping = 2131951667;

        public static int eventactionmapping = 2131951668;

        public static int onboardingeventactionmapping = 2131951674;

        public static int pdceventactionmappingui = 2131951675;

        public static int triggers = 2131951704;

        public static int vsmadapterscaneventactionmapping = 2131951720;

        public static int vsmeventactionmapping = 2131951721;

        private raw() {
        }
    }

    public static final class xml {
        public static int framework = 2132213767;

        private xml() {
        }
    }
}
