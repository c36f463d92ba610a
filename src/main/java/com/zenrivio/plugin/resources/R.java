package com.zenrivio.plugin.resources;

public final class R {
    private R() {}

    public static final class array {
        public static int preloaded_fonts = 2130903059;
        public static int com_google_android_gms_fonts_certs = 2130903044;
        public static int com_google_android_gms_fonts_certs_dev = 2130903045;
        public static int com_google_android_gms_fonts_certs_prod = 2130903046;

        private array() {}
    }

    public static final class color {
        public static int black = 2131099693;
        public static int divider_color = 2131099852;
        public static int home_screen_divider_color = 2131099899;
        public static int light_grey = 2131099906;
        public static int white = 2131101090;

        private color() {}
    }

    public static final class dimen {
        public static int dp_0_5 = 2131165761;
        public static int dp_1 = 2131165762;
        public static int dp_15 = 2131165763;
        public static int dp_16 = 2131165764;
        public static int dp_2 = 2131165765;
        public static int dp_20 = 2131165766;
        public static int sp_22 = 2131166511;

        private dimen() {}
    }

    public static final class drawable {
        public static int btn_radio_holo_dark = 2131230996;
        public static int btn_radio_off_disabled_focused_holo_light = 2131230997;
        public static int btn_radio_off_disabled_holo_light = 2131230998;
        public static int btn_radio_off_holo_light = 2131230999;
        public static int btn_radio_off_pressed_holo_light = 2131231001;
        public static int btn_radio_on_disabled_focused_holo_light = 2131231003;
        public static int btn_radio_on_disabled_holo_light = 2131231004;
        public static int btn_radio_on_focused_holo_light = 2131231005;
        public static int btn_radio_on_holo_light = 2131231006;
        public static int btn_radio_on_pressed_holo_light = 2131231008;
        public static int divider_horizontal = 2131231076;

        private drawable() {}
    }

    public static final class font {
        public static int open_sans = 2131296256;
        public static int open_sans_bold = 2131296257;
        public static int open_sans_semibold = 2131296261;

        private font() {}
    }

    public static final class id {
        public static int dialog_title = 2131362549;
        public static int edittext_container = 2131362588;
        public static int text1 = 2131363692;

        private id() {}
    }

    public static final class layout {
        public static int attribute_set_dummy = 2131558438;
        public static int dialog_preference_item = 2131558486;
        public static int dialog_preference_layout = 2131558487;
        public static int preference_dialog_edittext = 2131558716;

        private layout() {}
    }

    public static final class xml {
        public static int color_overrrides = 2132213761;
        public static int colors = 2132213762;
        public static int compressed_colors = 2132213764;
        public static int compressed_strings = 2132213765;
        public static int string_overrides = 2132213773;
        public static int string_uncompiled = 2132213774;

        private xml() {}
    }
}
