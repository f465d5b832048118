package com.solrevia.kassaHandy;

public final class R {
    private R() {}

    public static final class color {
        public static int teal_200 = 0x7f050302;
        public static int purple_500 = 0x7f0502f5;

        private color() {}
    }

    public static final class id {
        public static int settings_container = 0x7f080175;
        public static int action_settings = 0x7f080040;

        private id() {}
    }

    public static final class layout {
        public static int settings_activity = 0x7f0b007c;

        private layout() {}
    }

    public static final class menu {
        public static int main_menu = 0x7f0d0000;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;

        private mipmap() {}
    }

    public static final class style {
        public static int Theme_KassaHandy = 0x7f11024a;

        private style() {}
    }

    public static final class xml {
        public static int preferences = 0x7f130000;

        private xml() {}
    }
}
