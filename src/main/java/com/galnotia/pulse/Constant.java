package com.galnotia.pulse;

/**
 * CMS ids of the landing and not-available screens' images, and the CMS host setting.
 */
public class Constant {
    public static final String bg = "2023a535-9d83-4329-9e6a-7fcee2d93679";
    public static final String pulse_logo = "pulse_logo";
    public static final String mobile_button_logo = "mobile_button_logo";
    public static final String email_logo = "email_logo";
    public static final String WATCH_IMAGE_PATH = "watch_image";

    /**
     * System property that points the CMS calls at another host (scheme, host and port), such as
     * a CMS on this machine; without it the given production host is used.
     */
    public static final String CMS_HOST_PROPERTY = "pulse.cms.host";

    public static String cmsHost(String productionHost) {
        return System.getProperty(CMS_HOST_PROPERTY, productionHost);
    }
}
