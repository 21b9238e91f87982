package com.quadevel.madura.chat.messagetypes;

/**
 * Constant values for different types of iOS extras
 */
public class ConstantExtra {

    /**
     * iOS extra: aps
     * iOS aps
     */
    public static final String IOS_EXTRA_APS = "aps";

    /**
     * iOS extra: content-available
     * iOS content-available
     */
    public static final String IOS_EXTRA_CONTENT_AVAILABILITY = "content-available";

    /**
     * iOS extra: alert
     * iOS alert
     */
    public static final String IOS_EXTRA_ALERT = "alert";

    /**
     * iOS extra: body
     * iOS body
     */
    public static final String IOS_EXTRA_BODY = "body";

    /**
     * iOS extra: sound
     * iOS sound
     */
    public static final String IOS_EXTRA_SOUND = "sound";

    /**
     * iOS extra: peldavik_ios_pn
     * iOS peldavik_ios_pn
     */
    public static final String IOS_EXTRA_PELDAVIK_IOS_PN = "peldavik_ios_pn";
}
