/*
 * Runs on the helper's background thread to start identity validation for a profile upgrade. It
 * checks the required input fields, compares the requested profile type with the user's current
 * tier and the transaction features held by UserDataHandler, blocks the flow when the eKYC limit
 * is reached, and finally starts the ID text scanner. The eKYC callback depends on whether the
 * request carries both a full name and an identification number: ValidationWithIdCallback handles
 * a scan seeded with the request's values, and ValidationWithoutIdCallback one seeded with the
 * stored profile's values. Each rejection returns early, so the scanner starts only when every
 * check has passed.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkProfileValidationListener;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

class ValidateProfileTask implements Runnable {

    /**
     * The eKYC callbacks read helper, vo, listener and activity through this task, so these fields
     * stay package-visible and are never reassigned.
     */
    final UpdateProfileModuleHelper helper;
    final SSUpdateProfileModelVO vo;
    final SSWalletSdkProfileValidationListener listener;
    /**
     * Source of the localized error strings, and the activity handed to the validation service by
     * the callbacks.
     */
    final Activity activity;
    /**
     * Stored into WalletSdkManager only after the input checks pass.
     */
    final SSDesignVO design;

    ValidateProfileTask(UpdateProfileModuleHelper helper,
                        SSUpdateProfileModelVO vo,
                        SSWalletSdkProfileValidationListener listener,
                        Activity activity,
                        SSDesignVO design) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.activity = activity;
        this.design = design;
    }

    @Override
    public void run() {

        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UpdateProfileModuleHelper.LOG_PREFIX + "===== performValidateProfile =====");
        }

        //Validates overall SSUpdateProfileModelVO mandatory data
        String errorMessage = "";
        // Labels accumulate with SEPARATOR, so a missing type and a missing address give "Profile
        // Type, Residential Address, ".
        errorMessage += vo.getUserProfile().getProfileType() == null ? "Profile Type" + UpdateProfileModuleHelper.SEPARATOR : "";
        errorMessage += vo.getUserProfile().getResidentialAddress() == null ? "Residential Address" + UpdateProfileModuleHelper.SEPARATOR : "";

        // The premium tier also needs a delivery address, an occupation and a card name on the
        // selected wallet card; vo.getSelectedWalletCard() must be non-null on this branch.
        if (vo.getUserProfile().getProfileType() != null && vo.getUserProfile().getProfileType() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium) {
            errorMessage += vo.getUserProfile().getDeliveryAddress() == null ? "Delivery Address" + UpdateProfileModuleHelper.SEPARATOR : "";
            errorMessage += vo.getSelectedWalletCard().getCardName() == null ? "Card Name" + UpdateProfileModuleHelper.SEPARATOR : "";
            errorMessage += vo.getUserProfile().getOccupation() == null ? "Occupation" + UpdateProfileModuleHelper.SEPARATOR : "";

            // A card name of fewer than two words is reported at once through listener.onError
            // with a localized message, before the missing-field error collected so far and in
            // place of it.
            if (vo.getSelectedWalletCard().getCardName() != null && !helper.isFullName(vo.getSelectedWalletCard().getCardName())) {
                listener.onError(new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeBusiness,
                        SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_FULL_NAME,
                        null,
                        activity.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_FULL_NAME),
                        null,
                        null));
                return;
            }
        }

        if (!StringFormatUtil.isEmptyString(errorMessage)) {
            // Trims the last ", " and prefixes the model name, giving for example
            // "SSUpdateProfileModelVO :: Profile Type, Residential Address".
            errorMessage = "SSUpdateProfileModelVO :: " + errorMessage.substring(0, errorMessage.length() - 2);
            SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, errorMessage), listener);
            return;
        }

        // Set only once the input is known to be complete, so a rejected request leaves the design
        // that was stored before.
        WalletSdkManager.getInstance().setDesignVO(design);

        // Any SSError thrown inside this block is passed to notifyError, which logs it and posts
        // it to the listener on the UI thread.
        try {

            // The tier checks read the user's current type from the first entry of the stored
            // wallet profile list, which must exist, and compare its id with the enum ids.
            if (vo.getUserProfile().getProfileType() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium) {

                // A premium upgrade needs the PremiumCard feature and a true allow-upgrade flag,
                // and parseBoolean gives false for null or for any text other than "true" in any
                // case, so a missing flag blocks it; a user who is already premium gets
                // ACCOUNT_VERIFIED.
                if (!UserDataHandler.getInstance().hasTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypePremiumCard)) {
                    SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeBusiness,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_NOT_ALLOW_UPGRADE_PREMIUM,
                            null,
                            "",
                            null,
                            null), listener);
                    return;
                } else if (!Boolean.parseBoolean(UserDataHandler.getInstance().getAllowPremiumUpgrade())) {
                    SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeBusiness,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_NOT_ALLOW_UPGRADE_PREMIUM,
                            null,
                            "",
                            null,
                            null), listener);
                    return;
                } else if (UserDataHandler.getInstance().getUserProfile().getWalletProfileList().get(0).getProfileTypeId() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium.getId()) {
                    SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeBusiness,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_VERIFIED,
                            null,
                            "",
                            null,
                            null), listener);
                    return;
                }
            } else if (vo.getUserProfile().getProfileType() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalAdvance) {

                // Both branches report ACCOUNT_VERIFIED when the current tier is Advance or
                // Premium, with or without the HigherLimit feature, so an advance request goes on
                // only from a lower tier.
                if (UserDataHandler.getInstance().hasTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeHigherLimit) &&
                        (UserDataHandler.getInstance().getUserProfile().getWalletProfileList().get(0).getProfileTypeId() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalAdvance.getId()
                                || UserDataHandler.getInstance().getUserProfile().getWalletProfileList().get(0).getProfileTypeId() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium.getId())) {
                    SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeBusiness,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_VERIFIED,
                            null,
                            "",
                            null,
                            null), listener);
                    return;
                } else if (!UserDataHandler.getInstance().hasTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeHigherLimit) &&
                        (UserDataHandler.getInstance().getUserProfile().getWalletProfileList().get(0).getProfileTypeId() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalAdvance.getId()
                                || UserDataHandler.getInstance().getUserProfile().getWalletProfileList().get(0).getProfileTypeId() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium.getId())) {
                    SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeBusiness,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_VERIFIED,
                            null,
                            "",
                            null,
                            null), listener);
                    return;
                }
            } else if (vo.getUserProfile().getProfileType() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalVerified) {

                // A verified request is rejected when the user is already Verified, Advance or
                // Premium; any other requested type skips the tier checks entirely.
                if (UserDataHandler.getInstance().getUserProfile().getWalletProfileList().get(0).getProfileTypeId() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalVerified.getId()
                        || UserDataHandler.getInstance().getUserProfile().getWalletProfileList().get(0).getProfileTypeId() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalAdvance.getId()
                        || UserDataHandler.getInstance().getUserProfile().getWalletProfileList().get(0).getProfileTypeId() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium.getId()) {
                    SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeBusiness,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_VERIFIED,
                            null,
                            "",
                            null,
                            null), listener);
                    return;
                }
            }

            // The eKYC limit is checked after the tier checks, so a user who is already verified
            // gets ACCOUNT_VERIFIED and not EKYC_BLOCKED.
            if (UserDataHandler.getInstance().isEkycLimitReached()) {

                // The title and message come from the SDK context held by WalletSdkManager rather
                // than from the activity.
                SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_EKYC_BLOCKED,
                        WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_BLOCKED_TITLE),
                        WalletSdkManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_BLOCKED_MSG),
                        null,
                        null);
                // The error is reported first, and then onEkycFailure hands the original request
                // and the activity to the listener.
                SSMobileWalletSdkImpl.getInstance().handleError(error, listener);

                //Returns the result through the listener
                listener.onEkycFailure(vo, activity);
                return;
            }

            int identificationType;
            // Only when the caller supplies both values does the with-id path run; if either one
            // is null, the stored profile's name and number are used instead.
            if (vo.getUserProfile().getFullName() != null && vo.getUserProfile().getIdentificationNo() != null) {

                // The caller's full name needs at least two words, otherwise INVALID_FULL_NAME
                // goes straight to listener.onError and the scanner is not started.
                if (!helper.isFullName(vo.getUserProfile().getFullName())) {

                    listener.onError(new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeBusiness,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_FULL_NAME,
                            null,
                            activity.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_FULL_NAME),
                            null,
                            null));
                    return;
                }

                // A stored id type of -1 becomes NRIC when the nationality code equals "MY" and
                // Passport otherwise, and any other stored id is used unchanged; the nationality
                // code must be non-null when the id type is -1. Even on this path the id type
                // comes from the stored profile, not from the request.
                identificationType = UserDataHandler.getInstance().getUserProfile().getIdentificationTypeId() == -1 ?
                        UserDataHandler.getInstance().getUserProfile().getNationalityCountryCode().equals("MY") ?
                                SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC.getId() :
                                SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypePassport.getId() : UserDataHandler.getInstance().getUserProfile().getIdentificationTypeId();

                // The scanner is seeded with the request's number and name, and
                // ValidationWithIdCallback receives its outcome.
                WalletSdkViewControlManager.getInstance().startTextScanner(true,
                        vo.getUserProfile().getIdentificationNo(),
                        vo.getUserProfile().getFullName(),
                        identificationType,
                        this.provideCallback());
            } else {

                identificationType = UserDataHandler.getInstance().getUserProfile().getIdentificationTypeId() == -1 ?
                        UserDataHandler.getInstance().getUserProfile().getNationalityCountryCode().equals("MY") ?
                                SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC.getId() :
                                SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypePassport.getId() : UserDataHandler.getInstance().getUserProfile().getIdentificationTypeId();

                // The stored full name must be non-null and have at least two words before the
                // scanner runs.
                if (!helper.isFullName(UserDataHandler.getInstance().getUserProfile().getFullName())) {

                    listener.onError(new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeBusiness,
                            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_FULL_NAME,
                            null,
                            activity.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_FULL_NAME),
                            null,
                            null));
                    return;
                }

                // ValidationWithoutIdCallback receives the outcome of a scan seeded with the
                // stored number and name.
                WalletSdkViewControlManager.getInstance().startTextScanner(true,
                        UserDataHandler.getInstance().getUserProfile().getIdentificationNo(),
                        UserDataHandler.getInstance().getUserProfile().getFullName(),
                        identificationType,
                        this.provideWithoutIdCallback());
            }
        } catch (SSError e) {
            helper.notifyError(e, listener);
        }
    }

    private ValidationWithIdCallback provideCallback() {
        return new ValidationWithIdCallback(this);
    }

    private ValidationWithoutIdCallback provideWithoutIdCallback() {
        return new ValidationWithoutIdCallback(this);
    }
}
