package my.com.elnefen.SSMobileWalletCore;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int ss_anim_shake = 2113994752;
        public static final int ss_fade_in_anim = 2113994753;
        public static final int ss_fade_out_anim = 2113994754;
        public static final int ss_slide_cdcvm_left_in = 2113994755;
        public static final int ss_slide_cdcvm_left_out = 2113994756;
        public static final int ss_slide_cdcvm_right_in = 2113994757;
        public static final int ss_slide_cdcvm_right_out = 2113994758;
    }

    public static final class attr {
        private attr() {
        }

        public static final int addListeners = 2114125824;
        public static final int allowEmoji = 2114125825;
        public static final int autoTrimText = 2114125829;
        public static final int backgroundColor = 2114125830;
        public static final int isParentTextInputLayout = 2114125844;
        public static final int pinAnimationType = 2114125901;
        public static final int pinBackgroundDrawable = 2114125902;
        public static final int pinBackgroundIsSquare = 2114125903;
        public static final int pinCharacterMask = 2114125904;
        public static final int pinCharacterSpacing = 2114125905;
        public static final int pinLineColors = 2114125906;
        public static final int pinLineStroke = 2114125907;
        public static final int pinLineStrokeSelected = 2114125908;
        public static final int pinRepeatedHint = 2114125909;
        public static final int pinTextBottomPadding = 2114125910;
    }

    public static final class color {
        private color() {
        }

        public static final int button_title_primary = 2114191360;
        public static final int ss_custom_til_error_text = 2114191373;
        public static final int ss_general_active_color = 2114191374;
        public static final int ss_general_black = 2114191375;
        public static final int ss_general_face_validation_grey = 2114191376;
        public static final int ss_general_face_validation_textfield_grey_text = 2114191377;
        public static final int ss_general_grey_text333 = 2114191378;
        public static final int ss_general_grey_text666 = 2114191379;
        public static final int ss_general_grey_textA6A6 = 2114191380;
        public static final int ss_general_grey_textCCC = 2114191381;
        public static final int ss_general_header_dark_grey_text = 2114191382;
        public static final int ss_general_red_text = 2114191383;
        public static final int ss_general_white = 2114191384;
        public static final int ss_light_card_title = 2114191385;
        public static final int ss_pin_line_colors = 2114191386;
        public static final int ss_pinentry_dark_gray_e71 = 2114191387;
        public static final int ss_transparent = 2114191388;
        public static final int text_header_dark = 2114191390;
        public static final int textfield_floating_title = 2114191391;
        public static final int textfield_hint = 2114191392;
        public static final int textfield_text = 2114191393;
        public static final int visa_card_background = 2114191394;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int btn_camera = 2114322434;
        public static final int btn_delete = 2114322435;
        public static final int btn_login = 2114322436;
        public static final int btn_login_clicked = 2114322437;
        public static final int btn_login_off = 2114322438;
        public static final int cio_card_io_logo = 2114322440;
        public static final int cio_ic_amex = 2114322441;
        public static final int cio_ic_discover = 2114322442;
        public static final int cio_ic_jcb = 2114322443;
        public static final int cio_ic_mastercard = 2114322444;
        public static final int cio_ic_paypal_monogram = 2114322445;
        public static final int cio_ic_visa = 2114322446;
        public static final int cio_paypal_logo = 2114322447;
        public static final int credit_fasspay = 2114322453;
        public static final int icn_capture_default = 2114324218;
        public static final int icn_capture_selected = 2114324219;
        public static final int icn_pin_card = 2114324220;
        public static final int icn_pin_mobile = 2114324221;
        public static final int img_card = 2114324222;
        public static final int logo_amex_entry = 2114324228;
        public static final int logo_cards_entry = 2114324229;
        public static final int logo_jcb_entry = 2114324230;
        public static final int logo_master_entry = 2114324231;
        public static final int logo_unionpay_entry = 2114324232;
        public static final int logo_visa_entry = 2114324233;
        public static final int ss_bg = 2114324245;
        public static final int ss_btn_close_clicked = 2114324246;
        public static final int ss_btn_close_grey = 2114324247;
        public static final int ss_custom_btn_blue = 2114324248;
        public static final int ss_custom_btn_capture = 2114324249;
        public static final int ss_custom_btn_nav_cancel_dark = 2114324250;
        public static final int ss_custom_btn_text_color_blue = 2114324251;
        public static final int ss_custom_btn_text_color_grey = 2114324252;
        public static final int ss_custom_shape_circle = 2114324253;
        public static final int ss_custom_shape_circle_default = 2114324254;
        public static final int ss_icn_done = 2114324255;
        public static final int ss_icn_finger_print = 2114324256;
        public static final int ss_icn_finger_print_popup = 2114324257;
    }

    public static final class id {
        private id() {
        }

        public static final int account_type_layout = 2114387968;
        public static final int auto = 2114387971;
        public static final int base_content_view = 2114387975;
        public static final int bottom_linear_layout = 2114387977;
        public static final int btnEnterCDCVM = 2114387978;
        public static final int btnEnterPassword = 2114387979;
        public static final int btn_bindcard_camera = 2114387980;
        public static final int btn_bindcard_submit = 2114387981;
        public static final int btn_cancel = 2114387982;
        public static final int btn_capture = 2114387983;
        public static final int btn_cardscanner_manual = 2114387984;
        public static final int btn_cdcvm_forgotUserPin = 2114387985;
        public static final int btn_forgotCardPin = 2114387986;
        public static final int buttonPanel = 2114387987;
        public static final int cancel_button = 2114387989;
        public static final int card_number_layout = 2114387990;
        public static final int card_pin_entry = 2114387991;
        public static final int card_scanner = 2114387992;
        public static final int cdcvm_pin_entry = 2114387993;
        public static final int center = 2114387994;
        public static final int container = 2114388004;
        public static final int cvv_layout = 2114388005;
        public static final int expiry_layout = 2114388027;
        public static final int face_scanner = 2114388028;
        public static final int fill = 2114388033;
        public static final int fromBottom = 2114388045;
        public static final int home = 2114388052;
        public static final int home_visa_card_layout = 2114388053;
        public static final int icon = 2114388056;
        public static final int icon_card_pin = 2114388057;
        public static final int icon_cdcvm = 2114388058;
        public static final int img_bindcard_card_type = 2114388060;
        public static final int img_btm_fingerprint = 2114388061;
        public static final int img_credit_fasspay = 2114388062;
        public static final int img_partner = 2114388063;
        public static final int img_popup_fingerprint = 2114388064;
        public static final int img_popup_fingerprint2 = 2114388065;
        public static final int indeterminateBar = 2114388066;
        public static final int layout_bindcard_card_number = 2114388068;
        public static final int layout_bindcard_date_and_cvv = 2114388069;
        public static final int layout_camera_footer = 2114388070;
        public static final int layout_done = 2114388071;
        public static final int layout_entry = 2114388072;
        public static final int layout_instructions = 2114388073;
        public static final int layout_main_custom_app_base = 2114388074;
        public static final int layout_payment_confirmation = 2114388075;
        public static final int layout_popup_fingerprint = 2114388076;
        public static final int layout_scan_fingerprint = 2114388077;
        public static final int layout_title = 2114388078;
        public static final int lbl_bindcard_title = 2114388079;
        public static final int lbl_bottom_disclaimer = 2114388080;
        public static final int lbl_card_pan = 2114388081;
        public static final int lbl_card_pan_title = 2114388082;
        public static final int lbl_card_pin_description = 2114388083;
        public static final int lbl_card_pin_error = 2114388084;
        public static final int lbl_card_pin_title = 2114388085;
        public static final int lbl_cardscanner_instruction = 2114388086;
        public static final int lbl_cardscanner_subtitle = 2114388087;
        public static final int lbl_cardscanner_title = 2114388088;
        public static final int lbl_cdcvm_description = 2114388089;
        public static final int lbl_cdcvm_error = 2114388090;
        public static final int lbl_cdcvm_title = 2114388091;
        public static final int lbl_cvv = 2114388092;
        public static final int lbl_cvv_title = 2114388093;
        public static final int lbl_description = 2114388094;
        public static final int lbl_disclaimer = 2114388095;
        public static final int lbl_expiry_date = 2114388096;
        public static final int lbl_expiry_date_title = 2114388097;
        public static final int lbl_popup_fingerprint_done = 2114388098;
        public static final int lbl_popup_fingerprint_header = 2114388099;
        public static final int lbl_popup_fingerprint_subheader = 2114388100;
        public static final int lbl_textscanner_error = 2114388101;
        public static final int lbl_textscanner_instruction = 2114388102;
        public static final int lbl_textscanner_title = 2114388103;

        public static final int main_layout = 2114388115;
        public static final int main_layout_bindcard = 2114388116;
        public static final int main_layout_card_scanner = 2114388117;
        public static final int main_layout_cdcvm = 2114388118;
        public static final int main_layout_face_validation = 2114388119;

        public static final int nav_btn_cancel = 2114388127;
        public static final int none = 2114388128;
        public static final int normal = 2114388129;
        public static final int off = 2114388131;
        public static final int on = 2114388132;
        public static final int popIn = 2114388142;

        public static final int relativeLayout = 2114388148;

        public static final int scanner_graphic_overlay = 2114388159;
        public static final int scanner_preview = 2114388160;
        public static final int spacer = 2114388162;
        public static final int ss_mobile_top_up_webview_layout = 2114388164;

        public static final int text_scanner = 2114388174;
        public static final int til_bindcard_card_cvv = 2114388176;
        public static final int til_bindcard_card_number = 2114388177;
        public static final int til_bindcard_expiry_date = 2114388178;
        public static final int toolbar = 2114388182;
        public static final int toolbar_title = 2114388183;
        public static final int txt_bindcard_card_cvv = 2114388186;
        public static final int txt_bindcard_card_number = 2114388187;
        public static final int txt_bindcard_expiry_date = 2114388188;
        public static final int txt_face_instruction = 2114388189;
        public static final int txt_face_validation_title = 2114388190;
        public static final int visa_card_img = 2114388192;
        public static final int visa_card_layout = 2114388193;
    }

    public static final class layout {
        private layout() {
        }

        public static final int ss_activity_wallet_sdk_bindcard = 2114519072;
        public static final int ss_activity_wallet_sdk_card_pin_entry = 2114519073;
        public static final int ss_activity_wallet_sdk_card_scanner = 2114519074;
        public static final int ss_activity_wallet_sdk_cdcvm = 2114519075;
        public static final int ss_activity_wallet_sdk_customui_app_base = 2114519076;
        public static final int ss_activity_wallet_sdk_face_scanner = 2114519077;
        public static final int ss_activity_wallet_sdk_nric_scanner = 2114519078;
        public static final int ss_activity_wallet_sdk_passport_scanner = 2114519079;
        public static final int ss_activity_wallet_sdk_topup_webview = 2114519080;
        public static final int ss_view_visa_card_img = 2114519081;
        public static final int ss_view_wallet_sdk_popup_fingerprint = 2114519082;
        public static final int ss_view_wallet_sdk_scanner = 2114519083;
        public static final int ss_visa_card_details = 2114519084;
    }

    public static final class raw {
        private raw() {
        }

        public static final int sdk_config_prod = 2114715674;
    }

    public static final class string {
        private string() {
        }

        public static final int SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_MSG = 2114781229;
        public static final int SSMOBILEWALLETSDK_ALERT_CARD_PIN_BLOCKED_TITLE = 2114781230;
        public static final int SSMOBILEWALLETSDK_ALERT_CARD_PIN_NOT_PERFORMED = 2114781231;
        public static final int SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_CHANGE_PIN_MSG = 2114781232;
        public static final int SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_MSG = 2114781233;
        public static final int SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_TITLE = 2114781234;
        public static final int SSMOBILEWALLETSDK_ALERT_CDCVM_NOT_PERFORMED = 2114781235;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_AMOUNT_MORE_THAN_EMONEY_LIMIT = 2114781236;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_BARCODE_NULL = 2114781237;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_BINDCARD_CANCELLED = 2114781238;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_BINDCARD_CHECK_STATUS_TRANSACTION_PENDING = 2114781239;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_CARD_NULL = 2114781240;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_FULL_NAME = 2114781241;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_ITEMS_PER_PAGE = 2114781242;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_LOGIN_INFO = 2114781243;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_PAGING_NO = 2114781244;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_NULL_PARAMETER = 2114781245;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_PRE_AUTH_CANCELLED = 2114781246;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_PRE_AUTH_CHECK_STATUS_BALANCE_EXCEED_MAX_LIMIT = 2114781247;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_PRE_AUTH_CHECK_STATUS_TRANSACTION_PENDING = 2114781248;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_ACCOUNT_FEATURE_NOT_SUPPORTED = 2114781249;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_ERROR = 2114781250;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INIT_NOT_DONE = 2114781251;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INVALID_WORKFLOW = 2114781252;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_LOGIN_NOT_DONE = 2114781253;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_TRANSACTION_FEATURE_NOT_SUPPORTED = 2114781254;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SPENDING_PASSTHROUGH_CANCELLED = 2114781255;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SPENDING_PASSTHROUGH_CHECK_STATUS_TRANSACTION_PENDING = 2114781256;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SPENDING_TRANSACTION_REQUEST_ID_NOT_MATCH = 2114781257;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_TOP_UP_CANCELLED = 2114781258;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_TOP_UP_CHECK_STATUS_BALANCE_EXCEED_MAX_LIMIT = 2114781259;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_TOP_UP_CHECK_STATUS_TRANSACTION_PENDING = 2114781260;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_USER_NOT_LOGGED_IN = 2114781261;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_WITHDRAW_INSUFFICIENT_BALANCE = 2114781262;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_WITHDRAW_MAXIMUM_AMOUNT_ERROR = 2114781263;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_WITHDRAW_TRANSACTION_REQUEST_ID_NOT_MATCH = 2114781264;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_AMOUNT = 2114781265;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE = 2114781266;
        public static final int SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE_FOR_TRANSFER = 2114781267;
        public static final int SSMOBILEWALLETSDK_ALERT_GENERAL_ERROR_TITLE = 2114781268;
        public static final int SSMOBILEWALLETSDK_ALERT_LOCATION_SERVICE_ANDROID_MSG = 2114781269;
        public static final int SSMOBILEWALLETSDK_ALERT_LOCATION_SERVICE_LOCATION_GOOGLE_PLAY_SERVICES_UPDATE_MSG = 2114781270;
        public static final int SSMOBILEWALLETSDK_ALERT_LOCATION_SERVICE_MOCK_LOCATIONS_ALLOWED_MSG = 2114781271;
        public static final int SSMOBILEWALLETSDK_ALERT_PERMISSION_LOCATION_DENIED_MSG = 2114781272;
        public static final int SSMOBILEWALLETSDK_ALERT_SERVICE_CURRENTLY_NOT_AVAILABLE_MSG = 2114781273;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_BOTTOM_DISCLAIMER = 2114781274;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_CARD_NUMBER_HINT = 2114781275;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_CARD_NUMBER_TITLE_HINT = 2114781276;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_CVV_HINT = 2114781277;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_CVV_TITLE_HINT = 2114781278;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_DISCLAIMER = 2114781279;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_ERROR_CARD_NUMBER_EMPTY = 2114781280;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_ERROR_CARD_NUMBER_INVALID = 2114781281;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_ERROR_CVV_EMPTY = 2114781282;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_ERROR_CVV_INVALID = 2114781283;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_ERROR_EXPIRY_DATE_EMPTY = 2114781284;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_ERROR_EXPIRY_DATE_INVALID = 2114781285;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_EXPIRY_DATE_HINT = 2114781286;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_EXPIRY_DATE_TITLE_HINT = 2114781287;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_SUBMIT_BUTTON = 2114781288;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_TITLE_BCC = 2114781289;
        public static final int SSMOBILEWALLETSDK_BIND_CARD_TITLE_SC = 2114781290;
        public static final int SSMOBILEWALLETSDK_CARD_PIN_BTN_FORGOT_CARD_PIN = 2114781291;
        public static final int SSMOBILEWALLETSDK_CARD_PIN_INPUT_ERROR_INVALID = 2114781292;
        public static final int SSMOBILEWALLETSDK_CARD_PIN_INPUT_ERROR_UNMATCH = 2114781293;
        public static final int SSMOBILEWALLETSDK_CARD_PIN_TITLE_CONFIRM = 2114781294;
        public static final int SSMOBILEWALLETSDK_CARD_PIN_TITLE_CONFIRM_DESCRIPTION = 2114781295;
        public static final int SSMOBILEWALLETSDK_CARD_PIN_TITLE_CREATE = 2114781296;
        public static final int SSMOBILEWALLETSDK_CARD_PIN_TITLE_CREATE_DESCRIPTION = 2114781297;
        public static final int SSMOBILEWALLETSDK_CARD_PIN_TITLE_ENTER = 2114781298;
        public static final int SSMOBILEWALLETSDK_CARD_PIN_TITLE_ENTER_DESCRIPTION = 2114781299;
        public static final int SSMOBILEWALLETSDK_CARD_PIN_TITLE_ENTER_EXISTING = 2114781300;
        public static final int SSMOBILEWALLETSDK_CARD_PIN_TITLE_ENTER_EXISTING_DESCRIPTION = 2114781301;
        public static final int SSMOBILEWALLETSDK_CARD_PIN_TITLE_SETUP = 2114781302;
        public static final int SSMOBILEWALLETSDK_CARD_PIN_TITLE_SETUP_DESCRIPTION = 2114781303;
        public static final int SSMOBILEWALLETSDK_CARD_SCANNER_CANT_SCAN_CARD = 2114781304;
        public static final int SSMOBILEWALLETSDK_CARD_SCANNER_ENTER_MANUALLY_BUTTON = 2114781305;
        public static final int SSMOBILEWALLETSDK_CARD_SCANNER_SUBTITLE = 2114781306;
        public static final int SSMOBILEWALLETSDK_CARD_SCANNER_TITLE = 2114781307;
        public static final int SSMOBILEWALLETSDK_CDCVM_BTN_FORGOT_CDCVM = 2114781308;
        public static final int SSMOBILEWALLETSDK_CDCVM_BTN_LOGIN_CDCVM = 2114781309;
        public static final int SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_DISABLED = 2114781310;
        public static final int SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_ERROR_FINGERPRINT_NOT_ENROLLED = 2114781311;
        public static final int SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_ERROR_LOCK_SCREEN_NOT_SETUP = 2114781312;
        public static final int SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_ERROR_UNEXPECTED = 2114781313;
        public static final int SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_NOT_SUPPORTED = 2114781314;
        public static final int SSMOBILEWALLETSDK_CDCVM_HAS_BEEN_CONFIGURED = 2114781315;
        public static final int SSMOBILEWALLETSDK_CDCVM_HAS_NOT_BEEN_CONFIGURED = 2114781316;
        public static final int SSMOBILEWALLETSDK_CDCVM_INPUT_ERROR_INVALID = 2114781317;
        public static final int SSMOBILEWALLETSDK_CDCVM_INPUT_ERROR_UNMATCH = 2114781318;
        public static final int SSMOBILEWALLETSDK_CDCVM_LOADING = 2114781319;
        public static final int SSMOBILEWALLETSDK_CDCVM_TITLE_CONFIRM = 2114781320;
        public static final int SSMOBILEWALLETSDK_CDCVM_TITLE_CONFIRM_DESCRIPTION = 2114781321;
        public static final int SSMOBILEWALLETSDK_CDCVM_TITLE_CREATE = 2114781322;
        public static final int SSMOBILEWALLETSDK_CDCVM_TITLE_CREATE_DESCRIPTION = 2114781323;
        public static final int SSMOBILEWALLETSDK_CDCVM_TITLE_ENTER = 2114781324;
        public static final int SSMOBILEWALLETSDK_CDCVM_TITLE_ENTER_DESCRIPTION = 2114781325;
        public static final int SSMOBILEWALLETSDK_CDCVM_TITLE_ENTER_EXISTING = 2114781326;
        public static final int SSMOBILEWALLETSDK_CDCVM_TITLE_ENTER_EXISTING_DESCRIPTION = 2114781327;
        public static final int SSMOBILEWALLETSDK_CDCVM_TITLE_SETUP = 2114781328;
        public static final int SSMOBILEWALLETSDK_CDCVM_TITLE_SETUP_DESCRIPTION = 2114781329;
        public static final int SSMOBILEWALLETSDK_CDCVM_TITLE_WELCOME_BACK = 2114781330;
        public static final int SSMOBILEWALLETSDK_FACE_VALIDATION_INSTRUCTION_FRONT = 2114781331;
        public static final int SSMOBILEWALLETSDK_FACE_VALIDATION_INSTRUCTION_LEFT = 2114781332;
        public static final int SSMOBILEWALLETSDK_FACE_VALIDATION_INSTRUCTION_RIGHT = 2114781333;
        public static final int SSMOBILEWALLETSDK_FACE_VALIDATION_INSTRUCTION_SMILE = 2114781334;
        public static final int SSMOBILEWALLETSDK_FACE_VALIDATION_TITLE = 2114781335;
        public static final int SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_BTN_CANCEL = 2114781336;
        public static final int SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_BTN_DISABLE = 2114781337;
        public static final int SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_BTN_ENTER_CDCVM = 2114781338;
        public static final int SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_BTN_ENTER_PASSWORD = 2114781339;
        public static final int SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_ERROR_KEY_INVALIDATED_CDCVM = 2114781340;
        public static final int SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_ERROR_KEY_INVALIDATED_LOGIN = 2114781341;
        public static final int SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_ERROR_NOT_RECOGNIZED = 2114781342;
        public static final int SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_SUBTITLE = 2114781343;
        public static final int SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_TITLE = 2114781344;
        public static final int SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_TITLE_DONE = 2114781345;
        public static final int SSMOBILEWALLETSDK_FINGER_PRINT_POPUP_TITLE_WHOOPS = 2114781346;
        public static final int SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_BACK = 2114781347;
        public static final int SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_CANCEL = 2114781348;
        public static final int SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK = 2114781349;
        public static final int SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_RESET_NOW = 2114781350;
        public static final int SSMOBILEWALLETSDK_LOADING_VIEW_MSG_DEFAULT_MSG = 2114781351;
        public static final int SSMOBILEWALLETSDK_SERVICE_ERROR_SESSION_TIMEOUT = 2114781352;
        public static final int SSMOBILEWALLETSDK_TEXT_SCANNER_BLOCKED_MSG = 2114781353;
        public static final int SSMOBILEWALLETSDK_TEXT_SCANNER_BLOCKED_TITLE = 2114781354;
        public static final int SSMOBILEWALLETSDK_TEXT_SCANNER_NRIC_BACK = 2114781355;
        public static final int SSMOBILEWALLETSDK_TEXT_SCANNER_NRIC_ERROR = 2114781356;
        public static final int SSMOBILEWALLETSDK_TEXT_SCANNER_NRIC_FRONT = 2114781357;
        public static final int SSMOBILEWALLETSDK_TEXT_SCANNER_NRIC_TITLE = 2114781358;
        public static final int SSMOBILEWALLETSDK_TEXT_SCANNER_PASSPORT_ERROR = 2114781359;
        public static final int SSMOBILEWALLETSDK_TEXT_SCANNER_PASSPORT_FRONT = 2114781360;
        public static final int SSMOBILEWALLETSDK_TEXT_SCANNER_PASSPORT_TITLE = 2114781361;
        public static final int SSMOBILEWALLETSDK_TOUCH_ID_PERMISSION_BTN_NEXT = 2114781362;
        public static final int SSMOBILEWALLETSDK_VISA_CARD_CVV = 2114781363;
        public static final int SSMOBILEWALLETSDK_VISA_CARD_EXPIRY_DATE = 2114781364;
        public static final int SSMOBILEWALLETSDK_VISA_CARD_PAN = 2114781365;
        public static final int SSMOBILEWALLETSDK_VISA_CARD_TOOLBAR_TITLE = 2114781366;
        public static final int SSMOBILEWALLETSDK_VISA_DESCRIPTION = 2114781367;
        public static final int SSMOBILEWALLETSDK_WITHDRAW_CURRENCY = 2114781368;
        public static final int app_name = 2114781384;
        public static final int cio_SSMOBILE_OCR_CARD_GENERAL_BTN_TITLE_MANUAL_ENTRY = 2114781413;
        public static final int cio_SSMOBILE_OCR_CARD_LBL_INSTRUCTION = 2114781414;
        public static final int cio_SSMOBILE_OCR_CARD_NAVIGATION_TITLE_OCR = 2114781415;
        public static final int cio_SSMOBILE_OCR_CARD_SS_LBL_AGREEMENT = 2114781416;
        public static final int cio_SSMOBILE_OCR_CARD_SS_LBL_POWERED_BY = 2114781417;
    }

    public static final class style {
        private style() {
        }

        public static final int AppTheme = 2114846721;
        public static final int AppTheme_NoActionBar = 2114846722;
        public static final int CustomTextStyle_Header_Text_Dark = 2114846723;
        public static final int CustomTextStyle_TextField_TextInputLayout = 2114846724;
        public static final int SSCustomButtonStyle_Blue_Text = 2114846742;
        public static final int SSCustomButtonStyle_Scanner_Capture = 2114846743;
        public static final int SSCustomButtonStyle_TextUnderline_Grey = 2114846744;
        public static final int SSCustomButtonStyle_blue_small_left_aligned = 2114846745;
        public static final int SSCustomEditTextStyle_PinEntry = 2114846746;
        public static final int SSCustomTextStyle_Error = 2114846747;
        public static final int SSCustomTextStyle_Face_Validation_Sub_Header_Text_Dark_Grey = 2114846748;
        public static final int SSCustomTextStyle_Header_Text_Dark_Grey = 2114846749;
        public static final int SSCustomTextStyle_NormalStyle_Text_Dark_Grey = 2114846750;
        public static final int SSCustomTextStyle_PinEntry_Error = 2114846751;
        public static final int SSCustomTextStyle_Sub_Header_Text_Dark_Grey = 2114846752;
        public static final int SSCustomTextStyle_Text_Light = 2114846753;
        public static final int SSCustomTextStyle_Text_White_Medium = 2114846754;
        public static final int SSCustomTextStyle_Toolbar_Text_Dark = 2114846755;
        public static final int SSFadeInOutAnim = 2114846756;
        public static final int SSLayoutStyle_DefaultContentViewStyle = 2114846757;
        public static final int TextAppearance_App_TextInputLayout = 2114846762;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CustomClearableEditText = {2114125825, 2114125829, 2114125844};
        public static final int CustomClearableEditText_allowEmoji = 0;
        public static final int CustomClearableEditText_autoTrimText = 1;
        public static final int CustomClearableEditText_isParentTextInputLayout = 2;
        public static final int[] PinEntryEditText = {2114125901, 2114125902, 2114125903, 2114125904, 2114125905, 2114125906, 2114125907, 2114125908, 2114125909, 2114125910};
        public static final int PinEntryEditText_pinAnimationType = 0;
        public static final int PinEntryEditText_pinBackgroundDrawable = 1;
        public static final int PinEntryEditText_pinBackgroundIsSquare = 2;
        public static final int PinEntryEditText_pinCharacterMask = 3;
        public static final int PinEntryEditText_pinCharacterSpacing = 4;
        public static final int PinEntryEditText_pinLineColors = 5;
        public static final int PinEntryEditText_pinLineStroke = 6;
        public static final int PinEntryEditText_pinLineStrokeSelected = 7;
        public static final int PinEntryEditText_pinRepeatedHint = 8;
        public static final int PinEntryEditText_pinTextBottomPadding = 9;
        public static final int[] SSLottieView = {2114125824};
        public static final int SSLottieView_addListeners = 0;
    }
}
