package com.jalsafen.perksecurity;

public final class R {
    private R() {}

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 0x7f07004d;
        public static final int activity_vertical_margin = 0x7f07004e;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher = 0x7f0800e0;
    }

    public static final class id {
        private id() {}

        public static final int action_settings = 0x7f0a001e;
    }

    public static final class menu {
        private menu() {}

        public static final int main = 0x7f0e0000;
    }

    public static final class string {
        private string() {}

        public static final int action_settings = 0x7f110027;
        public static final int app_name = 0x7f110032;
        public static final int hello_world = 0x7f1100b8;
    }

    public static final class style {
        private style() {}

        public static final int AppBaseTheme = 0x7f120006;
        public static final int AppTheme = 0x7f120008;
    }
}
