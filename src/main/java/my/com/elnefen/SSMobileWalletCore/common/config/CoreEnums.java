/*
 * Defines the core's service-layer enums: ServiceEndpoint binds each server path to the
 * SSMobileWalletCoreEnumType.ServiceType reported for it, and ModelType names the message models.
 * A caller holding a ServiceType gets its endpoint, and from that its path, through
 * fromServiceType, a linear scan over the 57 endpoints. ModelType carries no data beyond its
 * constant name and ordinal.
 */
package my.com.elnefen.SSMobileWalletCore.common.config;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

/**
 * Enums of the core's service layer.
 */
public final class CoreEnums {

    /**
     * Never instantiated; the class only holds the two enums.
     */
    private CoreEnums() {
    }

    /**
     * The server endpoints: each has its path (appended to the server address and port, or handed to
     * the app's mapper as the request name) and the service type its listener hears.
     */
    public enum ServiceEndpoint {
        /**
         * These two constants are named without the Type infix used by the rest, so Enum.valueOf
         * on a name built as "CoreServiceType" plus a suffix throws IllegalArgumentException for
         * them; fromServiceType finds them like any other.
         */
        CoreServiceSpendingQRCheckStatus("/spendingQRCheckStatus", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeSpendingQRCheckStatus),
        CoreServiceSpendingQRRequest("/spendingQRRequest", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeSpendingQRRequest),
        CoreServiceTypeActivateVisaCard("/activateVisaCard", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeActivateVisaCard),
        CoreServiceTypeBindCard("/bindCard", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeBindCard),
        CoreServiceTypeBindCardCheckStatus("/bindCardCheckStatus", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeBindCardCheckStatus),
        CoreServiceTypeChangeCardLimit("/changeCardLimit", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeChangeCardLimit),
        CoreServiceTypeChangeCardPin("/changeCardPin", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeChangeCardPin),
        CoreServiceTypeChangeMobileNumber("/changeMobileNumber", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeChangeMobileNumber),
        CoreServiceTypeChangePassword("/changePassword", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeChangePassword),
        CoreServiceTypeConfigureSupCard("/configureSupCard", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeConfigureSupCard),
        CoreServiceTypeConfirmBiometric("/confirmBiometric", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeConfirmBiometric),
        CoreServiceTypeDirectSpending("/directSpending", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeDirectSpending),
        CoreServiceTypeDirectSpendingCheckStatus("/directSpendingCheckStatus", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeDirectSpendingCheckStatus),
        CoreServiceTypeForgotPassword("/forgotPassword", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeForgotPassword),
        CoreServiceTypeGetMerchantList("/getMerchantList", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeGetMerchantList),
        CoreServiceTypeGetProfileBarcode("/getProfileBarcode", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeGetProfileBarcode),
        CoreServiceTypeGetSubPartnerMerchantList("/getSubPartnerMerchantList", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeGetSubPartnerMerchantList),
        CoreServiceTypeInAppPurchase("/inAppPurchase", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeInAppPurchase),
        CoreServiceTypeInit("/init", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeInit),
        CoreServiceTypeInitialMyInfo("/initialMyInfo", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeInitialMyInfo),
        CoreServiceTypeLinkSupCard("/linkSupCard", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeLinkSupCard),
        CoreServiceTypeLogin("/login", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeLogin),
        CoreServiceTypeLogout("/logout", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeLogout),
        CoreServiceTypeOtpRequest("/otpRequest", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeOtpRequest),
        CoreServiceTypeOtpResend("/otpResend", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeOtpResend),
        CoreServiceTypeOtpValidate("/otpValidate", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeOtpValidate),
        CoreServiceTypePreAuth("/preAuth", SSMobileWalletCoreEnumType.ServiceType.ServiceTypePreAuth),
        CoreServiceTypePreAuthCheckStatus("/preAuthCheckStatus", SSMobileWalletCoreEnumType.ServiceType.ServiceTypePreAuthCheckStatus),
        CoreServiceTypeProcessDetachQR("/processDetachQR", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeProcessDetachQR),
        CoreServiceTypeRefreshInit("/refreshInit", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeRefreshInit),
        CoreServiceTypeRegister("/register", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeRegister),
        CoreServiceTypeRegisterContinue("/registerContinue", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeRegisterContinue),
        CoreServiceTypeRequestHistory("/requestHistory", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeRequestHistory),
        CoreServiceTypeRequestP2P("/requestP2P", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeRequestP2P),
        CoreServiceTypeResetCardPin("/resetCardPin", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeResetCardPin),
        CoreServiceTypeRetrieveMyInfo("/retrieveMyInfo", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeRetrieveMyInfo),
        CoreServiceTypeSpending("/spending", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeSpending),
        CoreServiceTypeStatusEnquiry("/statusEnquiry", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeStatusEnquiry),
        CoreServiceTypeTopUp("/topUp", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeTopUp),
        CoreServiceTypeTopUpCheckStatus("/topUpCheckStatus", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeTopUpCheckStatus),
        CoreServiceTypeTopUpSupCard("/topUpSupCard", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeTopUpSupCard),
        CoreServiceTypeTransactionHistory("/transactionHistory", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeTransactionHistory),
        CoreServiceTypeTransferP2P("/transferP2P", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeTransferP2P),
        CoreServiceTypeUnBindCard("/unBindCard", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUnBindCard),
        CoreServiceTypeUnfavouriteBiller("/unfavouriteBiller", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUnfavouriteBiller),
        CoreServiceTypeUnlinkSupCard("/unlinkSupCard", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUnlinkSupCard),
        CoreServiceTypeUpdateCdcvm("/updateCdcvm", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUpdateCdcvm),
        CoreServiceTypeUpdateProfile("/updateProfile", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUpdateProfile),
        CoreServiceTypeUpdateSuperksId("/updateSuperksId", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUpdateSuperksId),
        CoreServiceTypeUpdateWalletCardList("/updateWalletCardList", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUpdateWalletCardList),
        CoreServiceTypeValidateProfile("/validateProfile", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeValidateProfile),
        CoreServiceTypeValidateReferral("/validateReferral", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeValidateReferral),
        CoreServiceTypeVerifyP2P("/verifyP2P", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeVerifyP2P),
        CoreServiceTypeViewCardDetails("/viewCardDetails", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeViewCardDetails),
        CoreServiceTypeWithdrawal("/withdrawal", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeWithdrawal),
        CoreServiceTypeWithdrawalCheck("/withdrawalCheck", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeWithdrawalCheck),
        CoreServiceTypeWithdrawalConfirm("/withdrawalConfirm", SSMobileWalletCoreEnumType.ServiceType.ServiceTypeWithdrawalConfirm);

        /**
         * Every path is a single segment that starts with "/" and is the constant's suffix in
         * lower camel case, for example "/unBindCard" for CoreServiceTypeUnBindCard.
         */
        private final String path;
        /**
         * Each ServiceType other than ServiceTypeUnknown appears in exactly one constant, so the
         * mapping between endpoints and service types is one-to-one in both directions.
         */
        private final SSMobileWalletCoreEnumType.ServiceType serviceType;

        ServiceEndpoint(String path, SSMobileWalletCoreEnumType.ServiceType serviceType) {
            this.path = path;
            this.serviceType = serviceType;
        }

        public String getPath() {
            return path;
        }

        public SSMobileWalletCoreEnumType.ServiceType getServiceType() {
            return serviceType;
        }

        /**
         * Compares with ==, so fromServiceType(ServiceTypeLogout) returns CoreServiceTypeLogout at
         * the twenty-third comparison, while ServiceTypeUnknown, which no endpoint holds, is
         * compared against all 57 and gives null.
         */
        public static ServiceEndpoint fromServiceType(SSMobileWalletCoreEnumType.ServiceType serviceType) {
            for (ServiceEndpoint endpoint : values()) {
                if (endpoint.serviceType == serviceType) {
                    return endpoint;
                }
            }
            // Also the result for a null argument, since no endpoint holds a null service type;
            // callers must check for null before calling getPath or getServiceType.
            return null;
        }
    }

    /**
     * The model of a message: the DAO class name less "DAO" (the message carries it as "modelType").
     */
    public enum ModelType {
        /**
         * The constants have no fields, so name() is the only value carried as "modelType" and
         * renaming a constant changes what is sent. They are not alphabetical: ordinals run from
         * InitModel at 0 to PreAuthModel at 18, and appending a model keeps the existing ordinals
         * while inserting one shifts those after it.
         */
        InitModel,
        LoginModel,
        RegisterModel,
        OtpModel,
        WalletCardModel,
        SpendingModel,
        TopUpModel,
        WithdrawalModel,
        TransactionHistoryModel,
        UpdateProfileModel,
        ChangeMobileNumberModel,
        ChangePasswordModel,
        LogoutModel,
        MerchantListModel,
        DirectSpendingModel,
        BindCardModel,
        SuperksModel,
        WalletTransferModel,
        PreAuthModel;
    }
}
