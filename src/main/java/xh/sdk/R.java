package xh.sdk;

public final class R {
    private R() {  
    }
  
    public static final class anim {    
        public static int xh_anim_slide_in_bottom=0x7f01002b;
        public static int xh_anim_slide_out_bottom=0x7f01002c;

        private anim() {
        }
    }
  
    public static final class color {
        public static int black=0x7f060040;
        public static int blue_best=0x7f060042;
        public static int blue_more=0x7f060043;
        public static int gray=0x7f0600a4;
        public static int purple_200=0x7f060144;
        public static int purple_500=0x7f060145;
        public static int purple_700=0x7f060146;
        public static int red_text=0x7f060148;
        public static int teal_200=0x7f060155;
        public static int teal_700=0x7f060156;
        public static int xh_blue=0x7f06016a;
        public static int xh_gray_text=0x7f06016b;
        public static int xh_mist_blue_text=0x7f06016c;
        public static int xh_white=0x7f06016d;

        private color() {
        }
    }
  
    public static final class dimen {
        public static int example_text_size=0x7f0700cf;
        public static int xh_btn_height_32dp=0x7f0701f6;
        public static int xh_btn_height_46dp=0x7f0701f7;
        public static int xh_btn_width_80dp=0x7f0701f8;
        public static int xh_dialog_height=0x7f0701f9;
        public static int xh_dialog_width=0x7f0701fa;
        public static int xh_dialog_width_260dp=0x7f0701fb;
        public static int xh_dialog_width_380dp=0x7f0701fc;
        public static int xh_iv_22dp=0x7f0701fd;
        public static int xh_iv_30dp=0x7f0701fe;
        public static int xh_iv_38dp=0x7f0701ff;
        public static int xh_margin_10dp=0x7f070200;
        public static int xh_margin_20dp=0x7f070201;
        public static int xh_margin_top=0x7f070202;
        public static int xh_margin_top_22dp=0x7f070203;
        public static int xh_padding_18dp=0x7f070204;
        public static int xh_padding_20dp=0x7f070205;
        public static int xh_padding_start_end=0x7f070206;
        public static int xh_text_14=0x7f070207;
        public static int xh_text_18=0x7f070208;
        public static int xh_text_24=0x7f070209;

        private dimen() {
        }
    }
  
    public static final class drawable {
        public static int xh_close_icon=0x7f08026c;
        public static int xh_dialog_blue_best_concern_bg=0x7f08026d;
        public static int xh_dialog_blue_concern_bg=0x7f08026e;
        public static int xh_dialog_blue_more_concern_bg=0x7f08026f;
        public static int xh_dialog_blue_more_small_concern_bg=0x7f080270;
        public static int xh_dialog_gray_concern_bg=0x7f080271;
        public static int xh_dialog_gray_half_concern_bg=0x7f080272;
        public static int xh_dialog_gray_text_concern_bg=0x7f080273;
        public static int xh_dialog_white_concern_bg=0x7f080274;
        public static int xh_facebook_icon=0x7f080275;
        public static int xh_float_icon=0x7f080276;
        public static int xh_google_icon=0x7f080277;
        public static int xh_head_icon=0x7f080278;
        public static int xh_icon_apple=0x7f080279;
        public static int xh_icon_email=0x7f08027a;
        public static int xh_icon_facebook=0x7f08027b;
        public static int xh_left_back_icon=0x7f08027c;
        public static int xh_line_icon=0x7f08027d;
        public static int xh_loading=0x7f08027e;
        public static int xh_naver_icon=0x7f08027f;
        public static int xh_right_back_icon=0x7f080280;
        public static int xh_selbox=0x7f080281;
        public static int xh_select_false_icon=0x7f080282;
        public static int xh_select_icon_bg=0x7f080283;
        public static int xh_select_true_icon=0x7f080284;
        public static int xh_twitter_icon=0x7f080285;

        private drawable() {
        }
    }
  
    public static final class id {
        public static int xh_delete_account_account_rl=0x7f0a0397;
        public static int xh_delete_account_account_rl_et=0x7f0a0398;
        public static int xh_delete_account_code_et=0x7f0a0399;
        public static int xh_delete_account_code_ll=0x7f0a039a;
        public static int xh_delete_account_password_rl=0x7f0a039b;
        public static int xh_delete_account_password_rl_et=0x7f0a039c;
        public static int xh_delete_account_register_bt=0x7f0a039d;
        public static int xh_delete_account_rl_close_iv=0x7f0a039e;
        public static int xh_delete_account_title_rl=0x7f0a039f;
        public static int xh_delete_confirm_cancel_btn=0x7f0a03a0;
        public static int xh_delete_confirm_confirm_btn=0x7f0a03a1;
        public static int xh_delete_confirm_content_et=0x7f0a03a2;
        public static int xh_delete_confirm_tips_ll=0x7f0a03a3;
        public static int xh_delete_confirm_tips_ll_content_tv=0x7f0a03a4;
        public static int xh_delete_confirm_tips_ll_tv=0x7f0a03a5;
        public static int xh_delete_confirm_title_tv=0x7f0a03a6;
        public static int xh_dialog_email_bind_layout_tips_tv=0x7f0a03a7;
        public static int xh_dialog_email_register_layout_send_btn=0x7f0a03a8;
        public static int xh_dialog_guest_tips_layout_cb=0x7f0a03a9;
        public static int xh_dialog_guest_tips_layout_guest_bind_btn=0x7f0a03aa;
        public static int xh_dialog_guest_tips_layout_guest_continue_btn=0x7f0a03ab;
        public static int xh_dialog_guest_tips_layout_guest_msg_tv=0x7f0a03ac;
        public static int xh_dialog_guest_tips_layout_ignore_tips_tv=0x7f0a03ad;
        public static int xh_dialog_guest_tips_layout_title_tv=0x7f0a03ae;
        public static int xh_dialog_login_loading_layout_content_tv=0x7f0a03af;
        public static int xh_dialog_login_loading_layout_email_tv=0x7f0a03b0;
        public static int xh_dialog_login_loading_layout_ll=0x7f0a03b1;
        public static int xh_dialog_login_loading_layout_switch_tv=0x7f0a03b2;
        public static int xh_email_bind_account_rl=0x7f0a03b3;
        public static int xh_email_bind_account_rl_et=0x7f0a03b4;
        public static int xh_email_bind_code_et=0x7f0a03b5;
        public static int xh_email_bind_code_ll=0x7f0a03b6;
        public static int xh_email_bind_password_rl=0x7f0a03b7;
        public static int xh_email_bind_password_rl_et=0x7f0a03b8;
        public static int xh_email_bind_register_bt=0x7f0a03b9;
        public static int xh_email_bind_rl_close_iv=0x7f0a03ba;
        public static int xh_email_bind_title_rl=0x7f0a03bb;
        public static int xh_email_bind_title_tv=0x7f0a03bc;
        public static int xh_forget_password_layout_email_et=0x7f0a03bd;
        public static int xh_forget_password_layout_forget_back_img=0x7f0a03be;
        public static int xh_forget_password_layout_submit_btn=0x7f0a03bf;
        public static int xh_forget_password_layout_tips_tv=0x7f0a03c0;
        public static int xh_forget_password_layout_title_tv=0x7f0a03c1;
        public static int xh_forget_password_reset_layout_forget_close_img=0x7f0a03c2;
        public static int xh_forget_password_reset_layout_password_et=0x7f0a03c3;
        public static int xh_forget_password_reset_layout_reset_code_et=0x7f0a03c4;
        public static int xh_forget_password_reset_layout_reset_send_btn=0x7f0a03c5;
        public static int xh_forget_password_reset_layout_submit_btn=0x7f0a03c6;
        public static int xh_forget_password_reset_layout_title_tv=0x7f0a03c7;
        public static int xh_info_layout_cancel_btn=0x7f0a03c8;
        public static int xh_info_layout_confirm_btn=0x7f0a03c9;
        public static int xh_info_layout_content_tv=0x7f0a03ca;
        public static int xh_loading_progressBar=0x7f0a03cb;
        public static int xh_login_account_rl=0x7f0a03cc;
        public static int xh_login_account_rl_et=0x7f0a03cd;
        public static int xh_login_facebook_login_bt=0x7f0a03ce;
        public static int xh_login_forget_password_tv=0x7f0a03cf;
        public static int xh_login_google_login_bt=0x7f0a03d0;
        public static int xh_login_guest_login_bt=0x7f0a03d1;
        public static int xh_login_line_login_bt=0x7f0a03d2;
        public static int xh_login_login_bt=0x7f0a03d3;
        public static int xh_login_naver_login_bt=0x7f0a03d4;
        public static int xh_login_other_ll=0x7f0a03d5;
        public static int xh_login_password_rl=0x7f0a03d6;
        public static int xh_login_password_rl_et=0x7f0a03d7;
        public static int xh_login_register_tv=0x7f0a03d8;
        public static int xh_login_term_cb=0x7f0a03d9;
        public static int xh_login_term_ll=0x7f0a03da;
        public static int xh_login_term_tv=0x7f0a03db;
        public static int xh_login_third_select_ly=0x7f0a03dc;
        public static int xh_login_title_tv=0x7f0a03dd;
        public static int xh_login_twitter_login_bt=0x7f0a03de;
        public static int xh_register_account_rl=0x7f0a03df;
        public static int xh_register_account_rl_et=0x7f0a03e0;
        public static int xh_register_code_et=0x7f0a03e1;
        public static int xh_register_code_ll=0x7f0a03e2;
        public static int xh_register_password_rl=0x7f0a03e3;
        public static int xh_register_password_rl_et=0x7f0a03e4;
        public static int xh_register_register_bt=0x7f0a03e5;
        public static int xh_register_term_cb=0x7f0a03e6;
        public static int xh_register_term_ll=0x7f0a03e7;
        public static int xh_register_term_tv=0x7f0a03e8;
        public static int xh_register_title_rl=0x7f0a03e9;
        public static int xh_register_title_rl_back_iv=0x7f0a03ea;
        public static int xh_register_title_rl_close_iv=0x7f0a03eb;
        public static int xh_register_title_rl_tv=0x7f0a03ec;
        public static int xh_round_content_rl=0x7f0a03ed;
        public static int xh_round_logo_iv=0x7f0a03ee;
        public static int xh_user_center_layout_account_tv=0x7f0a03ef;
        public static int xh_user_center_layout_change_password_lv=0x7f0a03f0;
        public static int xh_user_center_layout_change_password_tv=0x7f0a03f1;
        public static int xh_user_center_layout_delete_account_lv=0x7f0a03f2;
        public static int xh_user_center_layout_delete_account_tv=0x7f0a03f3;
        public static int xh_user_center_layout_facebook_bind_lv=0x7f0a03f4;
        public static int xh_user_center_layout_facebook_bind_tv=0x7f0a03f5;
        public static int xh_user_center_layout_google_bind_lv=0x7f0a03f6;
        public static int xh_user_center_layout_google_bind_tv=0x7f0a03f7;
        public static int xh_user_center_layout_line_bind_lv=0x7f0a03f8;
        public static int xh_user_center_layout_line_bind_tv=0x7f0a03f9;
        public static int xh_user_center_layout_naver_bind_lv=0x7f0a03fa;
        public static int xh_user_center_layout_naver_bind_tv=0x7f0a03fb;
        public static int xh_user_center_layout_twitter_bind_lv=0x7f0a03fc;
        public static int xh_user_center_layout_twitter_bind_tv=0x7f0a03fd;
        public static int xh_user_center_layout_user_switch_btn=0x7f0a03fe;
        public static int xh_web_close_iv=0x7f0a03ff;
        public static int xh_web_close_rl=0x7f0a0400;
        public static int xh_web_wv=0x7f0a0401;

        private id() {
        }
    }
  
    public static final class layout {
        public static int xh_delete_account_layout=0x7f0d00e4;
        public static int xh_delete_confirm_layout=0x7f0d00e5;
        public static int xh_dialog_guest_tips_layout=0x7f0d00e6;
        public static int xh_email_bind_layout=0x7f0d00e7;
        public static int xh_float_round_view=0x7f0d00e8;
        public static int xh_forget_password_layout=0x7f0d00e9;
        public static int xh_forget_password_reset_layout=0x7f0d00ea;
        public static int xh_info_layout=0x7f0d00eb;
        public static int xh_login_layout=0x7f0d00ec;
        public static int xh_login_loading_layout=0x7f0d00ed;
        public static int xh_register_layout=0x7f0d00ee;
        public static int xh_user_center_layout=0x7f0d00ef;
        public static int xh_web_layout=0x7f0d00f0;

        private layout() {
        }
    }
  
    public static final class string {
        public static int account_destruction=0x7f12001c;
        public static int account_destruction_tips=0x7f12001d;
        public static int agree=0x7f12001e;
        public static int alter_password_success=0x7f120055;
        public static int bind_mailbox=0x7f120064;
        public static int bind_password_hint=0x7f120065;
        public static int bind_success=0x7f120066;
        public static int bound=0x7f120069;
        public static int cancel=0x7f12006d;
        public static int change_password=0x7f12006e;
        public static int confirm=0x7f12009d;
        public static int confirm_sending=0x7f12009e;
        public static int continue_tips=0x7f12009f;
        public static int destroy_no_ok=0x7f1200a7;
        public static int destroy_tips=0x7f1200a8;
        public static int email=0x7f1200ba;
        public static int email_bind_success=0x7f1200bb;
        public static int email_bind_warn_tip=0x7f1200bc;
        public static int exit_tips=0x7f1200be;
        public static int facebook_binding=0x7f1200c3;
        public static int facebook_login=0x7f1200c5;
        public static int facebook_unbind=0x7f1200c6;
        public static int forget_password=0x7f1200ca;
        public static int forget_password_success=0x7f1200cb;
        public static int go_to_bind=0x7f1200cd;
        public static int google_binding=0x7f1200ce;
        public static int google_login=0x7f1200cf;
        public static int google_unbind=0x7f1200d0;
        public static int guest=0x7f1200d1;
        public static int guest_login=0x7f1200d2;
        public static int hint=0x7f1200d4;
        public static int ignore=0x7f1200d6;
        public static int log_in=0x7f1200d8;
        public static int logging_in=0x7f1200d9;
        public static int login_success=0x7f1200da;
        public static int net_error=0x7f120149;
        public static int new_password=0x7f12014a;
        public static int old_password=0x7f120156;
        public static int password=0x7f120157;
        public static int pay_cancel=0x7f12015d;
        public static int pay_fail=0x7f12015e;
        public static int pay_success=0x7f12015f;
        public static int please_agree_user_agreement=0x7f120160;
        public static int please_confirm=0x7f120161;
        public static int please_enter_code=0x7f120162;
        public static int please_enter_destroy_tips=0x7f120163;
        public static int please_enter_email=0x7f120164;
        public static int please_enter_email_and_password=0x7f120165;
        public static int please_enter_new_password=0x7f120166;
        public static int please_enter_old_password=0x7f120167;
        public static int please_enter_password=0x7f120168;
        public static int please_enter_sms_code=0x7f120169;
        public static int privacy_agreement=0x7f12016a;
        public static int register=0x7f12016b;
        public static int register_success=0x7f12016c;
        public static int retrieve_password=0x7f12016d;
        public static int send=0x7f120176;
        public static int submit=0x7f120179;
        public static int sure=0x7f12017a;
        public static int switch_account=0x7f12017b;
        public static int to_bind=0x7f12017c;
        public static int unbind=0x7f1201f8;
        public static int unbind_success=0x7f1201f9;
        public static int user_agreement=0x7f1201fa;
        public static int verification_code=0x7f1201fb;
        public static int verification_tips=0x7f1201fc;
        public static int xh_sdk_version=0x7f120205;

        private string() {
        }
    }
  
    public static final class style {
        public static int xh_show_dialog_animStyle=0x7f13034c;

        private style() {
        }
    }
}
