/*
 * Collects the core's enumerations as nested enums inside a holder that is never instantiated.
 * Twenty-five of them give each constant an int id fixed in its declaration; getId returns it, and
 * in all of those except BiometricType, fromId maps an int back by scanning values() in order and
 * returning the first constant with that id. ComponentAlignmentType, ServiceType and WebViewMode
 * carry no id and are told apart only by name and ordinal. ServiceType is the key
 * CoreEnums.ServiceEndpoint uses to tie a server path to a service.
 */
package my.com.elnefen.SSMobileWalletCore.common;

/**
 * The core's enumerated types. Types exchanged with the server carry a numeric id (declaration order,
 * from 1) and fromId, which gives null for an unknown id.
 */
public final class SSMobileWalletCoreEnumType {

    /**
     * Private so the class only namespaces the nested enums; no instance is ever created.
     */
    private SSMobileWalletCoreEnumType() {
    }

    /**
     * fromId(3) returns AccountFeatureTypeTypePremiumAccount, the third comparison; fromId(0) or
     * fromId(4) checks all three constants and matches none.
     */
    public enum AccountFeatureType {
        AccountFeatureTypeReferralProgram(1),
        AccountFeatureTypeSuperks(2),
        AccountFeatureTypeTypePremiumAccount(3);

        /**
         * The wire value, independent of ordinal(): the first constant has ordinal 0 but id 1, so
         * code that sends or stores a value must use getId(), never ordinal().
         */
        private final int id;

        AccountFeatureType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear scan over values(), which returns a fresh copy of the constant array on each
         * call; cost grows with the number of constants, and ids are unique here, so at most one
         * constant can match.
         */
        public static AccountFeatureType fromId(int id) {
            for (AccountFeatureType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    public enum BillPaymentAmountType {
;

        private final int id;

        BillPaymentAmountType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static BillPaymentAmountType fromId(int id) {
            for (BillPaymentAmountType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    public enum BillPaymentFieldInputType {
;

        private final int id;

        BillPaymentFieldInputType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static BillPaymentFieldInputType fromId(int id) {
            for (BillPaymentFieldInputType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    public enum BillPaymentTransactionType {
;

        private final int id;

        BillPaymentTransactionType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static BillPaymentTransactionType fromId(int id) {
            for (BillPaymentTransactionType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    public enum BillerPlatformType {
;

        private final int id;

        BillerPlatformType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static BillerPlatformType fromId(int id) {
            for (BillerPlatformType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * Carries an id for sending but has no fromId, so this enum offers no reverse lookup from an
     * int; its single constant BioMetricTypeFace has id 1.
     */
    public enum BiometricType {
        BioMetricTypeFace(1);

        private final int id;

        BiometricType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * CDCVMPinStatusTypeNotDetermined (3) is a constant of its own, distinct from the null that
     * fromId gives for an id outside 1 to 3, so a caller can tell an undetermined status the
     * server sent from an id it does not recognise.
     */
    public enum CDCVMPinStatusType {
        CDCVMPinStatusTypeActive(1),
        CDCVMPinStatusTypeBlocked(2),
        CDCVMPinStatusTypeNotDetermined(3);

        private final int id;

        CDCVMPinStatusType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static CDCVMPinStatusType fromId(int id) {
            for (CDCVMPinStatusType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    public enum CardAccountType {
;

        private final int id;

        CardAccountType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static CardAccountType fromId(int id) {
            for (CardAccountType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * Each id is written into its constant and the list is alphabetical, so a new card type added
     * between existing ones must not renumber the others: fromId(4) has to keep returning the same
     * constant it returns now, or ids already stored or exchanged would decode to a different card
     * type.
     */
    public enum CardType {
        CardTypeJcb(1),
        CardTypeMaster(2),
        CardTypeUnionPay(3),
        CardTypeVisa(4);

        private final int id;

        CardType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static CardType fromId(int id) {
            for (CardType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * fromId(7) returns ChannelTypeSpendingMerchantPresentedDynamic after six non-matching
     * comparisons; fromId(13) compares against all twelve constants and returns null.
     */
    public enum ChannelType {
        ChannelTypeFundTransferP2P(1),
        ChannelTypePreAuthCreditCard(2),
        ChannelTypeSpendingCASA(3),
        ChannelTypeSpendingCreditDebitCard(4),
        ChannelTypeSpendingCustomerPresentedDynamic(5),
        ChannelTypeSpendingInAppPurchase(6),
        ChannelTypeSpendingMerchantPresentedDynamic(7),
        ChannelTypeSpendingMerchantPresentedStatic(8),
        ChannelTypeTopUpCASA(9),
        ChannelTypeTopUpCreditDebitCard(10),
        ChannelTypeTopUpPayNow(11),
        ChannelTypeWithdrawalOwnCASA(12);

        private final int id;

        ChannelType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static ChannelType fromId(int id) {
            for (ChannelType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * No id and no lookup: a constant is identified only by name() or ordinal(), where Left is 0,
     * Middle 1 and Right 2, and reordering the declarations would change those ordinals.
     */
    public enum ComponentAlignmentType {
        ComponentAlignmentTypeLeft,
        ComponentAlignmentTypeMiddle,
        ComponentAlignmentTypeRight;
    }

    public enum GenderType {
;

        private final int id;

        GenderType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static GenderType fromId(int id) {
            for (GenderType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * fromId(1) gives IdentificationTypeNRIC and fromId(2) IdentificationTypePassport; any other
     * value, including 0, gives null, which a caller must check before calling a method on the
     * result or switching on it.
     */
    public enum IdentificationType {
        IdentificationTypeNRIC(1),
        IdentificationTypePassport(2);

        private final int id;

        IdentificationType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static IdentificationType fromId(int id) {
            for (IdentificationType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * Ids overlap across enums: LoginMode and LoginType both use 1 and 2, so an id only has
     * meaning together with the enum that decodes it.
     */
    public enum LoginMode {
        LoginModeNormal(1),
        LoginModeOTP(2);

        private final int id;

        LoginMode(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static LoginMode fromId(int id) {
            for (LoginMode value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * fromId(3) gives LoginTypeWalletId; fromId(2) gives LoginTypeMobileNo, not the LoginModeOTP
     * that the same number means in LoginMode.
     */
    public enum LoginType {
        LoginTypeEmail(1),
        LoginTypeMobileNo(2),
        LoginTypeWalletId(3);

        private final int id;

        LoginType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static LoginType fromId(int id) {
            for (LoginType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * fromId(4) gives OtpTypeLogin on the fourth comparison; ids run 1 to 7 in the alphabetical
     * order of the names, so a new type appended with id 8 leaves every existing id unchanged.
     */
    public enum OtpType {
        OtpTypeChangeMobileNo(1),
        OtpTypeForgotCdcvmPin(2),
        OtpTypeForgotPassword(3),
        OtpTypeLogin(4),
        OtpTypeLoginSwitchDevice(5),
        OtpTypeRegistration(6),
        OtpTypeResetCardPin(7);

        private final int id;

        OtpType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static OtpType fromId(int id) {
            for (OtpType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * A single constant, so fromId(1) is the only call that returns non-null.
     */
    public enum PreAuthMethodType {
        PreAuthMethodTypeCreditDebitCard(1);

        private final int id;

        PreAuthMethodType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static PreAuthMethodType fromId(int id) {
            for (PreAuthMethodType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * Nothing in this enum defines a ranking: ids follow the alphabetical order of the names, so
     * comparing ids or ordinals does not compare profile levels.
     */
    public enum ProfileType {
        ProfileTypePersonal(1),
        ProfileTypePersonalAdvance(2),
        ProfileTypePersonalPremium(3),
        ProfileTypePersonalVerified(4);

        private final int id;

        ProfileType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static ProfileType fromId(int id) {
            for (ProfileType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * No id; CoreEnums.ServiceEndpoint links each constant here except ServiceTypeUnknown to
     * exactly one path, while ServiceTypeUnknown, first with ordinal 0, has no endpoint, so
     * fromServiceType returns null for it.
     */
    public enum ServiceType {
        ServiceTypeUnknown,
        ServiceTypeActivateVisaCard,
        ServiceTypeBindCard,
        ServiceTypeBindCardCheckStatus,
        ServiceTypeChangeCardLimit,
        ServiceTypeChangeCardPin,
        ServiceTypeChangeMobileNumber,
        ServiceTypeChangePassword,
        ServiceTypeConfigureSupCard,
        ServiceTypeConfirmBiometric,
        ServiceTypeDirectSpending,
        ServiceTypeDirectSpendingCheckStatus,
        ServiceTypeForgotPassword,
        ServiceTypeGetMerchantList,
        ServiceTypeGetProfileBarcode,
        ServiceTypeGetSubPartnerMerchantList,
        ServiceTypeInAppPurchase,
        ServiceTypeInit,
        ServiceTypeInitialMyInfo,
        ServiceTypeLinkSupCard,
        ServiceTypeLogin,
        ServiceTypeLogout,
        ServiceTypeOtpRequest,
        ServiceTypeOtpResend,
        ServiceTypeOtpValidate,
        ServiceTypePreAuth,
        ServiceTypePreAuthCheckStatus,
        ServiceTypeProcessDetachQR,
        ServiceTypeRefreshInit,
        ServiceTypeRegister,
        ServiceTypeRegisterContinue,
        ServiceTypeRequestHistory,
        ServiceTypeRequestP2P,
        ServiceTypeResetCardPin,
        ServiceTypeRetrieveMyInfo,
        ServiceTypeSpending,
        ServiceTypeSpendingQRCheckStatus,
        ServiceTypeSpendingQRRequest,
        ServiceTypeStatusEnquiry,
        ServiceTypeTopUp,
        ServiceTypeTopUpCheckStatus,
        ServiceTypeTopUpSupCard,
        ServiceTypeTransactionHistory,
        ServiceTypeTransferP2P,
        ServiceTypeUnBindCard,
        ServiceTypeUnfavouriteBiller,
        ServiceTypeUnlinkSupCard,
        ServiceTypeUpdateCdcvm,
        ServiceTypeUpdateProfile,
        ServiceTypeUpdateSuperksId,
        ServiceTypeUpdateWalletCardList,
        ServiceTypeValidateProfile,
        ServiceTypeValidateReferral,
        ServiceTypeVerifyP2P,
        ServiceTypeViewCardDetails,
        ServiceTypeWithdrawal,
        ServiceTypeWithdrawalCheck,
        ServiceTypeWithdrawalConfirm;
    }

    /**
     * Single constant with id 1; fromId returns it for 1 and null for anything else.
     */
    public enum SpendingPassthroughMethodType {
        SpendingPassthroughMethodTypeOnlineBanking(1);

        private final int id;

        SpendingPassthroughMethodType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static SpendingPassthroughMethodType fromId(int id) {
            for (SpendingPassthroughMethodType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * fromId(2) gives TopUpMethodTypeOnlineBanking; ids 1 to 3 follow alphabetical order, with a
     * method's id unrelated to any ordering of top-up methods.
     */
    public enum TopUpMethodType {
        TopUpMethodTypeCreditDebitCard(1),
        TopUpMethodTypeOnlineBanking(2),
        TopUpMethodTypePayNow(3);

        private final int id;

        TopUpMethodType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static TopUpMethodType fromId(int id) {
            for (TopUpMethodType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * The largest id set here: fromId(17) scans all seventeen constants before matching
     * TransactionFeatureTypeWithdrawal, and fromId(18) scans them all and returns null. Because
     * ids are explicit, removing a constant would leave a gap rather than shift the ids after it.
     */
    public enum TransactionFeatureType {
        TransactionFeatureTypeBillPayment(1),
        TransactionFeatureTypeBindCard(2),
        TransactionFeatureTypeEcommerce(3),
        TransactionFeatureTypeHigherLimit(4),
        TransactionFeatureTypeP2P(5),
        TransactionFeatureTypePreAuthCapture(6),
        TransactionFeatureTypePremiumCard(7),
        TransactionFeatureTypeRewardPoints(8),
        TransactionFeatureTypeSpendingInAppPurchase(9),
        TransactionFeatureTypeSpendingPassthrough(10),
        TransactionFeatureTypeSpendingQRCustomerPresented(11),
        TransactionFeatureTypeSpendingQRMerchantPresented(12),
        TransactionFeatureTypeSplitBill(13),
        TransactionFeatureTypeTopUpIPay88(14),
        TransactionFeatureTypeTopUpNetpay(15),
        TransactionFeatureTypeTopUpPhysicalCard(16),
        TransactionFeatureTypeWithdrawal(17);

        private final int id;

        TransactionFeatureType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static TransactionFeatureType fromId(int id) {
            for (TransactionFeatureType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * Ids follow the alphabetical order of the names, not a transaction's progress:
     * TransactionStatusTypeApproved is 1 and TransactionStatusTypeProcessing is 4, so comparing
     * ids does not order statuses in time.
     */
    public enum TransactionStatusType {
        TransactionStatusTypeApproved(1),
        TransactionStatusTypeAuthorized(2),
        TransactionStatusTypeCancelled(3),
        TransactionStatusTypeProcessing(4);

        private final int id;

        TransactionStatusType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static TransactionStatusType fromId(int id) {
            for (TransactionStatusType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    public enum TransactionType {
;

        private final int id;

        TransactionType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static TransactionType fromId(int id) {
            for (TransactionType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    public enum TransferInputType {
;

        private final int id;

        TransferInputType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static TransferInputType fromId(int id) {
            for (TransferInputType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * One constant with id 1; any other received id gives null from fromId.
     */
    public enum TransferRequestStatus {
        TransferRequestStatusApprove(1);

        private final int id;

        TransferRequestStatus(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static TransferRequestStatus fromId(int id) {
            for (TransferRequestStatus value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    public enum WalletAccountType {
;

        private final int id;

        WalletAccountType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static WalletAccountType fromId(int id) {
            for (WalletAccountType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * Like ComponentAlignmentType, carries no id: the five modes are identified by name() or
     * ordinal() 0 to 4, which depend on this declaration order.
     */
    public enum WebViewMode {
        WebViewModeBindCard,
        WebViewModeDirectSpending,
        WebViewModeMyInfo,
        WebViewModePreAuth,
        WebViewModeTopUp;
    }

}
