/*
 * Holds a wallet card message. refreshAll, the selected card id list, the unblockWebCdcvm flag and
 * the selected card go in through setters. webCdcvmBlocked, the wallet card list, the top-up
 * favourite cards, the bill payment favourites, the supplementary profiles and
 * totalWalletCardCount are read through getters alone. The id list is declared as ArrayList rather
 * than List, so its setter accepts only ArrayList instances.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import java.util.ArrayList;
import java.util.List;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

/**
 * WalletCardModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class WalletCardModelDAO extends BaseModelDAO {

    private boolean refreshAll;

    private ArrayList<String> selectedWalletCardIdList;

    private boolean unblockWebCdcvm;

    private WalletCardDAO selectedWalletCard;

    /**
     * With no setter, it reads false unless filled by reflection.
     */
    private boolean webCdcvmBlocked;

    /**
     * All four lists start null, not empty. Their getters return the stored reference without
     * copying, so a caller that modifies a returned list modifies this object's list.
     */
    private List<my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO> walletCardList;

    private List<WalletCardDAO> topUpFavouriteCardList;

    private List<BillPaymentDetailDAO> billPaymentFavouriteList;

    private List<UserProfileDAO> supplementaryProfileList;

    /**
     * Stored apart from walletCardList, and nothing in this class ties it to that list's size.
     */
    private int totalWalletCardCount;

    public boolean isRefreshAll() {
        return refreshAll;
    }

    public void setRefreshAll(boolean refreshAll) {
        this.refreshAll = refreshAll;
    }

    public ArrayList<String> getSelectedWalletCardIdList() {
        return selectedWalletCardIdList;
    }

    public void setSelectedWalletCardIdList(ArrayList<String> selectedWalletCardIdList) {
        this.selectedWalletCardIdList = selectedWalletCardIdList;
    }

    public boolean getUnblockWebCdcvm() {
        return unblockWebCdcvm;
    }

    public void setUnblockWebCdcvm(boolean unblockWebCdcvm) {
        this.unblockWebCdcvm = unblockWebCdcvm;
    }

    public WalletCardDAO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public boolean getWebCdcvmBlocked() {
        return webCdcvmBlocked;
    }

    public List<my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO> getWalletCardList() {
        return walletCardList;
    }

    public List<WalletCardDAO> getTopUpFavouriteCardList() {
        return topUpFavouriteCardList;
    }

    public List<BillPaymentDetailDAO> getBillPaymentFavouriteList() {
        return billPaymentFavouriteList;
    }

    public List<UserProfileDAO> getSupplementaryProfileList() {
        return supplementaryProfileList;
    }

    public int getTotalWalletCardCount() {
        return totalWalletCardCount;
    }
}
