package com.galnotia.pulse.main.wallet.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Wallet constants of the app.
 */
public final class PulseWalletEnumType {

    private PulseWalletEnumType() {
    }

    /**
     * Wallet SDK operations, each bound to the name sent as the request's method tag; toString returns
     * that name, so a constant can go wherever the name string is needed.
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
         * Reverse lookup from name to constant, filled once when the enum class loads.
         */
        private static final Map<String, FasspayMethod> MAP = new HashMap<>();

        static {
            for (FasspayMethod method : values()) {
                // Names must stay unique; a second constant with the same name would overwrite the
                // first in the map.
                MAP.put(method.method, method);
            }
        }

        private final String method;

        FasspayMethod(String method) {
            this.method = method;
        }

        /**
         * Returns null rather than throwing for a name with no constant, including null.
         */
        public static FasspayMethod from(String method) {
            return MAP.get(method);
        }

        public String getMethod() {
            return this.method;
        }

        @Override
        public String toString() {
            return this.method;
        }
    }
}
