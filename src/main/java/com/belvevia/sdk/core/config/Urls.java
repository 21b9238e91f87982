/*
 * Holds relative endpoint paths and two process-wide base URLs, and joins them into absolute
 * request URLs. The setters must run before get or getRuby, because both call concat on the stored
 * base, and a base that is still null throws NullPointerException. Paths containing %s or %d are
 * templates that the caller fills with String.format, since concat adds no separator and leaves
 * format specifiers untouched.
 */
package com.belvevia.sdk.core.config;

@Deprecated
public final class Urls {

    public static final String TRANSACTIONS_GET = "/api/v1/transactions";
    public static final String PATIENTS = "/api/v1/patients";
    public static final String DOWNGRADE_REASONS = "/api/v1/downgrade_reasons";
    public static final String APPOINTMENTS = "/api/v1/appointments";
    public static final String ACCOUNTS = "/api/v1/accounts";
    public static final String CATEGORIES = "/api/v1/shop/categories";
    public static final String ORDERS = "/api/v1/shop/orders";
    public static final String DOCTOR_BIO = "/api/v1/consultants";
    public static final String REDEMPTION_POST = "/api/v1/redemptions";
    public static final String REDEMPTION_POST_V2 = "/api/v2/redemptions";
    public static final String PROMO_CODE_V2 = "/api/v2/redemptions/pre_registration_validation";
    /**
     * Built from ORDERS when the class initialises, so formatting with order id "7" gives
     * "/api/v1/shop/orders/7/transaction".
     */
    public static final String ORDERS_PAY = ORDERS + "/%s/transaction";
    public static final String SUBSCRIBE_POST = "/api/v1/subscription";
    public static final String BUY_APPOINTMENT_POST = APPOINTMENTS + "/%s/transaction";
    public static final String APPOINTMENTS_CANCEL = APPOINTMENTS + "/%s/cancel";
    /**
     * The two literals join into one constant,
     * "/api/v1/subscription/cancel_pending_unless_active_promotion", which shares its prefix with
     * SUBSCRIBE_POST.
     */
    public static final String SUBSCRIPTION_CANCEL = "/api/v1/subscription" + "/cancel_pending_unless_active_promotion";
    public static final String CREDIT_CARD_LIST_GET = "/api/v1/credit_cards";
    public static final String CREDIT_CARD_LIST_DELETE = CREDIT_CARD_LIST_GET + "/%s";
    /**
     * Holds exactly the string of CREDIT_CARD_LIST_GET, so editing that constant changes both.
     */
    public static final String ADD_CREDIT_CARD_POST = CREDIT_CARD_LIST_GET;
    public static final String VIDEO_SESSIONS = "/api/v1/video_sessions";
    public static final String PASSWORD_CONFIRM = "/api/v1/sessions";
    public static final String APP_LOG = "/api/v1/mobile_app_logs";
    /**
     * Uses %d, so String.format needs an integer argument here; a String argument throws
     * IllegalFormatConversionException, unlike with the %s templates.
     */
    public static final String PATCH = APPOINTMENTS + "/%d";
    public static final String PRESCRIPTION = "/api/v1/prescriptions";
    /**
     * Ends with an empty postcode query parameter, so the postcode is appended after the
     * prescription id is formatted in: id "3" and postcode "AB1" give
     * ".../prescriptions/3/deliveries/available_pharmacy_suppliers?postcode=AB1".
     */
    public static final String DELIVERY_METHODS = PRESCRIPTION + "/%s/deliveries/available_pharmacy_suppliers?postcode=";
    public static final String DELIVERY = PRESCRIPTION + "/%s/deliveries/request_delivery";
    public static final String GET_INSURERS = "/api/v1/insurance_companies";
    public static final String NEW_APPOINTMENT = "/api/v2/patients/%s/appointments/new";
    public static final String GET_CONSUMER_NETWORKS_LIST = "/api/v2/patients/%s/consumer_networks";
    public static final String GET_USER_ADDRESS = "/api/v1/patients/%s/addresses";
    public static final String ACTIVITY_LIST = "/mobile/patient/activity/";
    public static final String ACTIVITY_EDIT = ACTIVITY_LIST + "edit/%s";
    public static final String NUTRIENT_LIST = "/mobile/patient/nutrients/";
    public static final String NUTRIENT_RECENT = "/mobile/patient/nutrients/consumed/";
    public static final String MONITOR_CATEGORY_LIST_GET = "/mobile/patient/monitorme/measure/categories";
    public static final String MONITOR_ME_PARAMS_GET = "/mobile/patient/monitorme/features";
    public static final String MONITOR_ME_PARAMS_LIGHT_GET = "/mobile/patient/monitorme/features-light";
    public static final String MONITOR_ME_PARAMS_POST = "/mobile/patient/monitorme/measures/new";
    public static final String SEARCH_FOOD_BY_NAME_POST = "/mobile/patient/nutrients/search-nutratech";
    public static final String HIDE_QUESTION = "/mobile/question/hide/%s";
    public static final String RATE_ANSWER = "/mobile/question/rate/%s";
    public static final String QUESTION_LIST_GET = "/mobile/patient/question/list";
    public static final String CHART_GET = "/mobile/patient/measure/screen/";
    public static final String SCANNED_FOOD_GET = "/mobile/patient/food/scan-barcode";
    public static final String STRESS_QUIZ_GET = "/mobile/patient/monitorme/measure/questions?measure[]=stress";
    public static final String VALIDIC_SUBSCRIBE_URL_GET = "/mobile/patient/validic/subscribe-url";
    public static final String VALIDIC_SUBSCRIBE_POST = "/mobile/patient/validic/subscribe";
    public static final String GET_ADDRESS_BY_POSTCODE = "/api/v2/addresses_for_postcodes";
    public static final String PLANS_GET = "/api/v1/patients/%s/plans";

    /**
     * Base for get; it is null until setPhpServerUrl runs, and one value serves every caller in
     * the process.
     */
    private static String phpServerUrl;
    /**
     * Base for getRuby; it changes only through setRubyServerUrl.
     */
    private static String rubyServerUrl;

    private Urls() {
        // not instantiated
    }

    /**
     * Joins by plain concatenation, so a base ending in "/" plus a path starting with "/" yields a
     * doubled slash.
     */
    public static String get(String proxyPath) {
        return phpServerUrl.concat(proxyPath);
    }

    public static String getRuby(String proxyPath) {
        return rubyServerUrl.concat(proxyPath);
    }

    /**
     * Replaces the base for every later get call, while URLs already built keep the old base.
     */
    public static void setPhpServerUrl(String url) {
        phpServerUrl = url;
    }

    public static void setRubyServerUrl(String url) {
        rubyServerUrl = url;
    }
}
