package co.pellevo.minecraft.builder.structureblock;

public final class R {
    private R() {
    }

    public static final class color {
        public static int backgroundAd = 0x7f05001d;
        public static int black = 0x7f050023;
        public static int black_card_with_opacity = 0x7f050024;
        public static int color_ads = 0x7f050037;
        public static int dark_mode_green = 0x7f050043;
        public static int header_text_creator = 0x7f05008e;
        public static int native_ad_background = 0x7f05033c;
        public static int purple_200 = 0x7f05034a;
        public static int purple_500 = 0x7f05034b;
        public static int purple_700 = 0x7f05034c;
        public static int splash_color = 0x7f050353;
        public static int teal_200 = 0x7f05035b;
        public static int teal_700 = 0x7f05035c;
        public static int white = 0x7f05037c;
        public static int white_card_with_opacity = 0x7f05037d;

        private color() {
        }
    }

    public static final class drawable {
        public static int background = 0x7f07007c;
        public static int button_border = 0x7f070087;
        public static int button_border_dark = 0x7f070088;
        public static int dark_mode_card_background = 0x7f0700a0;
        public static int ic_image = 0x7f0700c2;
        public static int launch_background = 0x7f0700cf;
        public static int rounded_corner_shape_dark = 0x7f070180;
        public static int rounded_corner_shape_light = 0x7f070181;
        public static int rounded_corner_shape_list_item = 0x7f070182;
        public static int white_mode_card_background = 0x7f07019e;

        private drawable() {
        }
    }

    public static final class id {
        public static int ad_advertiser = 0x7f090047;
        public static int ad_age = 0x7f090048;
        public static int ad_app_icon = 0x7f090049;
        public static int ad_app_icon_parent = 0x7f09004a;
        public static int ad_attribution = 0x7f09004b;
        public static int ad_body = 0x7f09004c;
        public static int ad_call_to_action = 0x7f09004d;
        public static int ad_domain = 0x7f09004e;
        public static int ad_favicon = 0x7f09004f;
        public static int ad_feedback = 0x7f090050;
        public static int ad_headline = 0x7f090051;
        public static int ad_icon = 0x7f090052;
        public static int ad_icon_layout = 0x7f090053;
        public static int ad_media = 0x7f090054;
        public static int ad_price = 0x7f090057;
        public static int ad_stars = 0x7f090058;
        public static int ad_store = 0x7f090059;
        public static int ad_unit_content = 0x7f09005a;
        public static int ad_view = 0x7f09005b;
        public static int ad_warning = 0x7f09005c;
        public static int additional_container = 0x7f09005e;
        public static int age = 0x7f090066;
        public static int barrier_body = 0x7f090082;
        public static int barrier_domain = 0x7f090083;
        public static int barrier_footer = 0x7f090084;
        public static int barrier_icon = 0x7f090085;
        public static int barrier_rating = 0x7f090086;
        public static int barrier_top = 0x7f090087;
        public static int body = 0x7f09008f;
        public static int body_wrapper = 0x7f090092;
        public static int call_to_action = 0x7f0900a2;
        public static int components = 0x7f0900bd;
        public static int domain = 0x7f0900f8;
        public static int favicon = 0x7f090116;
        public static int feedback = 0x7f090118;
        public static int group_domain = 0x7f090134;
        public static int icon = 0x7f09013f;
        public static int media = 0x7f09019e;
        public static int native_ad_container = 0x7f0901cb;
        public static int price = 0x7f09020c;
        public static int rating = 0x7f090212;
        public static int review_count = 0x7f09021b;
        public static int spacing = 0x7f090253;
        public static int sponsored = 0x7f090258;
        public static int title = 0x7f09029c;
        public static int txt_advertisement = 0x7f0902b5;
        public static int warning = 0x7f0902cf;
        public static int warning_block = 0x7f0902d0;

        private id() {
        }
    }

    public static final class layout {
        public static int native_ad_layout_base = 0x7f0c008f;
        public static int native_ad_layout_detail = 0x7f0c0090;
        public static int native_ad_layout_full = 0x7f0c0091;
        public static int native_ad_layout_list_item = 0x7f0c0092;
        public static int native_ad_layout_listaddon = 0x7f0c0093;
        public static int native_ad_layout_listaddon_darkmod = 0x7f0c0094;
        public static int native_ad_layout_small = 0x7f0c0095;
        public static int native_admob_custom_view = 0x7f0c0096;
        public static int native_admob_default_view = 0x7f0c0097;
        public static int native_admob_detail_view = 0x7f0c0098;
        public static int native_admob_home_view = 0x7f0c0099;
        public static int native_admob_list_view = 0x7f0c009a;
        public static int yandex_native_ad = 0x7f0c00c8;
        public static int yandex_native_ad_1 = 0x7f0c00c9;
        public static int yandex_native_ad_layout_detail = 0x7f0c00ca;
        public static int yandex_native_ad_layout_listaddon = 0x7f0c00cb;
        public static int yandex_native_ad_layout_listaddon_darkmod = 0x7f0c00cc;
        public static int yandex_native_ad_layout_small = 0x7f0c00cd;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0f0000;
        public static int launcher_icon = 0x7f0f0001;

        private mipmap() {
        }
    }

    public static final class string {
        public static int ad_label = 0x7f12001d;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f120045;
        public static int default_web_client_id = 0x7f120066;
        public static int firebase_database_url = 0x7f120082;
        public static int gcm_defaultSenderId = 0x7f120083;
        public static int google_api_key = 0x7f120088;
        public static int google_app_id = 0x7f120089;
        public static int google_crash_reporting_api_key = 0x7f12008a;
        public static int google_storage_bucket = 0x7f12008b;
        public static int project_id = 0x7f12015b;

        private string() {
        }
    }

    public static final class style {
        public static int AppThemeAds_Ads = 0x7f13000c;
        public static int LaunchTheme = 0x7f130143;
        public static int RatingBar = 0x7f130195;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 0x7f150008;
        public static int provider_paths = 0x7f150009;

        private xml() {
        }
    }
}
