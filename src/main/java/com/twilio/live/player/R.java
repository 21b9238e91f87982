package com.twilio.live.player;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int auto = 2114387971;
        public static final int icon = 2114388056;
        public static final int none = 2114388128;
        public static final int normal = 2114388129;

        private id() {
        }
    }
}
