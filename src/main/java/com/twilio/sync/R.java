package com.twilio.sync;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int rootcert = 2114715673;

        private raw() {
        }
    }

    public static final class id {
        public static final int buttonPanel = 2114387987;
        public static final int home = 2114388052;
        public static final int icon = 2114388056;
        public static final int none = 2114388128;
        public static final int normal = 2114388129;
        public static final int off = 2114388131;
        public static final int on = 2114388132;
        public static final int spacer = 2114388162;

        private id() {
        }
    }
}
