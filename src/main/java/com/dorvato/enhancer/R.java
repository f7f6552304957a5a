package com.dorvato.enhancer;

public final class R {

    public static final class attr {
        public static final int si_animation_duration = 2130969731;
        public static final int si_disabled_alpha = 2130969732;
        public static final int si_disabled_color = 2130969733;
        public static final int si_enabled = 2130969734;
        public static final int si_no_dash = 2130969735;
        public static final int si_tint_color = 2130969736;

        private attr() {
        }
    }

    public static final class color {
        public static final int purple_200 = 2131100510;
        public static final int purple_500 = 2131100511;
        public static final int purple_700 = 2131100512;
        public static final int teal_200 = 2131100530;
        public static final int teal_700 = 2131100531;
        public static final int black = 2131099689;
        public static final int black9 = 2131099697;
        public static final int black8 = 2131099696;
        public static final int black6 = 2131099695;
        public static final int gray_d = 2131099795;
        public static final int gray_c = 2131099792;
        public static final int transparent = 2131100534;
        public static final int yellow = 2131100565;
        public static final int red = 2131100513;
        public static final int white = 2131100564;

        public static final int gray_cd = 2131099794;
        public static final int bg = 2131099688;
        public static final int black3 = 2131099690;
        public static final int black4 = 2131099691;
        public static final int black5 = 2131099692;
        public static final int black5_6trans = 2131099693;
        public static final int black5_8trans = 2131099694;
        public static final int black_6trans = 2131099698;
        public static final int black_8trans = 2131099699;
        public static final int black_white_color_checker = 2131099700;
        public static final int black_white_color_selector = 2131099701;
        public static final int divider_color = 2131099777;
        public static final int gray_b = 2131099790;
        public static final int gray_black_color_selector = 2131099791;
        public static final int gray_c1 = 2131099793;
        public static final int gray_e = 2131099796;
        public static final int gray_listLine = 2131099797;
        public static final int gray_white_color_selector = 2131099798;
        public static final int line_color_selector = 2131099802;
        public static final int main_color = 2131100235;
        public static final int main_purple = 2131100236;
        public static final int txt_color = 2131100535;
        public static final int yellow_light = 2131100566;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131230977;
        public static final int ic_launcher_foreground = 2131230978;
        public static final int black_rc4_shape = 2131230844;
        public static final int cb_main_lit_checker = 2131230853;
        public static final int circle_border_shape = 2131230854;
        public static final int common_rc48_bg = 2131230874;
        public static final int finish_compare_checker = 2131230960;
        public static final int gray_rc24_shape = 2131230963;
        public static final int gray_rc4_pressed_bg = 2131230964;
        public static final int image_selector_placeholder = 2131230989;
        public static final int main_page_bg = 2131231001;
        public static final int option_item_bg = 2131231063;
        public static final int option_item_checker_bg = 2131231064;
        public static final int purple_rc24_bg = 2131231127;
        public static final int purple_rc_bg = 2131231128;
        public static final int red_stroke_rc_bg = 2131231129;
        public static final int svip_pay_btn_bg = 2131231132;
        public static final int tab_home_selector = 2131231133;
        public static final int tab_user_selector = 2131231134;
        public static final int task_tip_bg = 2131231135;
        public static final int trans_black3_rc16_bg = 2131231139;
        public static final int trans_black_rc8_bg = 2131231140;
        public static final int upload_progress_drawable = 2131231162;
        public static final int video_indicator_icon = 2131231163;
        public static final int video_progress_drawable = 2131231164;
        public static final int video_progress_thumb = 2131231165;
        public static final int video_seek_divider = 2131231166;
        public static final int video_seek_progress = 2131231167;
        public static final int video_seek_thumb_end = 2131231168;
        public static final int video_seek_thumb_start = 2131231169;
        public static final int video_thumb_drawable = 2131231170;
        public static final int vip_btn_bg = 2131231171;
        public static final int vip_meal_item_bg = 2131231172;
        public static final int vip_meal_label_bg = 2131231173;
        public static final int vip_pay_btn_bg = 2131231174;
        public static final int vip_svip_group_bg = 2131231175;
        public static final int vip_user_bg = 2131231176;
        public static final int vip_vip_group_bg = 2131231177;
        public static final int white_pressed_bg = 2131231178;
        public static final int white_pressed_bottom_rc_bg = 2131231179;
        public static final int white_pressed_rc_bg = 2131231180;
        public static final int white_pressed_top_rc_bg = 2131231181;
        public static final int white_rc16_shape = 2131231182;
        public static final int white_rc24_shape = 2131231183;
        public static final int white_rc8_shape = 2131231184;
        public static final int white_stroke_shape = 2131231185;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755021;
        public static final int ic_launcher_round = 2131755023;
        public static final int arrow_gray_down = 2131755008;
        public static final int arrow_gray_up = 2131755009;
        public static final int arrow_right_icon = 2131755010;
        public static final int back_icon = 2131755011;
        public static final int back_white_icon = 2131755012;
        public static final int cb_main_checked_icon = 2131755013;
        public static final int cb_main_normal_icon = 2131755014;
        public static final int close_icon = 2131755015;
        public static final int default_header_icon = 2131755016;
        public static final int demo_photo_welcome = 2131755017;
        public static final int face_repair_icon = 2131755018;
        public static final int home_page_bg = 2131755019;
        public static final int home_vip_icon = 2131755020;
        public static final int ic_launcher_foreground = 2131755022;
        public static final int option_off = 2131755024;
        public static final int option_on = 2131755025;
        public static final int pay_svip_bg = 2131755026;
        public static final int pay_vip_header_bg = 2131755027;
        public static final int pop_close_icon = 2131755028;
        public static final int rxffmpeg_player_pause = 2131755029;
        public static final int rxffmpeg_player_play = 2131755030;
        public static final int tab_home_normal_icon = 2131755033;
        public static final int tab_home_selected_icon = 2131755034;
        public static final int tab_user_normal_icon = 2131755035;
        public static final int tab_user_selected_icon = 2131755036;
        public static final int task_empty_icon = 2131755037;
        public static final int task_video_icon = 2131755038;
        public static final int user_set_icon = 2131755039;
        public static final int user_task_delete_icon = 2131755040;
        public static final int user_vip_icon = 2131755041;
        public static final int video_compare_icon = 2131755042;
        public static final int video_optimize_icon = 2131755043;
        public static final int video_origin_icon = 2131755044;
        public static final int video_pause_icon = 2131755045;
        public static final int video_play_icon = 2131755046;
        public static final int vip_banner_demo1 = 2131755047;
        public static final int vip_banner_demo2 = 2131755048;
        public static final int vip_banner_demo3 = 2131755049;
        public static final int vip_power_item_icon = 2131755050;
        public static final int vip_power_list_bg = 2131755051;
        public static final int wall_download_icon = 2131755052;
        public static final int white_completed_icon = 2131755053;

        private mipmap() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132148224;
        public static final int data_extraction_rules = 2132148226;

        private xml() {
        }
    }

    private R() {
    }

    public static final class dimen {
        public static final int fab_margin = 2131165367;

        private dimen() {
        }
    }

    public static final class id {
        public static final int agree_cb = 2131361875;
        public static final int agreement_tv = 2131361876;
        public static final int back_iv = 2131361898;
        public static final int cancel_iv = 2131361931;
        public static final int cancel_tv = 2131361932;
        public static final int container_layout = 2131361960;
        public static final int content_tv = 2131361963;
        public static final int cover_iv = 2131361971;
        public static final int cutSeekBar = 2131361977;
        public static final int empty_msg_tv = 2131362020;
        public static final int expand_container_layout = 2131362078;
        public static final int expand_mask_view = 2131362079;

        public static final int finish_ad_layout = 2131362087;
        public static final int finish_compare_rb = 2131362088;
        public static final int finish_divider_seek = 2131362089;
        public static final int finish_mode_rg = 2131362090;
        public static final int finish_optimize_layout = 2131362091;
        public static final int finish_optimize_player = 2131362092;
        public static final int finish_optimize_rb = 2131362093;
        public static final int finish_origin_layout = 2131362094;
        public static final int finish_origin_player = 2131362095;
        public static final int finish_origin_rb = 2131362096;
        public static final int finish_photo_container = 2131362097;
        public static final int finish_photo_optimized_iv = 2131362098;
        public static final int finish_photo_origin_iv = 2131362099;
        public static final int finish_play_iv = 2131362100;
        public static final int finish_seek_bar = 2131362101;
        public static final int finish_video_container = 2131362102;
        public static final int finish_video_time_tv = 2131362103;
        public static final int frame_iv = 2131362120;
        public static final int home_banner_ad_layout = 2131362139;
        public static final int home_fun_rv = 2131362140;
        public static final int home_title_tv = 2131362141;
        public static final int home_upgrade_tv = 2131362142;
        public static final int import_tv = 2131362161;
        public static final int item_container_layout = 2131362170;
        public static final int item_cover_iv = 2131362171;
        public static final int item_divider_view = 2131362172;
        public static final int item_icon_iv = 2131362173;
        public static final int item_intro_tv = 2131362174;
        public static final int item_label_tv = 2131362175;
        public static final int item_list_rv = 2131362176;
        public static final int item_name_tv = 2131362177;
        public static final int item_origin_price_tv = 2131362178;
        public static final int item_photo_iv = 2131362179;
        public static final int item_price_tv = 2131362180;
        public static final int item_root_layout = 2131362181;
        public static final int item_task_cover_iv = 2131362182;
        public static final int item_task_info_tv = 2131362183;
        public static final int item_task_name_tv = 2131362184;
        public static final int item_task_state_tv = 2131362185;
        public static final int item_title_tv = 2131362186;
        public static final int item_unit_tv = 2131362188;
        public static final int iv_back = 2131362193;
        public static final int iv_save = 2131362199;
        public static final int lightLoadingContainer = 2131362212;
        public static final int load_error_tv = 2131362220;
        public static final int loadingErrorTv = 2131362226;
        public static final int loadingLayout = 2131362227;
        public static final int loadingMaskView = 2131362228;
        public static final int loadingPb = 2131362229;
        public static final int login_btn = 2131362233;
        public static final int main_container = 2131362238;

        public static final int option_expand_layout = 2131362341;
        public static final int option_label_tv = 2131362342;
        public static final int option_repair_off = 2131362343;
        public static final int option_repair_on = 2131362344;
        public static final int option_repair_rg = 2131362345;
        public static final int option_resolution_rv = 2131362346;
        public static final int option_title_layout = 2131362347;
        public static final int option_tv = 2131362348;
        public static final int paper_indicator = 2131362355;
        public static final int paper_pager = 2131362356;
        public static final int pop_cancel_tv = 2131362371;
        public static final int pop_confirm_tv = 2131362372;
        public static final int pop_content_tv = 2131362373;
        public static final int pop_pay_tv = 2131362374;
        public static final int pop_pay_vip_layout = 2131362375;
        public static final int pop_progress_bar = 2131362376;
        public static final int pop_title_tv = 2131362377;
        public static final int pop_view_tv = 2131362378;
        public static final int pop_watch_ad_tv = 2131362379;
        public static final int popup_anima = 2131362380;
        public static final int privacy_tv = 2131362386;
        public static final int progress_bar = 2131362388;
        public static final int recyclerView = 2131362412;
        public static final int refreshView = 2131362414;
        public static final int repair_photo_iv = 2131362415;
        public static final int repair_play_iv = 2131362416;
        public static final int repair_seek_bar = 2131362417;
        public static final int repair_video = 2131362418;
        public static final int repair_video_time_tv = 2131362419;
        public static final int root_view = 2131362433;
        public static final int save_tv = 2131362440;
        public static final int setting_about_us_tv = 2131362465;
        public static final int setting_feedback_tv = 2131362466;
        public static final int setting_logout_tv = 2131362467;
        public static final int setting_privacy_policy_tv = 2131362468;
        public static final int setting_rate_tv = 2131362469;
        public static final int setting_user_agreement_tv = 2131362470;
        public static final int setting_version_tv = 2131362471;

        public static final int svip_meal_rv = 2131362520;
        public static final int svip_pay_tv = 2131362521;
        public static final int svip_power_rv = 2131362522;
        public static final int tab_home_iv = 2131362524;
        public static final int tab_home_layout = 2131362525;
        public static final int tab_home_tv = 2131362526;
        public static final int tab_user_iv = 2131362527;
        public static final int tab_user_layout = 2131362528;
        public static final int tab_user_tv = 2131362529;
        public static final int task_empty_layout = 2131362545;
        public static final int task_tip_close_iv = 2131362546;
        public static final int task_tip_text_tv = 2131362547;
        public static final int time_tv = 2131362569;
        public static final int title_tv = 2131362576;
        public static final int tv_title = 2131362618;
        public static final int user_destroy_tv = 2131362629;
        public static final int user_header_iv = 2131362630;
        public static final int user_header_ll = 2131362631;
        public static final int user_info_layout = 2131362632;
        public static final int user_intro_tv = 2131362633;
        public static final int user_list_rv = 2131362634;
        public static final int user_loading_container = 2131362635;
        public static final int user_name_ll = 2131362636;
        public static final int user_name_tv = 2131362637;
        public static final int user_refresh_view = 2131362638;
        public static final int user_set_iv = 2131362639;
        public static final int user_task_label_tv = 2131362640;
        public static final int user_task_tip_layout = 2131362641;
        public static final int user_vip_intro_tv = 2131362642;
        public static final int user_vip_pay_tv = 2131362643;
        public static final int user_vip_title_tv = 2131362644;
        public static final int videoFrameLayout = 2131362647;
        public static final int videoFrameRv = 2131362648;
        public static final int videoPlayIndicator = 2131362649;
        public static final int videoPlayIv = 2131362650;
        public static final int videoView = 2131362651;
        public static final int vip_agreement_pay_tv = 2131362663;
        public static final int vip_agreement_privacy_tv = 2131362664;
        public static final int vip_agreement_sub_tv = 2131362665;
        public static final int vip_banner = 2131362666;
        public static final int vip_indicator = 2131362667;
        public static final int vip_indicator_bg_iv = 2131362668;
        public static final int vip_meal_rv = 2131362669;
        public static final int vip_pager = 2131362670;
        public static final int vip_pay_des_tv = 2131362671;
        public static final int vip_pay_tip_tv = 2131362672;
        public static final int vip_pay_tv = 2131362673;
        public static final int vip_power_label = 2131362674;
        public static final int wall_download_layout = 2131362678;
        public static final int wall_paper_iv = 2131362679;
        public static final int web_view = 2131362680;

        private id() {
        }
    }

    public static final class layout {

        public static final int activity_ai_wall_detail = 2131558445;
        public static final int activity_edit_user_info = 2131558446;
        public static final int activity_google_login = 2131558447;
        public static final int activity_main = 2131558448;
        public static final int activity_pay_vip = 2131558449;
        public static final int activity_photo_resolution_repair = 2131558450;

        public static final int activity_photo_resolution_result = 2131558451;

        public static final int activity_settings = 2131558452;

        public static final int activity_video_edit = 2131558453;

        public static final int activity_video_quality_repair = 2131558454;

        public static final int activity_video_quality_result = 2131558455;

        public static final int activity_wall_paper = 2131558456;

        public static final int activity_web_view = 2131558457;

        public static final int activity_welcome = 2131558458;

        public static final int custom_sneaker_layout = 2131558464;

        public static final int fragment_bg_img = 2131558490;

        public static final int fragment_home = 2131558491;

        public static final int fragment_pay_svip = 2131558492;

        public static final int fragment_pay_vip = 2131558493;

        public static final int fragment_user = 2131558494;

        public static final int item_home_fun_list_layout = 2131558497;

        public static final int item_home_hot_list_layout = 2131558498;

        public static final int item_home_type_layout = 2131558499;

        public static final int item_option_color_enhance_layout = 2131558500;

        public static final int item_option_video_resolution_layout = 2131558501;

        public static final int item_svip_power_layout = 2131558502;

        public static final int item_task_list_layout = 2131558503;

        public static final int item_user_header_layout = 2131558504;

        public static final int item_video_frame_layout = 2131558505;

        public static final int item_vip_meal_layout = 2131558506;

        public static final int item_wallpaper_list_layout = 2131558507;

        public static final int multi_lottie_error = 2131558562;

        public static final int multi_lottie_light_loading = 2131558563;

        public static final int multi_lottie_loading = 2131558564;

        public static final int option_photo_repair_layout = 2131558580;

        public static final int option_video_resulution_layout = 2131558581;

        public static final int pop_ads_layout = 2131558584;

        public static final int pop_custom_confirm_layout = 2131558585;

        public static final int pop_login_layout = 2131558586;

        public static final int pop_reward_layout = 2131558587;

        public static final int pop_save_album_layout = 2131558588;

        public static final int pop_upload_progress_layout = 2131558589;

        public static final int pop_upload_success_layout = 2131558590;

        private layout() {
        }
    }

    public static final class string {
        public static final int account_destroyed = 2131951643;
        public static final int agreement_about_us = 2131951644;
        public static final int agreement_feedback = 2131951645;
        public static final int agreement_pay_vip = 2131951646;
        public static final int agreement_privacy_policy = 2131951647;
        public static final int agreement_sub_vip = 2131951648;
        public static final int agreement_user_service = 2131951649;
        public static final int ai_repair_video_photo = 2131951650;
        public static final int and_text = 2131951651;

        public static final int avatar = 2131951655;

        public static final int cancel = 2131951674;

        public static final int check_later = 2131951678;
        public static final int choose_type = 2131951679;
        public static final int clear_all_msg = 2131951680;
        public static final int clear_msg_fail = 2131951681;

        public static final int close = 2131951683;
        public static final int collect_fail = 2131951684;
        public static final int color_mode_gorgeous = 2131951685;
        public static final int color_mode_label = 2131951686;
        public static final int color_mode_normal = 2131951687;
        public static final int color_mode_saturation = 2131951688;


        public static final int confirm = 2131951707;
        public static final int confirm_delete_msg = 2131951708;
        public static final int connect_google_fail = 2131951709;
        public static final int copy_success = 2131951710;

        public static final int deal_failed = 2131951712;
        public static final int deal_finish = 2131951713;
        public static final int dealing = 2131951714;

        public static final int delete_fail = 2131951716;
        public static final int delete_msg_fail = 2131951717;
        public static final int delete_success = 2131951718;
        public static final int destroy_account_fail = 2131951719;
        public static final int destroy_account_tip = 2131951720;
        public static final int destroy_now = 2131951721;
        public static final int destroy_user_account = 2131951722;
        public static final int edit_user_info = 2131951723;
        public static final int empty_network_error = 2131951724;
        public static final int empty_no_data = 2131951725;
        public static final int enhance_str = 2131951726;
        public static final int error = 2131951727;

        public static final int error_retry = 2131951730;
        public static final int error_str = 2131951731;
        public static final int error_unknown = 2131951732;
        public static final int exit_app_tip = 2131951733;

        public static final int frame = 2131951793;
        public static final int frame_rate = 2131951794;
        public static final int free_try = 2131951795;
        public static final int fun_is_developing = 2131951796;
        public static final int get_favorite_list_fail = 2131951797;
        public static final int get_func_list_error = 2131951798;
        public static final int get_goods_list_empty = 2131951799;
        public static final int get_keyword = 2131951800;
        public static final int get_label_list_fail = 2131951801;
        public static final int get_msg_list_fail = 2131951802;
        public static final int get_order_num_fail = 2131951803;
        public static final int get_pay_meal_fail = 2131951804;
        public static final int get_prompt_error = 2131951805;
        public static final int get_prompt_list_error = 2131951806;
        public static final int get_prompt_type_list = 2131951807;
        public static final int get_ticket_info_error = 2131951808;

        public static final int google_login = 2131951809;
        public static final int hello_blank_fragment = 2131951810;
        public static final int hot_tools = 2131951812;


        public static final int id_empty_error = 2131951814;
        public static final int import_btn = 2131951815;

        public static final int init_google_pay_fail = 2131951817;
        public static final int input_nickname_please = 2131951818;
        public static final int input_video_size_tip = 2131951819;


        public static final int keyword_content = 2131951821;
        public static final int keyword_copy = 2131951822;
        public static final int keyword_info = 2131951823;
        public static final int keyword_platform = 2131951824;
        public static final int kind_tips = 2131951825;
        public static final int label_height = 2131951826;
        public static final int label_style = 2131951827;
        public static final int label_style_3d = 2131951828;
        public static final int label_style_anime = 2131951829;
        public static final int label_style_art = 2131951830;
        public static final int label_style_hand = 2131951831;
        public static final int label_style_sketch = 2131951832;
        public static final int label_width = 2131951833;
        public static final int app_name = 2131951653;
        public static final int like_fail = 2131951843;
        public static final int load_end = 2131951844;
        public static final int load_failed = 2131951845;
        public static final int load_photo_failed = 2131951846;
        public static final int loading = 2131951847;
        public static final int login_error = 2131951848;
        public static final int login_fail_msg = 2131951849;
        public static final int login_success = 2131951850;
        public static final int login_to_use = 2131951851;
        public static final int login_with_power = 2131951852;
        public static final int makeup_style_activity = 2131951869;
        public static final int makeup_style_alluring = 2131951870;
        public static final int makeup_style_base = 2131951871;
        public static final int makeup_style_girl = 2131951872;
        public static final int makeup_style_gracy = 2131951873;
        public static final int makeup_style_plum = 2131951874;

        public static final int message_list = 2131951898;
        public static final int message_cleared = 2131951897;
        public static final int mode = 2131951899;
        public static final int mode_high = 2131951900;
        public static final int mode_low = 2131951901;
        public static final int msg_deleted = 2131951902;
        public static final int network_err = 2131951968;
        public static final int nickname_too_long = 2131951969;
        public static final int not_login = 2131951970;

        public static final int old_photo_repair_intro = 2131951981;
        public static final int open = 2131951982;
        public static final int optimized_video = 2131951983;
        public static final int origin_optimize_compare = 2131951984;
        public static final int origin_photo_label = 2131951985;
        public static final int origin_video = 2131951986;


        public static final int pay_acknowledge_failed = 2131951992;
        public static final int pay_base_tip = 2131951993;
        public static final int pay_consume_failed = 2131951994;
        public static final int pay_failed = 2131951995;
        public static final int pay_for_svip = 2131951996;
        public static final int pay_success = 2131951997;
        public static final int pay_ticket_repair_quality = 2131951998;
        public static final int pay_tickets_label = 2131951999;
        public static final int pay_vip_now = 2131952000;
        public static final int permission_camera_storage = 2131952001;
        public static final int permission_save_media = 2131952002;
        public static final int photo_color_optimize = 2131952003;
        public static final int photo_color_repair_intro = 2131952004;
        public static final int photo_composition = 2131952005;
        public static final int photo_enhance = 2131952006;
        public static final int photo_enhancer_tool = 2131952007;
        public static final int photo_is_empty = 2131952008;
        public static final int photo_load_failed = 2131952009;
        public static final int photo_old_repair = 2131952010;
        public static final int photo_path_empty_tip = 2131952011;
        public static final int photo_resolution_label = 2131952012;
        public static final int photo_resolution_repair = 2131952013;
        public static final int photo_uploading = 2131952014;
        public static final int pop_agree = 2131952015;
        public static final int pop_agreement_disagree_content = 2131952016;
        public static final int pop_agreement_disagree_title = 2131952017;
        public static final int pop_check_again = 2131952018;
        public static final int pop_disagree = 2131952019;
        public static final int pop_exit_app = 2131952020;
        public static final int pop_pay_agreement = 2131952021;
        public static final int pop_privacy_policy = 2131952022;
        public static final int pop_sub_agreement = 2131952023;
        public static final int pop_upload_photo_success_intro = 2131952024;
        public static final int pop_upload_photo_success_title = 2131952025;
        public static final int pop_upload_success_intro = 2131952026;
        public static final int pop_upload_success_title = 2131952027;
        public static final int pop_user_agreement = 2131952028;
        public static final int pro_unlock = 2131952029;
        public static final int pro_unlock_des = 2131952030;
        public static final int product_id_empty_error = 2131952031;
        public static final int prompt_collect_my = 2131952032;

        public static final int read_and_agree = 2131952109;
        public static final int read_and_selected_agreement = 2131952110;
        public static final int remainder_ticket_tip = 2131952111;
        public static final int repair_after = 2131952112;
        public static final int repair_before = 2131952113;
        public static final int repair_face_label = 2131952114;
        public static final int repair_now = 2131952115;
        public static final int resolution = 2131952116;
        public static final int resolution_bd = 2131952117;
        public static final int resolution_hd = 2131952118;
        public static final int resolution_time2 = 2131952119;
        public static final int resolution_time3 = 2131952120;
        public static final int resolution_time4 = 2131952121;

        public static final int save_album_success = 2131952129;
        public static final int save_fail = 2131952130;
        public static final int save_to_album = 2131952131;
        public static final int score_label = 2131952132;
        public static final int search_clear_record = 2131952133;
        public static final int search_hot = 2131952134;
        public static final int search_keyword_hint = 2131952135;


        public static final int search_most = 2131952137;
        public static final int search_records = 2131952138;


        public static final int select_one_photo_tip = 2131952142;
        public static final int select_photo = 2131952143;
        public static final int select_video = 2131952144;
        public static final int share_unlock = 2131952145;
        public static final int share_unlock_des = 2131952146;


        public static final int vip_pro_intro = 2131952207;
        public static final int wall_paper = 2131952208;
        public static final int svip_enhance_label = 2131952150;

        public static final int task_deal_fail = 2131952151;
        public static final int task_dealing = 2131952152;
        public static final int task_mine = 2131952153;
        public static final int task_mine_list = 2131952154;
        public static final int task_save_tip = 2131952155;
        public static final int task_tip = 2131952156;
        public static final int think_later = 2131952157;
        public static final int ticket_insufficient_tip = 2131952158;
        public static final int tip_delete_task_content = 2131952159;

        public static final int unlock_method = 2131952170;
        public static final int update_success = 2131952171;
        public static final int update_user_info_error = 2131952172;
        public static final int upgrade = 2131952173;
        public static final int upgrade_member_fail = 2131952174;
        public static final int upload_fail = 2131952175;
        public static final int use_help = 2131952176;
        public static final int user_center = 2131952177;
        public static final int user_comment = 2131952178;
        public static final int user_favorite = 2131952179;
        public static final int user_feedback = 2131952180;
        public static final int user_header = 2131952181;
        public static final int user_info = 2131952182;
        public static final int user_logout = 2131952183;
        public static final int user_message = 2131952184;
        public static final int user_nickname = 2131952185;
        public static final int user_setting = 2131952186;
        public static final int user_share_app = 2131952187;
        public static final int user_version = 2131952188;

        public static final int verify_failed = 2131952189;

        public static final int video_color_add = 2131952190;
        public static final int video_color_optimize = 2131952191;
        public static final int video_downloading = 2131952192;
        public static final int video_enhance = 2131952193;
        public static final int video_enhancer_tool = 2131952194;
        public static final int video_frame_add = 2131952195;
        public static final int video_interpolate_intro = 2131952196;
        public static final int video_noise_optimize = 2131952197;
        public static final int video_path_empty_tip = 2131952198;
        public static final int video_portrait_intro = 2131952199;
        public static final int video_portrait_optimize = 2131952200;
        public static final int video_quality_intro = 2131952201;
        public static final int video_quality_repair = 2131952202;
        public static final int video_resolution_intro = 2131952203;
        public static final int video_resolution_repair = 2131952204;
        public static final int video_uploading = 2131952205;
        public static final int vip_pay_text = 2131952206;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTransparentTheme = 2132017164;
        public static final int Base_Theme_Enhancer = 2132017243;

        public static final int FullScreenTheme = 2132017478;
        public static final int SettingItemStyle = 2132017537;

        public static final int Theme_Enhancer = 2132017753;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] SwitchIconView = {
                R.attr.si_animation_duration, R.attr.si_disabled_alpha,
                R.attr.si_disabled_color, R.attr.si_enabled,
                R.attr.si_no_dash, R.attr.si_tint_color
        };
        public static final int SwitchIconView_si_animation_duration = 0;
        public static final int SwitchIconView_si_disabled_alpha = 1;
        public static final int SwitchIconView_si_disabled_color = 2;
        public static final int SwitchIconView_si_enabled = 3;
        public static final int SwitchIconView_si_no_dash = 4;
        public static final int SwitchIconView_si_tint_color = 5;

        private styleable() {
        }
    }
}
