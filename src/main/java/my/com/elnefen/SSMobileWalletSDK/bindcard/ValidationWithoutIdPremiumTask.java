/*
 * Runs on the UI thread after an eKYC failure on the without-id path. When the original request
 * asked for the premium tier, it resubmits the failed model to the validation service as a plain
 * personal profile; for any other requested type it does nothing.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.ProfileUpdateService;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class ValidationWithoutIdPremiumTask implements Runnable {

    final ValidationWithoutIdCallback withoutIdCallback;
    /**
     * Model from onEkycFailure; it is the same object the listener received, and this task changes
     * it.
     */
    final SSUpdateProfileModelVO vo;

    ValidationWithoutIdPremiumTask(ValidationWithoutIdCallback withoutIdCallback,
                                   SSUpdateProfileModelVO vo) {
        this.withoutIdCallback = withoutIdCallback;
        this.vo = vo;
    }

    @Override
    public void run() {

        //Compares whether it's SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium and set ProfileTypePersonal for eKYC validation.
        if (withoutIdCallback.task.vo.getUserProfile().getProfileType() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium) {
            // The delivery address is copied from the original request before the type is lowered
            // to personal.
            vo.getUserProfile().setDeliveryAddress(withoutIdCallback.task.vo.getUserProfile().getDeliveryAddress());

            //Process as ProfileTypePersonal for eKYC validation
            vo.getUserProfile().setProfileType(SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonal);
            ProfileUpdateService.getInstance().validateProfile(withoutIdCallback.task.activity, vo, this.provideCallback());
        }
    }

    private ValidationWithoutIdPremiumCallback provideCallback() {
        return new ValidationWithoutIdPremiumCallback(this);
    }

}
