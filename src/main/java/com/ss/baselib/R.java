package com.ss.baselib;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int anim_bottom_in = 2130771981;
        public static final int anim_bottom_out = 2130771982;
        public static final int anim_left_in = 2130771983;
        public static final int anim_left_out = 2130771984;
        public static final int anim_right_in = 2130771985;
        public static final int anim_right_out = 2130771986;
        public static final int anim_top_in = 2130771987;
        public static final int anim_top_out = 2130771988;
        public static final int spec_card_in = 2130772016;
    }

    public static final class attr {
        private attr() {}

        public static final int back_icon = 2130968681;
        public static final int background_color = 2130968693;
        public static final int head_iconimage = 2130969050;
        public static final int head_iconimage_bg = 2130969051;
        public static final int head_text = 2130969052;
        public static final int isDrawCircle = 2130969093;
        public static final int isHeightAutoFit = 2130969094;
        public static final int isVipItem = 2130969097;
        public static final int maru_type = 2130969228;
        public static final int mvAnimDuration = 2130969289;
        public static final int mvDirection = 2130969290;
        public static final int mvFont = 2130969291;
        public static final int mvGravity = 2130969292;
        public static final int mvInterval = 2130969293;
        public static final int mvSingleLine = 2130969294;
        public static final int mvTextColor = 2130969295;
        public static final int mvTextSize = 2130969296;
        public static final int pre_dividerHeight_show = 2130969352;
        public static final int pre_iconImage = 2130969353;
        public static final int pre_isHiddenBottomLine = 2130969354;
        public static final int pre_isSegmentControlBtn = 2130969355;
        public static final int pre_item_color = 2130969356;
        public static final int pre_item_type = 2130969357;
        public static final int pre_summaryText = 2130969358;
        public static final int pre_titleBg = 2130969359;
        public static final int pre_titleHeight = 2130969360;
        public static final int pre_titleLogo = 2130969361;
        public static final int pre_titleShowLogo = 2130969362;
        public static final int pre_titleText = 2130969363;
        public static final int pre_titleTextColor = 2130969364;
        public static final int pre_titleTextIsBold = 2130969365;
        public static final int pre_titleTextLineHeight = 2130969366;
        public static final int pre_titleTextSize = 2130969367;
        public static final int pre_title_back_key = 2130969368;
        public static final int rewardContent = 2130969409;
        public static final int right_bg = 2130969410;
        public static final int right_text = 2130969411;
        public static final int right_text_drawable = 2130969412;
        public static final int sele_icon = 2130969428;
        public static final int sele_text = 2130969429;
        public static final int strokeColorMe = 2130969484;
        public static final int strokeWidthMe = 2130969486;
        public static final int taskTitle = 2130969531;
        public static final int title_color = 2130969594;
        public static final int title_size = 2130969595;
        public static final int title_text = 2130969596;
    }

    public static final class color {
        private color() {}

        public static final int center_card_bg_color = 2131099787;
        public static final int colorAccent = 2131099795;
        public static final int colorPrimary = 2131099796;
        public static final int colorPrimaryDark = 2131099797;
        public static final int colorWhite = 2131099798;
        public static final int dialog_bg_color = 2131099850;
        public static final int inner_card_text_color = 2131099882;
        public static final int inner_center_num_text_color = 2131099883;
        public static final int inner_circle_bg_color = 2131099884;
        public static final int lottery_sub_bg_color = 2131099886;
        public static final int outer_circle_bg_color = 2131100031;
        public static final int reward_bg_color = 2131100044;
        public static final int small_circle_color_blue = 2131100051;
        public static final int small_circle_color_yellow = 2131100052;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 2131165263;
        public static final int activity_vertical_margin = 2131165264;
        public static final int lottery_title_margin_top = 2131165471;
        public static final int lotteryview_inner_card_big_text_size = 2131165472;
        public static final int lotteryview_inner_card_blank = 2131165473;
        public static final int lotteryview_inner_card_center_num_text_size = 2131165474;
        public static final int lotteryview_inner_card_center_text_size = 2131165475;
        public static final int lotteryview_inner_card_text_size = 2131165476;
        public static final int lotteryview_inner_card_width = 2131165477;
        public static final int lotteryview_outer_circle_width = 2131165478;
        public static final int lotteryview_outer_small_circle_radius = 2131165479;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ad_download_btn_bg = 2131230826;
        public static final int ad_show_tips_bg = 2131230827;
        public static final int back_icon = 2131231152;
        public static final int base_ad_btn_bg = 2131231154;
        public static final int base_ic_ad_icon = 2131231155;
        public static final int btn_bg_blue = 2131231215;
        public static final int btn_bg_yellow = 2131231216;
        public static final int dialog_circle_close = 2131231293;
        public static final int dialog_close = 2131231294;
        public static final int dialog_coin_top_bg = 2131231295;
        public static final int dialog_common_white_bg = 2131231296;
        public static final int dialog_feedback_item_checked = 2131231297;
        public static final int dialog_feedback_item_uncheck = 2131231298;
        public static final int dialog_vedio_ic = 2131231307;
        public static final int feedback_checkbox_selector = 2131231320;
        public static final int icon_pay_method_airpay = 2131231431;
        public static final int icon_pay_method_bkash = 2131231432;
        public static final int icon_pay_method_boost = 2131231433;
        public static final int icon_pay_method_dana = 2131231434;
        public static final int icon_pay_method_easypaisa = 2131231435;
        public static final int icon_pay_method_emoney = 2131231436;
        public static final int icon_pay_method_ezpay = 2131231437;
        public static final int icon_pay_method_fnb = 2131231438;
        public static final int icon_pay_method_gcash = 2131231439;
        public static final int icon_pay_method_gopay = 2131231440;
        public static final int icon_pay_method_grab = 2131231441;
        public static final int icon_pay_method_jazzcash = 2131231442;
        public static final int icon_pay_method_jkopay = 2131231443;
        public static final int icon_pay_method_kakaopay = 2131231444;
        public static final int icon_pay_method_kbzpay = 2131231445;
        public static final int icon_pay_method_lazada = 2131231446;
        public static final int icon_pay_method_linepay = 2131231447;
        public static final int icon_pay_method_mastercard = 2131231448;
        public static final int icon_pay_method_mnt = 2131231449;
        public static final int icon_pay_method_mobikwik = 2131231450;
        public static final int icon_pay_method_momo = 2131231451;
        public static final int icon_pay_method_onecard = 2131231452;
        public static final int icon_pay_method_opay = 2131231453;
        public static final int icon_pay_method_ovo = 2131231454;
        public static final int icon_pay_method_pagbank = 2131231455;
        public static final int icon_pay_method_palmpay = 2131231456;
        public static final int icon_pay_method_papara = 2131231457;
        public static final int icon_pay_method_payby = 2131231458;
        public static final int icon_pay_method_payit = 2131231459;
        public static final int icon_pay_method_paymaya = 2131231460;
        public static final int icon_pay_method_paypal = 2131231461;
        public static final int icon_pay_method_paypay = 2131231462;
        public static final int icon_pay_method_paytm = 2131231463;
        public static final int icon_pay_method_payumoney = 2131231464;
        public static final int icon_pay_method_pi_pay = 2131231465;
        public static final int icon_pay_method_picpay = 2131231466;
        public static final int icon_pay_method_pix = 2131231467;
        public static final int icon_pay_method_qiwi = 2131231468;
        public static final int icon_pay_method_rabbit_line_pay = 2131231469;
        public static final int icon_pay_method_rakuten_pay = 2131231470;
        public static final int icon_pay_method_rocket = 2131231471;
        public static final int icon_pay_method_samsungpay = 2131231472;
        public static final int icon_pay_method_shopee = 2131231473;
        public static final int icon_pay_method_surecash = 2131231474;
        public static final int icon_pay_method_toss = 2131231475;
        public static final int icon_pay_method_touchngo = 2131231476;
        public static final int icon_pay_method_truemoney = 2131231477;
        public static final int icon_pay_method_viettel_money = 2131231478;
        public static final int icon_pay_method_visa = 2131231479;
        public static final int icon_pay_method_vodapay = 2131231480;
        public static final int icon_pay_method_wavepay = 2131231481;
        public static final int icon_pay_method_yandex_money = 2131231482;
        public static final int icon_pay_method_yoomoney = 2131231483;
        public static final int icon_pay_method_zalo_pay = 2131231484;
        public static final int marquee_bg = 2131231493;
        public static final int pay_method_airpay = 2131231679;
        public static final int pay_method_bkash = 2131231680;
        public static final int pay_method_boost = 2131231681;
        public static final int pay_method_dana = 2131231682;
        public static final int pay_method_e_money = 2131231683;
        public static final int pay_method_easypaisa = 2131231684;
        public static final int pay_method_ezpay = 2131231685;
        public static final int pay_method_fnb = 2131231686;
        public static final int pay_method_gcash = 2131231687;
        public static final int pay_method_gopay = 2131231688;
        public static final int pay_method_grab = 2131231689;
        public static final int pay_method_jazzcash = 2131231690;
        public static final int pay_method_jkopay = 2131231691;
        public static final int pay_method_kakaopay = 2131231692;
        public static final int pay_method_kbzpay = 2131231693;
        public static final int pay_method_lazada = 2131231694;
        public static final int pay_method_linepay = 2131231695;
        public static final int pay_method_mastercard = 2131231696;
        public static final int pay_method_mnt = 2131231697;
        public static final int pay_method_mobikwik = 2131231698;
        public static final int pay_method_momo = 2131231699;
        public static final int pay_method_onecard = 2131231700;
        public static final int pay_method_opay = 2131231701;
        public static final int pay_method_ovo = 2131231702;
        public static final int pay_method_pagbank = 2131231703;
        public static final int pay_method_palmpay = 2131231704;
        public static final int pay_method_papara = 2131231705;
        public static final int pay_method_payby = 2131231706;
        public static final int pay_method_payit = 2131231707;
        public static final int pay_method_paymaya = 2131231708;
        public static final int pay_method_paypal = 2131231709;
        public static final int pay_method_paypay = 2131231710;
        public static final int pay_method_paytm = 2131231711;
        public static final int pay_method_payumoney = 2131231712;
        public static final int pay_method_pi_pay = 2131231713;
        public static final int pay_method_picpay = 2131231714;
        public static final int pay_method_pix = 2131231715;
        public static final int pay_method_qiwi = 2131231716;
        public static final int pay_method_rabbit_line_pay = 2131231717;
        public static final int pay_method_rakuten_pay = 2131231718;
        public static final int pay_method_rocket = 2131231719;
        public static final int pay_method_samsungpay = 2131231720;
        public static final int pay_method_shopee = 2131231721;
        public static final int pay_method_surecash = 2131231722;
        public static final int pay_method_toss = 2131231723;
        public static final int pay_method_touchngo = 2131231724;
        public static final int pay_method_truemoney = 2131231725;
        public static final int pay_method_viettel_money = 2131231726;
        public static final int pay_method_visa = 2131231727;
        public static final int pay_method_vodapay = 2131231728;
        public static final int pay_method_wavepay = 2131231729;
        public static final int pay_method_yandex_money = 2131231730;
        public static final int pay_method_yoomoney = 2131231731;
        public static final int pay_method_zalo_pay = 2131231732;
        public static final int picker_dialog_bg = 2131231734;
        public static final int rate_bg = 2131231735;
        public static final int rate_guide_star_select = 2131231736;
        public static final int rate_guide_star_unselect = 2131231737;
        public static final int red_package_arrow_left = 2131231738;
        public static final int shape_toast_bg = 2131231762;
        public static final int thank_dialog_bg = 2131231788;
        public static final int trans_select_ic = 2131231793;
        public static final int user_agree_confirm = 2131231985;
        public static final int user_agree_refuse = 2131231986;
    }

    public static final class id {
        private id() {}

        public static final int Bold = 2131361798;
        public static final int Heavy = 2131361801;
        public static final int Regular = 2131361811;
        public static final int advertiser_text_view = 2131361891;
        public static final int back_iamge = 2131362270;
        public static final int back_layout = 2131362271;
        public static final int body_text_view = 2131362288;
        public static final int bottom_to_top = 2131362290;
        public static final int center = 2131362345;
        public static final int checkbox = 2131362350;
        public static final int cl_ad_show_tips = 2131362358;
        public static final int cta_button = 2131362416;
        public static final int cv_icon = 2131362421;
        public static final int dialog_all = 2131362439;
        public static final int fl_ad_container = 2131362504;
        public static final int icon_image_view = 2131362598;
        public static final int left = 2131362730;
        public static final int left_to_right = 2131362731;
        public static final int lv_dislike_custom = 2131362753;
        public static final int media_view_container = 2131362955;
        public static final int none = 2131363024;
        public static final int options_view = 2131363034;
        public static final int progressBar = 2131363064;
        public static final int rate_confirm_start1 = 2131363072;
        public static final int rate_confirm_start2 = 2131363073;
        public static final int rate_confirm_start3 = 2131363074;
        public static final int rate_confirm_start4 = 2131363075;
        public static final int rate_confirm_start5 = 2131363076;
        public static final int right = 2131363094;
        public static final int right_btn = 2131363095;
        public static final int right_to_left = 2131363098;
        public static final int star_rating_view = 2131363200;
        public static final int text = 2131363238;
        public static final int text_view = 2131363249;
        public static final int title = 2131363263;
        public static final int title_text_view = 2131363266;
        public static final int top_to_bottom = 2131363273;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_bigo_open = 2131558428;
        public static final int ad_show_tips = 2131558438;
        public static final int base_lib_layout_native_ad = 2131558577;
        public static final int dialog_rate_guide = 2131558651;
        public static final int dlg_dislike_custom = 2131558662;
        public static final int layout_loading = 2131558702;
        public static final int title_bar_layout = 2131558825;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int icon_launcher = 2131689495;
    }

    public static final class raw {
        private raw() {}

        public static final int card = 2131820549;
        public static final int celebrate = 2131820551;
        public static final int ding = 2131820552;
        public static final int keep = 2131820554;
    }

    public static final class string {
        private string() {}

        public static final int ad_tip = 2131886113;
        public static final int example = 2131886428;
        public static final int no_googlemarket_tip = 2131886562;
        public static final int rate_guide_5star_title = 2131886588;
        public static final int withdraw_account_example1 = 2131886812;
        public static final int withdraw_account_example10 = 2131886813;
        public static final int withdraw_account_example11 = 2131886814;
        public static final int withdraw_account_example12 = 2131886815;
        public static final int withdraw_account_example13 = 2131886816;
        public static final int withdraw_account_example2 = 2131886817;
        public static final int withdraw_account_example3 = 2131886818;
        public static final int withdraw_account_example4 = 2131886819;
        public static final int withdraw_account_example5 = 2131886820;
        public static final int withdraw_account_example6 = 2131886821;
        public static final int withdraw_account_example7 = 2131886822;
        public static final int withdraw_account_example8 = 2131886823;
        public static final int withdraw_account_example9 = 2131886824;
        public static final int withdraw_name_example1 = 2131886861;
        public static final int withdraw_name_example2 = 2131886862;
        public static final int withdraw_name_example3 = 2131886863;
        public static final int withdraw_number_name = 2131886867;
        public static final int withdraw_number_name_example = 2131886868;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 2131951659;
        public static final int BaseDialog = 2131951883;
        public static final int BigoActivityTheme = 2131951885;
        public static final int FullScreenAppCompatTheme = 2131951892;
        public static final int FullScreenFloatingAppCompatTheme = 2131951893;
        public static final int MyCheckboxStyle = 2131951911;
        public static final int NoAnimation = 2131951913;
        public static final int PickerDialog = 2131951916;
        public static final int Theme_Splash = 2131952144;
        public static final int Theme_Translucent_NoTitleBar = 2131952145;
        public static final int feedback_checkbox = 2131952422;
        public static final int fullDialog = 2131952425;
        public static final int red_package_title_style = 2131952448;
        public static final int reward_dialog = 2131952449;
        public static final int spec_card_anni = 2131952450;
    }

    public static final class styleable {
        private styleable() {}

        public static final int LotteryTaskItem_rewardContent = 0;
        public static final int LotteryTaskItem_taskTitle = 1;
        public static final int[] LotteryTaskItem = { 2130969409, 2130969531 };
        public static final int MarqueeViewStyle_mvAnimDuration = 0;
        public static final int MarqueeViewStyle_mvDirection = 1;
        public static final int MarqueeViewStyle_mvFont = 2;
        public static final int MarqueeViewStyle_mvGravity = 3;
        public static final int MarqueeViewStyle_mvInterval = 4;
        public static final int MarqueeViewStyle_mvSingleLine = 5;
        public static final int MarqueeViewStyle_mvTextColor = 6;
        public static final int MarqueeViewStyle_mvTextSize = 7;
        public static final int[] MarqueeViewStyle = { 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296 };
        public static final int PreferenceItem_head_iconimage = 0;
        public static final int PreferenceItem_head_iconimage_bg = 1;
        public static final int PreferenceItem_head_text = 2;
        public static final int PreferenceItem_isDrawCircle = 3;
        public static final int PreferenceItem_isHeightAutoFit = 4;
        public static final int PreferenceItem_isVipItem = 5;
        public static final int PreferenceItem_pre_dividerHeight_show = 6;
        public static final int PreferenceItem_pre_iconImage = 7;
        public static final int PreferenceItem_pre_isHiddenBottomLine = 8;
        public static final int PreferenceItem_pre_isSegmentControlBtn = 9;
        public static final int PreferenceItem_pre_item_color = 10;
        public static final int PreferenceItem_pre_item_type = 11;
        public static final int PreferenceItem_pre_summaryText = 12;
        public static final int PreferenceItem_pre_titleBg = 13;
        public static final int PreferenceItem_pre_titleHeight = 14;
        public static final int PreferenceItem_pre_titleLogo = 15;
        public static final int PreferenceItem_pre_titleShowLogo = 16;
        public static final int PreferenceItem_pre_titleText = 17;
        public static final int PreferenceItem_pre_titleTextColor = 18;
        public static final int PreferenceItem_pre_titleTextIsBold = 19;
        public static final int PreferenceItem_pre_titleTextLineHeight = 20;
        public static final int PreferenceItem_pre_titleTextSize = 21;
        public static final int PreferenceItem_pre_title_back_key = 22;
        public static final int[] PreferenceItem = { 2130969050, 2130969051, 2130969052, 2130969093, 2130969094, 2130969097, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368 };
        public static final int StrokeStyleable_strokeColorMe = 0;
        public static final int StrokeStyleable_strokeWidthMe = 1;
        public static final int[] StrokeStyleable = { 2130969484, 2130969486 };
        public static final int TitleBar_back_icon = 0;
        public static final int TitleBar_background_color = 1;
        public static final int TitleBar_right_bg = 2;
        public static final int TitleBar_right_text = 3;
        public static final int TitleBar_right_text_drawable = 4;
        public static final int TitleBar_title_color = 5;
        public static final int TitleBar_title_size = 6;
        public static final int TitleBar_title_text = 7;
        public static final int[] TitleBar = { 2130968681, 2130968693, 2130969410, 2130969411, 2130969412, 2130969594, 2130969595, 2130969596 };
        public static final int cash_type_seleLayout_sele_icon = 0;
        public static final int cash_type_seleLayout_sele_text = 1;
        public static final int[] cash_type_seleLayout = { 2130969428, 2130969429 };
        public static final int font_maru_type = 0;
        public static final int[] font = { 2130969228 };
    }

    public static final class xml {
        private xml() {}

        public static final int file_paths = 2132082688;
        public static final int network_security_config = 2132082690;
    }
}
