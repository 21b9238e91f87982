package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

/**
 * SSBindCardDetailVO: a value object handed between the SDK and the app.
 */
public class SSBindCardDetailVO implements java.io.Serializable {

    private SSWalletCardVO creditDebitCard;

    public SSWalletCardVO getCreditDebitCard() {
        return creditDebitCard;
    }

    public void setCreditDebitCard(SSWalletCardVO creditDebitCard) {
        this.creditDebitCard = creditDebitCard;
    }
}
