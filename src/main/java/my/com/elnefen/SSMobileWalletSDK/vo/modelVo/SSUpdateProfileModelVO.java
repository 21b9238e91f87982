/*
 * Gathers the data of a profile update: the user profile, upgrade progress, an ocrValue, a
 * refreshAll flag and the selected wallet card. Each is a plain field with a getter and setter
 * that stores what it is given.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUpgradeProgressVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;

/**
 * SSUpdateProfileModelVO: a value object handed between the SDK and the app.
 */
public class SSUpdateProfileModelVO extends SSResponseVO {

    private SSUserProfileVO userProfile;

    private SSUpgradeProgressVO upgradeProgress;

    /**
     * A primitive int, so it reads 0 until set; nothing here limits its range.
     */
    private int ocrValue;


    /**
     * Reads false until set; the class itself never consults it.
     */
    private boolean refreshAll;

    /**
     * The same card type the other model objects in this package hold, kept by reference rather
     * than copied.
     */
    private my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO selectedWalletCard;

    public SSUserProfileVO getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(SSUserProfileVO userProfile) {
        this.userProfile = userProfile;
    }

    public SSUpgradeProgressVO getUpgradeProgress() {
        return upgradeProgress;
    }

    public void setUpgradeProgress(SSUpgradeProgressVO upgradeProgress) {
        this.upgradeProgress = upgradeProgress;
    }

    public int getOcrValue() {
        return ocrValue;
    }

    public void setOcrValue(int ocrValue) {
        this.ocrValue = ocrValue;
    }



    public boolean isRefreshAll() {
        return refreshAll;
    }

    public void setRefreshAll(boolean refreshAll) {
        this.refreshAll = refreshAll;
    }

    public my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public void setSelectedWalletCard(my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }
}
