package io.presage;

public final class R {
    private R() {}

    public final static class drawable {
        public final static int btn_presage_mraid_close = 0x7f080065;
        public final static int ic_presage_notification_icon = 0x7f0800ee;

        private drawable() {}
    }

    public final static class layout {
        public final static int presage_notification = 0x7f0d009a;

        private layout() {}
    }

    public final static class string {
        public final static int presage_app_install_notification_title = 0x7f11013b;
        public final static int presage_app_install_wait = 0x7f11013c;

        private string() {}
    }

    public final static class style {
        public final static int Presage_AdScreen = 0x7f1200ed;
        public final static int Presage_AdScreen_Translucent = 0x7f1200ee;

        private style() {}
    }
}
