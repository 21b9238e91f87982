package com.quadevel.madura.core;

/**
 * R class declarations.
 */
public final class R {
    private R() {
    }

    public static final class id {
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

        private id() {
        }
    }
}
