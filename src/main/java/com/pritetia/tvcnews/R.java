package com.pritetia.tvcnews;

public final class R {
    private R() {
    }

    public static final class color {
        public static int md_theme_background = 2131100391;
        public static int md_theme_background_highContrast = 2131100392;
        public static int md_theme_background_mediumContrast = 2131100393;
        public static int md_theme_error = 2131100394;
        public static int md_theme_errorContainer = 2131100395;
        public static int md_theme_errorContainer_highContrast = 2131100396;
        public static int md_theme_errorContainer_mediumContrast = 2131100397;
        public static int md_theme_error_highContrast = 2131100398;
        public static int md_theme_error_mediumContrast = 2131100399;
        public static int md_theme_inverseOnSurface = 2131100400;
        public static int md_theme_inverseOnSurface_highContrast = 2131100401;
        public static int md_theme_inverseOnSurface_mediumContrast = 2131100402;
        public static int md_theme_inversePrimary = 2131100403;
        public static int md_theme_inversePrimary_highContrast = 2131100404;
        public static int md_theme_inversePrimary_mediumContrast = 2131100405;
        public static int md_theme_inverseSurface = 2131100406;
        public static int md_theme_inverseSurface_highContrast = 2131100407;
        public static int md_theme_inverseSurface_mediumContrast = 2131100408;
        public static int md_theme_onBackground = 2131100409;
        public static int md_theme_onBackground_highContrast = 2131100410;
        public static int md_theme_onBackground_mediumContrast = 2131100411;
        public static int md_theme_onError = 2131100412;
        public static int md_theme_onErrorContainer = 2131100413;
        public static int md_theme_onErrorContainer_highContrast = 2131100414;
        public static int md_theme_onErrorContainer_mediumContrast = 2131100415;
        public static int md_theme_onError_highContrast = 2131100416;
        public static int md_theme_onError_mediumContrast = 2131100417;
        public static int md_theme_onPrimary = 2131100418;
        public static int md_theme_onPrimaryContainer = 2131100419;
        public static int md_theme_onPrimaryContainer_highContrast = 2131100420;
        public static int md_theme_onPrimaryContainer_mediumContrast = 2131100421;
        public static int md_theme_onPrimaryFixed = 2131100422;
        public static int md_theme_onPrimaryFixedVariant = 2131100423;
        public static int md_theme_onPrimaryFixedVariant_highContrast = 2131100424;
        public static int md_theme_onPrimaryFixedVariant_mediumContrast = 2131100425;
        public static int md_theme_onPrimaryFixed_highContrast = 2131100426;
        public static int md_theme_onPrimaryFixed_mediumContrast = 2131100427;
        public static int md_theme_onPrimary_highContrast = 2131100428;
        public static int md_theme_onPrimary_mediumContrast = 2131100429;
        public static int md_theme_onSecondary = 2131100430;
        public static int md_theme_onSecondaryContainer = 2131100431;
        public static int md_theme_onSecondaryContainer_highContrast = 2131100432;
        public static int md_theme_onSecondaryContainer_mediumContrast = 2131100433;
        public static int md_theme_onSecondaryFixed = 2131100434;
        public static int md_theme_onSecondaryFixedVariant = 2131100435;
        public static int md_theme_onSecondaryFixedVariant_highContrast = 2131100436;
        public static int md_theme_onSecondaryFixedVariant_mediumContrast = 2131100437;
        public static int md_theme_onSecondaryFixed_highContrast = 2131100438;
        public static int md_theme_onSecondaryFixed_mediumContrast = 2131100439;
        public static int md_theme_onSecondary_highContrast = 2131100440;
        public static int md_theme_onSecondary_mediumContrast = 2131100441;
        public static int md_theme_onSurface = 2131100442;
        public static int md_theme_onSurfaceVariant = 2131100443;
        public static int md_theme_onSurfaceVariant_highContrast = 2131100444;
        public static int md_theme_onSurfaceVariant_mediumContrast = 2131100445;
        public static int md_theme_onSurface_highContrast = 2131100446;
        public static int md_theme_onSurface_mediumContrast = 2131100447;
        public static int md_theme_onTertiary = 2131100448;
        public static int md_theme_onTertiaryContainer = 2131100449;
        public static int md_theme_onTertiaryContainer_highContrast = 2131100450;
        public static int md_theme_onTertiaryContainer_mediumContrast = 2131100451;
        public static int md_theme_onTertiaryFixed = 2131100452;
        public static int md_theme_onTertiaryFixedVariant = 2131100453;
        public static int md_theme_onTertiaryFixedVariant_highContrast = 2131100454;
        public static int md_theme_onTertiaryFixedVariant_mediumContrast = 2131100455;
        public static int md_theme_onTertiaryFixed_highContrast = 2131100456;
        public static int md_theme_onTertiaryFixed_mediumContrast = 2131100457;
        public static int md_theme_onTertiary_highContrast = 2131100458;
        public static int md_theme_onTertiary_mediumContrast = 2131100459;
        public static int md_theme_outline = 2131100460;
        public static int md_theme_outlineVariant = 2131100461;
        public static int md_theme_outlineVariant_highContrast = 2131100462;
        public static int md_theme_outlineVariant_mediumContrast = 2131100463;
        public static int md_theme_outline_highContrast = 2131100464;
        public static int md_theme_outline_mediumContrast = 2131100465;
        public static int md_theme_primary = 2131100466;
        public static int md_theme_primaryContainer = 2131100467;
        public static int md_theme_primaryContainer_highContrast = 2131100468;
        public static int md_theme_primaryContainer_mediumContrast = 2131100469;
        public static int md_theme_primaryFixed = 2131100470;
        public static int md_theme_primaryFixedDim = 2131100471;
        public static int md_theme_primaryFixedDim_highContrast = 2131100472;
        public static int md_theme_primaryFixedDim_mediumContrast = 2131100473;
        public static int md_theme_primaryFixed_highContrast = 2131100474;
        public static int md_theme_primaryFixed_mediumContrast = 2131100475;
        public static int md_theme_primary_highContrast = 2131100476;
        public static int md_theme_primary_mediumContrast = 2131100477;
        public static int md_theme_scrim = 2131100478;
        public static int md_theme_scrim_highContrast = 2131100479;
        public static int md_theme_scrim_mediumContrast = 2131100480;
        public static int md_theme_secondary = 2131100481;
        public static int md_theme_secondaryContainer = 2131100482;
        public static int md_theme_secondaryContainer_highContrast = 2131100483;
        public static int md_theme_secondaryContainer_mediumContrast = 2131100484;
        public static int md_theme_secondaryFixed = 2131100485;
        public static int md_theme_secondaryFixedDim = 2131100486;
        public static int md_theme_secondaryFixedDim_highContrast = 2131100487;
        public static int md_theme_secondaryFixedDim_mediumContrast = 2131100488;
        public static int md_theme_secondaryFixed_highContrast = 2131100489;
        public static int md_theme_secondaryFixed_mediumContrast = 2131100490;
        public static int md_theme_secondary_highContrast = 2131100491;
        public static int md_theme_secondary_mediumContrast = 2131100492;
        public static int md_theme_surface = 2131100493;
        public static int md_theme_surfaceBright = 2131100494;
        public static int md_theme_surfaceBright_highContrast = 2131100495;
        public static int md_theme_surfaceBright_mediumContrast = 2131100496;
        public static int md_theme_surfaceContainer = 2131100497;
        public static int md_theme_surfaceContainerHigh = 2131100498;
        public static int md_theme_surfaceContainerHigh_highContrast = 2131100499;
        public static int md_theme_surfaceContainerHigh_mediumContrast = 2131100500;
        public static int md_theme_surfaceContainerHighest = 2131100501;
        public static int md_theme_surfaceContainerHighest_highContrast = 2131100502;
        public static int md_theme_surfaceContainerHighest_mediumContrast = 2131100503;
        public static int md_theme_surfaceContainerLow = 2131100504;
        public static int md_theme_surfaceContainerLow_highContrast = 2131100505;
        public static int md_theme_surfaceContainerLow_mediumContrast = 2131100506;
        public static int md_theme_surfaceContainerLowest = 2131100507;
        public static int md_theme_surfaceContainerLowest_highContrast = 2131100508;
        public static int md_theme_surfaceContainerLowest_mediumContrast = 2131100509;
        public static int md_theme_surfaceContainer_highContrast = 2131100510;
        public static int md_theme_surfaceContainer_mediumContrast = 2131100511;
        public static int md_theme_surfaceDim = 2131100512;
        public static int md_theme_surfaceDim_highContrast = 2131100513;
        public static int md_theme_surfaceDim_mediumContrast = 2131100514;
        public static int md_theme_surfaceVariant = 2131100515;
        public static int md_theme_surfaceVariant_highContrast = 2131100516;
        public static int md_theme_surfaceVariant_mediumContrast = 2131100517;
        public static int md_theme_surface_highContrast = 2131100518;
        public static int md_theme_surface_mediumContrast = 2131100519;
        public static int md_theme_tertiary = 2131100520;
        public static int md_theme_tertiaryContainer = 2131100521;
        public static int md_theme_tertiaryContainer_highContrast = 2131100522;
        public static int md_theme_tertiaryContainer_mediumContrast = 2131100523;
        public static int md_theme_tertiaryFixed = 2131100524;
        public static int md_theme_tertiaryFixedDim = 2131100525;
        public static int md_theme_tertiaryFixedDim_highContrast = 2131100526;
        public static int md_theme_tertiaryFixedDim_mediumContrast = 2131100527;
        public static int md_theme_tertiaryFixed_highContrast = 2131100528;
        public static int md_theme_tertiaryFixed_mediumContrast = 2131100529;
        public static int md_theme_tertiary_highContrast = 2131100530;
        public static int md_theme_tertiary_mediumContrast = 2131100531;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131165425;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int fb = 2131230898;
        public static int fb_logo = 2131230899;
        public static int ic_airplane_ticket = 2131230904;
        public static int ic_airplane_ticket_filled = 2131230905;
        public static int ic_airplane_ticket_selector = 2131230906;
        public static int ic_assignment_user = 2131230908;
        public static int ic_award_star = 2131230909;
        public static int ic_basketball = 2131230910;
        public static int ic_basketball_filled = 2131230911;
        public static int ic_basketball_selector = 2131230912;
        public static int ic_book = 2131230913;
        public static int ic_book_filled = 2131230914;
        public static int ic_book_selector = 2131230915;
        public static int ic_bookmark = 2131230916;
        public static int ic_breaking = 2131230917;
        public static int ic_breaking_filled = 2131230918;
        public static int ic_breaking_selector = 2131230919;
        public static int ic_bulb = 2131230920;
        public static int ic_business = 2131230921;
        public static int ic_business_filled = 2131230922;
        public static int ic_business_selector = 2131230923;
        public static int ic_cal = 2131230924;
        public static int ic_captive = 2131230931;
        public static int ic_category = 2131230932;
        public static int ic_chat = 2131230933;
        public static int ic_chat_filled = 2131230934;
        public static int ic_chat_selector = 2131230935;
        public static int ic_check = 2131230936;
        public static int ic_comedy = 2131230939;
        public static int ic_comedy_filled = 2131230940;
        public static int ic_comedy_selector = 2131230941;
        public static int ic_copy = 2131230942;
        public static int ic_dot = 2131230943;
        public static int ic_emoji = 2131230944;
        public static int ic_emoji_filled = 2131230945;
        public static int ic_excerpt = 2131230946;
        public static int ic_feed = 2131230947;
        public static int ic_fire = 2131230948;
        public static int ic_flag = 2131230949;
        public static int ic_flag_filled = 2131230950;
        public static int ic_flag_selector = 2131230951;
        public static int ic_fullscreen = 2131230952;
        public static int ic_fullscreen_exit = 2131230953;
        public static int ic_hindi = 2131230954;
        public static int ic_home = 2131230955;
        public static int ic_home_feed = 2131230956;
        public static int ic_home_feed_filled = 2131230957;
        public static int ic_home_feed_selector = 2131230958;
        public static int ic_home_filled = 2131230959;
        public static int ic_home_selector = 2131230960;
        public static int ic_image = 2131230961;
        public static int ic_image_two = 2131230962;
        public static int ic_label = 2131230964;
        public static int ic_label_fill = 2131230965;
        public static int ic_lan = 2131230966;
        public static int ic_lan_filled = 2131230967;
        public static int ic_lan_selector = 2131230968;
        public static int ic_laptop = 2131230969;
        public static int ic_laptop_filled = 2131230970;
        public static int ic_laptop_selector = 2131230971;
        public static int ic_latest = 2131230972;
        public static int ic_latest_filled = 2131230973;
        public static int ic_latest_selector = 2131230974;
        public static int ic_launcher_background = 2131230975;
        public static int ic_launcher_foreground = 2131230976;
        public static int ic_link = 2131230977;
        public static int ic_menu_camera = 2131230981;
        public static int ic_menu_gallery = 2131230982;
        public static int ic_menu_slideshow = 2131230983;
        public static int ic_money = 2131230984;
        public static int ic_music = 2131230990;
        public static int ic_music_filled = 2131230991;
        public static int ic_music_selector = 2131230992;
        public static int ic_news = 2131230993;
        public static int ic_news_filled = 2131230994;
        public static int ic_news_selector = 2131230995;
        public static int ic_newsmode = 2131230996;
        public static int ic_newsmode_filled = 2131230997;
        public static int ic_newsmode_selector = 2131230998;
        public static int ic_nightlife = 2131230999;
        public static int ic_notif_star = 2131231000;
        public static int ic_person = 2131231001;
        public static int ic_person_edit = 2131231002;
        public static int ic_pip = 2131231003;
        public static int ic_politics = 2131231004;
        public static int ic_politics_filled = 2131231005;
        public static int ic_politics_selector = 2131231006;
        public static int ic_quote = 2131231007;
        public static int ic_quote_filled = 2131231008;
        public static int ic_quote_selector = 2131231009;
        public static int ic_radio = 2131231010;
        public static int ic_radio_filled = 2131231011;
        public static int ic_search = 2131231012;
        public static int ic_send = 2131231014;
        public static int ic_settings = 2131231015;
        public static int ic_settings_filled = 2131231016;
        public static int ic_settings_selector = 2131231017;
        public static int ic_share = 2131231018;
        public static int ic_sports = 2131231019;
        public static int ic_star = 2131231020;
        public static int ic_tag = 2131231021;
        public static int ic_theatre = 2131231022;
        public static int ic_theatre_filled = 2131231023;
        public static int ic_theatre_selector = 2131231024;
        public static int ic_time = 2131231025;
        public static int ic_tv = 2131231026;
        public static int ic_tv_filled = 2131231027;
        public static int ic_tv_selector = 2131231028;
        public static int ic_video = 2131231029;
        public static int ic_video_filled = 2131231030;
        public static int ic_video_selector = 2131231031;
        public static int ic_voice = 2131231032;
        public static int ic_web = 2131231033;
        public static int ic_yt = 2131231034;
        public static int logo = 2131231048;
        public static int tiktok_logo = 2131231225;
        public static int twitter = 2131231228;
        public static int twitter_blue = 2131231229;
        public static int yt_logo = 2131231232;

        private drawable() {
        }
    }

    public static final class id {
        public static int _chat = 2131361806;
        public static int _home = 2131361807;
        public static int _search = 2131361808;
        public static int _settings = 2131361809;
        public static int _tv = 2131361810;
        public static int adView = 2131361868;
        public static int appBar = 2131361896;
        public static int authorImg = 2131361900;
        public static int authorLayout = 2131361901;
        public static int authorName = 2131361902;
        public static int bannerContainer = 2131361909;
        public static int bottomAppBar = 2131361922;
        public static int bottom_app_bar = 2131361923;
        public static int bottom_menu = 2131361924;
        public static int card = 2131361939;
        public static int container = 2131361963;
        public static int containerRL = 2131361964;
        public static int contentWebView = 2131361967;
        public static int copy_link = 2131361971;
        public static int excerpt = 2131362045;
        public static int excerptHolder = 2131362046;
        public static int exitFullscreen = 2131362047;
        public static int fb = 2131362053;
        public static int fullscreen_fab = 2131362071;
        public static int homeFragmentHolder = 2131362088;
        public static int ictime = 2131362098;
        public static int img = 2131362104;
        public static int loadMoreButton = 2131362148;
        public static int main = 2131362154;
        public static int my_template = 2131362219;
        public static int newsImage = 2131362234;
        public static int newsTitle = 2131362235;
        public static int news_recycler = 2131362236;
        public static int news_share = 2131362237;
        public static int news_web = 2131362238;
        public static int openWeb = 2131362253;
        public static int player_view = 2131362284;
        public static int progress_bar = 2131362292;
        public static int searchRecycler = 2131362328;
        public static int search_bar = 2131362330;
        public static int searchview = 2131362339;
        public static int tab_layout = 2131362391;
        public static int taskbar = 2131362408;
        public static int tiktok = 2131362425;
        public static int time = 2131362426;
        public static int timeHolder = 2131362427;
        public static int timeTV = 2131362428;
        public static int title = 2131362431;
        public static int twitter = 2131362454;
        public static int view_pager = 2131362470;
        public static int webProgress = 2131362480;
        public static int webView = 2131362481;
        public static int webview = 2131362482;
        public static int yt = 2131362493;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131558429;
        public static int activity_video = 2131558430;
        public static int fragment_home = 2131558463;
        public static int fragment_news_holder = 2131558464;
        public static int fragment_news_home = 2131558465;
        public static int fragment_news_list = 2131558466;
        public static int fragment_news_page = 2131558467;
        public static int fragment_news_web_page = 2131558468;
        public static int fragment_search_post = 2131558469;
        public static int fragment_settings = 2131558470;
        public static int fragment_tv = 2131558471;
        public static int fragment_website = 2131558472;
        public static int post_card = 2131558556;
        public static int template_native_ad = 2131558562;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_menu = 2131689472;
        public static int newspage_bottom_menu = 2131689473;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131951650;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_TVCNews = 2132017276;
        public static int NoActionBar = 2132017501;
        public static int Theme_AppCompat_Light_DarkActionBar_AdAttribution = 2132017731;
        public static int Theme_TVCNews = 2132017825;
        public static int circleImageView = 2132018325;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;
        public static int network_security_config = 2132148228;

        private xml() {
        }
    }
}
