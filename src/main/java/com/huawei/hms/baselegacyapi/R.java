package com.huawei.hms.baselegacyapi;

public final class R {
    private R() {
    }

    public static final class color {
        public static int emui_color_gray_1 = 2131099922;
        public static int emui_color_gray_10 = 2131099923;
        public static int emui_color_gray_7 = 2131099924;

        private color() {
        }
    }

    public static final class id {
        public static int enable_service_text = 2131362260;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_endisable_service = 2131558431;

        private layout() {
        }
    }

    public static final class string {
        public static int hms_apk_not_installed_hints = 2131952399;
        public static int hms_bindfaildlg_message = 2131952400;
        public static int hms_bindfaildlg_title = 2131952401;
        public static int hms_confirm = 2131952402;
        public static int hms_is_spoof = 2131952403;
        public static int hms_spoof_hints = 2131952404;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Translucent = 2132017443;

        private style() {
        }
    }
}
