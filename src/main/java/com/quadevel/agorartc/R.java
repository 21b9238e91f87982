package com.quadevel.agorartc;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {
        }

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
    }

    public static final class id {

        private id() {
        }
        public static final int auto = 2114387971;
        public static final int buttonPanel = 2114387987;
        public static final int center = 2114387994;
        public static final int container = 2114388004;
        public static final int fill = 2114388033;
        public static final int home = 2114388052;
        public static final int icon = 2114388056;
        public static final int none = 2114388128;
        public static final int normal = 2114388129;
        public static final int spacer = 2114388162;

    }

    public static final class raw {
        private raw() {}

        public static final int madura_reconnecting_tone = 2114715671;
        public static final int madura_ringing = 2114715672;
    }

    public static final class string {
        private string() {}

        public static final int agora_something_went_wrong = 2114781381;
        public static final int app_name = 2114781384;
        public static final int calling = 2114781403;
        public static final int connecting = 2114781422;
        public static final int quadevel = 2114781465;
        public static final int in_call = 2114781471;
        public static final int incoming = 2114781472;
        public static final int reconnecting = 2114781573;
        public static final int video_call = 2114781616;
        public static final int voice_call = 2114781623;
    }
}
