package com.tornerix.androidsdk;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int adSize = 2130968610;
        public static final int adSizes = 2130968611;
        public static final int adUnitId = 2130968612;
        public static final int buttonSize = 2130968671;
        public static final int circleCrop = 2130968709;
        public static final int colorScheme = 2130968739;
        public static final int imageAspectRatio = 2130968873;
        public static final int imageAspectRatioAdjust = 2130968874;
        public static final int scopeUris = 2130969032;
    }

    public static final class style {
        private style() {}

        public static final int Theme_IAPTheme = 2131886462;
    }

    public static final class color {
        private color() {}

        public static final int common_google_signin_btn_text_dark = 2131099725;
        public static final int common_google_signin_btn_text_dark_default = 2131099726;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099727;
        public static final int common_google_signin_btn_text_dark_focused = 2131099728;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099729;
        public static final int common_google_signin_btn_text_light = 2131099730;
        public static final int common_google_signin_btn_text_light_default = 2131099731;
        public static final int common_google_signin_btn_text_light_disabled = 2131099732;
        public static final int common_google_signin_btn_text_light_focused = 2131099733;
        public static final int common_google_signin_btn_text_light_pressed = 2131099734;
        public static final int common_google_signin_btn_tint = 2131099735;
    }

    public static final class drawable {
        private drawable() {}

        public static final int common_full_open_on_phone = 2131230857;
        public static final int common_google_signin_btn_icon_dark = 2131230858;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230859;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230860;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230861;
        public static final int common_google_signin_btn_icon_disabled = 2131230862;
        public static final int common_google_signin_btn_icon_light = 2131230863;
        public static final int common_google_signin_btn_icon_light_focused = 2131230864;
        public static final int common_google_signin_btn_icon_light_normal = 2131230865;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230866;
        public static final int common_google_signin_btn_text_dark = 2131230867;
        public static final int common_google_signin_btn_text_dark_focused = 2131230868;
        public static final int common_google_signin_btn_text_dark_normal = 2131230869;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230870;
        public static final int common_google_signin_btn_text_disabled = 2131230871;
        public static final int common_google_signin_btn_text_light = 2131230872;
        public static final int common_google_signin_btn_text_light_focused = 2131230873;
        public static final int common_google_signin_btn_text_light_normal = 2131230874;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230875;
        public static final int googleg_disabled_color_18 = 2131230903;
        public static final int googleg_standard_color_18 = 2131230904;
    }

    public static final class id {
        private id() {}

        public static final int adjust_height = 2131361831;
        public static final int adjust_width = 2131361832;
        public static final int auto = 2131361840;
        public static final int dark = 2131361908;
        public static final int icon_only = 2131362021;
        public static final int light = 2131362208;
        public static final int none = 2131362230;
        public static final int standard = 2131362361;
        public static final int wide = 2131362457;
    }

    public static final class integer {
        private integer() {}

        public static final int google_play_services_version = 2131427341;
    }

    public static final class raw {
        private raw() {}

        public static final int config = 2131755008;
        public static final int consent = 2131755009;
        public static final int segment = 2131755013;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131820594;
        public static final int common_google_play_services_enable_button = 2131820636;
        public static final int common_google_play_services_enable_text = 2131820637;
        public static final int common_google_play_services_enable_title = 2131820638;
        public static final int common_google_play_services_install_button = 2131820639;
        public static final int common_google_play_services_install_text = 2131820640;
        public static final int common_google_play_services_install_title = 2131820641;
        public static final int common_google_play_services_notification_ticker = 2131820643;
        public static final int common_google_play_services_unknown_issue = 2131820644;
        public static final int common_google_play_services_unsupported_text = 2131820645;
        public static final int common_google_play_services_update_button = 2131820646;
        public static final int common_google_play_services_update_text = 2131820647;
        public static final int common_google_play_services_update_title = 2131820648;
        public static final int common_google_play_services_updating_text = 2131820649;
        public static final int common_google_play_services_wear_update_text = 2131820650;
        public static final int common_open_on_phone = 2131820651;
        public static final int common_signin_button_text = 2131820652;
        public static final int common_signin_button_text_long = 2131820653;
    }

    public static final class styleable {
        private styleable() {}

        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        public static final int[] AdsAttrs = {
                2130968610,
                2130968611,
                2130968612
        };
        public static final int[] LoadingImageView = {
                2130968709,
                2130968873,
                2130968874
        };
        public static final int[] SignInButton = {
                2130968671,
                2130968739,
                2130969032
        };
    }
}
