package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import android.app.Activity;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

/**
 * Profile validation (eKYC).
 */
public interface SSWalletSdkProfileValidationListener extends SSWalletSdkListener {

    void onEkycFailure(SSUpdateProfileModelVO updateProfileModelVO, Activity activity);

    /** The user left validation; true when it happened at the identity-document step. */
    void onCancelledProfileValidation(boolean withId);
}
