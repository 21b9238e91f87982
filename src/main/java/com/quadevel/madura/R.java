package com.quadevel.madura;

public final class R {

    public static final class array {
        public static final int frequency_meal_labels = 2114060288;
        public static final int frequency_time_labels = 2114060289;

        private array() {
        }
    }

    public static final class attr {
        public static final int mentionTextBackgroundColor = 2114125870;
        public static final int mentionTextColor = 2114125871;
        public static final int selectedMentionTextBackgroundColor = 2114125912;
        public static final int selectedMentionTextColor = 2114125913;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2114191361;
        public static final int colorPrimary = 2114191362;
        public static final int colorPrimaryDark = 2114191363;

        private color() {
        }
    }

    public static final class drawable {
        public static final int circular_shape = 2114322448;
        public static final int ic_accept = 2114324192;
        public static final int ic_accept_bar = 2114324193;
        public static final int ic_accept_bar_pressed = 2114324194;
        public static final int ic_accept_pressed = 2114324195;
        public static final int ic_avatar_placeholder = 2114324196;
        public static final int ic_call_end_white_48dp = 2114324197;
        public static final int ic_call_white_48dp = 2114324198;
        public static final int ic_chat = 2114324199;
        public static final int ic_end_call = 2114324201;
        public static final int ic_mic_off = 2114324205;
        public static final int ic_mic_on = 2114324206;
        public static final int ic_reject = 2114324210;
        public static final int ic_reject_bar = 2114324211;
        public static final int ic_reject_bar_pressed = 2114324212;
        public static final int ic_reject_pressed = 2114324213;
        public static final int ic_speaker_off = 2114324214;
        public static final int ic_speaker_on = 2114324215;
        public static final int ic_switch_camera = 2114324216;
        public static final int jog_tab_bar_left_answer = 2114324223;
        public static final int jog_tab_bar_right_decline = 2114324224;
        public static final int jog_tab_left_answer = 2114324225;
        public static final int jog_tab_right_decline = 2114324226;
        public static final int jog_tab_target_gray = 2114324227;

        private drawable() {
        }
    }

    public static final class id {
        public static final int auto = 2114387971;
        public static final int back = 2114387973;
        public static final int buttonPanel = 2114387987;
        public static final int cancel_button = 2114387989;
        public static final int center = 2114387994;
        public static final int container = 2114388004;
        public static final int fill = 2114388033;
        public static final int home = 2114388052;
        public static final int icon = 2114388056;
        public static final int none = 2114388128;
        public static final int normal = 2114388129;
        public static final int off = 2114388131;
        public static final int on = 2114388132;
        public static final int rich_editor = 2114388151;
        public static final int spacer = 2114388162;
        public static final int suggestions_list = 2114388167;
        public static final int text_counter = 2114388172;
        public static final int text_editor = 2114388173;
        public static final int toolbar = 2114388182;

        private id() {
        }
    }

    public static final class layout {
        public static final int editor_fragment = 2114519050;
        public static final int editor_view = 2114519051;

        private layout() {
        }
    }

    public static final class plurals {
        public static final int months_format = 2114650112;
        public static final int years_format = 2114650113;

        private plurals() {
        }
    }

    public static final class raw {
        public static final int madura_reconnecting_tone = 2114715671;
        public static final int madura_ringing = 2114715672;

        private raw() {
        }
    }

    public static final class string {
        public static final int action_add = 2114781374;
        public static final int action_add_medicines = 2114781375;
        public static final int action_medicine_remove = 2114781376;
        public static final int add = 2114781377;
        public static final int add_templates = 2114781378;
        public static final int age_unit = 2114781379;
        public static final int age_unit_singular = 2114781380;
        public static final int agora_something_went_wrong = 2114781381;
        public static final int any_with_specialist = 2114781383;
        public static final int app_name = 2114781384;
        public static final int are_you_sure_to_delete_doctor_referral = 2114781385;
        public static final int are_you_sure_to_delete_follow_up = 2114781386;
        public static final int assessment = 2114781387;
        public static final int authorities_file_provider_madura = 2114781388;
        public static final int authorities_file_provider_madura_doctor = 2114781389;
        public static final int book_appointment = 2114781391;
        public static final int btn_next = 2114781392;
        public static final int btn_rate_exp = 2114781393;
        public static final int btn_save = 2114781394;
        public static final int btn_skip = 2114781395;
        public static final int btn_submit = 2114781396;
        public static final int busy = 2114781397;
        public static final int button_notes = 2114781398;
        public static final int button_ok = 2114781399;
        public static final int button_yes = 2114781400;
        public static final int by_sending_terms_and_conditions = 2114781401;
        public static final int call_start_send_message_failed = 2114781402;
        public static final int calling = 2114781403;
        public static final int camera = 2114781404;
        public static final int cancel = 2114781405;
        public static final int cart_purge_text = 2114781406;
        public static final int cart_purge_text_cont = 2114781407;
        public static final int chat = 2114781408;
        public static final int chat_hint_message = 2114781409;
        public static final int chat_sdk_api_url = 2114781410;
        public static final int chat_sdk_app_id = 2114781411;
        public static final int chat_sdk_mqtt_url = 2114781412;
        public static final int completed_consultation_format = 2114781418;
        public static final int completed_video_call_format = 2114781419;
        public static final int completed_voice_call_format = 2114781420;
        public static final int confirm = 2114781421;
        public static final int connecting = 2114781422;
        public static final int consultation_completed_desc = 2114781423;
        public static final int consultation_completed_desc_doctor = 2114781424;
        public static final int consultation_completed_desc_system = 2114781425;
        public static final int consultation_completed_mr_submitted_desc_doctor = 2114781426;
        public static final int consultation_type = 2114781427;
        public static final int consulted_on = 2114781428;
        public static final int do_a_follow_up_consultation_in = 2114781431;
        public static final int doctor_busy_message = 2114781432;
        public static final int doctor_busy_title = 2114781433;
        public static final int doctor_notes = 2114781434;
        public static final int doctor_referral = 2114781435;
        public static final int doctor_referral_fallback_message = 2114781436;
        public static final int doctor_referral_fallback_title = 2114781437;
        public static final int documen_text = 2114781438;
        public static final int download_pres = 2114781439;
        public static final int empty_consultation_text = 2114781440;
        public static final int end_consultation_desc = 2114781441;
        public static final int enter_notes = 2114781442;
        public static final int error_msg = 2114781443;
        public static final int error_msg_try_again = 2114781444;
        public static final int error_no_internet = 2114781445;
        public static final int etiquette = 2114781446;
        public static final int experience_format = 2114781447;
        public static final int experience_resource = 2114781448;
        public static final int experience_resource_str = 2114781449;
        public static final int fallback_header = 2114781450;
        public static final int file_attachment = 2114781451;
        public static final int follow_up_expire_msg = 2114781456;
        public static final int follow_up_expired_msg = 2114781457;
        public static final int follow_up_msg = 2114781458;
        public static final int follow_up_not_expired_msg = 2114781459;
        public static final int follow_up_pn_text = 2114781460;
        public static final int follow_up_today_msg = 2114781461;
        public static final int followup = 2114781462;
        public static final int gallery = 2114781463;
        public static final int get_offline_appointment = 2114781464;
        public static final int quadevel = 2114781465;
        public static final int height_unit = 2114781467;
        public static final int hint_search_medicine_by_name = 2114781468;
        public static final int history_taking = 2114781469;
        public static final int in = 2114781470;
        public static final int in_call = 2114781471;
        public static final int incoming = 2114781472;
        public static final int ios_notif_call_start;
        public static final int ios_notif_consultation_completed;
        public static final int ios_notif_doctor_notes = 2114781476;
        public static final int ios_notif_follow_up = 2114781477;
        public static final int ios_notif_medical_recommendation = 2114781478;
        public static final int ios_notif_referral = 2114781479;
        public static final int lead_error_message = 2114781480;
        public static final int madura_agora_id = 2114781491;
        public static final int madura_audio_call_message;
        public static final int madura_dialog_stw_desc = 2114781493;
        public static final int madura_dialog_stw_title = 2114781494;
        public static final int madura_ok = 2114781495;
        public static final int madura_reminder_saved = 2114781496;
        public static final int madura_tc_session_closed_notif_desc = 2114781497;
        public static final int madura_tc_session_completed_notif_desc = 2114781498;
        public static final int madura_tc_session_completed_notif_desc_doc = 2114781499;
        public static final int madura_tc_session_with_format = 2114781500;
        public static final int madura_video_call_message;
        public static final int max_file_upload = 2114781502;
        public static final int medical_recommendation = 2114781503;
        public static final int medicine = 2114781504;
        public static final int medicine_add_notes = 2114781505;
        public static final int medicine_how_to_use = 2114781506;
        public static final int medicine_message_term_and_condition = 2114781507;
        public static final int medicine_notes_with_space = 2114781508;
        public static final int medicine_order_text = 2114781509;
        public static final int medicine_per_day = 2114781510;
        public static final int medicine_quantity = 2114781511;
        public static final int medicine_recommendation = 2114781512;
        public static final int medicine_search_result_for = 2114781513;
        public static final int medicine_terms_and_condition = 2114781514;
        public static final int medicine_time = 2114781515;
        public static final int medicine_times_a_day = 2114781516;
        public static final int medicine_when_to_use = 2114781517;
        public static final int message_medicine_for_first_aid = 2114781518;
        public static final int message_nearest_health_provider = 2114781519;
        public static final int message_notes_for_first_aid = 2114781520;
        public static final int missed_video_call_format = 2114781522;
        public static final int missed_voice_call_format = 2114781523;
        public static final int more_details = 2114781524;
        public static final int network_insufficient = 2114781525;
        public static final int no = 2114781526;
        public static final int no_consultation_summary = 2114781527;
        public static final int no_dn_mr = 2114781528;
        public static final int no_online = 2114781529;
        public static final int no_text = 2114781530;
        public static final int note_empty_content = 2114781531;
        public static final int note_recomm_empty_content = 2114781532;
        public static final int notes = 2114781533;
        public static final int notes_button = 2114781534;
        public static final int notes_for = 2114781535;
        public static final int notes_from_doctor = 2114781536;
        public static final int notes_pn_text = 2114781537;
        public static final int notes_submitted_succesfully = 2114781538;
        public static final int notify_me = 2114781539;
        public static final int nsfw_graphic_content = 2114781540;
        public static final int offline_message = 2114781541;
        public static final int on_close_click = 2114781542;
        public static final int ongoing = 2114781543;
        public static final int ongoing_nsfw_graphic_content = 2114781544;
        public static final int online_close_after_submission = 2114781545;
        public static final int online_close_before_submission = 2114781546;
        public static final int past_consultation_history = 2114781548;
        public static final int patient = 2114781549;
        public static final int patient_card_header = 2114781550;
        public static final int patient_ended_after_submission = 2114781551;
        public static final int patient_ended_before_submission = 2114781552;
        public static final int patient_gender_age = 2114781553;
        public static final int patient_height_unit = 2114781554;
        public static final int patient_name = 2114781555;
        public static final int patient_weight_unit = 2114781556;
        public static final int patient_years = 2114781557;
        public static final int planing = 2114781558;
        public static final int please_wait = 2114781559;
        public static final int prescription_pn_text = 2114781560;
        public static final int prescription_preference_file_key = 2114781561;
        public static final int product_name = 2114781562;
        public static final int peldavik_date_and_time = 2114781563;
        public static final int peldavik_date_format = 2114781564;
        public static final int peldavik_failed_load_comments = 2114781565;
        public static final int peldavik_few_seconds_ago = 2114781566;
        public static final int peldavik_hour_format = 2114781567;
        public static final int peldavik_nomedia = 2114781568;
        public static final int peldavik_send_a_photo = 2114781569;
        public static final int peldavik_today = 2114781570;
        public static final int quantity = 2114781571;
        public static final int recomm_empty_content = 2114781572;
        public static final int reconnecting = 2114781573;
        public static final int refferal_pn_text = 2114781574;
        public static final int remind_me_to_take_these_medicines = 2114781575;
        public static final int reminder_added = 2114781576;
        public static final int reminder_msg = 2114781577;
        public static final int remove_medicine_desc = 2114781578;
        public static final int scroll_loading = 2114781579;
        public static final int see_all_history = 2114781580;
        public static final int see_less = 2114781581;
        public static final int see_more = 2114781582;
        public static final int select_option = 2114781583;
        public static final int send = 2114781584;
        public static final int send_message = 2114781585;
        public static final int start_online_consultation = 2114781587;
        public static final int submit_mr_once = 2114781588;
        public static final int sure_to_remove_dn = 2114781589;
        public static final int sure_to_remove_mr = 2114781590;
        public static final int sure_to_send_dn = 2114781591;
        public static final int sure_to_send_doctor_referral = 2114781592;
        public static final int sure_to_send_follow_up = 2114781593;
        public static final int sure_to_send_mr = 2114781594;
        public static final int talk_again_on = 2114781595;
        public static final int talk_now = 2114781596;
        public static final int talk_to = 2114781597;
        public static final int tap_to_retry = 2114781598;
        public static final int tap_to_return_to_call = 2114781599;
        public static final int tap_to_see_more_details = 2114781600;
        public static final int tap_to_view_anyway = 2114781601;
        public static final int tc_btn_add_to_cart = 2114781602;
        public static final int tc_btn_add_to_cart_variant2 = 2114781603;
        public static final int tc_btn_add_to_cart_variant3 = 2114781604;
        public static final int tc_download_report_failed = 2114781605;
        public static final int tc_download_report_success = 2114781606;
        public static final int templates_empty_text = 2114781607;
        public static final int text_chat = 2114781608;
        public static final int text_erx_invalid_message = 2114781609;
        public static final int text_summary = 2114781610;
        public static final int timor_product_not_available = 2114781611;
        public static final int title_patient_chat = 2114781612;
        public static final int toolbar_text_end = 2114781613;
        public static final int typing = 2114781614;
        public static final int unable_to_connect_text = 2114781615;
        public static final int video_call = 2114781616;
        public static final int video_network_insuffiecient = 2114781617;
        public static final int view_details = 2114781618;
        public static final int view_only = 2114781619;
        public static final int view_only_message = 2114781620;
        public static final int visit = 2114781621;
        public static final int visit_again_on = 2114781622;
        public static final int voice_call = 2114781623;
        public static final int waiting_for_notes = 2114781624;
        public static final int weight_unit = 2114781625;
        public static final int yes = 2114781626;
        public static final int yes_online = 2114781627;
        public static final int yes_text = 2114781628;

        static {
            ios_notif_call_start = 2114781474;
            ios_notif_consultation_completed = 2114781475;
            madura_audio_call_message = 2114781492;
            madura_video_call_message = 2114781501;
        }

        private string() {
        }
    }

    public static final class styleable {
        public static final int MentionsEditText_mentionTextBackgroundColor = 0;
        public static final int MentionsEditText_mentionTextColor = 1;
        public static final int MentionsEditText_selectedMentionTextBackgroundColor = 2;
        public static final int MentionsEditText_selectedMentionTextColor = 3;
        public static final int RichEditorView_mentionTextBackgroundColor = 0;
        public static final int RichEditorView_mentionTextColor = 1;
        public static final int RichEditorView_selectedMentionTextBackgroundColor = 2;
        public static final int RichEditorView_selectedMentionTextColor = 3;
        public static final int[] MentionsEditText = {R.attr.mentionTextBackgroundColor, R.attr.mentionTextColor, R.attr.selectedMentionTextBackgroundColor, R.attr.selectedMentionTextColor};
        public static final int[] RichEditorView = {R.attr.mentionTextBackgroundColor, R.attr.mentionTextColor, R.attr.selectedMentionTextBackgroundColor, R.attr.selectedMentionTextColor};

        private styleable() {
        }
    }

    private R() {
    }
}
