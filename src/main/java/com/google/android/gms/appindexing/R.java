package com.google.android.gms.appindexing;

public final class R {

    private R() {
    }

    public static final class styleable {
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] LoadingImageView = new int[] { 2130968655, 2130968758, 2130968759 };

        private styleable() {
        }
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131623970;
        public static final int auth_google_play_services_client_google_display_name = 2131623971;
        public static final int common_android_wear_notification_needs_update_text = 2131624002;
        public static final int common_android_wear_update_text = 2131624003;
        public static final int common_android_wear_update_title = 2131624004;
        public static final int common_google_play_services_api_unavailable_text = 2131624005;
        public static final int common_google_play_services_enable_button = 2131624006;
        public static final int common_google_play_services_enable_text = 2131624007;
        public static final int common_google_play_services_enable_title = 2131624008;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131624009;
        public static final int common_google_play_services_install_button = 2131624010;
        public static final int common_google_play_services_install_text_phone = 2131624011;
        public static final int common_google_play_services_install_text_tablet = 2131624012;
        public static final int common_google_play_services_install_title = 2131624013;
        public static final int common_google_play_services_invalid_account_text = 2131624014;
        public static final int common_google_play_services_invalid_account_title = 2131624015;
        public static final int common_google_play_services_needs_enabling_title = 2131624016;
        public static final int common_google_play_services_network_error_text = 2131624017;
        public static final int common_google_play_services_network_error_title = 2131624018;
        public static final int common_google_play_services_notification_needs_update_title = 2131624019;
        public static final int common_google_play_services_notification_ticker = 2131624020;
        public static final int common_google_play_services_sign_in_failed_text = 2131624021;
        public static final int common_google_play_services_sign_in_failed_title = 2131624022;
        public static final int common_google_play_services_unknown_issue = 2131624023;
        public static final int common_google_play_services_unsupported_text = 2131624024;
        public static final int common_google_play_services_unsupported_title = 2131624025;
        public static final int common_google_play_services_update_button = 2131624026;
        public static final int common_google_play_services_update_text = 2131624027;
        public static final int common_google_play_services_update_title = 2131624028;
        public static final int common_google_play_services_updating_text = 2131624029;
        public static final int common_google_play_services_updating_title = 2131624030;
        public static final int common_open_on_phone = 2131624031;

        private string() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361799;

        private integer() {
        }
    }

    public static final class id {
        public static final int adjust_height = 2131296287;
        public static final int adjust_width = 2131296288;
        public static final int none = 2131296565;
        public static final int normal = 2131296566;
        public static final int wrap_content = 2131296927;

        private id() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230834;
        public static final int common_ic_googleplayservices = 2131230835;

        private drawable() {
        }
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131099746;
        public static final int common_signin_btn_dark_text_default = 2131099749;
        public static final int common_signin_btn_dark_text_disabled = 2131099750;
        public static final int common_signin_btn_dark_text_focused = 2131099751;
        public static final int common_signin_btn_dark_text_pressed = 2131099752;
        public static final int common_signin_btn_default_background = 2131099753;
        public static final int common_signin_btn_light_text_default = 2131099754;
        public static final int common_signin_btn_light_text_disabled = 2131099755;
        public static final int common_signin_btn_light_text_focused = 2131099756;
        public static final int common_signin_btn_light_text_pressed = 2131099757;
        public static final int common_signin_btn_text_dark = 2131099758;
        public static final int common_signin_btn_text_light = 2131099759;

        private color() {
        }
    }

    public static final class attr {
        public static final int circleCrop = 2130968655;
        public static final int imageAspectRatio = 2130968758;
        public static final int imageAspectRatioAdjust = 2130968759;

        private attr() {
        }
    }


}
