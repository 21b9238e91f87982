/*
 * Holds transfer data for a wallet: a list of transfer details, a list of events, the selected
 * card and a total count, all plain fields.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.util.List;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferEventDetailVO;

/**
 * SSWalletTransferModelVO: a value object handed between the SDK and the app.
 */
public class SSWalletTransferModelVO extends SSResponseVO {


    /**
     * Held by reference as given; null until setP2pList is called.
     */
    private List<SSWalletTransferDetailVO> p2pList;

    private SSWalletCardVO selectedWalletCard;

    /**
     * Set on its own and never derived from p2pList, so nothing keeps it equal to p2pList.size().
     */
    private int totalP2PCount;

    /**
     * Only a getter is declared for it in this class.
     */
    private List<SSWalletTransferEventDetailVO> eventList;



    public List<SSWalletTransferDetailVO> getP2pList() {
        return p2pList;
    }

    public void setP2pList(List<SSWalletTransferDetailVO> p2pList) {
        this.p2pList = p2pList;
    }

    public SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public int getTotalP2PCount() {
        return totalP2PCount;
    }

    public void setTotalP2PCount(int totalP2PCount) {
        this.totalP2PCount = totalP2PCount;
    }

    public List<SSWalletTransferEventDetailVO> getEventList() {
        return eventList;
    }
}
