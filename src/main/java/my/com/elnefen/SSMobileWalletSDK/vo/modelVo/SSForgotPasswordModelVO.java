/*
 * Carries a login type, a login id and a user profile reference, on top of the walletId inherited
 * from SSResponseVO. An unset enum or id reads as null.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;

/**
 * SSForgotPasswordModelVO: a value object handed between the SDK and the app.
 */
public class SSForgotPasswordModelVO extends SSResponseVO {

    private SSMobileWalletCoreEnumType.LoginType loginType;

    private String loginId;

    /**
     * Returned by reference, so changes made to the profile through the getter show in this
     * object.
     */
    private SSUserProfileVO userProfile;


    public SSMobileWalletCoreEnumType.LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(SSMobileWalletCoreEnumType.LoginType loginType) {
        this.loginType = loginType;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public SSUserProfileVO getUserProfile() {
        return userProfile;
    }

}
