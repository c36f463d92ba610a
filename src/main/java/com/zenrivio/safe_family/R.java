package com.zenrivio.safe_family;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131099693;
        public static int desc_color = 2131099796;
        public static int down_time_background = 2131099855;
        public static int down_time_button_background_color = 2131099856;
        public static int purple_200 = 2131100649;
        public static int purple_500 = 2131100650;
        public static int purple_700 = 2131100651;
        public static int red = 2131100997;
        public static int teal_200 = 2131101061;
        public static int teal_700 = 2131101062;
        public static int white = 2131101090;
        private color() {}
    }

    public static final class drawable {
        public static int ic_landscape = 2131231827;
        public static int illo0405 = 2131232451;
        private drawable() {}
    }

    public static final class id {
        public static int action_btn = 2131361954;
        public static int block_screen_background = 2131362227;
        public static int block_screen_desc = 2131362228;
        public static int block_screen_title = 2131362229;
        public static int blocked_app_name = 2131362230;
        public static int close_btn = 2131362424;
        public static int mcafee_logo = 2131363038;
        public static int siren_block = 2131363546;
        public static int time_out_image = 2131363772;
        private id() {}
    }

    public static final class layout {
        public static int app_block_activity = 2131558436;
        private layout() {}
    }

    public static final class raw {
        public static int siren_block = 2131951688;
        private raw() {}
    }

    public static final class string {
        public static int app_name = 2132017336;
        public static int ask_for_permission = 2132017355;
        public static int ask_permission_message = 2132017356;
        public static int blocked_app_desc = 2132017388;
        public static int blocked_app_title = 2132017389;
        public static int close = 2132017495;
        public static int company_logo = 2132017521;
        public static int device_admin_action_desc = 2132017729;
        public static int device_admin_action_title = 2132017730;
        public static int device_admin_receiver_desc = 2132017731;
        public static int digital_time_out_desc = 2132017738;
        public static int digital_time_out_desc1 = 2132017739;
        public static int digital_time_out_desc2 = 2132017740;
        public static int digital_time_out_title = 2132017741;
        public static int down_time_desc_no_time = 2132017769;
        public static int down_time_desc_with_time = 2132017770;
        public static int down_time_title = 2132017771;
        public static int settings = 2132018930;
        public static int settings_block_desc = 2132018931;
        public static int settings_block_title = 2132018932;
        public static int uninstall = 2132019248;
        private string() {}
    }

    public static final class style {
        public static int Theme_BlankScreen = 2132083335;
        public static int Theme_M1amodules = 2132083345;
        private style() {}
    }

    public static final class xml {
        public static int device_admin = 2132213766;
        public static int serviceconfig = 2132213771;
        private xml() {}
    }
}
