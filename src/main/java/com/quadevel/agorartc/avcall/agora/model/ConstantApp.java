package com.quadevel.agorartc.avcall.agora.model;

import io.agora.rtc.Constants;

/**
 * Video profiles a call can use; the preference "pref_profile_index" picks one (2 by default).
 */
public class ConstantApp {
    public static final int[] VIDEO_PROFILES = new int[]{
            Constants.VIDEO_PROFILE_120P,
            Constants.VIDEO_PROFILE_180P,
            Constants.VIDEO_PROFILE_240P,
            Constants.VIDEO_PROFILE_360P,
            Constants.VIDEO_PROFILE_480P,
            Constants.VIDEO_PROFILE_720P
    };
}
