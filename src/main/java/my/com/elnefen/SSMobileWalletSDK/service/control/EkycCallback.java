package my.com.elnefen.SSMobileWalletSDK.service.control;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

/**
 * Told by the ID scanner screen how the eKYC ended.
 */
public interface EkycCallback {

    void onEkycSuccess(SSUpdateProfileModelVO updateProfileModel);

    void onEkycFailure(SSUpdateProfileModelVO updateProfileModel, Activity activity);

    void onCancelled();

    void onError(SSError error);
}
