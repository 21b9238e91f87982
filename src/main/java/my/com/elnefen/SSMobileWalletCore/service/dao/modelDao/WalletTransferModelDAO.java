package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import java.util.List;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferEventDetailVO;

/**
 * WalletTransferModelDAO: a data object of the SDK's server messages (serialised with Gson). Its
 * fields carry the names of SSWalletTransferModelVO's, which WalletTransferService copies.
 */
public class WalletTransferModelDAO extends BaseModelDAO {
    private String walletId;
    private List<SSWalletTransferDetailVO> p2pList;
    private WalletCardDAO selectedWalletCard;
    private int totalP2PCount;
    private List<SSWalletTransferEventDetailVO> eventList;
}
