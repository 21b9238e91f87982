/*
 * Holds a profile update message: the user profile, selected wallet card, wallet id, a refreshAll
 * flag and an ocrValue, each with a getter and a setter. Among these model classes, only this one
 * and WalletCardModelDAO carry refreshAll.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;

/**
 * UpdateProfileModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class UpdateProfileModelDAO extends BaseModelDAO {

    private UserProfileDAO userProfile;

    private WalletCardDAO selectedWalletCard;

    private String walletId;

    /**
     * False until setRefreshAll is called, since a boolean field starts false.
     */
    private boolean refreshAll;

    /**
     * An int starting at zero, to which the class gives no meaning or bounds.
     */
    private int ocrValue;

    public UserProfileDAO getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfileDAO userProfile) {
        this.userProfile = userProfile;
    }

    public WalletCardDAO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public boolean isRefreshAll() {
        return refreshAll;
    }

    public void setRefreshAll(boolean refreshAll) {
        this.refreshAll = refreshAll;
    }

    public int getOcrValue() {
        return ocrValue;
    }

    public void setOcrValue(int ocrValue) {
        this.ocrValue = ocrValue;
    }
}
