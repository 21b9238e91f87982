/*
 * Groups the wallet's enum types in a holder class that cannot be instantiated. FasspayMethod
 * pairs each constant with the wire string naming one wallet operation, and gives a reverse lookup
 * from that string back to the constant.
 */
package com.galnotia.pulse.wallet.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Bundle up all the enum types within a class
 * */

public class PulseWalletEnumType {
    private PulseWalletEnumType() {
    }

    /**
     * The strings, not the constant names, are what listeners pass to HttpRequestUtil through
     * toString. Editing a string therefore changes the operation name attached to requests.
     */
    public enum FasspayMethod {
        EMPTY(""),
        INIT("init"),
        REFRESH_INIT("refreshInit"),
        DO_REGISTER("doRegister"),
        CONTINUE_REGISTER("continueRegister"),
        VALIDATE_OTP_X("validateOTPx"),
        VALIDATE_OTP("validateOTP"),
        REQUEST_OTP("requestOTP"),
        RESEND_OTP("resendOTP"),
        RESEND_OTP_X("resendOTPx"),
        LOGIN("login"),
        UPDATE_WALLET_CARD("updateWalletCard"),
        UPDATE_PROFILE("updateProfile"),
        CHANGE_MOBILE_NUMBER("changeMobileNumber"),
        GET_PROFILE_BAR_CODE("getProfileBarcode"),
        DO_SPENDING("doSpending"),
        PASS_THROUGH_CHECK_STATUS("passthroughCheckStatus"),
        DO_PASS_THROUGH("doPassthrough"),
        DO_IN_APP_PURCHASE("doInAppPurchase"),
        GET_MERCHANT_LIST("getMerchantList"),
        SYNC_ACTIVE_MERCHANT_LIST("syncActiveMerchantList"),
        DO_TOP_UP("doTopup"),
        TOP_UP_CHECK_STATUS("topupCheckStatus"),
        CHECK_WITHDRAWAL("checkWithdrawal"),
        DO_WITHDRAWAL("doWithdrawal"),
        CONFIRM_WITHDRAWAL("confirmWithdrawal"),
        CONFIGURE_SUP_CARD("configureSupCard"),
        UNLINK_CARD("unbind"),
        GET_SUB_PARTNER_MERCHANT_LIST("getSubPartnerMerchantList"),
        TRANSFER_P2P("transferP2P"),
        DETACH("detach"),
        TRANSACTION_HISTORY("transactionHistory"),
        LOGOUT("logout"),
        UPDATE_CDCVM("updateCdcvm"),
        QR_REQUEST("qrRequest"),
        QR_CHECK_STATUS("qrCheckStatus"),
        VERIFY_P2P("verifyP2P"),
        REQUEST_P2P("requestP2P"),
        INIT_MY_INFO("initiateMyInfo"),
        RETRIEVE_MY_INFO("retrieveMyInfo");

        /**
         * Filled once when the enum class loads, keyed by wire string. Each string must stay
         * unique, because a duplicate would overwrite the earlier constant and from would return
         * only the later one.
         */
        private static final Map<String, FasspayMethod> MAP;

        static {
            MAP = new HashMap<>();
            for (FasspayMethod method : values()) {
                MAP.put(method.method, method);
            }
        }

        private final String method;

        FasspayMethod(final String method) {
            this.method = method;
        }

        /**
         * Returns null for any string not in the map. For example, from("doTopup") gives
         * DO_TOP_UP, but from("DO_TOP_UP") gives null, because keys are wire strings and not
         * constant names. from("") gives EMPTY.
         */
        public static FasspayMethod from(final String type) {
            return MAP.get(type);
        }

        public String getMethod() {
            return method;
        }

        @Override
        public String toString() {
            return this.method;
        }
    }
}
